/*
 * A title bar with a back button, a title and a right icon, configured from the TitleBarView
 * styleable: index 0 sets the icon image and index 1 the title. Clicks arrive through the binding
 * class. Back finishes the hosting activity, and the right icon forwards to the listener stored by
 * setRughtOnClickListener.
 */
package com.baidu.xunta.ui.uielement;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseUIElement;

public class TitleBarView extends BaseUIElement {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_icon)
    ImageView rightIcon;

    View.OnClickListener rightListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int[] getAttrsId() {
        return R.styleable.TitleBarView;
    }

    @Override
    protected void initAttrs() {
        this.setImg(0, R.id.right_icon);
        this.setText(1, R.id.title);
    }


    public void setTitle(String s) {
        title.setText(s);
    }

    public void setRughtOnClickListener(View.OnClickListener listener) {
        rightListener = listener;
    }

    @OnClick(R.id.backbtn)
    public void back() {
        Context ctx = getContext();
        // If the view's context is not an Activity, for example a wrapping context, the click does
        // nothing.
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    @OnClick(R.id.right_icon)
    public void rightIcon() {
        // Without a listener the click is ignored; the listener receives the icon view, not this
        // bar.
        if (rightListener != null) {
            rightListener.onClick(rightIcon);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_title_bar;
    }
}
