/*
 * Connects RedEnvelopesDialog to its layout. The two envelope layouts, the body, the close button
 * and the amount text go into the dialog's fields. Clicks on close, open and receive call
 * onCloseBtnPressed, onOpenEvelopBtnPressed and onReceiveRedEnvelop. The open and receive buttons
 * have no dialog fields, so they are kept only here, for unbinding.
 */
package com.baidu.xunta.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class RedEnvelopesDialog_ViewBinding implements Unbinder {
  private RedEnvelopesDialog target;

  private View btnRedEnvelopCloseView;
  private View btnRedEnvelopOpenView;
  private View btnRedEnvelopReceiveView;

  @UiThread
  public RedEnvelopesDialog_ViewBinding(RedEnvelopesDialog target) {
    // Roots the lookups at the window's decor view, so the window must exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopesDialog_ViewBinding(final RedEnvelopesDialog target, View source) {
    this.target = target;

    View view;
    target.redEnvelop = Utils.findRequiredViewAsType(source, R.id.bg_red_envelop, "field 'redEnvelop'", RelativeLayout.class);
    target.redEnvelopOpened = Utils.findRequiredViewAsType(source, R.id.bg_red_envelop_opened, "field 'redEnvelopOpened'", RelativeLayout.class);
    // Stored as a plain View, so no type check is made on it.
    target.redEnvelopBody = Utils.findRequiredView(source, R.id.red_envelop_body, "field 'redEnvelopBody'");
    // The close button is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_red_envelop_close, "field 'btnRedEnvelopClose' and method 'onCloseBtnPressed'");
    target.btnRedEnvelopClose = view;
    btnRedEnvelopCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnPressed();
      }
    });
    target.earn = Utils.findRequiredViewAsType(source, R.id.earn, "field 'earn'", TextView.class);
    // Looked up only to attach the click handler; the dialog holds no reference to it.
    view = Utils.findRequiredView(source, R.id.btn_red_envelop_open, "method 'onOpenEvelopBtnPressed'");
    btnRedEnvelopOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenEvelopBtnPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_red_envelop_receive, "method 'onReceiveRedEnvelop'");
    btnRedEnvelopReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveRedEnvelop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopesDialog target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redEnvelop = null;
    target.redEnvelopOpened = null;
    target.redEnvelopBody = null;
    target.btnRedEnvelopClose = null;
    target.earn = null;

    // Removes all three click handlers so the buttons no longer reach the dialog.
    btnRedEnvelopCloseView.setOnClickListener(null);
    btnRedEnvelopCloseView = null;
    btnRedEnvelopOpenView.setOnClickListener(null);
    btnRedEnvelopOpenView = null;
    btnRedEnvelopReceiveView.setOnClickListener(null);
    btnRedEnvelopReceiveView = null;
  }
}
