/*
 * Shows a grid menu with two entries, box distribution and number distribution, each of which
 * starts its screen and then finishes this one. onMenuClick maps the clicked grid position to the
 * MenuItem at that index and runs its action.
 */
package cn.brivitro.supplies.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.menu.MenuItem;
import cn.brivitro.supplies.activity.menu.MenuItemAction;
import cn.brivitro.supplies.activity.menu.OnMenuClickListener;
import cn.brivitro.supplies.activity.view.ZTOGridView;

import java.util.ArrayList;

/**
 * 直配主页
 */
public class DirectDistributionActivity extends ZTOBaseActivity implements
        View.OnClickListener,OnMenuClickListener {
    private TextView tv_title_name;
    private LinearLayout ll_left;
    private ZTOGridView gridview;
    private ArrayList<MenuItem> menuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directdistribution_layout);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText(getString(R.string.direct_distribution));
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(this);
        gridview = (ZTOGridView) findViewById(R.id.gv_directdistribution_main);
        // The list is cleared before filling, so it holds just these two items, at grid positions
        // 0 and 1 in the order added.
        menuList.clear();
        menuList.add(new MenuItem(getString(R.string.distribution_by_box),
                new MenuItemAction() {
                    @Override
                    public void action() {
                        startActivity(BoxDistributionActivity.class);
                        DirectDistributionActivity.this.finish();
                    }
                }));
        menuList.add(new MenuItem(getString(R.string.distribution_by_number),
                new MenuItemAction() {
                    @Override
                    public void action() {
                        startActivity(NumberDistributionActivity.class);
                        DirectDistributionActivity.this.finish();
                    }
                }));
        // The grid is built from the list first, then the click listener is set, so onMenuClick
        // receives grid positions.
        gridview.initGridView(menuList);
        gridview.setOnMenuClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ll_left) {
            back();
        }
    }

    @Override
    public void onMenuClick(int position) {
        // The position is used directly as an index into menuList, so the grid order and the list
        // order must match.
        if (menuList != null && menuList.size() >= position)
            menuList.get(position).doAction();
    }
}
