package com.baidu.uikit.stateview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI kit: loading, empty and retry states shown over a view's content,
 * built in code (a spinner and two texts). inject adds it to the view, or to the view's parent when
 * it is no ViewGroup; it covers the content in a FrameLayout or RelativeLayout. showContent hides it.
 * Only the retry text takes taps, so the content below can still be pulled to refresh.
 */
public class StateView extends FrameLayout {
    private final ProgressBar mLoadingView;
    private final TextView mEmptyView;
    private final TextView mRetryView;
    private OnRetryClickListener mRetryClickListener;

    public StateView(Context context) {
        super(context);
        mLoadingView = new ProgressBar(context);
        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无内容");
        mRetryView = new TextView(context);
        mRetryView.setText("加载失败，点击重试");
        mRetryView.setOnClickListener(v -> {
            if (mRetryClickListener != null) {
                mRetryClickListener.onRetryClick();
            }
        });
        for (View state : new View[]{mLoadingView, mEmptyView, mRetryView}) {
            addView(state, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        setVisibility(GONE);
    }

    public static StateView inject(View view) {
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        StateView stateView = new StateView(view.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showRetry() {
        show(mRetryView);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == state ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
