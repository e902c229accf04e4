package com.baidu.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Stand-in for the maker's video player view: a FrameLayout that plays its URL through the host's
 * VideoView. One player plays at a time (starting one releases the others). When the phone is
 * turned sideways ({@link AutoFullscreenListener}) the playing player's activity turns to
 * landscape, and {@link #backPress()} turns it back.
 */
public class VideoPlayer extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    private static VideoPlayer current;

    public String url;
    public int currentScreen;
    public Object[] objects;
    public int currentState = STATE_NORMAL;
    /** Where to start playing, in ms, once the video is ready. */
    public long seekToInAdvance;
    protected final VideoView videoView;
    private boolean landscape;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (seekToInAdvance > 0) {
                    videoView.seekTo((int) seekToInAdvance);
                    seekToInAdvance = 0;
                }
                setState(STATE_PLAYING);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
    }

    /** objects: the title first (as the standard player shows it). */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setState(STATE_NORMAL);
    }

    public void startVideo() {
        if (current != this) {
            releaseAllVideos();
        }
        current = this;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        setState(STATE_PREPARING);
    }

    public void pause() {
        videoView.pause();
        setState(STATE_PAUSE);
    }

    public void resume() {
        videoView.start();
        setState(STATE_PLAYING);
    }

    protected void setState(int state) {
        currentState = state;
        onStateChanged(state);
    }

    /** Called on each state change; the standard player shows its controls for it. */
    protected void onStateChanged(int state) {
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.videoView.stopPlayback();
            current.setState(STATE_NORMAL);
            current = null;
        }
    }

    /** @return true when the back press turned the playing player out of landscape */
    public static boolean backPress() {
        if (current != null && current.landscape) {
            current.setLandscape(false);
            return true;
        }
        return false;
    }

    private void setLandscape(boolean landscape) {
        this.landscape = landscape;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(landscape
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Turns the playing player to landscape when the phone is held sideways. */
    public static class AutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (Math.abs(event.values[0]) > 8 && current != null && !current.landscape
                    && current.currentState == STATE_PLAYING) {
                current.setLandscape(true);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
