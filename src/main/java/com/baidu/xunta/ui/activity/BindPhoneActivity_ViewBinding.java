/*
 * Butter Knife view binding for BindPhoneActivity. It fills the activity's view fields from the
 * layout and sends clicks on six views to the activity's handlers through debounced listeners. The
 * send-tel button, resend text and verify button are each looked up once and used both as a field
 * and as a click target. unbind nulls the fields and detaches every listener, and may run only
 * once.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private BindPhoneActivity target;

  /**
   * Each clicked view is kept in its own field so that unbind can detach its listener.
   */
  private View viewBtnSendTel;

  private View viewResend;

  private View viewBtnSendVerify;

  private View viewBackbtn1;

  private View viewBackbtn2;

  private View viewCantNotRecieve;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The window's decor view is the lookup root, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.sendTel = Utils.findRequiredViewAsType(source, R.id.send_tel, "field 'sendTel'", LinearLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", LinearLayout.class);
    target.telEditText = Utils.findRequiredViewAsType(source, R.id.tel_edit_text, "field 'telEditText'", EditText.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.btn_send_tel, "field 'btnSendTel' and method 'onBtnSendTel'");
    // castView requires the view found to be a Button, matching the activity's field type.
    target.btnSendTel = Utils.castView(view, R.id.btn_send_tel, "field 'btnSendTel'", Button.class);
    viewBtnSendTel = view;
    // The debounced listener filters rapid repeat clicks before it calls onBtnSendTel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendTel();
      }
    });
    target.sendVerify = Utils.findRequiredViewAsType(source, R.id.send_verify, "field 'sendVerify'", LinearLayout.class);
    target.verifyEditText = Utils.findRequiredViewAsType(source, R.id.verify_edit_text, "field 'verifyEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.resend, "field 'resend' and method 'onResend'");
    // The resend view is both a field, whose text the countdown updates, and a click target.
    target.resend = Utils.castView(view, R.id.resend, "field 'resend'", TextView.class);
    viewResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_verify, "field 'btnSendVerify' and method 'onBtnSendVerify'");
    target.btnSendVerify = Utils.castView(view, R.id.btn_send_verify, "field 'btnSendVerify'", Button.class);
    viewBtnSendVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendVerify();
      }
    });
    // The two back buttons and the help text are click targets only, so no activity field is set
    // for them.
    view = Utils.findRequiredView(source, R.id.backbtn1, "method 'onBackBtn1'");
    viewBackbtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtn1();
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn2, "method 'onBackBtn2'");
    viewBackbtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtn2();
      }
    });
    view = Utils.findRequiredView(source, R.id.cant_not_recieve, "method 'cantNotRecieve'");
    viewCantNotRecieve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cantNotRecieve();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight view fields are nulled; the six click-only references are handled below.
    target.sendTel = null;
    target.tips = null;
    target.telEditText = null;
    target.btnSendTel = null;
    target.sendVerify = null;
    target.verifyEditText = null;
    target.resend = null;
    target.btnSendVerify = null;

    // Listeners are detached so the views no longer reference the activity through their closures.
    viewBtnSendTel.setOnClickListener(null);
    viewBtnSendTel = null;
    viewResend.setOnClickListener(null);
    viewResend = null;
    viewBtnSendVerify.setOnClickListener(null);
    viewBtnSendVerify = null;
    viewBackbtn1.setOnClickListener(null);
    viewBackbtn1 = null;
    viewBackbtn2.setOnClickListener(null);
    viewBackbtn2 = null;
    viewCantNotRecieve.setOnClickListener(null);
    viewCantNotRecieve = null;
  }
}
