/*
 * A tab header with a label and an underline that callers switch between two looks. selected()
 * makes the label bold and black and shows the underline. unSelected() makes it normal weight and
 * grey and hides the underline. The label text comes from index 0 of the MoneyTabSelectorView
 * styleable.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseUIElement;

public class MoneyTabSelectorView extends BaseUIElement{
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.bottom_line)
    View bottomLine;

    public MoneyTabSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyTabSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected int[] getAttrsId() {
        return R.styleable.MoneyTabSelectorView;
    }

    @Override
    protected void initAttrs() {
        setText(0, R.id.text);
    }

    public void selected(){
        text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        text.setTextColor(Color.parseColor("#000000"));
        bottomLine.setVisibility(View.VISIBLE);
    }

    public void unSelected(){
        text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        text.setTextColor(Color.parseColor("#666666"));
        // INVISIBLE rather than GONE keeps the underline's space, so the tab keeps its size
        // between the two states.
        bottomLine.setVisibility(View.INVISIBLE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_money_tab_selector;
    }
}
