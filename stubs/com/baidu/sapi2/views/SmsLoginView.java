package com.baidu.sapi2.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.callback.SmsViewLoginCallback;
import com.baidu.sapi2.shell.result.WebAuthResult;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the passport SDK's SMS sign-in view: a phone field, a code field with a "get code"
 * button and a sign-in button (children in that order: phone, row [code, get code], sign in).
 * Getting a code makes a random 6-digit code and "sends" it as a toast; signing in with that code
 * for the same phone reports success to the callback given to
 * {@link PassportSDK#startSmsViewLogin}, with the masked phone in the message, after leaving the
 * account's bduss (made from the phone) with {@link PassportSDK}; anything else reports a failure.
 */
public class SmsLoginView extends LinearLayout {
    private final EditText phoneEdit;
    private final EditText codeEdit;
    private String sentPhone;
    private String sentCode;

    public SmsLoginView(Context context) {
        this(context, null);
    }

    public SmsLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        phoneEdit = new EditText(context);
        phoneEdit.setHint("手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(phoneEdit);

        LinearLayout row = new LinearLayout(context);
        codeEdit = new EditText(context);
        codeEdit.setHint("验证码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        row.addView(codeEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("获取验证码");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        row.addView(send);
        addView(row);

        Button login = new Button(context);
        login.setText("登录");
        login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        addView(login);
    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            report(new WebAuthResult(WebAuthResult.ERROR_PHONE, "手机号格式不正确"));
            return;
        }
        sentPhone = phone;
        sentCode = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
        Toast.makeText(getContext(), "验证码 " + sentCode + " 已发送至 " + mask(phone), Toast.LENGTH_LONG).show();
    }

    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        if (sentCode == null || !phone.equals(sentPhone)) {
            report(new WebAuthResult(WebAuthResult.ERROR_CODE, "请先获取验证码"));
        } else if (!sentCode.equals(codeEdit.getText().toString().trim())) {
            report(new WebAuthResult(WebAuthResult.ERROR_CODE, "验证码错误"));
        } else {
            sentCode = null;
            PassportSDK.getInstance().setBduss(UUID.nameUUIDFromBytes(("passport:" + phone).getBytes()).toString());
            report(new WebAuthResult(WebAuthResult.SUCCESS, mask(phone) + " 登录成功"));
        }
    }

    private void report(WebAuthResult result) {
        SmsViewLoginCallback callback = PassportSDK.getInstance().getSmsViewLoginCallback();
        if (callback == null) {
            return;
        }
        if (result.getResultCode() == WebAuthResult.SUCCESS) {
            callback.onSuccess(result);
        } else {
            Toast.makeText(getContext(), result.getResultMsg(), Toast.LENGTH_SHORT).show();
            callback.onFailure(result);
        }
    }

    private static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Clears what was entered and the code sent, as when the sign-in is left. */
    public void close() {
        phoneEdit.setText("");
        codeEdit.setText("");
        sentPhone = null;
        sentCode = null;
    }
}
