/*
 * A settings row with a label, a count text and a right-side image, configured from the
 * SetItemView styleable. initAttrs maps attribute index 1 to the label and index 0 to the count.
 * At runtime, setText and setRightImgSrc change the count and the image.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseUIElement;

public class SetItemView extends BaseUIElement {

    @BindView(R.id.menutext)
    TextView menutext;
    @BindView(R.id.menucount)
    TextView menucount;
    @BindView(R.id.right_img)
    ImageView rightImg;

    public SetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int[] getAttrsId() {
        return R.styleable.SetItemView;
    }

    @Override
    protected void initAttrs() {
        this.setText(1, R.id.menutext);
        this.setText(0, R.id.menucount);
    }

    /**
     * Updates menucount, not the menutext label.
     */
    public void setText(String s) {
        menucount.setText(s);
    }

    public void setRightImgSrc(Drawable draw) {
        rightImg.setImageDrawable(draw);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_item;
    }
}
