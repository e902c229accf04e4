/*
 * Connects CircleShareActivity's annotated view fields to its layout and routes clicks on the
 * share button to shareClick. Unlike the other views, the share button is not stored in the
 * activity. Only this class keeps it, so unbind can detach its listener; unbind may run only once.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.uikit.circleimg.CircleImageView;
import com.baidu.xunta.R;

public class CircleShareActivity_ViewBinding implements Unbinder {
    private CircleShareActivity target;

    private View viewShareButton;

    @UiThread
    public CircleShareActivity_ViewBinding(CircleShareActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleShareActivity_ViewBinding(final CircleShareActivity target, View source) {
        this.target = target;

        View view;
        target.shareLinearLayout = Utils.findRequiredViewAsType(source, R.id.share_linear_layout, "field 'shareLinearLayout'", LinearLayout.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", CircleImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'descTextView'", TextView.class);
        target.qrImageView = Utils.findRequiredViewAsType(source, R.id.qr_image_view, "field 'qrImageView'", ImageView.class);
        // Only the method is bound here, so a missing button fails with a message naming
        // shareClick.
        view = Utils.findRequiredView(source, R.id.share_button, "method 'shareClick'");
        viewShareButton = view;
        // Debounced so rapid repeated taps do not open several share dialogs at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleShareActivity target = this.target;
        // A second unbind throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareLinearLayout = null;
        target.iconImageView = null;
        target.titleTextView = null;
        target.descTextView = null;
        target.qrImageView = null;

        // Removing the listener stops the button from reaching a released activity.
        viewShareButton.setOnClickListener(null);
        viewShareButton = null;
    }
}
