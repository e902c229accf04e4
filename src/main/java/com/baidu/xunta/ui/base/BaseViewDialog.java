/*
 * Dialog base whose constructors inflate provideContentViewId without a parent, set it as the
 * window content and bind the subclass's views to it. The one-argument constructor uses the
 * NO_TITLE_DIALOG theme, and the other takes a theme id.
 */
package com.baidu.xunta.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.baidu.xunta.R;

/**
 * 可以自定义layout的dialog，默认就是一个View + 一个dialog应该有的行为
 */
public abstract class BaseViewDialog extends Dialog {

    public Context context;

    public BaseViewDialog(Context context) {
        super(context, R.style.NO_TITLE_DIALOG);
        this.context = context;
        // Called from the constructor before subclass fields are assigned, so the layout id cannot
        // depend on them.
        View contentView = View.inflate(context, provideContentViewId(), null);
        getWindow().setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    public BaseViewDialog(Context context, int resId) {
        super(context, resId);
        this.context = context;
        View contentView = View.inflate(context, provideContentViewId(), null);
        getWindow().setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    protected abstract int provideContentViewId();

    public void initView(){ }
}
