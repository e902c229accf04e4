/*
 * A tab button that inflates layout_money_tab_btn with an image and a label, both taken from the
 * MoneyTabButtonView styleable.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseUIElement;

public class MoneyTabButtonView extends BaseUIElement{
    @BindView(R.id.tab_img)
    ImageView tabImg;
    @BindView(R.id.tab_text)
    TextView tabText;

    public MoneyTabButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyTabButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getAttrsId() {
        return R.styleable.MoneyTabButtonView;
    }

    @Override
    protected void initAttrs() {
        setImg(0, R.id.tab_img);
        setText(1, R.id.tab_text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_money_tab_btn;
    }
}
