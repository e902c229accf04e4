package com.baidu.xunta.utils;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.baidu.xunta.R;

/**
 * Keeps the moment being commented on in view above the comment box. The screen tells it the
 * view the comment starts from (the item's menu button or a comment line) and the item's
 * position; once the comment box and the keyboard are up, the list is scrolled by the distance
 * between that view's bottom and the box's top, so the view sits right above the box.
 */
public class MomentsViewHelper {
    /**
     * The box opens right after the position is set and asks for the keyboard 150 ms later; the
     * scroll waits until both are in place.
     */
    private static final int SCROLL_DELAY = 400;

    private final Activity mActivity;
    private View mAnchorView;
    private int mItemPosition = -1;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollAnchorAboveCommentBox();
        }
    };

    public MomentsViewHelper(Activity activity) {
        mActivity = activity;
    }

    public void setCommentAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    public void setCommentItemDataPosition(int position) {
        mItemPosition = position;
        UIUtils.removeTask(mScrollTask);
        UIUtils.postTaskDelay(mScrollTask, SCROLL_DELAY);
    }

    /**
     * The anchor is used while it belongs to the item at the position; a stale anchor (the box
     * opened from another item with no anchor of its own) gives way to the whole item view.
     */
    private void scrollAnchorAboveCommentBox() {
        View box = mActivity.findViewById(R.id.comment_box);
        if (box == null || box.getVisibility() != View.VISIBLE) {
            return;
        }
        RecyclerView list = mAnchorView != null && mAnchorView.isAttachedToWindow()
                ? findParent(mAnchorView, RecyclerView.class)
                : mActivity.findViewById(R.id.rv_moments);
        if (list == null || list.getLayoutManager() == null) {
            return;
        }
        View item = list.getLayoutManager().findViewByPosition(mItemPosition);
        View target = mAnchorView;
        if (target == null || !target.isAttachedToWindow() || (item != null && !isInside(target, item))) {
            target = item;
        }
        if (target == null) {
            return;
        }
        int[] location = new int[2];
        target.getLocationInWindow(location);
        int anchorBottom = location[1] + target.getHeight();
        box.getLocationInWindow(location);
        int offset = anchorBottom - location[1];
        if (offset == 0) {
            return;
        }
        // The list scrolls itself unless it is laid out in full inside a scroll view.
        if (list.canScrollVertically(offset)) {
            list.smoothScrollBy(0, offset);
        } else {
            NestedScrollView scrollView = findParent(list, NestedScrollView.class);
            if (scrollView != null) {
                scrollView.smoothScrollBy(0, offset);
            }
        }
    }

    private static boolean isInside(View view, View ancestor) {
        View v = view;
        while (v != null) {
            if (v == ancestor) {
                return true;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    private static <T> T findParent(View view, Class<T> type) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
            parent = parent.getParent();
        }
        return null;
    }
}
