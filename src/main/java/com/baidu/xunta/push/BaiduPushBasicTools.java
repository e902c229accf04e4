/*
 * Reads a string from the app's manifest meta-data; BaiduPushUtils.initBaiduPush uses getMetaValue
 * to fetch the "api_key" it passes to the push service.
 */
package com.baidu.xunta.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.orhanobut.logger.Logger;

/**
 *功能描述：百度云初始化基础类
 */
public class BaiduPushBasicTools {
    public static final String TAG = "BaiduPushBasicTools";
    public static String logStringCache = "";

    /**
     * 从manifest的meta-data中读取指定key的值
     * @param metaKey meta-data的key
     * @return 对应的值，读取不到时为null
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String metaValue = null;
        // A null context or key returns null before the package manager is queried.
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                // Bundle.getString gives null when the key is absent or holds a non-string value,
                // so the caller can get null here as well.
                metaValue = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only logged, and null is returned.
            Logger.e(TAG,"error "+e.getMessage());
        }
        return metaValue;
    }


}
