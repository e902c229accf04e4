package com.baidu.xunta.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.CashApplyActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: the heartbeat alarm set at start reaches HeartAlarmReceiver, which reports to log/heart and sets the next. */
public class HeartAlarmReceiverTest extends AppTest {

    @Test
    public void heartbeatAlarmReportsChannelAndPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("heart-j33");
        LoginLogic.getInstance().gps = "31.2304,121.4737";
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(manager);
        ShadowAlarmManager.ScheduledAlarm heart = alarms.getNextScheduledAlarm();
        long hours = (heart.triggerAtTime - System.currentTimeMillis()) / 3600000;
        assertTrue("in " + hours + " h", hours >= 0 && hours < 13);
        Intent sent = shadowOf(heart.operation).getSavedIntent();
        // From targetSdk 26 on, Android hands an implicit broadcast to no manifest receiver.
        assertEquals(26, app.getApplicationInfo().targetSdkVersion);
        assertEquals(new ComponentName(app, HeartAlarmReceiver.class), sent.getComponent());
        heart.operation.send();
        waitFor("heartbeat", () -> CashApplyActivityTest.me().get("lat").getAsDouble() == 31.2304);

        // Each beat sets the next one, within the next 12 h and a half of the local day, whatever
        // the day is in UTC (between them the two zones cover every hour of it).
        for (String zone : new String[]{"Etc/GMT-14", "Etc/GMT+12"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            manager.cancel(heart.operation);
            heart.operation.send();
            waitFor("next beat", () -> alarms.peekNextScheduledAlarm() != null);
            long in = alarms.getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
            assertTrue(zone + ": in " + in / 60000 + " min", in > 0 && in <= 45000000);
        }
    }
}
