package com.baidu.xunta.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Process;

import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.logic.RankLogic;
import com.baidu.xunta.push.BaiduPushUtils;
import com.baidu.xunta.utils.StatUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The application: holds the app context, the main thread's handler and id, and the user agent
 * sent with every request, and starts the services nothing else starts.
 */
public class MainApp extends Application {

    /**
     * Sent as the User-Agent header and by the web pages. Never null: OkHttp refuses a null header.
     */
    public static String UA = System.getProperty("http.agent",
            "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");

    private static Context mContext;
    private static Handler mMainHandler;
    private static int mMainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mMainHandler = new Handler();
        mMainThreadId = Process.myTid();

        Logger.addLogAdapter(new AndroidLogAdapter());

        StatUtils.initStat(this);
        BaiduPushUtils.initBaiduPush(this);
        // Registers for the WeChat code event before any login can post it.
        LoginLogic.getInstance();
        RankLogic.getInstance().init();
    }

    public static Context getContext() {
        return mContext;
    }

    public static Handler getMainHandler() {
        return mMainHandler;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }
}
