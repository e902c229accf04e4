package com.baidu.xunta.ui.widget.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.xunta.utils.UIUtils;

/**
 * A row of dots, one per page; the dot of the current page is white, the others grey.
 */
public class DotIndicator extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_NORMAL = 0xFF777777;

    public DotIndicator(Context context) {
        this(context, null);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds count dots with the first one current. A single page shows no dots.
     */
    public void init(int count) {
        removeAllViews();
        int size = UIUtils.dip2Px(7);
        int margin = UIUtils.dip2Px(4);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        setVisibility(count > 1 ? VISIBLE : GONE);
        setCurrentPosition(0);
    }

    public void setCurrentPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
