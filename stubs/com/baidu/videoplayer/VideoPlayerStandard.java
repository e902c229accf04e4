/*
 * Each state the base player reports goes to onStateChanged, which picks the visible controls and
 * the start button's icon; on entering the playing state the tick is posted, and it copies the
 * position as a percent of the duration into both progress bars every 500 ms until the state
 * leaves playing. A seek bar drag maps that percent back to milliseconds, e.g. 25 of a 200000 ms
 * video seeks to 50000.
 */
package com.baidu.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stand-in for the maker's standard video player: {@link VideoPlayer} with controls over the
 * video: a top bar with the title, a bottom bar with a seek bar, a start / pause button, a
 * loading spinner, the thumbnail, a dark cover and a thin progress bar at the bottom. Tapping the
 * player shows or hides the bars while it plays.
 */
public class VideoPlayerStandard extends VideoPlayer {
    public final LinearLayout topContainer;
    public final TextView titleTextView;
    public final LinearLayout bottomContainer;
    public final SeekBar seekBar;
    public final ImageView startButton;
    public final ProgressBar loadingProgressBar;
    public final ImageView thumbImageView;
    public final View coverView;
    public final ProgressBar bottomProgressBar;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getDuration();
            int percent = duration > 0 ? (int) (100L * videoView.getCurrentPosition() / duration) : 0;
            seekBar.setProgress(percent);
            bottomProgressBar.setProgress(percent);
            if (currentState == STATE_PLAYING) {
                postDelayed(this, 500);
            }
        }
    };

    public VideoPlayerStandard(Context context) {
        this(context, null);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new View(context);
        coverView.setBackgroundColor(0x66000000);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topContainer = new LinearLayout(context);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topContainer.addView(titleTextView);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomContainer = new LinearLayout(context);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    videoView.seekTo((int) ((long) videoView.getDuration() * progress / 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        bottomContainer.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 4, Gravity.BOTTOM));

        loadingProgressBar = new ProgressBar(context);
        addView(loadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == STATE_PLAYING) {
                    pause();
                } else if (currentState == STATE_PAUSE) {
                    resume();
                } else {
                    startVideo();
                }
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == STATE_PLAYING || currentState == STATE_PAUSE) {
                    int shown = bottomContainer.getVisibility() == VISIBLE ? GONE : VISIBLE;
                    setAllControlsVisible(shown, shown, shown, GONE, GONE, GONE, shown == VISIBLE ? GONE : VISIBLE);
                }
            }
        });
        onStateChanged(STATE_NORMAL);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleTextView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
    }

    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int coverImg, int bottomProgress) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        coverView.setVisibility(coverImg);
        bottomProgressBar.setVisibility(bottomProgress);
    }

    @Override
    protected void onStateChanged(int state) {
        // the constructor of the base class reports no state, so the views exist here
        startButton.setImageResource(state == STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        switch (state) {
            case STATE_PREPARING:
                setAllControlsVisible(GONE, GONE, GONE, VISIBLE, VISIBLE, VISIBLE, GONE);
                break;
            case STATE_PLAYING:
                setAllControlsVisible(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
                removeCallbacks(tick);
                post(tick);
                break;
            case STATE_PAUSE:
                setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE, GONE, GONE, GONE, GONE);
                break;
            default:
                setAllControlsVisible(VISIBLE, GONE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE);
                break;
        }
    }
}
