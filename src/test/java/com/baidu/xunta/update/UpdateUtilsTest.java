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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J35: the start-up update check shows the changelog; the package downloads with progress, pauses and resumes. */
public class UpdateUtilsTest extends AppTest {

    @Test
    public void checksShowsChangelogAndDownloadsWithPauseAndResume() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("update dialog", () -> dialog("发现新版本") != null);
        assertTrue(texts(dialog("发现新版本").getWindow().getDecorView()).contains("1. 圈子支持分享视频"));
        dialog("发现新版本").findViewById(R.id.alert_positive).performClick();
        Dialog progress = dialog("下载进度显示");
        TextView shown = progress.findViewById(R.id.clientupdate_progress);
        TextView button = progress.findViewById(R.id.clientupdate_button);
        waitFor("progress", () -> shown.getText().toString().matches("xunta-1.1.0.apk \\d+%"));
        button.performClick();
        waitFor("paused", () -> "继续".contentEquals(button.getText()));
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xunta-1.1.0.apk");
        assertTrue(apk.length() < 1048576);
        ShadowLooper.shadowMainLooper().idle();
        button.performClick();
        waitFor("done", () -> "完成".contentEquals(button.getText()));
        assertEquals("xunta-1.1.0.apk ok", shown.getText().toString());
        assertEquals(1048576, apk.length());
    }

    /** Cancelling a download deletes the package. */
    @Test
    public void cancelDeletesThePackage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("update dialog", () -> dialog("发现新版本") != null);
        dialog("发现新版本").findViewById(R.id.alert_positive).performClick();
        Dialog progress = dialog("下载进度显示");
        TextView shown = progress.findViewById(R.id.clientupdate_progress);
        waitFor("progress", () -> shown.getText().toString().matches("xunta-1.1.0.apk \\d+%"));
        progress.findViewById(R.id.clientupdate_cancel).performClick();
        waitFor("cancelled", () -> "xunta-1.1.0.apk: 已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertFalse(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xunta-1.1.0.apk").exists());
    }

    private static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }
}
