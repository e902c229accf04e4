/*
 * Shares a ShareEntity as a web link through the QQ, WeChat and Weibo SDKs, renders a layout into
 * a bitmap, and saves a bitmap to external storage. One lazily created instance holds the three
 * SDK handles, the optional Callback and the isInvite flag. init must run first, and it also
 * clears callback and isInvite, so set those only after init. When a QQ share completes, an
 * EventShareSuccess is posted on EventBus; onShareSuccess on this instance then runs the callback
 * and, if isInvite is true, posts EventInviteFriends.
 */
package com.baidu.xunta.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.xunta.R;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.entity.ShareEntity;
import com.baidu.xunta.event.EventInviteFriends;
import com.baidu.xunta.event.EventShareSuccess;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareUtils {

    /**
     * When true, each share success seen by onShareSuccess also posts EventInviteFriends. init
     * resets it to false.
     */
    public boolean isInvite = false;

    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final String QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER";
    private static final String WB_APP_ID = "WB_APP_ID_PLACEHOLDER";

    private static ShareUtils instance;
    private IWXAPI mWeixin;
    private Tencent mTencent;
    private WbShareHandler mWeibo;
    /**
     * Runs once for each EventShareSuccess delivered to onShareSuccess. When it is null, nothing
     * runs; init clears it.
     */
    private Callback callback;

    public interface Callback {
        void call();
    }

    private ShareUtils() {
    }

    /*
     * 返回单例对象
     */
    public static ShareUtils getInstance() {
        // The lock is taken on every call, so two threads racing on the first call still get the
        // same instance.
        synchronized (ShareUtils.class) {
            if (instance == null) {
                instance = new ShareUtils();
            }
        }
        return instance;
    }

    /**
     * Builds the WeChat, QQ and Weibo handles from this activity. Calling it again rebuilds them
     * and drops any callback or invite flag set earlier.
     */
    public void init(Activity activity) {
        callback = null;
        isInvite = false;
        mWeixin = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        mWeixin.registerApp(WX_APP_ID);

        mTencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());

        AuthInfo authInfo = new AuthInfo(activity, WB_APP_ID, "https://app.example", "");
        WbSdk.install(activity, authInfo);
        mWeibo = new WbShareHandler(activity);
        mWeibo.registerApp();// 将应用注册到微博客户端
        mWeibo.setProgressColor(0xff33b5e5);

        // EventBus throws if the same subscriber is registered twice, so this check lets init run
        // once per activity without failing.
        if (!EventBus.getDefault().isRegistered(getInstance())) {
            EventBus.getDefault().register(getInstance());
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 分享到QQ
     * @param context
     * @param entity
     */
    public void shareToQQ(Activity context, ShareEntity entity) {
        Logger.d("SHARE: " + entity.title + " " + entity.content + " " + entity.url);
        try {
            // Parameters go in by key name. The picture here comes from shareImagePath, while the
            // WeChat and Weibo paths use entity.bmp.
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", entity.title);
            params.putString("summary", entity.content);
            params.putString("targetUrl", entity.url);
            params.putString("imageUrl", entity.shareImagePath);
            params.putString("appName", "聚顺心");
            mTencent.shareToQQ(context, params, new IUiListener() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onComplete(Object response) {
                    // Only this path posts EventShareSuccess. Cancel does nothing and onError only
                    // shows a toast, so neither of them reaches onShareSuccess.
                    EventBus.getDefault().post(new EventShareSuccess());
                }

                @Override
                public void onError(UiError error) {
                    Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Also reached when init has not run, because calling through the null mTencent throws
            // inside the try.
            e.printStackTrace();
            Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 分享到微信
     * @param context
     * @param entity
     * @param toTimeline
     */
    public void shareToWeixin(Activity context, ShareEntity entity, boolean toTimeline) {
        Logger.d("SHARE: " + entity.title + " " + entity.content + " " + entity.url);
        try {
            // Checked first, so a missing WeChat app gets its own hint toast and no request is
            // sent.
            if (!mWeixin.isWXAppInstalled()) {
                Toast.makeText(MainApp.getContext(), UIUtils.getString(R.string.wechat_install_tip), Toast.LENGTH_LONG).show();
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = entity.url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = entity.title;
            msg.description = entity.content;
            // Scales the thumbnail to 120 by 120 with filtering and encodes it as PNG bytes;
            // passing true recycles the scaled bitmap. If entity.bmp is null, the exception goes
            // to the catch.
            Bitmap thumb = Bitmap.createScaledBitmap(entity.bmp, 120, 120, true);
            msg.thumbData = UIUtils.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            // true posts to the timeline, false sends to a chat session.
            req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            mWeixin.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 分享到微博
     * @param context
     * @param entity
     */
    public void shareToWeibo(Context context, ShareEntity entity) {
        Logger.d("SHARE: " + entity.title + " " + entity.content + " " + entity.url);
        try {
            // A single webpage object carries the share: a fresh GUID identifies it, bmp is the
            // thumbnail and url is the action link.
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = entity.title;
            mediaObject.description = entity.content;
            mediaObject.setThumbImage(entity.bmp);
            mediaObject.actionUrl = entity.url;
            mediaObject.defaultText = "聚顺心";
            weiboMessage.mediaObject = mediaObject;
            mWeibo.shareMessage(weiboMessage, false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 生成图片
     * @param layout
     * @return
     */
    public Bitmap generateBitmap(LinearLayout layout) {
        // The UNSPECIFIED specs let the layout measure to whatever size its content asks for. It
        // is then laid out at 0,0 with that size so the cache has real bounds.
        layout.setDrawingCacheEnabled(true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        layout.buildDrawingCache();
        // The bitmap is made from the cache before the cache is disabled, because disabling it
        // discards the cached bitmap.
        Bitmap bmp = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);
        return bmp;
    }

    /**
     * 保存图片
     * @param bitmap
     * @param context
     * @return
     */
    public boolean saveImage(Bitmap bitmap, Context context) {
        // 指定保存在sdcard根目录下
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "聚顺心";
        // Writes shareImage.jpeg into the 聚顺心 folder under the external storage root. The toast
        // and the return value both follow the result of saveImageToSD.
        boolean saveSuccess = BitmapUtils.saveImageToSD(context, bitmap, filePath,
                "shareImage.jpeg");
        if (saveSuccess) {
            Toast.makeText(context, "已保存", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show();
        }
        return saveSuccess;
    }

    /**
     * Delivered on the main thread for every EventShareSuccess posted while this instance is
     * registered. The callback runs before EventInviteFriends is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(EventShareSuccess event) {
        if (callback != null) {
            callback.call();
        }
        if (isInvite) {
            EventBus.getDefault().post(new EventInviteFriends());
        }
    }
}
