/*
 * A BaseUIElement that shows a message with an optional action button: the three-argument init
 * shows and wires the button, and the one-argument init hides it.
 */
package com.baidu.xunta.ui.uielement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseUIElement;

public class EmptyView extends BaseUIElement {
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_btn)
    TextView errorBtn;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String text, String btn, OnClickListener listener){
        errorText.setText(text);
        errorBtn.setText(btn);
        errorBtn.setOnClickListener(listener);
        // Needed because the one-argument init may have hidden the button earlier on this same
        // view.
        errorBtn.setVisibility(View.VISIBLE);
    }
    @SuppressLint("ResourceAsColor")
    public void init(String text){
        errorText.setText(text);
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
        errorBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_error2;
    }
}
