/*
 * Sends usage counts to the StatService analytics SDK and sets a wake-up alarm for
 * HeartAlarmReceiver. initStat picks the channel from the saved preference, or on the first run
 * from the assets file named channel. It then sets the next alarm and registers the singleton with
 * EventBus. After that, each subscribed app event is counted on the main thread under a fixed id
 * through countEvent. Every count uses the activity that BaseActivity reports as current.
 */
package com.baidu.xunta.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.baidu.xunta.event.EventAppLoginSuccess;
import com.baidu.xunta.event.EventInviteFriends;
import com.baidu.xunta.event.EventLogoutSuccess;
import com.baidu.xunta.event.EventNewPushCome;
import com.baidu.xunta.event.EventReadBehavear;
import com.baidu.xunta.event.EventRefreshFollowStatus;
import com.baidu.xunta.event.EventRefreshPraiseStatus;
import com.baidu.xunta.event.EventShareSuccess;
import com.baidu.xunta.receiver.HeartAlarmReceiver;
import com.baidu.xunta.ui.base.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatUtils {


    private static StatUtils instance;

    private StatUtils() {
    }

    /*
     * 返回单例对象
     */
    public static StatUtils getInstance() {
        synchronized (StatUtils.class) {
            if (instance == null) {
                instance = new StatUtils();
            }
        }
        return instance;
    }

    /**
     * 初始化参数
     *
     * @param context
     */
    public static void initStat(Context context) {
        // The string "null" is the default that means no channel has been saved yet. Once the
        // asset gives a value, it is saved under apk_id and later launches skip the asset read.
        String id = PreUtils.getString("apk_id", "null");
        if (id.equals("null")) {
            String apkId = readAssertResource(context, "channel");
            // An empty string, which is also what a failed read returns, sets no channel and saves
            // nothing. The next launch then tries the asset again.
            if(!TextUtils.isEmpty(apkId)) {
                StatService.setAppChannel(context, apkId, true);
                PreUtils.putString("apk_id",apkId);
            }
        } else {
            StatService.setAppChannel(context, id, true);
        }
        setNextHeartBeat(context);
        if (!EventBus.getDefault().isRegistered(getInstance())) {
            EventBus.getDefault().register(getInstance());
        }
    }

    public static void setNextHeartBeat(Context context) {
        // Alarm hours within the local day.
        int[] breakPoints = new int[]{12, 18, 24};
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        // Floors to the local day by the raw zone offset, which ignores DST. For example, at UTC+8
        // and 04:00 local, still the day before in UTC, this gives 00:00 local of the same day.
        long offset = TimeZone.getDefault().getRawOffset();
        long today = (currentTime + offset) / 86400000L * 86400000L - offset;
        long nextTime = today;
        for (int i = 0; i < breakPoints.length; i++) {
            // Counts whole hours since local midnight, truncated. At 13:40 this is 13: not below
            // 12 but below 18, so the alarm is 18:00. At 20:15 the 24 entry gives the next
            // midnight. Since the count never exceeds 23, the loop always sets a time.
            if ((currentTime - today) / 3600000 < breakPoints[i]) {
                nextTime += breakPoints[i] * 3600000L;
                break;
            }
        }
        // Adds 0 to 1799 whole seconds, so the alarm lands within the half hour after the chosen
        // hour.
        nextTime += new Random().nextInt(1800) * 1000L;
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Same action and request code 0 each time, so the new alarm replaces the previously set
        // one instead of stacking. Explicit, because from targetSdk 26 on an implicit broadcast
        // reaches no manifest receiver.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                new Intent("intent_alarm_heart").setClass(context, HeartAlarmReceiver.class), 0);
        // RTC_WAKEUP reads nextTime as wall-clock time and wakes the device. The alarm fires once;
        // the next one comes only from another setNextHeartBeat call.
        alarm.set(AlarmManager.RTC_WAKEUP, nextTime, pi);
    }

    /***
     * 表示一个事件在一段时间内被触发了多少次，一个事件在一段时间内发生了点击事件，计算数量
     *
     * @param eventId
     * @param acc
     */
    public static void countEvent(String eventId, String acc) {
        if (!isEnableStatic()) {
            return;
        }
        // acc is passed through unchanged.
        StatService.onEvent(BaseActivity.getCurrentActivity(), eventId, acc);
    }

    /***
     * 表示一个事件在一段时间内被触发了多少次，一个事件在一段时间内发生了点击事件，计算数量
     *
     * @param eventId
     */
    public static void countEvent(String eventId) {
        if (!isEnableStatic()) {
            return;
        }
        // Same as the two-argument form, with the fixed value "u" in place of acc.
        StatService.onEvent(BaseActivity.getCurrentActivity(), eventId, "u");
    }


    /***
     * 表示一个事件在一段时间内被触发了多少次，一个事件在一段时间内发生了点击事件，计算数量
     *
     * @param eventId
     */
    public static void countEvent(String eventId, int acc) {
        if (!isEnableStatic()) {
            return;
        }
        StatService.onEvent(BaseActivity.getCurrentActivity(), eventId, "u", acc);
    }

    /***
     * 用于记录一个事件的持续时间长短 millis 单位是毫秒
     *
     * @param eventId
     */
    public static void countEventDuration(String eventId, String lable, long millis) {
        if (!isEnableStatic()) {
            return;
        }
        // The caller measures millis; this method only forwards it.
        StatService.onEventDuration(BaseActivity.getCurrentActivity(), eventId, lable, millis);
    }


    /**
     * 读取assets目录下指定文件的内容，读取失败时返回空字符串
     */
    private static String readAssertResource(Context context, String strAssertFileName) {
        AssetManager assetManager = context.getAssets();
        String strResponse = "";
        try {
            // A missing file throws IOException, which is caught, so the method returns the empty
            // string.
            InputStream ims = assetManager.open(strAssertFileName);
            strResponse = getStringFromInputStream(ims);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strResponse;
    }


    /**
     * 这个方法用来将InputStream转换为String
     */
    private static String getStringFromInputStream(InputStream inputStream) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // Uses the default charset. readLine drops line endings, so the lines are joined with
            // no separator: "ab", newline, "c" gives "abc".
            br = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppLoginSuccess(EventAppLoginSuccess event) {
        // Each handler below maps one event type to a fixed id and ignores the event's fields.
        countEvent("login");
    }

    /**
     * 用户注销
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventLogoutSuccess event) {
        countEvent("logout");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(EventRefreshPraiseStatus event) {
        countEvent("praise");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollow(EventRefreshFollowStatus event) {
        countEvent("follow");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteFriends(EventInviteFriends event) {
        countEvent("invite");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(EventShareSuccess event) {
        countEvent("share");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPushCome(EventNewPushCome event) {
        countEvent("push");
    }

    private static boolean isEnableStatic() {
        // Always returns true, so no counting method returns early.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadBehavear(EventReadBehavear event) {
    }
}
