/*
 * Plays one video from intent extras. initData reads the stream URL, title, thumbnail and start
 * position. initListener needs those values and the bound player, and it shows the thumbnail, sets
 * up the player, seeks and starts playback. An accelerometer listener is registered in onResume
 * and removed in onPause, where all videos are also released. Back presses go to the player before
 * the activity.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.videoplayer.VideoPlayer;
import com.baidu.videoplayer.VideoPlayerStandard;
import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.utils.GlideUtils;

public class VideoActivity extends BaseActivity {


  public static final String PROGRESS = "PROGRESS";
  public static final String URL = "URL";
  public static final String TITLE = "TITLE";
  public static final String THUMB = "THUMB";

  private int mProgress;
  private String mUrl;
  private String mTitle;
  private String mThumb;

  @BindView(R.id.player)
  VideoPlayerStandard mVideoPlayer;

  private SensorManager mSensorManager;
  private VideoPlayer.AutoFullscreenListener mSensorEventListener;

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_video_show;
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  public void initView() {
    super.initView();
  }

  @Override
  public void initData() {
    super.initData();
    Intent intent = getIntent();
    // A missing progress extra gives 0.
    mProgress = intent.getIntExtra(PROGRESS, 0);
    mUrl = intent.getStringExtra(URL);
    mTitle = intent.getStringExtra(TITLE);
    mThumb = intent.getStringExtra(THUMB);
  }

  @Override
  public void initListener() {
    super.initListener();
    mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    mSensorEventListener = new VideoPlayer.AutoFullscreenListener();
    mVideoPlayer.setAllControlsVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
    mVideoPlayer.titleTextView.setVisibility(View.GONE);
    // The thumbnail is loaded before playback starts, so it shows in the player's thumb view.
    GlideUtils.load(this, mThumb, mVideoPlayer.thumbImageView);
    mVideoPlayer.setUp(mUrl, 1, mTitle);
    mVideoPlayer.seekToInAdvance = mProgress;
    mVideoPlayer.startVideo();
  }

  @OnClick(R.id.btn_back)
  public void onBack() {
    onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Releasing all videos stops playback on leave, and onResume only re-registers the sensor, so
    // a returning user does not get the video restarted here.
    mSensorManager.unregisterListener(mSensorEventListener);
    VideoPlayer.releaseAllVideos();
  }

  @Override
  protected void onResume() {
    super.onResume();
    Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    // Relies on initListener having already created mSensorManager and the listener.
    mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
  }

  @Override
  public void onBackPressed() {
    // A true result means the player handled the press, so the activity stays open.
    if (VideoPlayer.backPress()) {//处理播放器的回退事件
      return;
    }
    super.onBackPressed();
  }
}
