/*
 * Receives WeChat SDK callbacks: on creation and on each new intent the intent goes to the IWXAPI,
 * which calls back onReq or onResp on this activity. onResp posts the auth code of a successful
 * login, or a share-success event, on the default EventBus, shows a toast when a share is denied,
 * and then finishes.
 */
package com.baidu.xunta.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.xunta.event.EventLoginWeChatCode;
import com.baidu.xunta.event.EventShareSuccess;
import com.baidu.xunta.utils.ShareUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * Built in onCreate and reused by onNewIntent.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, ShareUtils.WX_APP_ID);
        // handleIntent parses the SDK's intent and dispatches to onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);


    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.i("Wx onRep: " + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.i("Wx onResp: " + baseResp.errCode);
        // The type check makes the SendAuth.Resp cast below valid; other response types skip this
        // branch.
        if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // Cancelled or denied logins post nothing, and unmatched error codes do the
                    // same.
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    String code = ((SendAuth.Resp) baseResp).code;
                    Logger.i("WX CODE=%s",code);
                    // The code is only posted here, not exchanged; subscribers to
                    // EventLoginWeChatCode must handle it.
                    EventBus.getDefault().post(new EventLoginWeChatCode(code));
                    break;
            }
        } else if (baseResp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this,"分享失败",Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    EventBus.getDefault().post(new EventShareSuccess());
                    break;
            }
        }
        // Runs for every response type and code, so the activity closes after each callback.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; without it the old intent would be
        // handled again.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }
}
