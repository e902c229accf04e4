package com.baidu.xunta.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.TreeMap;

public class HttpUtils {

    /**
     * The query of a GET url as a map sorted by name, names and values URL-decoded as UTF-8
     * ("a=1&b=x%20y" gives {a=1, b=x y}). A name without "=" gets an empty value, a repeated name
     * keeps its last value, and a "#fragment" is not part of the query. Returns null when the
     * url has no "?".
     */
    public static TreeMap<String, String> parseGetParam(String url) {
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        TreeMap<String, String> params = new TreeMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
