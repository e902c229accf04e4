/*
 * Receives the push SDK's callbacks and turns them into app state and UI events. A successful bind
 * stores the channel id and, on the first bind since isBinded was cleared, reports the device to
 * the server. Pass-through messages and arrived notifications are parsed as JSON and posted on
 * EventBus. A clicked notification that carries a url opens WebViewActivity after a delay. Tag and
 * unbind callbacks only log.
 */
package com.baidu.xunta.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.response.AppLaunchData;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.event.EventCirclePush;
import com.baidu.xunta.event.EventMoneyChange;
import com.baidu.xunta.event.EventNewPushCome;
import com.baidu.xunta.event.EventRefreshCircleList;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.utils.PreUtils;
import com.baidu.xunta.utils.UIUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：百度云push 消息接受器
 */

public class PushMessageReceiver extends com.baidu.android.pushservice.PushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = "PushMessageReceiver";

    /**
     * 调用PushManager.startWork 后，sdk 将对push
     * server 发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind 返回。
     * @param errorCode     0 sucess
     * @param userId        百度推送用户唯一标识
     * @param channelId     百度推送渠道id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        Logger.d("onBind "
                    + "errorCode=" + errorCode
                    + " appid=" + appid
                    + " userId=" + userId
                    + " channelId=" + channelId
                    + " requestId=" + requestId);
        // Any non-zero errorCode returns here, leaving the stored channel id and isBinded
        // unchanged.
        if (errorCode == 0) {
            Logger.d("绑定成功");
        } else {
            return;
        }
        // Only a successful bind stores the channel id. HeartAlarmReceiver reads
        // "yun_channel_id" and reports only when it is non-empty.
        BaiduPushUtils.channalId = channelId;
        PreUtils.putString("yun_channel_id",channelId);
        // 没有绑定过时，请求绑定接口
        if (!BaiduPushUtils.isBinded) {
            // The request sends the channel id together with LoginLogic's imei, vc and zid values;
            // only the success callback is handled.
            Http.request(Http.getApi().bindDevice(channelId, LoginLogic.imei(MainApp.getContext()),
                    LoginLogic.vc(MainApp.getContext()), LoginLogic.getZid(MainApp.getContext(), 4)),
                    new HttpCallback<AppLaunchData>() {
                @Override
                public void success(AppLaunchData data) {
                    if (data != null) {
                        // A red-packet status of 1 stores true; any other value stores false.
                        PreUtils.putBoolean("isRedEnvelopeRecieved", data.getRedPktStatus() == 1);
                    }
                }
            });
        }
        // The flag is set without waiting for the request's result, so later binds in this process
        // skip the request even if it failed, until BaiduPushUtils clears the flag.
        BaiduPushUtils.isBinded = true;
    }

    /**
     * 接收透传消息的函数。
     * @param message 透传消息
     * @param customContentString 纯数据透传消息
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        Logger.d("透传消息 onMessage=\""
                + message
                + "\" customContentString="
                + customContentString);

        // A null or empty message is ignored.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject pushInfo = new JSONObject(message);
            //找到自定义内容中的内容节点custom_content
            JSONObject customInfo = pushInfo.getJSONObject("custom_content");
            // Only the first matching branch posts an event. isNull is true for a missing key or a
            // JSON null, so both "earn" and "money" must hold values. For example,
            // {"custom_content":{"earn":1.5,"money":20}} posts EventMoneyChange(1.5, 20.0). A
            // missing "custom_content" throws and is caught below.
            if (!customInfo.isNull("earn") && !customInfo.isNull("money")) {
                //解析出收益和总资产
                double earn = customInfo.getDouble("earn");
                double totalMoney = customInfo.getDouble("money");
                EventBus.getDefault().post(new EventMoneyChange(earn, totalMoney));
            }
            else if (customInfo.has("messageCount")
                    && customInfo.has("avatar")
                    && customInfo.has("content_id")) {
                //解析出圈子id、未读消息数
                int unreadMessageCount = customInfo.getInt("messageCount");
                // "avatar" must be present but is not read; the event is always built with 0 as
                // its first argument.
                String cricleId = customInfo.getString("content_id");
                EventBus.getDefault().post(new EventCirclePush(0,unreadMessageCount,cricleId));
            }
            else if (!customInfo.has("type")&& customInfo.has("count")) {
                //解析出新push的数量
                int newPushCount = customInfo.getInt("count");
                // This branch applies only when "type" is absent. For example, {"count":3} posts
                // EventNewPushCome(3), while {"type":"x","count":3} posts nothing.
                EventBus.getDefault().post(new EventNewPushCome(newPushCount));
            }
        } catch (JSONException e) {
            // Malformed JSON, or a value of the wrong type, prints a stack trace and posts no
            // event.
            e.printStackTrace();
        }
    }

    /**
     * 接收通知到达的函数。
     * @param title 推送的通知的标题
     * @param description 推送的通知的描述
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        Logger.d("通知到达 onNotificationArrived "
                + " title=\"" + title
                + "\" description=\"" + description
                + "\" customContent=" + customContentString);
        // Notifications without custom content cause no event.
        if (TextUtils.isEmpty(customContentString)) {
            return;
        }
        JSONObject customJson;
        try {
            customJson = new JSONObject(customContentString);
            // getString throws when "type" is missing, so that case ends in the catch below with
            // no event.
            String type = customJson.getString("type");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            // All three circle types post the same refresh event; any other type is ignored.
            if ("circle_create".equals(type)) {
                EventBus.getDefault().post(new EventRefreshCircleList());
            } else if ("circle_add".equals(type)) {
                EventBus.getDefault().post(new EventRefreshCircleList());
            } else if ("circle_activate".equals(type)) {
                EventBus.getDefault().post(new EventRefreshCircleList());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 接收通知点击的函数。
     * @param title             推送的通知的标题
     * @param description       推送的通知的描述
     * @param customContentString  自定义内容,为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        Logger.d("通知点击 onNotificationClicked "
                + "title=\"" + title
                + "\" description=\"" + description
                + "\" customContent=" + customContentString);


        if (TextUtils.isEmpty(customContentString)) {
            return;
        }
        String url = null;
        JSONObject customJson;
        try {
            customJson = new JSONObject(customContentString);
            // url stays null when the key is missing, its value is JSON null, or parsing fails,
            // and then nothing is opened.
            if (!customJson.isNull("url")) {
                url = customJson.getString("url");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (url != null) {
            final String urlTarget = url;
            // The activity is started 2000 ms after the click.
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("url", urlTarget.replaceAll("\\\\/", "/"));
                    // The activity is started from the application context rather than an
                    // activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            }, 2000);

        }
    }


    /**
     * setTags() 的回调函数。
     *
     * @param errorCode 错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags 设置成功的tag
     * @param failTags 设置失败的tag
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // Tag results are only logged; nothing else depends on them.
        Logger.d("onSetTags"
                + " errorCode=" + errorCode
                + " successTags=" + sucessTags
                + " failTags=" + failTags
                + " requestId=" + requestId);
    }

    /**
     * delTags() 的回调函数。
     * @param errorCode 错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags 成功删除的tag
     * @param failTags 删除失败的tag
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        Logger.d("onDelTags"
                + " errorCode=" + errorCode
                + " successTags=" + sucessTags
                + " failTags=" + failTags
                + " requestId=" + requestId);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param errorCode 错误码。0表示列举tag成功；非0表示失败。
     * @param tags 当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        Logger.d("onListTags errorCode=" + errorCode + " tags=" + tags);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param errorCode 错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Logger.d("onUnbind errorCode=" + errorCode + " requestId = " + requestId );
        // isBinded is not changed here; BaiduPushUtils clears it when it calls stopWork.
        if (errorCode == 0) {
            Logger.d("解绑成功");
        }
    }
}
