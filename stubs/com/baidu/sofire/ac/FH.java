package com.baidu.sofire.ac;

import android.content.Context;

import com.baidu.android.common.util.DeviceId;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the maker's security library: gzfi gives the device's security id (zid) for a
 * user, the hex SHA-256 of the device id, package, user, version and extra text.
 */
public class FH {

    public static String gzfi(Context context, String userId, int version, String extra) {
        String text = DeviceId.getCUID(context) + "|" + context.getPackageName() + "|" + userId
                + "|" + version + "|" + extra;
        try {
            byte[] sha = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            return String.format("%064x", new BigInteger(1, sha));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
