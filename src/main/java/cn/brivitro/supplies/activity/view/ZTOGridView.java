/*
 * Grid of menu entries that tracks a selected position and forwards taps to a listener.
 * initGridView builds the adapter from a list of MenuItem, attaches it, and installs the click and
 * selection listeners. It must run before any tap, since the adapter field is only set there. A
 * tap records the position in the adapter, moves the grid selection, refreshes the views, then
 * reports the position to the OnMenuClickListener if one is set. Each cell shows the item's name.
 */
package cn.brivitro.supplies.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.menu.MenuItem;
import cn.brivitro.supplies.activity.menu.OnMenuClickListener;

import java.util.ArrayList;

public class ZTOGridView extends GridView {
    private Context context;
    private boolean isNeedItemNum = false;
    private OnMenuClickListener menuClickListener;

    public ZTOGridView(Context context) {
        super(context);
        this.context = context;
    }

    public ZTOGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public void isShowItemNum(boolean isNeedItemNum) {
        this.isNeedItemNum = isNeedItemNum;
    }

    public void setOnMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    private GridViewAdapter gva;

    public void initGridView(ArrayList<MenuItem> itemMenuList) {
        // The adapter keeps the given list reference itself, so later changes to that list show
        // after notifyDataSetChanged.
        gva = new GridViewAdapter(itemMenuList);
        this.setAdapter(gva);
        this.requestFocus();
        this.setSelected(true);
        gva.notifyDataSetChanged();
        this.setOnItemClickListener(new ItemClickListener());
        // Selection changes that come from focus or keys, not only from taps, also update the
        // adapter's recorded position.
        this.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                gva.setSelectItem(position);
                gva.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            gva.setSelectItem(position);
            // Moves the grid's own selection to the tapped cell so it matches the adapter's
            // record.
            ZTOGridView.this.setSelection(position);
            gva.notifyDataSetChanged();
            // With no listener set, a tap only changes the selection.
            if (menuClickListener != null) {
                menuClickListener.onMenuClick(position);
            }
        }
    }

    private class GridViewAdapter extends BaseAdapter {

        private ArrayList<MenuItem> list;

        /**
         * -1 means no entry is selected yet; otherwise positions run from zero to getCount minus
         * one.
         */
        private int selectItem = -1;

        public GridViewAdapter(ArrayList<MenuItem> list) {
            this.list = list;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        public ArrayList<MenuItem> getList() {
            return list;
        }

        public void setList(ArrayList<MenuItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself; for example, the third entry has id 2.
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            GridHolder holder;
            // A null convertView means no recycled cell is available, so a new one is inflated and
            // its text view is cached in a holder stored as the tag. Recycled cells reuse that
            // holder and skip the lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) ZTOGridView.this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.main_menu_item, null);
                holder = new GridHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv_main_item);
                holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
                convertView.setTag(holder);
            } else {
                holder = (GridHolder) convertView.getTag();
            }
            MenuItem item = list.get(position);
            holder.tv.setText(item.getItemName());
            return convertView;
        }

        private class GridHolder {
            TextView tv;
            RelativeLayout relativeLayout;
        }
    }
}
