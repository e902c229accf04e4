/*
 * Starts or stops the push service according to the "enable_push" preference. It also keeps the
 * process-wide channel id and isBinded flag that PushMessageReceiver.onBind fills in. Stopping the
 * service always clears isBinded, so the next successful bind calls the server's bind-device
 * request again.
 */
package com.baidu.xunta.push;

import android.content.Context;

import com.baidu.android.pushservice.BasicPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.xunta.utils.PreUtils;

/**
 *功能描述：百度云push工具类
 */
public class BaiduPushUtils {

    /**
     * Written by PushMessageReceiver.onBind after a successful bind; stays empty until then.
     */
    public static String channalId = "";
    /**
     * Read and set to true by PushMessageReceiver.onBind; cleared here whenever work is stopped.
     */
    public static boolean isBinded = false;

    /**
     * 根据推送开关启动或停止百度推送
     */
    public static void initBaiduPush(Context context){
        // The preference defaults to true, so push starts unless it was switched off.
        if (!PreUtils.getBoolean("enable_push", true)) {
            PushManager.stopWork(context);
            isBinded = false;
            return;
        }
        // api_key 存放于manifest的meta-data中
        PushManager.startWork(context.getApplicationContext(), 0,
                BaiduPushBasicTools.getMetaValue(context, "api_key"));

        // The notification style is applied only on the start path; the stop path returns before
        // this.
        initBaiduPushNotifyStyle(context);
    }

    public static void enablePush(Context context, boolean enable) {
        // The preference is saved first because initBaiduPush reads it again and would otherwise
        // stop the service.
        PreUtils.putBoolean("enable_push", enable);
        if (!enable) {
            PushManager.stopWork(context);
            isBinded = false;
        } else {
            initBaiduPush(context);
        }
    }

    /**
     * 自定义消息通知界面
     */
    public static void initBaiduPushNotifyStyle(Context context) {
        // 设置默认通知栏样式的渠道id和名称
        BasicPushNotificationBuilder bpnb = new BasicPushNotificationBuilder();
        bpnb.setChannelId("testDefaultChannelId");
        bpnb.setChannelName("testDefaultChannelName");
        PushManager.setDefaultNotificationBuilder(context, bpnb);
    }
    private void unBindForApp(Context context) {
        PushManager.stopWork(context.getApplicationContext());
    }

    private void showTags(Context context) {
        PushManager.listTags(context.getApplicationContext());
    }
}
