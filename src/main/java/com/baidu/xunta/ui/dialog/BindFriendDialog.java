/*
 * Dialog that binds an inviter by phone number. show opens it only when the current user has no
 * stored bind flag. onOkPressed checks the number and sends it with values from LoginLogic through
 * Http.request. On success it stores the flag, dismisses and posts EventMineInfoChange.
 */
package com.baidu.xunta.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.event.EventMineInfoChange;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BaseViewDialog;
import com.baidu.xunta.utils.PreUtils;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

// 绑定邀请人
public class BindFriendDialog extends BaseViewDialog {

    @BindView(R.id.ok_btn)
    Button okBtn;

    @BindView(R.id.edittext)
    EditText editText;

    public BindFriendDialog(Context context) {
        super(context);
    }

    /**
     * Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18. For example, "13812345678"
     * passes, "16612345678" fails on its prefix, and "1381234567" fails with ten digits.
     */
    public static final String REGEX_MOBILE = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";

    @OnClick(R.id.ok_btn)
    public void onOkPressed(){
        String phone = editText.getText().toString();
        if(TextUtils.isEmpty(phone) || !Pattern.matches(REGEX_MOBILE, phone)){
            Toast.makeText(context, "手机号输入有误！", Toast.LENGTH_LONG).show();
            return;
        }
        Http.request(Http.getApi().bindFriends(
                phone,
                LoginLogic.imei(MainApp.getContext()),
                LoginLogic.vc(MainApp.getContext()),
                LoginLogic.getZid(context, 19)), new HttpCallback() {
            @Override
            public void success(Object data) {
                Toast.makeText(BindFriendDialog.this.context, "绑定成功！", Toast.LENGTH_LONG).show();
                String userId = LoginLogic.getUserId();
                // The key ends with the user id, so another account on the same device sees the
                // dialog again.
                PreUtils.putBoolean("isAccountBindFriend_" + userId, true);
                BindFriendDialog.this.dismiss();

                EventBus.getDefault().post(new EventMineInfoChange());

            }
        });
    }

    @OnClick(R.id.close)
    public void onClosePressed(){
        dismiss();
    }

    @Override
    public void show() {
        String userId = LoginLogic.getUserId();
        // An account already bound gets a toast instead of the dialog.
        boolean isBind = PreUtils.getBoolean("isAccountBindFriend_" + userId, false);
        if (isBind) {
            Toast.makeText(context, "已经绑定过邀请人", Toast.LENGTH_LONG).show();
        } else {
            super.show();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_bind_friends;
    }
}
