package com.baidu.xunta.utils;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * The click parameter appended to an ad's url when the ad is clicked.
 * <p>
 * generateCRC is a CRC32 of the UTF-8 text "url|imTimeSign|clickTime|ux", taken as a (possibly
 * negative) int, so the ad server can check that the click fields belong to this ad and show.
 * constructCK writes the click fields in the order given, each in base 36 and separated by ".",
 * as "&ck=..."; it starts with "&" because the ad click urls already carry a query.
 */
public class AdUtils {

    public static int generateCRC(String url, String imTimeSign, long clickTime, int ux) {
        CRC32 crc = new CRC32();
        crc.update((url + "|" + imTimeSign + "|" + clickTime + "|" + ux).getBytes(StandardCharsets.UTF_8));
        return (int) crc.getValue();
    }

    public static String constructCK(int[] params) {
        StringBuilder ck = new StringBuilder("&ck=");
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                ck.append('.');
            }
            ck.append(Integer.toString(params[i], 36));
        }
        return ck.toString();
    }
}
