/*
 * Binds ActivityDialog's mContent and mCloseBtn from a source view and routes taps to onLink and
 * onClose. unbind clears those fields and listeners. ButterKnife.bind(this, contentView) in
 * BaseViewDialog uses the two-argument constructor with the inflated content view.
 */
package com.baidu.xunta.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class ActivityDialog_ViewBinding implements Unbinder {
    private ActivityDialog target;

    private View contentView;
    private View closeView;

    @UiThread
    public ActivityDialog_ViewBinding(ActivityDialog target) {
        // The one-argument form searches the dialog window's decor view instead.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityDialog_ViewBinding(final ActivityDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent and castView throws if the view is not an
        // ImageView, so the layout must contain both ids.
        view = Utils.findRequiredView(source, R.id.iv_content, "field 'mContent' and method 'onLink'");
        target.mContent = Utils.castView(view, R.id.iv_content, "field 'mContent'", ImageView.class);
        contentView = view;
        // The debouncing listener ignores further clicks until its posted reset runs on the main
        // thread, so a double tap runs onLink once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLink();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mCloseBtn' and method 'onClose'");
        target.mCloseBtn = Utils.castView(view, R.id.iv_close, "field 'mCloseBtn'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDialog target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
        target.mCloseBtn = null;
        contentView.setOnClickListener(null);
        contentView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
