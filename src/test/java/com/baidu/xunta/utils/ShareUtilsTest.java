/*
 * Exercises sharing from CircleShareActivity's share sheet and from the web page bridge, reading
 * the activities that Robolectric records as started. WeChat is faked on both sides.
 * installWeChat() lets the sheet send a request whose extras rebuild into a SendMessageToWX.Req,
 * and weChatAnswer() builds the reply Intent that the test starts WXEntryActivity with. The test
 * registers itself on the default EventBus, so onShared counts EventShareSuccess posts in shared.
 * The count must reach 1 after the WeChat reply and 2 after the QQ share.
 */
package com.baidu.xunta.utils;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.event.EventShareSuccess;
import com.baidu.xunta.ui.activity.CircleShareActivity;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.dialog.ShareDialog;
import com.baidu.xunta.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36: share a circle's card out to WeChat (chat and moments), QQ and Weibo, and save it as a picture. */
public class ShareUtilsTest extends AppTest {
    /**
     * Counts EventShareSuccess posts. JUnit makes a new instance for each test method, so the
     * count starts at zero.
     */
    private int shared;

    @Test
    public void sharesCircleCardOutAndSavesImage() {
        installWeChat();
        EventBus.getDefault().register(this);
        // Extras the card is opened with; the title must later appear in the WeChat message
        // description.
        Intent open = new Intent().putExtra("title", "广场舞老姐妹").putExtra("desc", "每天傍晚七点").putExtra("circleId", 1).putExtra("count", 4);
        CircleShareActivity circle = Robolectric.buildActivity(CircleShareActivity.class, open).setup().get();

        // share() returns the Intent sent toward WeChat, and its extras rebuild the request so the
        // scene and message can be checked.
        SendMessageToWX.Req chat = new SendMessageToWX.Req(share(circle, R.id.share_weixin).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertTrue(((WXWebpageObject) chat.message.mediaObject).webpageUrl.startsWith(WebviewUrl.SHARED_PAGE));
        assertTrue(chat.message.description.contains("广场舞老姐妹"));
        // A reply with the Resp's default error code, passed through WXEntryActivity, must post
        // exactly one EventShareSuccess.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(new SendMessageToWX.Resp())).setup();
        assertEquals(1, shared);
        // The moments target is checked only for its scene, which must differ from the chat
        // target's.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, new SendMessageToWX.Req(share(circle, R.id.share_pengyouquan).getExtras()).scene);

        // The QQ target wraps the sending Intent in EXTRA_INTENT, as Intent.createChooser does.
        // The count rises to 2 here without any reply being delivered.
        Intent qq = share(circle, R.id.share_QQ).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(qq.getStringExtra(Intent.EXTRA_TEXT).contains(WebviewUrl.SHARED_PAGE));
        assertEquals(2, shared);

        // The looper is idled before and after opening the sheet, so queued work has finished
        // before save_image is clicked.
        ShadowLooper.shadowMainLooper().idle();
        circle.findViewById(R.id.share_button).performClick();
        ShadowLooper.shadowMainLooper().idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_image).performClick();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // The picture goes to a fixed folder and file name under external storage; a non-zero
        // length shows it was written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "聚顺心/shareImage.jpeg").length() > 0);

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", WebviewUrl.DANCE_LIST)).setup().get();
        ((WebViewUtils.JavaScriptAPI) shadowOf(page.webView).getJavascriptInterface("xunta")).share(4, "舞曲", "新曲目", WebviewUrl.DANCE_LIST);
        ShadowLooper.shadowMainLooper().idle();
        Intent weibo = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(weibo.getStringExtra(Intent.EXTRA_TEXT).startsWith("聚顺心 舞曲"));
        EventBus.getDefault().unregister(this);
    }

    /** Without WeChat a share only asks to install it; a share WeChat denies reports a failure. */
    @Test
    public void weChatMissingOrDenying() {
        // installWeChat() is not called in this test. The WeChat target must only show the install
        // tip and start no activity.
        CircleShareActivity circle = Robolectric.buildActivity(CircleShareActivity.class, new Intent().putExtra("title", "圈")).setup().get();
        ShadowLooper.shadowMainLooper().idle();
        circle.findViewById(R.id.share_button).performClick();
        ShadowLooper.shadowMainLooper().idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
        assertEquals(circle.getString(R.string.wechat_install_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A reply carrying ERR_AUTH_DENIED must give the "分享失败" toast.
        SendMessageToWX.Resp denied = new SendMessageToWX.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(denied)).setup();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Subscribe
    public void onShared(EventShareSuccess e) {
        shared++;
    }

    /** Opens the share sheet from the card, picks a target and returns the activity it started. */
    private static Intent share(CircleShareActivity circle, int target) {
        ShadowLooper.shadowMainLooper().idle();
        circle.findViewById(R.id.share_button).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // The sheet opened from the card must show save_image and hide share_weibo before any
        // target is clicked.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.save_image).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.share_weibo).getVisibility());
        ShadowLooper.shadowMainLooper().idle();
        dialog.findViewById(target).performClick();
        // getNextStartedActivity removes the Intent it returns from Robolectric's record, so each
        // share() call sees only the Intent its own click started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /** The Intent WeChat sends back to the app's WXEntryActivity with its answer. */
    public static Intent weChatAnswer(BaseResp resp) {
        // The reply goes through the SDK's MMessageActV2.send with a context that reports
        // "com.tencent.mm" as its package, so the Intent looks as if WeChat sent it. The content
        // names this app's WX_APP_ID, and the bundle carries the serialized response. Robolectric
        // records the started Intent, which is returned to the caller rather than delivered.
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + ShareUtils.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        return shadowOf(app).getNextStartedActivity();
    }
}
