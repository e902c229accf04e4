/*
 * Drives the start-up update check from MainActivity to the end of a download. The dialog found by
 * the text "发现新版本" must show the changelog line, and its positive button opens the "下载进度显示"
 * dialog. The test then clicks the progress button to pause and resume the download, and finally
 * cancels it. The shared state is the package file in the app's external Downloads directory: it
 * must be non-empty and under 1 MiB while paused, grow after the resume, and be gone after the
 * cancel.
 */
package com.baidu.xunta.update;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J35: the start-up update check shows the changelog; the package downloads with progress, pauses, resumes and cancels. */
public class UpdateUtilsTest extends AppTest {

    @Test
    public void checksShowsChangelogAndDownloadsWithPauseResumeAndCancel() {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("update dialog", () -> dialog("发现新版本") != null);
        assertTrue(texts(dialog("发现新版本").getWindow().getDecorView()).contains("1. 圈子支持分享视频"));
        dialog("发现新版本").findViewById(R.id.alert_positive).performClick();
        Dialog progress = dialog("下载进度显示");
        TextView shown = progress.findViewById(R.id.clientupdate_progress);
        TextView button = progress.findViewById(R.id.clientupdate_button);
        // The progress text is the file name, a space and a whole-number percentage, for example
        // "xunta-1.1.0.apk 37%".
        waitFor("progress", () -> shown.getText().toString().matches("xunta-1.1.0.apk \\d+%"));
        button.performClick();
        waitFor("paused", () -> "继续".contentEquals(button.getText()));
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xunta-1.1.0.apk");
        long paused = apk.length();
        // 1048576 bytes is 1 MiB. The paused length is kept so the resume check can require the
        // file to grow past it.
        assertTrue(paused > 0 && paused < 1048576);
        // Runs the main looper's queued tasks before the second click, so that work posted by the
        // pause has finished before the resume starts.
        ShadowLooper.shadowMainLooper().idle();
        button.performClick();
        waitFor("resumed", () -> "暂停".contentEquals(button.getText()) && apk.length() > paused);
        progress.findViewById(R.id.clientupdate_cancel).performClick();
        waitFor("cancelled", () -> "xunta-1.1.0.apk: 已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertFalse(apk.exists());
    }

    /**
     * Searches again on every call and returns the first shown dialog still on screen whose view
     * text contains the given text. It returns null when none matches, which the waitFor
     * conditions depend on.
     */
    private static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }
}
