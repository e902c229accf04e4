/*
 * Checks the action first and, for ACTION_RECEIVE, the method extra, then calls one abstract
 * callback; any other action or method calls none.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the push service's receiver base class (the push SDK is not in the tree). It turns
 * the broadcasts that {@link PushManager} and a push sender address to the app's receiver into
 * the callbacks the app overrides:
 * <ul>
 * <li>{@link PushConstants#ACTION_MESSAGE}: extras "message_string", "custom_content" → onMessage</li>
 * <li>{@link PushConstants#ACTION_NOTIFICATION_ARRIVED} and {@link PushConstants#ACTION_NOTIFICATION_CLICK}:
 * extras "title", "description", "custom_content" → onNotificationArrived / onNotificationClicked</li>
 * <li>{@link PushConstants#ACTION_RECEIVE}: extra "method" ("method_bind", "method_unbind",
 * "method_set_tags", "method_del_tags", "method_list_tags"), "error_code", "request_id", and
 * "app_id", "user_id", "channel_id" (bind) or "success_tags", "fail_tags", "tags" (string lists)</li>
 * </ul>
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String custom = intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT);
        if (PushConstants.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushConstants.EXTRA_MESSAGE), custom);
        } else if (PushConstants.ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra(PushConstants.EXTRA_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION), custom);
        } else if (PushConstants.ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(PushConstants.EXTRA_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION), custom);
        } else if (PushConstants.ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
            // A missing error_code reads as 0, the value PushManager puts in every result.
            int error = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
            String requestId = intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID);
            List<String> success = intent.getStringArrayListExtra(PushConstants.EXTRA_SUCCESS_TAGS);
            List<String> fail = intent.getStringArrayListExtra(PushConstants.EXTRA_FAIL_TAGS);
            if (PushConstants.METHOD_BIND.equals(method)) {
                onBind(context, error, intent.getStringExtra(PushConstants.EXTRA_APP_ID),
                        intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                        intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID), requestId);
            } else if (PushConstants.METHOD_UNBIND.equals(method)) {
                onUnbind(context, error, requestId);
            } else if (PushConstants.METHOD_SET_TAGS.equals(method)) {
                onSetTags(context, error, success, fail, requestId);
            } else if (PushConstants.METHOD_DEL_TAGS.equals(method)) {
                onDelTags(context, error, success, fail, requestId);
            } else if (PushConstants.METHOD_LIST_TAGS.equals(method)) {
                onListTags(context, error, intent.getStringArrayListExtra(PushConstants.EXTRA_TAGS), requestId);
            }
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid,
                                String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode,
                                   List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode,
                                   List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title,
                                               String description, String customContentString);

    public abstract void onNotificationClicked(Context context, String title,
                                               String description, String customContentString);
}
