/*
 * Signs outgoing POST requests as an OkHttp interceptor. Multipart bodies, bodies that already
 * hold a sign field, and non-form bodies with content pass through unchanged. Url-encoded form
 * bodies, and null or empty bodies, are rebuilt with timestamp and sign appended. addTimeAndSigin
 * and getRequestBody let callers sign bodies themselves. Both collect parameters in a TreeMap so
 * names come out sorted, and sign turns that map into the md5 input.
 */
package com.baidu.xunta.api;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 给 POST 请求加上时间戳 timestamp 和签名 sign。
 * sign = md5(按参数名排序的 name=value 用 & 连接 + "&key=" + SIGN_KEY)，小写十六进制；
 * 参数包括 timestamp，不包括 sign，值不做 URL 编码。
 */
public class ParamInterceptor implements Interceptor {
    /**
     * Appended as key= to every string that is hashed, but never added to the request as a
     * parameter.
     */
    public static final String SIGN_KEY = "xunta-sign-key";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!"POST".equals(request.method())) {
            return chain.proceed(request);
        }
        RequestBody body = request.body();
        if (body instanceof MultipartBody) {
            // getRequestBody 已经签过名
            return chain.proceed(request);
        }
        // builder keeps each parameter in its original encoded form for sending, while treeMap
        // gets the decoded value sorted by name for signing.
        FormBody.Builder builder = new FormBody.Builder();
        TreeMap<String, String> treeMap = new TreeMap<>();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                // A sign field means the body was already signed, for example through
                // addTimeAndSigin, so it goes out as is instead of being signed twice.
                if ("sign".equals(formBody.name(i))) {
                    return chain.proceed(request);
                }
                builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                // With a repeated name every copy is sent, but the map keeps only the last value
                // for signing.
                treeMap.put(formBody.name(i), formBody.value(i));
            }
        } else if (body != null && body.contentLength() != 0) {
            // An unknown length (-1) also counts as content, so such a body goes unsigned; a null
            // or zero-length body falls through and becomes a form holding only timestamp and
            // sign.
            return chain.proceed(request);
        }
        addTimeAndSigin(builder, treeMap);
        // post() replaces the body, so the request now goes out as a url-encoded form.
        return chain.proceed(request.newBuilder().post(builder.build()).build());
    }

    /**
     * 把时间戳放进 treeMap 并计算签名，再把 timestamp 和 sign 加进 builder。
     * treeMap 中的其他参数应已由调用方加进 builder。
     */
    public static void addTimeAndSigin(FormBody.Builder builder, TreeMap<String, String> treeMap) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Put into the caller's map before sign() runs so the timestamp is part of the signed
        // string.
        treeMap.put("timestamp", timestamp);
        builder.add("timestamp", timestamp);
        builder.add("sign", sign(treeMap));
    }

    /**
     * 以表单方式上传：treeMap 中每一项和 timestamp、sign 各为一个 form-data，调用方再加文件。
     */
    public static MultipartBody.Builder getRequestBody(TreeMap<String, String> treeMap) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Added to the caller's map before signing; parts are then written in sorted name order,
        // with sign last.
        treeMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String sign = sign(treeMap);
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.addFormDataPart("sign", sign);
        return builder;
    }

    static String sign(TreeMap<String, String> treeMap) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            // Skipped so a map that already holds sign never hashes it into itself.
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            // Example: {b=2, a=1, timestamp=5} joins as a=1&b=2&timestamp=5&, and then key= and
            // SIGN_KEY are appended.
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(SIGN_KEY);
        return md5(sb.toString());
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032x pads to 32 hex digits, so a digest
            // whose first byte is zero still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need not declare it.
            throw new RuntimeException(e);
        }
    }
}
