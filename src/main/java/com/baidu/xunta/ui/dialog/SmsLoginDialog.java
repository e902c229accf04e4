/*
 * Shows an SMS login form in a full-width dialog pinned to the bottom of the screen, driven by the
 * passport SDK's SMS view login. Construction lays out the window, builds URL-encoded extra
 * parameters and starts the SDK login at once, so the flow begins before show() is called. A
 * success posts an EventPassLoginSuccess on the default EventBus and closes the dialog. A
 * need-back result shows a toast, starts LoginLogic.login() and closes it, while a failure is only
 * logged. Every close goes through the overridden dismiss(), which also closes the embedded
 * SmsLoginView.
 */
package com.baidu.xunta.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.base.debug.Log;
import com.baidu.sapi2.callback.SmsViewLoginCallback;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.views.SmsLoginView;
import com.baidu.xunta.R;
import com.baidu.xunta.event.EventPassLoginSuccess;
import com.baidu.xunta.logic.LoginLogic;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsLoginDialog extends Dialog {

    private static final String TAG = "SmsLoginDialog";

    private SmsLoginView smsLoginView;

    public SmsLoginDialog(Context context) {
        this(context, R.style.NO_TITLE_DIALOG);
    }

    public SmsLoginDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        setContentView(R.layout.layout_sapi_dialog_sms_login);
        final Window window = getWindow();
        // Bottom-left gravity with zero x and y offsets keeps the window flush against the bottom
        // edge, and the MATCH_PARENT width below stretches it across the screen.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // dismiss() calls close() on this view, so it must be assigned here before any path can
        // dismiss the dialog.
        smsLoginView = findViewById(R.id.sms_login_view);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //  传入额外参数，可以不传入
        String encodeParams = null;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("sms_login", "native");
            // The object {"sms_login":"native"} encodes to %7B%22sms_login%22%3A%22native%22%7D.
            // If either step throws, encodeParams stays null and is still passed to the SDK.
            encodeParams = URLEncoder.encode(jsonObject.toString(), "utf-8");
        } catch (JSONException ignore) {
            Log.e(ignore);
        } catch (UnsupportedEncodingException ignore) {
            Log.e(ignore);
        }

        // Runs from the constructor, so each new dialog starts its own SDK login flow.
        PassportSDK.getInstance().startSmsViewLogin(new SmsViewLoginCallback() {

            @Override
            public void onNeedBack(WebAuthResult result) {
                Toast.makeText(SmsLoginDialog.this.getContext(), "为了您的帐号安全，请走百度验证流程绑定手机号", Toast.LENGTH_LONG).show();
                LoginLogic.login();
                dismiss();
            }

            @Override
            public void onSuccess(WebAuthResult webAuthResult) {
                Logger.i(TAG, "login onSuccess()"
                                + String.format("登录成功（%d:%s）", webAuthResult.getResultCode(), webAuthResult.getResultMsg()),

                        "account type", webAuthResult.accountType, "登录方式", webAuthResult.getLoginType());
                EventBus.getDefault().post(new EventPassLoginSuccess());
                dismiss();
            }

            @Override
            public void onFailure(WebAuthResult webAuthResult) {
                // A failure leaves the dialog open, so the user can retry in the same view.
                Logger.i(TAG + " login onFailed()"
                        + String.format("登录失败（%d:%s）", webAuthResult.getResultCode(), webAuthResult.getResultMsg()));
            }

            @Override
            public void onCheckCodeViewShow() {
            }

            @Override
            public void onCheckCodeViewHide() {
            }

        }, encodeParams);

    }

    /**
     * Tapping outside the dialog and the close button both end here, as do the success and
     * need-back callbacks.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        smsLoginView.close();
    }

    public interface SmsLoginNeedBackInterface {
        void needBack();
    }
}
