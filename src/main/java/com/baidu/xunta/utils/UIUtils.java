/*
 * Static helpers for main-thread posting, unit conversion, resource lookup, bitmap encoding,
 * follow and like styling, the soft keyboard and system bar heights. The posting, resource and
 * conversion helpers reach MainApp for its main Handler, main thread id and context, so MainApp
 * must be ready before they run. postTaskSafely, postTaskDelay and removeTask all use that one
 * Handler, so removeTask can cancel a runnable that postTaskDelay queued.
 */
package com.baidu.xunta.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.xunta.R;
import com.baidu.xunta.app.MainApp;

import java.io.ByteArrayOutputStream;

public class UIUtils {

    public static Handler getMainThreadHandler() {
        return MainApp.getMainHandler();
    }

    public static long getMainThreadId() {
        return MainApp.getMainThreadId();
    }

    /**
     * On the main thread the runnable runs before this method returns; from any other thread it is
     * queued and runs later.
     */
    public static void postTaskSafely(Runnable runnable) {
        int curThreadId = android.os.Process.myTid();
        long mainThreadId = UIUtils.getMainThreadId();
        // 如果在主线程中
        if (curThreadId == mainThreadId) {
            runnable.run();
        } else {
            // 如果在子线程中 // 将逻辑操作交给handler处理
            UIUtils.getMainThreadHandler().post(runnable);
        }
    }

    public static void postTaskDelay(Runnable runnable, int delayMills) {
        getMainThreadHandler().postDelayed(runnable, delayMills);
    }

    /**
     * Removes only pending posts of this same Runnable object. A runnable that postTaskSafely ran
     * inline, or one already running, is not affected.
     */
    public static void removeTask(Runnable runnable) {
        getMainThreadHandler().removeCallbacks(runnable);
    }

    public static Context getContext() {
        return MainApp.getContext();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static int dip2Px(int dip) {
        float density = getResource().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 5 dip at
        // density 1.5 gives 7.5 + 0.5, which becomes 8. The cast truncates toward zero, so -3 dip
        // gives -4.5 + 0.5, which becomes -4.
        return (int) (dip * density + 0.5f);
    }

    public static int px2dip(int px) {
        float density = getResource().getDisplayMetrics().density;
        // Same rounding in the other direction: 100 px at density 3 gives 33.33 + 0.5, which
        // becomes 33.
        return (int) (px / density + 0.5f);
    }

    public static int sp2px(int sp) {
        // SP conversion uses scaledDensity, which includes the user's font scale, and then rounds
        // half up.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                UIUtils.getResource().getDisplayMetrics()) + 0.5f);
    }

    public static String getString(int resId) {
        return getResource().getString(resId);
    }

    public static int getColor(int resId) {
        return getResource().getColor(resId);
    }

    /**
     * BITMAP 转byte数组
     * @param bitmap
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // With true, the caller must not use the bitmap afterwards; shareToWeixin passes true for
        // its scaled thumbnail.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置关注样式
     * @param button
     * @param finished
     */
    public static void setViewFollowed(TextView button, boolean finished) {
        // A null button is ignored. Otherwise style, text and background change together.
        if (button != null) {
            if (finished) {
                button.setTextAppearance(getContext(), R.style.AuthorFollowed);
                button.setText(R.string.author_followed);
                button.setBackground(getResource().getDrawable(R.drawable.btn_followed_bg));
            } else {
                button.setTextAppearance(getContext(), R.style.AuthorFollow);
                button.setText(R.string.author_follow);
                button.setBackground(getResource().getDrawable(R.drawable.btn_follow_bg));
            }

        }

    }

    /**
     * 点赞半圆显示
     * @param like
     * @param single
     * @param finished
     */
    public static void setViewFeedLike(TextView like, TextView single, boolean finished) {
        // Each view is checked on its own, so one can be null while the other is still updated.
        if (like != null) {
            if (finished) {
                like.setBackground(getResource().getDrawable(R.mipmap.like));
            } else {
                like.setBackground(getResource().getDrawable(R.mipmap.dislike));
            }
        }
        if (single != null) {
            if (finished) {
                single.setTextColor(0xfff95353);
            } else {
                single.setTextColor(0xff000000);
            }
        }
    }

    public static void showInputMethod(final View view, long duration) {
        if (view == null) {
            return;
        }
        // Posted to the view's own queue, so it runs on the UI thread after the delay.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(view);
            }
        }, duration);
    }

    public static void showInputMethod(View view) {
        if (view == null) {
            return;
        }
        // Only an EditText is asked to take focus; any other view goes to showSoftInput as it is.
        if (view instanceof EditText) {
            view.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideInputMethod(View view) {
        // Any exception is caught and printed, including the one a null view causes, so this
        // method never throws.
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideInputMethod(View view, long duration) {
        // new Handler() binds to the calling thread's Looper, so the caller must be on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideInputMethod(view);
            }
        }, duration);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimension by name. If it is not found, the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavigationBarHeight(Context context) {
        boolean isMenuKeyPresent = ViewConfiguration.get(context).hasPermanentMenuKey();
        int navigationBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        boolean hasNavigationBar = false;
        if (resourceId > 0) {
            hasNavigationBar = true;
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        // Returns the height only when there is no permanent menu key and the dimension exists;
        // otherwise returns 0.
        if (!isMenuKeyPresent && hasNavigationBar) {
            return navigationBarHeight;
        }
        return 0;
    }

    /**
     * 触摸点落在输入框外时隐藏软键盘
     * @param event
     * @param v
     * @param activity
     */
    public static void hideKeyboard(MotionEvent event, View v, Activity activity) {
        try {
            // Only acts when the focused view is an EditText. A touch outside its bounds on the
            // screen hides the keyboard.
            if (v != null && v instanceof EditText) {
                int[] leftTop = {0, 0};
                v.getLocationOnScreen(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // Edges count as inside. For a box at left 100 with width 200, right is 300: rawX
                // 300 keeps the keyboard and 301 hides it.
                if (event.getRawX() < left || event.getRawX() > right || event.getRawY() < top
                        || event.getRawY() > bottom) {
                    IBinder token = v.getWindowToken();
                    InputMethodManager imm =
                            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAutchorTypeStr(int type) {
        // 0 gets its own label; every other value, including a negative one, gets the fallback.
        switch (type) {
            case 0:
                return "百家号";
            default:
                return "其他";
        }
    }
}
