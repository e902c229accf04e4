/*
 * Draws a round loading indicator in four layers: a white disc, a gray disc, a white pie slice
 * swept clockwise from mStartAngle, and an optional gray center disc that turns the slice into a
 * ring. The sweep comes from setProgerss, which maps progress to degrees, or from the inner
 * animation, which sweeps a full turn over mAnimDuration and then restarts itself. Every
 * coordinate uses the measured width, so only a square of that width is painted.
 */
package com.baidu.xunta.ui.widget.videoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.baidu.xunta.utils.UIUtils;

public class LoadingCircleView extends View {

    private Paint mPaintBgCircle; // 背景圆圈画笔
    private Paint mPaintCircle;
    private Paint mPaintProgressCircle;
    /**
     * In Canvas angles 0 is three o'clock and angles grow clockwise, so -90 starts the sweep at
     * twelve o'clock.
     */
    private float mStartAngle = -90f;
    private float mSweepAngle = 0;
    private int mProgressCirclePadding = 0;
    private LodingCircleViewAnim mLoadingCircleViewAnim;
    /**
     * When true the center disc is skipped and the slice shows as a solid pie instead of a ring.
     */
    private boolean mFillIn = false;
    /**
     * Milliseconds per full sweep; setAnimDuration pushes a new value to the animation, which
     * reads only its own duration.
     */
    private int mAnimDuration = 1000;

    public LoadingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingCircleView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mLoadingCircleViewAnim = new LodingCircleViewAnim();
        mLoadingCircleViewAnim.setDuration(mAnimDuration);
        // Converting 3 dp to pixels keeps the rim and ring widths the same physical size on any
        // screen density.
        mProgressCirclePadding = UIUtils.dip2Px(3);

        mPaintBgCircle = new Paint();
        mPaintBgCircle.setAntiAlias(true);
        mPaintBgCircle.setStyle(Style.FILL);
        mPaintBgCircle.setColor(Color.WHITE);

        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStyle(Style.FILL);
        mPaintCircle.setColor(Color.GRAY);

        mPaintProgressCircle = new Paint();
        mPaintProgressCircle.setAntiAlias(true);
        mPaintProgressCircle.setStyle(Style.FILL);
        mPaintProgressCircle.setColor(Color.WHITE); // 默认白色滑块
    }

    public void setStartAngle(float startAngle) {
        this.mStartAngle = startAngle;
    }

    /**
     * 设置滑块转动一圈的时间
     */
    public void setAnimDuration(int time) {
        mAnimDuration = time;
        mLoadingCircleViewAnim.setDuration(mAnimDuration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画背景圆
        canvas.drawCircle(getMeasuredWidth() / 2,
                getMeasuredWidth() / 2,
                getMeasuredWidth() / 2,
                this.mPaintBgCircle);
        // 画中型圆
        canvas.drawCircle(getMeasuredWidth() / 2,
                getMeasuredWidth() / 2,
                getMeasuredWidth() / 2 - mProgressCirclePadding / 2,
                this.mPaintCircle);
        // 画环形进度条
        RectF rf = new RectF(mProgressCirclePadding, mProgressCirclePadding,
                getMeasuredWidth() - mProgressCirclePadding,
                getMeasuredWidth() - mProgressCirclePadding);
        // The arc box is inset by the full padding while the gray disc is inset by half. With
        // width 100 and padding 6, the radii are 50 (white), 47 (gray), 44 (slice) and 38
        // (center), giving a 3 px white rim, a 3 px gray gap and a 6 px ring.
        canvas.drawArc(rf, mStartAngle, mSweepAngle, true, this.mPaintProgressCircle);
        if (!mFillIn) {
            // 画中心圆
            canvas.drawCircle(getMeasuredWidth() / 2,
                    getMeasuredWidth() / 2,
                    getMeasuredWidth() / 2 - mProgressCirclePadding * 2,
                    this.mPaintCircle);
        }
    }

    /**
     * Clearing first restarts the sweep from zero even while an animation is already running.
     */
    public void startAnimAutomatic(boolean fillIn) {
        mFillIn = fillIn;
        if (mLoadingCircleViewAnim != null) {
            clearAnimation();
        }
        startAnimation(mLoadingCircleViewAnim);
    }

    public void stopAnimAutomatic() {
        if (mLoadingCircleViewAnim != null) {
            clearAnimation();
        }
    }

    public void setProgerss(int currentProgress, boolean fillIn) {
        mFillIn = fillIn;
        // 3.6 degrees per unit maps 100 to a full circle; for example, 25 gives 90 degrees, a
        // quarter.
        mSweepAngle = (float) (3.6 * currentProgress);
        invalidate();
    }

    private class LodingCircleViewAnim extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1.0f) {
                // An interpolated time of 0.25 gives a 90 degree slice; each frame only changes
                // the outer view's sweep and redraws.
                mSweepAngle = 360 * (interpolatedTime);
                invalidate();
            } else {
                // Reaching the end restarts the same animation, so the sweep loops until
                // stopAnimAutomatic clears it.
                startAnimAutomatic(mFillIn);
            }
        }
    }
}
