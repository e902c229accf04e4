package com.baidu.uikit.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the maker's UI kit: pull-to-refresh on the support library's SwipeRefreshLayout
 * (so it holds one content child). A user's pull, or beginRefreshing, sets the status to REFRESHING
 * and calls the delegate's onBDRefreshLayoutBeginRefreshing; endRefreshing hides the spinner and
 * goes back to IDLE. With shouldHandleRecyclerViewLoadingMore, scrolling that list to its end calls
 * the delegate's onBDRefreshLayoutBeginLoadingMore.
 */
public class BDRefreshLayout extends SwipeRefreshLayout {
    private BDRefreshLayoutDelegate mDelegate;
    private RefreshStatus mCurrentRefreshStatus = RefreshStatus.IDLE;
    private boolean mPullDownRefreshEnable = true;

    public BDRefreshLayout(Context context) {
        this(context, null);
    }

    public BDRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A pull ends with the finger lifted, from a plain child (onTouchEvent) or from a nested
    // scrolling one such as a RecyclerView (onStopNestedScroll). If that started the spinner, the
    // delegate is told at once rather than when the spinner's animation ends.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        onPulled(wasRefreshing);
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean wasRefreshing = isRefreshing();
        super.onStopNestedScroll(target);
        onPulled(wasRefreshing);
    }

    private void onPulled(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing()) {
            mCurrentRefreshStatus = RefreshStatus.REFRESHING;
            if (mDelegate != null) {
                mDelegate.onBDRefreshLayoutBeginRefreshing(this);
            }
        }
    }

    public void setDelegate(BDRefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /** The spinner takes the holder's background colour; the spinner shows no texts. */
    public void setRefreshViewHolder(BDNormalRefreshViewHolder refreshViewHolder) {
        if (refreshViewHolder.mRefreshViewBackgroundColorRes != 0) {
            setProgressBackgroundColorSchemeResource(refreshViewHolder.mRefreshViewBackgroundColorRes);
        }
    }

    /** Starts a refresh as a user's pull does; nothing happens while one runs or with no delegate. */
    public void beginRefreshing() {
        if (mCurrentRefreshStatus != RefreshStatus.REFRESHING && mDelegate != null) {
            mCurrentRefreshStatus = RefreshStatus.REFRESHING;
            setRefreshing(true);
            mDelegate.onBDRefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        mCurrentRefreshStatus = RefreshStatus.IDLE;
        setRefreshing(false);
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return mCurrentRefreshStatus;
    }

    /** Off, a pull down is left to the content; beginRefreshing still works. */
    public void setPullDownRefreshEnable(boolean enable) {
        mPullDownRefreshEnable = enable;
    }

    @Override
    public boolean canChildScrollUp() {
        return !mPullDownRefreshEnable || super.canChildScrollUp();
    }

    public void shouldHandleRecyclerViewLoadingMore(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1) && mDelegate != null
                        && mCurrentRefreshStatus != RefreshStatus.REFRESHING) {
                    mDelegate.onBDRefreshLayoutBeginLoadingMore(BDRefreshLayout.this);
                }
            }
        });
    }

    public enum RefreshStatus {
        IDLE, REFRESHING
    }

    public interface BDRefreshLayoutDelegate {
        void onBDRefreshLayoutBeginRefreshing(BDRefreshLayout refreshLayout);

        /** Returns whether the delegate started loading more. */
        boolean onBDRefreshLayoutBeginLoadingMore(BDRefreshLayout refreshLayout);
    }
}
