package com.baidu.xunta.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardUtils {

    public interface OnKeyboardStateChangeListener {
        /**
         * keyboardHeight is the window height not left visible, which includes the status bar.
         */
        void onKeyboardChange(int keyboardHeight, boolean visible);
    }

    /**
     * Watches the window's visible frame on every layout. The keyboard counts as shown when more
     * than a quarter of the window height is hidden. The listener hears each change of the shown
     * state, and each change of the height while shown.
     */
    public static void observerKeyboardVisibleChange(Activity activity, final OnKeyboardStateChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastVisible;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decorView.getWindowVisibleDisplayFrame(frame);
                int windowHeight = decorView.getHeight();
                if (windowHeight == 0) {
                    return;
                }
                int height = windowHeight - frame.height();
                boolean visible = height > windowHeight / 4;
                if (visible != lastVisible || (visible && height != lastHeight)) {
                    lastVisible = visible;
                    lastHeight = height;
                    listener.onKeyboardChange(height, visible);
                }
            }
        });
    }
}
