package com.baidu.android.pushservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.baidu.android.common.util.DeviceId;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Stand-in for the push service's entry point (the push SDK is not in the tree). Binding is done
 * on the device: the channel id and user id are derived from the device id (see
 * {@link DeviceId#getCUID}), the package and the api key, and the results reach the app's
 * receiver as the broadcasts {@link PushMessageReceiver} dispatches, sent to the app's own
 * package. A push sender delivers messages the same way (see {@link PushConstants}).
 */
public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        String device = DeviceId.getCUID(context) + context.getPackageName();
        Intent intent = result(context, PushConstants.METHOD_BIND);
        intent.putExtra(PushConstants.EXTRA_APP_ID, digits(context.getPackageName() + apiKey));
        intent.putExtra(PushConstants.EXTRA_USER_ID, digits(device + apiKey));
        intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, digits(device));
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        context.sendBroadcast(result(context, PushConstants.METHOD_UNBIND));
    }

    /** No tags can be set through this stand-in, so the list it reports is empty. */
    public static void listTags(Context context) {
        Intent intent = result(context, PushConstants.METHOD_LIST_TAGS);
        intent.putStringArrayListExtra(PushConstants.EXTRA_TAGS, new ArrayList<String>());
        context.sendBroadcast(intent);
    }

    public static void setDefaultNotificationBuilder(Context context, BasicPushNotificationBuilder builder) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(builder.getChannelId(),
                    builder.getChannelName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    private static Intent result(Context context, String method) {
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, method);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
        return intent;
    }

    /** A decimal id of up to 19 digits taken from the SHA-1 of the text. */
    private static String digits(String text) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            return new BigInteger(1, sha).shiftRight(97).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
