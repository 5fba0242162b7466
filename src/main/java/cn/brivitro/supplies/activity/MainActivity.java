/*
 * Builds the main menu screen: onCreate starts a background thread that runs four InitBaseData
 * calls, then sets the layout and fills a grid from a list of seven menu entries. Each entry pairs
 * a string resource with an action that opens one screen. A tapped grid cell reports its position,
 * and onMenuClick uses it as an index into the same list, so the list order decides which screen
 * each cell opens. The exit button and the back key both lead to a confirmation prompt, and back()
 * runs only from that prompt's listener.
 */
package cn.brivitro.supplies.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.menu.MenuItem;
import cn.brivitro.supplies.activity.menu.MenuItemAction;
import cn.brivitro.supplies.activity.menu.OnMenuClickListener;
import cn.brivitro.supplies.activity.view.ZTOGridView;
import cn.brivitro.supplies.activity.view.query.OrderNumberDelete2;
import cn.brivitro.supplies.activity.view.query.QueryBusinessStatistics;
import cn.brivitro.supplies.core.InitBaseData;

import java.util.ArrayList;

/**
 * 主菜单
 */
public class MainActivity extends ZTOBaseActivity implements View.OnClickListener,
		OnMenuClickListener {

	private ZTOGridView gridView;

	private TextView tv_title_name;
	private LinearLayout ll_exit, ll_left;
	/**
	 * Positions in this list are the grid positions that onMenuClick receives, so entries must not
	 * be reordered apart from the grid.
	 */
	private ArrayList<MenuItem> menuList = new ArrayList<>();
	private ArrayList<MenuItem> menuLists = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final InitBaseData initBaseData = new InitBaseData(
				MainActivity.this);
		// The four data calls run in this order on a separate thread while the layout is built;
		// nothing waits for the thread, so the menu can be used before they finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The value 7 is passed as is; its meaning lies inside InitBaseData.
				initBaseData.deleteByDate(7);
				initBaseData.initRegular();
				initBaseData.initMaterialType();
				initBaseData.getAllCompany();

			}
		}).start();
		setContentView(R.layout.activity_main);
		initView();
	}

	private void initView() {
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setVisibility(View.GONE);

		// The exit button is shown and onClick matches against it; the back button on the left
		// (ll_left) is hidden.
		ll_exit = (LinearLayout) findViewById(R.id.ll_exit);
		ll_exit.setVisibility(View.VISIBLE);

		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setVisibility(View.GONE);

		ll_exit.setOnClickListener(this);

		gridView = (ZTOGridView) findViewById(R.id.gv_main);

		// Clearing first keeps the list at exactly the seven entries added below, so indices 0 to
		// 6 match the grid cells; for example, tapping the fifth cell gives index 4 and opens
		// OrderNumberDelete2.
		menuList.clear();

		menuList.add(new MenuItem(getString(R.string.face_sheet),
				new MenuItemAction() {
					@Override
					public void action() {
						startActivity(FacesheetActivity.class);
					}
				}));
		menuList.add(new MenuItem(getString(R.string.gun_out),
				new MenuItemAction() {
					@Override
					public void action() {
						startActivity(PDASheetActivity.class);
					}
				}));
		menuList.add(new MenuItem(getString(R.string.printer_out),
				new MenuItemAction() {
					@Override
					public void action() {
						startActivity(PrinterSheetActivity.class);

					}
				}));
		menuList.add(new MenuItem(getString(R.string.direct_distribution),
				new MenuItemAction() {
					@Override
					public void action() {
						startActivity(DirectDistributionActivity.class);
					}
				}));
		menuList.add(new MenuItem(getString(R.string.scan_search),
				new MenuItemAction() {
					@Override
					public void action() {
						startActivity(OrderNumberDelete2.class);
					}
				}));
		menuList.add(new MenuItem(getString(R.string.scan_count),
				new MenuItemAction() {
					@Override
					public void action() {
						startActivity(QueryBusinessStatistics.class);
					}
				}));
		menuList.add(new MenuItem(getString(R.string.set_up),
				new MenuItemAction() {
					@Override
					public void action() {
						startActivity(MainSettingActivity.class);
					}
				}));

		// The grid is built only after all entries are added, and the click listener is attached
		// afterwards.
		gridView.initGridView(menuList);
		gridView.setOnMenuClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == ll_exit) {
			cancelUserInfo();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, super.onKeyDown is not called, so the default back handling is skipped
		// and the screen is left only through the confirmation prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下返回键
			cancelUserInfo();
			return false;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 注销用户
	 */
	private void cancelUserInfo() {
		// The listener passed here is the only place that calls back(), so the user stays on the
		// menu unless the prompt is confirmed.
		showConfirmation("是否注销用户？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				back();
			}
		});
	}

	@Override
	public void onMenuClick(int index) {
		// An index at or past the list size is ignored; with seven entries, index 7 or higher does
		// nothing.
		if (menuList != null && menuList.size() > index) {
			menuList.get(index).doAction();
		}
	}

}
