/*
 * A BaseUIElement for an error state built from an image, a main message, a second message and a
 * button. The five-argument init fills all four and makes the second message and the button
 * visible. The two-argument init sets only the image and the main message and hides the other two,
 * leaving their old text and listener in place.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseUIElement;

public class ErrorView extends BaseUIElement {
    @BindView(R.id.error_image)
    ImageView errorImage;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_text2)
    TextView errorText2;
    @BindView(R.id.error_btn)
    TextView errorBtn;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows errorText2 and errorBtn again, also after init(res, text) has hidden them.
     */
    public void init(int res, String text,String text2, String btn, OnClickListener listener){
        errorImage.setImageResource(res);
        errorText.setText(text);
        errorText2.setText(text2);
        errorBtn.setText(btn);
        errorBtn.setOnClickListener(listener);
        errorText2.setVisibility(View.VISIBLE);
        errorBtn.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps errorText2 and errorBtn in the layout, so their space stays reserved while
     * they are hidden.
     */
    public void init(int res, String text){
        errorImage.setImageResource(res);
        errorText.setText(text);
        errorText2.setVisibility(View.INVISIBLE);
        errorBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_error;
    }
}
