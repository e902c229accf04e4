/*
 * A row of page-indicator dots. init(pages) puts one ImageView per page into the content
 * LinearLayout with the first dot selected, and setSelect(position) moves the selection. The
 * drawables and margin are public fields read during init, so changing them affects only dots
 * built by a later init. tips holds the dots and is null for zero or one page, which makes
 * setSelect do nothing.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseUIElement;

public class TabSwitchPointView extends BaseUIElement {
    @BindView(R.id.content)
    LinearLayout content;
    public int pointImgRes = R.drawable.tab_switch_point;
    public int pointSelectedImgRes = R.drawable.tab_switch_point_selected;

    private ImageView[] tips = null;
    /**
     * Margin in pixels on each side of a dot; 20 gives 40 pixels between neighbouring dots.
     */
    public int pointMargin = 20;

    public TabSwitchPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSwitchPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(int pages) {
        // Old dots are removed only if an earlier init created some.
        if (tips != null) {
            content.removeAllViews();
        }
        // Zero or one page needs no indicator, so the row stays empty and tips is null.
        if (pages <= 1) {
            tips = null;
            return;
        }
        tips = new ImageView[pages];
        for (int i = 0; i < pages; i++) {
            ImageView imageView = new ImageView(context);
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(pointSelectedImgRes);
            } else {
                tips[i].setBackgroundResource(pointImgRes);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(pointMargin, 0, pointMargin, 0);
            imageView.setLayoutParams(params);
            content.addView(tips[i]);
        }
    }

    public void setSelect(int position) {
        // Out-of-range positions are ignored rather than throwing.
        if (tips == null || position < 0 || position >= tips.length) {
            return;
        }
        // Selects the chosen dot, then resets all the others; position 2 of 4 leaves dots 0, 1 and
        // 3 unselected.
        tips[position].setBackgroundResource(pointSelectedImgRes);
        for (int i = 0; i < tips.length; i++) {
            if (position != i) {
                tips[i].setBackgroundResource(pointImgRes);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_switch_point;
    }
}
