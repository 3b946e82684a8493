package com.soldevel.lianzhuang.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;

/**
 * ListView with pull-down refresh and load-more at its end. Pulling the list down from its top
 * past the header's full height and letting go starts onRefresh; scrolling to the last row while
 * pull-load is on starts onLoadMore, once, until setOnRefreshComplete ends both.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private IXListViewListener mListener;
    private TextView mHeaderView;
    private TextView mFooterView;
    // Pull height that starts a refresh
    private int mRefreshHeight;
    private float mLastY = -1;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    // A refresh runs
    private boolean mIsOnLoad = false;
    // A load-more runs
    private boolean mPullLoading = false;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = newTipView(context, R.string.refresh);
        mFooterView = newTipView(context, R.string.loading);
        addHeaderView(mHeaderView, null, false);
        addFooterView(mFooterView, null, false);
        setTipHeight(mHeaderView, 0);
        setTipHeight(mFooterView, 0);
        super.setOnScrollListener(this);
    }

    private TextView newTipView(Context context, int textId) {
        TextView view = new TextView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF888888);
        view.setText(textId);
        return view;
    }

    // A list keeps room for gone rows, so the header and footer hide by their height
    private void setTipHeight(View view, int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
        params.height = Math.max(height, 0);
        view.setLayoutParams(params);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (!enable) {
            setTipHeight(mFooterView, 0);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * Whether a refresh runs, from its start until setOnRefreshComplete.
     */
    public boolean getIsOnLoad() {
        return mIsOnLoad;
    }

    /**
     * Ends a refresh or load-more: the header closes and the footer hides.
     */
    public void setOnRefreshComplete() {
        mIsOnLoad = false;
        mPullLoading = false;
        mHeaderView.setText(R.string.refresh);
        setTipHeight(mHeaderView, 0);
        setTipHeight(mFooterView, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - ((mLastY == -1) ? ev.getRawY() : mLastY);
                mLastY = ev.getRawY();
                int height = mHeaderView.getLayoutParams().height;
                if (mPullRefreshEnable && !mIsOnLoad && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    // The header follows half the finger's way
                    setTipHeight(mHeaderView, height + (int) (deltaY / 2));
                    setSelection(0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (!mIsOnLoad) {
                    if (mPullRefreshEnable && mHeaderView.getLayoutParams().height >= mRefreshHeight) {
                        mIsOnLoad = true;
                        mHeaderView.setText(R.string.loading);
                        setTipHeight(mHeaderView, mRefreshHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setTipHeight(mHeaderView, 0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Rows besides the header and footer, and the last of them shown
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        if (mPullLoadEnable && !mPullLoading && hasRows && firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount()) {
            mPullLoading = true;
            setTipHeight(mFooterView, mRefreshHeight);
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    /**
     * 下拉刷新和加载更多的监听
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
