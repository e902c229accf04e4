/*
 * A BaseUIElement that inflates layout_edittext, exposes its EditText through a bound field and
 * stores a maximum text count passed to initMaxTextCount; the count stays 0 until that call.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseUIElement;

public class EditTextCountingView extends BaseUIElement{
    @BindView(R.id.edittext)
    EditText editText;
    int maxTextCount = 0;

    public EditTextCountingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextCountingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initMaxTextCount(int maxTextCount){
        this.maxTextCount = maxTextCount;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_edittext;
    }
}
