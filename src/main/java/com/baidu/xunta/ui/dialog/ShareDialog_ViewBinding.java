/*
 * Connects ShareDialog to its layout. It finds the title and eight option views by id under a root
 * view, checks each against its field type, and stores them in the dialog. It then wires each
 * option's clicks to the matching dialog method through a debouncing listener. unbind clears the
 * fields and the listeners in one pass.
 */
package com.baidu.xunta.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses it to detect a second call.
   */
  private ShareDialog target;

  /**
   * Each option view is kept here so unbind can still detach its listener after the dialog's
   * fields are nulled.
   */
  private View shareWeixinView;
  private View shareQqView;
  private View sharePengyouquanView;
  private View shareWeiboView;
  private View shareFaceToFaceView;
  private View saveImageView;
  private View shareToCircleView;
  private View shareCancleView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Roots the lookups at the window's decor view, so the window must exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // The title has no click handler, so it is looked up with its type in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView throws if the id is absent, and the message names the field and the method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.share_weixin, "field 'shareWeixin' and method 'shareWeixin'");
    // castView throws if the view is not a LinearLayout.
    target.shareWeixin = Utils.castView(view, R.id.share_weixin, "field 'shareWeixin'", LinearLayout.class);
    shareWeixinView = view;
    // The debouncing listener ignores a click that comes right after one it has handled, so a
    // quick double tap triggers the share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_QQ, "field 'shareQq' and method 'shareQQ'");
    target.shareQq = Utils.castView(view, R.id.share_QQ, "field 'shareQq'", LinearLayout.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQ();
      }
    });
    // This option is wired to shareWeixinFriend, the method that passes true to shareToWeixin.
    view = Utils.findRequiredView(source, R.id.share_pengyouquan, "field 'sharePengyouquan' and method 'shareWeixinFriend'");
    target.sharePengyouquan = Utils.castView(view, R.id.share_pengyouquan, "field 'sharePengyouquan'", LinearLayout.class);
    sharePengyouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWeixinFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo, "field 'shareWeibo' and method 'shareWeibo'");
    target.shareWeibo = Utils.castView(view, R.id.share_weibo, "field 'shareWeibo'", LinearLayout.class);
    shareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWeibo();
      }
    });
    // Bound and wired even while setType keeps it hidden, since visibility plays no part in
    // binding.
    view = Utils.findRequiredView(source, R.id.share_face_to_face, "field 'shareFaceToFace' and method 'shareFaceToFace'");
    target.shareFaceToFace = Utils.castView(view, R.id.share_face_to_face, "field 'shareFaceToFace'", LinearLayout.class);
    shareFaceToFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFaceToFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_image, "field 'saveImage' and method 'pressSaveImage'");
    target.saveImage = Utils.castView(view, R.id.save_image, "field 'saveImage'", LinearLayout.class);
    saveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressSaveImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_circle, "field 'shareToCircle' and method 'pressShareToCircle'");
    target.shareToCircle = Utils.castView(view, R.id.share_to_circle, "field 'shareToCircle'", LinearLayout.class);
    shareToCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressShareToCircle();
      }
    });
    // The cancel view must be a Button, unlike the LinearLayout options.
    view = Utils.findRequiredView(source, R.id.share_cancle, "field 'shareCancle' and method 'cancle'");
    target.shareCancle = Utils.castView(view, R.id.share_cancle, "field 'shareCancle'", Button.class);
    shareCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so any later use of them by the dialog fails.
    target.title = null;
    target.shareWeixin = null;
    target.shareQq = null;
    target.sharePengyouquan = null;
    target.shareWeibo = null;
    target.shareFaceToFace = null;
    target.saveImage = null;
    target.shareToCircle = null;
    target.shareCancle = null;

    // Detaching each listener stops clicks from reaching the dialog after unbind.
    shareWeixinView.setOnClickListener(null);
    shareWeixinView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    sharePengyouquanView.setOnClickListener(null);
    sharePengyouquanView = null;
    shareWeiboView.setOnClickListener(null);
    shareWeiboView = null;
    shareFaceToFaceView.setOnClickListener(null);
    shareFaceToFaceView = null;
    saveImageView.setOnClickListener(null);
    saveImageView = null;
    shareToCircleView.setOnClickListener(null);
    shareToCircleView = null;
    shareCancleView.setOnClickListener(null);
    shareCancleView = null;
  }
}
