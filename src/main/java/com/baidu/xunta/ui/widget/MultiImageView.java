/*
 * Shows a list of picture urls as rows of image views and tells a listener which picture was
 * tapped or long-pressed, with where the finger went down. setList rebuilds the rows and keeps the
 * image views, in url order, in imageViews. dispatchTouchEvent records the touch point before the
 * touch reaches a picture, and the click handlers pass it on. getContentViewsDrawableRects reports
 * the bounds of the same views in the same order, so a click position also indexes the rects.
 */
package com.baidu.xunta.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of up to nine pictures: one picture is shown large, four in two rows of two, any other
 * count in rows of three.
 */
public class MultiImageView extends LinearLayout {

    private static final int MAX_COUNT = 9;

    private final List<ImageView> imageViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private float touchX, touchY;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<String> urls) {
        removeAllViews();
        // Cleared with the rows so that positions and rects match only the current urls; an empty
        // list leaves the view empty.
        imageViews.clear();
        // With 12 urls only the first 9 are shown, as three rows of three.
        int count = Math.min(urls.size(), MAX_COUNT);
        // With 5 pictures the rows hold 3 and then 2; only 4 gives two rows of two.
        int columns = count == 4 ? 2 : 3;
        int size = UIUtils.dip2Px(count == 1 ? 180 : 86);
        int gap = UIUtils.dip2Px(4);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // The first picture always starts a row, so row is never null when a picture is added
            // to it.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The gap goes only between rows, never above the first one.
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            ImageView imageView = createImageView(i);
            LayoutParams lp = new LayoutParams(size, size);
            // The gap goes only between pictures, never before the first picture of a row.
            lp.leftMargin = i % columns == 0 ? 0 : gap;
            row.addView(imageView, lp);
            imageViews.add(imageView);
            GlideUtils.load(getContext(), urls.get(i), imageView);
        }
    }

    private ImageView createImageView(final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFEEEEEE);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the url's index, and touchX and touchY are the raw coordinates
                    // from the last ACTION_DOWN.
                    onItemClickListener.onItemClick(v, position, touchX, touchY);
                }
            }
        });
        imageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, position, touchX, touchY);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return imageView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeps where the finger went down, on the screen, for the item click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded before super passes the event to the pictures, so it is already set when a
            // click handler runs.
            touchX = ev.getRawX();
            touchY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The on-screen bounds of each picture, in order, for the photo browser to zoom from.
     */
    public List<Rect> getContentViewsDrawableRects() {
        List<Rect> rects = new ArrayList<>();
        for (ImageView imageView : imageViews) {
            Rect rect = new Rect();
            imageView.getGlobalVisibleRect(rect);
            rects.add(rect);
        }
        return rects;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, float touchEventX, float touchEventY);

        void onItemLongClick(View view, int position, float touchEventX, float touchEventY);
    }
}
