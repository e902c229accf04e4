/*
 * Binds VideoActivity's player view into mVideoPlayer and routes debounced clicks on the back
 * button to onBack(). unbind() clears the field and the listener, and calling it a second time
 * throws IllegalStateException.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.videoplayer.VideoPlayerStandard;
import com.baidu.xunta.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View btnBackView;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoPlayer'", VideoPlayerStandard.class);
    // The back button is kept only in btnBackView so unbind can detach its listener; the activity
    // has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
