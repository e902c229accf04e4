package com.baidu.xunta.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.baidu.xunta.ui.uielement.RedEnvelopIconView;

/**
 * The red envelope's animators. They are returned unstarted; the caller starts or chains them.
 */
public class AnimationUtils {
    private static final long CLOSE_DURATION = 500;
    /**
     * How many times larger than the small icon the envelope is when it starts flying back.
     */
    private static final float CLOSE_START_SCALE = 3f;

    /**
     * The envelope body pops in: it grows from a third of its size and fades in, overshooting a
     * little.
     */
    public static Animator getRedEvelopNoteBodyAnimation(View body, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(body, View.SCALE_X, 0.3f, 1f),
                ObjectAnimator.ofFloat(body, View.SCALE_Y, 0.3f, 1f),
                ObjectAnimator.ofFloat(body, View.ALPHA, 0f, 1f));
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(duration);
        return set;
    }

    /**
     * The close button fades in.
     */
    public static Animator getRedEvelopNoteCloseBtnAnimation(View closeBtn, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(closeBtn, View.ALPHA, 0f, 1f);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * After the open button is tapped the dialog shows the opened envelope once the bonus
     * arrives (at least duration ms later), so the opened panel turns in about its vertical axis
     * and fades in, starting duration ms after the tap.
     */
    public static Animator getRedEvelopClickAnimation(View opened, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(opened, View.ROTATION_Y, 90f, 0f),
                ObjectAnimator.ofFloat(opened, View.ALPHA, 0f, 1f));
        set.setStartDelay(duration);
        set.setDuration(duration);
        return set;
    }

    /**
     * The closed envelope flies back into the floating icon: the hidden clone image starts in the
     * middle of the screen, three times as large, and moves and shrinks onto the icon. At the end
     * the clone hides again and the icon's parts show.
     */
    public static Animator getRedEvelopCloseAnimation(final RedEnvelopIconView iconView, final View clone) {
        clone.setTranslationX(0);
        clone.setTranslationY(0);
        int[] from = new int[2];
        clone.getLocationOnScreen(from);
        float cloneX = from[0] + clone.getWidth() / 2f;
        float cloneY = from[1] + clone.getHeight() / 2f;
        int[] to = new int[2];
        View icon = iconView.iconRedEnvelopes;
        icon.getLocationOnScreen(to);
        View root = clone.getRootView();

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(clone, View.TRANSLATION_X, root.getWidth() / 2f - cloneX,
                        to[0] + icon.getWidth() / 2f - cloneX),
                ObjectAnimator.ofFloat(clone, View.TRANSLATION_Y, root.getHeight() / 2f - cloneY,
                        to[1] + icon.getHeight() / 2f - cloneY),
                ObjectAnimator.ofFloat(clone, View.SCALE_X, CLOSE_START_SCALE, 1f),
                ObjectAnimator.ofFloat(clone, View.SCALE_Y, CLOSE_START_SCALE, 1f));
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(CLOSE_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                clone.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clone.setVisibility(View.INVISIBLE);
                clone.setTranslationX(0);
                clone.setTranslationY(0);
                clone.setScaleX(1f);
                clone.setScaleY(1f);
                iconView.showAll();
            }
        });
        return set;
    }
}
