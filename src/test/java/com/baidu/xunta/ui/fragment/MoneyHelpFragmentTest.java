/*
 * Follows inviting friends from the Money tab. Without a bound phone the invite button opens
 * BindPhoneActivity; with one it shows the invite ShareDialog, whose face-to-face item opens a web
 * page and whose WeChat item sends a web-page message to the WeChat package. A share response fed
 * back through WXEntryActivity must then raise the user's score on the backend from 4 to 6.
 * installWeChat runs first, before any screen is built.
 */
package com.baidu.xunta.ui.fragment;

import android.content.Intent;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.BindPhoneActivity;
import com.baidu.xunta.ui.activity.CashApplyActivityTest;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.dialog.ShareDialog;
import com.baidu.xunta.utils.ShareUtilsTest;
import com.baidu.xunta.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J29: the help tab invites friends through the invite share sheet; an invite shared raises the rank to 6. */
public class MoneyHelpFragmentTest extends AppTest {

    @Test
    public void invitesFriendsThroughWeChat() {
        installWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_money).performClick();
        login("invite-j29");
        // The user starts at score 4 on the backend, which the share at the end must raise to 6.
        waitFor("rank 4", () -> CashApplyActivityTest.me().get("score").getAsInt() == 4);
        main.findViewById(R.id.invite_friend).performClick();
        assertEquals(BindPhoneActivity.class.getName(), CashApplyActivityTest.started(BindPhoneActivity.class).getComponent().getClassName());

        // With the phone marked as bound, the next tap on the invite button shows the share sheet
        // instead of the bind page.
        LoginLogic.setBindTel(true);
        ShadowLooper.shadowMainLooper().idle();
        main.findViewById(R.id.invite_friend).performClick();
        ShareDialog invite = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(invite.getWindow().getDecorView()).startsWith("邀请好友"));
        ShadowLooper.shadowMainLooper().idle();
        invite.findViewById(R.id.share_face_to_face).performClick();
        // The face-to-face item opens a web activity on FACE_TO_FACE, the same URL the WeChat
        // share sends below.
        assertEquals(WebviewUrl.FACE_TO_FACE, CashApplyActivityTest.started(WebViewActivity.class).getStringExtra("url"));

        ShadowLooper.shadowMainLooper().idle();
        main.findViewById(R.id.invite_friend).performClick();
        ShadowLooper.shadowMainLooper().idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
        Intent toWeChat = CashApplyActivityTest.started(null);
        // The started intent must target the WeChat package; its extras rebuild the SDK request so
        // the message's web page URL can be checked.
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(WebviewUrl.FACE_TO_FACE, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // Starting WXEntryActivity with a share response finishes the share, after which the
        // backend score is polled for the raise.
        Robolectric.buildActivity(WXEntryActivity.class, ShareUtilsTest.weChatAnswer(new SendMessageToWX.Resp())).setup();
        waitFor("rank 6", () -> CashApplyActivityTest.me().get("score").getAsInt() == 6);
    }
}
