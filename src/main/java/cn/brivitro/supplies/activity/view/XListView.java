/*
 * A ListView that turns a vertical drag into a refresh or load-more request, and its footer row
 * can also be tapped to load more. A drag counts as a refresh when it ends at least 50 dp lower
 * than it started while the first row is visible. A drag ending 50 dp higher while the last row is
 * visible counts as a load. mPullRefreshing and mPullLoading block repeated requests until the
 * host calls stopRefresh or stopLoadMore. The header and footer TextViews are created once and are
 * only attached to the list while their feature is enabled.
 */
package cn.brivitro.supplies.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的ListView：列表到顶时下拉松手即刷新，到底时上拉松手或点底部提示即加载更多。
 * 刷新提示是列表头、加载提示是列表尾，只在各自开启时加入列表。
 */
public class XListView extends ListView {

    /** 松手前至少拉动的距离（dp） */
    private static final int PULL_DISTANCE = 50;

    private IXListViewListener mListener;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private boolean mEnablePullRefresh;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private String mRefreshTime;
    /**
     * A value of -1 means no press has been recorded, so an ACTION_UP without a matching
     * ACTION_DOWN does nothing.
     */
    private float mDownY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = newTipView(context);
        mFooterView = newTipView(context);
        // A tap goes through startLoadMore, so it is ignored while loading is disabled or already
        // running.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private TextView newTipView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    public void setPullRefreshEnable(boolean enable) {
        // Returning when the state is unchanged keeps the header from being added or removed twice
        // for the same setting.
        if (enable == mEnablePullRefresh) {
            return;
        }
        mEnablePullRefresh = enable;
        if (enable) {
            // The header is passed as not selectable, so it does not act as a normal list item.
            addHeaderView(mHeaderView, null, false);
            showHeaderTip();
        } else {
            removeHeaderView(mHeaderView);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        if (enable == mEnablePullLoad) {
            return;
        }
        mEnablePullLoad = enable;
        if (enable) {
            addFooterView(mFooterView, null, false);
            // Re-enabling clears any load left running, so the footer is not blocked by a load
            // from before it was disabled.
            mPullLoading = false;
            mFooterView.setText("查看更多");
        } else {
            removeFooterView(mFooterView);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
        showHeaderTip();
    }

    /**
     * The host must call this when a refresh finishes; until then, startRefresh ignores every new
     * pull.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            showHeaderTip();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    private void showHeaderTip() {
        mHeaderView.setText(mRefreshTime == null ? "下拉刷新" : "下拉刷新\n上次更新：" + mRefreshTime);
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading) {
            mPullLoading = true;
            mFooterView.setText("正在加载...");
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    private void startRefresh() {
        if (mEnablePullRefresh && !mPullRefreshing) {
            mPullRefreshing = true;
            mHeaderView.setText("正在刷新...");
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY != -1) {
                    // The raw pixel distance is converted to dp. For example, a press at 300 px
                    // released at 480 px on a screen with density 3 gives 60 dp, which is more
                    // than 50. An upward drag gives a negative value.
                    float pulled = (ev.getRawY() - mDownY) / getResources().getDisplayMetrics().density;
                    if (pulled > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
                        startRefresh();
                    } else if (-pulled > PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
                        startLoadMore();
                    }
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        // The event always reaches ListView, so normal scrolling keeps working alongside the pull
        // detection.
        return super.onTouchEvent(ev);
    }

    /** 刷新、加载更多的回调 */
    public interface IXListViewListener {
        /**
         * Called when a refresh starts; call stopRefresh when it is done.
         */
        void onRefresh();

        /**
         * Called when a load starts; call stopLoadMore when it is done.
         */
        void onLoadMore();
    }
}
