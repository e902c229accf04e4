/*
 * Binds BindFriendDialog's okBtn and editText from a source view and routes taps on ok_btn to
 * onOkPressed and on the close view to onClosePressed. unbind clears the fields and detaches both
 * listeners.
 */
package com.baidu.xunta.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class BindFriendDialog_ViewBinding implements Unbinder {
    private BindFriendDialog target;

    private View okView;
    private View closeView;

    @UiThread
    public BindFriendDialog_ViewBinding(BindFriendDialog target) {
        // Searches the dialog window's decor view; BaseViewDialog binds through the two-argument
        // form with its inflated content instead.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindFriendDialog_ViewBinding(final BindFriendDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onOkPressed'");
        target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkPressed();
            }
        });

        // The text field is only looked up and type-checked, with no listener, so unbind just
        // clears its field.
        target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
        // The dialog has no field for close, so the view is kept here only to remove its listener
        // in unbind. A missing id throws.
        closeView = Utils.findRequiredView(source, R.id.close, "method 'onClosePressed'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClosePressed();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        BindFriendDialog target = this.target;
        // The first unbind clears target, so a second one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.okBtn = null;
        target.editText = null;
        okView.setOnClickListener(null);
        okView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
