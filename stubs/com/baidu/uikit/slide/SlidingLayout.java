package com.baidu.uikit.slide;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's UI kit: swipe to close. bindActivity moves the window's content into
 * this layout; a drag to the right that starts at the left edge moves the content along, and
 * letting go past a third of the width finishes the activity (short of that, the content goes
 * back).
 */
public class SlidingLayout extends FrameLayout {
    private final int mEdgeSize;
    private final int mTouchSlop;
    private Activity mActivity;
    private View mContentView;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public SlidingLayout(Activity activity) {
        super(activity);
        mEdgeSize = (int) (24 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void bindActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mContentView = decor.getChildAt(0);
        decor.removeView(mContentView);
        addView(mContentView);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && mDragging) {
            mContentView.setTranslationX(Math.max(0, ev.getX() - mDownX));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mDragging && mContentView.getTranslationX() > getWidth() / 3f) {
                mActivity.finish();
            } else {
                mContentView.setTranslationX(0);
            }
            mDragging = false;
        }
        // A gesture that starts at the edge is followed even when no child takes it.
        return mDownX < mEdgeSize;
    }

    /** Whether the gesture has become a rightward drag from the left edge. */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            float dx = ev.getX() - mDownX;
            mDragging = mDownX < mEdgeSize && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
        }
        return mDragging;
    }
}
