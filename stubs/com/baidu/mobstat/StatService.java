/*
 * Each call becomes one info log line under the tag StatService; onEvent without acc logs 1.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's statistics service: it sends nothing and writes each call to the log.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        Log.i(TAG, "channel " + channel + " save=" + saveChannel);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, 1);
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        Log.i(TAG, "event " + eventId + " label=" + label + " acc=" + acc);
    }

    public static void onEventDuration(Context context, String eventId, String label, long millis) {
        Log.i(TAG, "event " + eventId + " label=" + label + " duration=" + millis + "ms");
    }
}
