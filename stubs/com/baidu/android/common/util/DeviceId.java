package com.baidu.android.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the maker's device id library: the CUID is the upper-case MD5 of the device's
 * ANDROID_ID, manufacturer and model, so it is stable for a device and differs between devices.
 */
public class DeviceId {

    public static String getCUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((androidId + Build.MANUFACTURER + Build.MODEL).getBytes("UTF-8"));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
