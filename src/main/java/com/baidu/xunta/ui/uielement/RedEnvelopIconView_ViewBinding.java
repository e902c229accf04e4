/*
 * Binds RedEnvelopIconView's four view fields by id under a source view when constructed, and
 * nulls them on unbind. Unbind may be called only once.
 */
package com.baidu.xunta.ui.uielement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class RedEnvelopIconView_ViewBinding implements Unbinder {
  private RedEnvelopIconView target;

  @UiThread
  public RedEnvelopIconView_ViewBinding(RedEnvelopIconView target) {
    this(target, target);
  }

  @UiThread
  public RedEnvelopIconView_ViewBinding(RedEnvelopIconView target, View source) {
    this.target = target;

    target.noteRedEnvelopes = Utils.findRequiredViewAsType(source, R.id.note_red_envelopes, "field 'noteRedEnvelopes'", TextView.class);
    // The container is fetched as a plain View with no cast, matching the field's View type.
    target.noteRedEnvelopesLayout = Utils.findRequiredView(source, R.id.note_red_envelopes_layout, "field 'noteRedEnvelopesLayout'");
    target.iconRedEnvelopes = Utils.findRequiredViewAsType(source, R.id.icon_red_envelopes, "field 'iconRedEnvelopes'", ImageView.class);
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view is not a FlashLightView.
    target.flashLightView = Utils.findRequiredViewAsType(source, R.id.effect_flash_light, "field 'flashLightView'", FlashLightView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopIconView target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteRedEnvelopes = null;
    target.noteRedEnvelopesLayout = null;
    target.iconRedEnvelopes = null;
    target.flashLightView = null;
  }
}
