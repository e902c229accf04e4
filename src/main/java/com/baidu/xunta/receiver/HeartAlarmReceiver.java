/*
 * Handles the heartbeat alarm. It sends the stored push channel id and LoginLogic's gps value to
 * the server, then asks StatUtils to schedule the next beat.
 */
package com.baidu.xunta.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.utils.PreUtils;
import com.baidu.xunta.utils.StatUtils;

/**
 * 功能描述：收到心跳广播后，把百度推送的渠道id和当前定位上报给后台
 */

public class HeartAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //action:intent_alarm_heart心跳事件
        if ("intent_alarm_heart".equals(intent.getAction())) {
            //获取当前渠道id
            String channelId = PreUtils.getString("yun_channel_id", "");
            // No heartbeat is sent until a successful bind has stored a channel id. The request
            // has no callback, so its result is ignored.
            if (!TextUtils.isEmpty(channelId)) {
                Http.request(Http.getApi().heart(channelId, LoginLogic.getInstance().gps), null);
            }
            // The next beat is scheduled even when the request was skipped, so the heartbeat keeps
            // repeating.
            StatUtils.setNextHeartBeat(context);
        }
    }
}
