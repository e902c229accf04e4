/*
 * Routes clicks on the invite_friend view to MoneyHelpFragment.onInviteFriendClick and removes
 * that listener in unbind; no fragment field is assigned.
 */
package com.baidu.xunta.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class MoneyHelpFragment_ViewBinding implements Unbinder {
    private MoneyHelpFragment target;

    /**
     * Held only so unbind can detach the listener.
     */
    private View boundInviteFriendView;

    @UiThread
    public MoneyHelpFragment_ViewBinding(final MoneyHelpFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.invite_friend, "method 'onInviteFriendClick'");
        boundInviteFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInviteFriendClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyHelpFragment target = this.target;
        // Guards against a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        boundInviteFriendView.setOnClickListener(null);
        boundInviteFriendView = null;
    }
}
