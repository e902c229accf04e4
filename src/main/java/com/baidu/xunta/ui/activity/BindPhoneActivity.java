/*
 * Binds a phone number in two steps. The user enters a number in the send-tel panel, and a valid
 * number asks the presenter to send an SMS code. When the send succeeds, the verify panel appears
 * and a 60-second resend countdown starts. A four-character code is then sent with the saved
 * number. The presenter reports results through the BindPhoneView callbacks. The countdown runs on
 * a background thread that shares remainTime with the click handlers and is interrupted in
 * onDestroy.
 */
package com.baidu.xunta.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.dialog.OneBtnDialog;
import com.baidu.xunta.ui.presenter.BindPhonePresenter;
import com.baidu.xunta.ui.view.BindPhoneView;
import com.baidu.xunta.utils.StatusBarUtil;
import com.baidu.xunta.utils.UIUtils;

import java.util.regex.Pattern;

/**
 * 页面功能描述
 * 绑定手机界面
 */
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneView {
    /**
     * 手机号码格式：13、14、15、17、18开头的11位号码
     */
    public static final String REGEX_MOBILE = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
    @BindView(R.id.tel_edit_text)
    EditText telEditText;
    @BindView(R.id.verify_edit_text)
    EditText verifyEditText;
    @BindView(R.id.resend)
    TextView resend;
    @BindView(R.id.send_tel)
    LinearLayout sendTel;
    @BindView(R.id.send_verify)
    LinearLayout sendVerify;
    @BindView(R.id.btn_send_tel)
    Button btnSendTel;
    @BindView(R.id.btn_send_verify)
    Button btnSendVerify;
    @BindView(R.id.tips)
    LinearLayout tips;

    /**
     * Seconds left before a resend is allowed; 0 means no countdown. Written by the countdown
     * thread and read on the UI thread.
     */
    int remainTime = 0;
    Thread thread = null;

    /**
     * The number captured when send was tapped. Resend and bind use it, not the current field
     * text.
     */
    String tel;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(BindPhoneActivity.this, R.color.white);
    }

    @Override
    public void initView() {
        super.initView();
        verifyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // This only restyles the button and does not disable it, so onBtnSendVerify checks
                // the code again. The text is trimmed, so " 1234 " counts as four characters.
                if (!TextUtils.isEmpty(content) && content.trim().length() == 4) {
                    setBtnEnable(btnSendVerify, true);
                } else {
                    setBtnEnable(btnSendVerify, false);
                }
            }
        });
        telEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // For example, "13812345678" matches (prefix 13 plus 9 digits), while
                // "16012345678" and any 10-digit number do not.
                if (!TextUtils.isEmpty(content) && Pattern.matches(REGEX_MOBILE, content)) {
                    setBtnEnable(btnSendTel, true);
                } else {
                    setBtnEnable(btnSendTel, false);
                }
            }
        });

        // The "afterlogin" intent extra decides whether the tips panel is shown.
        if (getIntent().getBooleanExtra("afterlogin", false)) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.backbtn1)
    public void onBackBtn1() {
        finish();
    }

    @OnClick(R.id.backbtn2)
    public void onBackBtn2() {
        // Going back to the number panel does not stop a running countdown.
        sendTel.setVisibility(View.VISIBLE);
        sendVerify.setVisibility(View.GONE);
    }

    /**
     * 重新发送验证码
     */
    @OnClick(R.id.resend)
    public void onResend() {
        // Resend is refused while any countdown seconds remain.
        if (remainTime > 0) {
            Toast.makeText(context, "发送短信过于频繁，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.requestSendVerify(tel);
        }
    }

    /***
     * 发送验证码
     */
    @OnClick(R.id.btn_send_tel)
    public void onBtnSendTel() {
        tel = telEditText.getText().toString();
        if (TextUtils.isEmpty(tel) || !Pattern.matches(REGEX_MOBILE, tel)) {
            Toast.makeText(context, "请输入电话号码", Toast.LENGTH_LONG).show();
        } else {
            mPresenter.requestSendVerify(tel);
            // The button stays disabled until the presenter reports success or failure; both
            // callbacks enable it again.
            btnSendTel.setEnabled(false);
        }
    }

    /**
     * 点击完成
     */
    @OnClick(R.id.btn_send_verify)
    public void onBtnSendVerify() {
        String verify = verifyEditText.getText().toString().trim();
        // The trimmed code must be exactly four characters; its content is not checked here.
        if (TextUtils.isEmpty(verify) || verify.length() != 4) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_LONG).show();
        } else {
            mPresenter.requestBindTel(tel, verify);
        }
    }

    /**
     * 收不到验证码弹窗提示
     */
    @OnClick(R.id.cant_not_recieve)
    public void cantNotRecieve() {
        String content = "1、请确认手机号是否为当前使用的手机号，如需修改请进账号申诉\n" +
                "2、检查短信是否被安全软件拦截\n" +
                "3、运营商网络原因，短信可能延迟到达";
        OneBtnDialog dialog = new OneBtnDialog(context, "收不到验证码", content, "关闭");
        // The dialog's content text is left-aligned so the numbered lines read as a list.
        dialog.content.setGravity(Gravity.LEFT);
        dialog.show();
    }

    @Override
    public void sendTelNumVerifySuccess(String msg) {
        Toast.makeText(context, "验证码已发送！" + (TextUtils.isEmpty(msg) ? "" : msg), Toast.LENGTH_LONG).show();
        sendTel.setVisibility(View.GONE);
        sendVerify.setVisibility(View.VISIBLE);
        verifyEditText.requestFocus();
        // The countdown starts only after a successful send, whether from the first send or from
        // resend.
        startCounting();
        btnSendTel.setEnabled(true);
    }

    @Override
    public void sendTelNumVerifyFail() {
        btnSendTel.setEnabled(true);
    }

    @Override
    public void sendBindPhoneSuccess() {
        Toast.makeText(context, "绑定电话号码成功！", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void sendBindPhoneFail() {

    }

    @SuppressLint("ResourceAsColor")
    private void setBtnEnable(Button button, boolean isEnable) {
        if (isEnable) {
            button.setBackgroundResource(R.drawable.btn_bg_red);
            button.setTextColor(Color.parseColor("#ffffff"));
        } else {
            button.setBackgroundResource(R.drawable.btn_bg_loginwx);
            button.setTextColor(Color.parseColor("#d5d5d5"));
        }
    }

    private void startCounting() {
        // A send while the countdown runs restarts it rather than starting a second one.
        if (remainTime > 0) {
            // The running loop reads the field, so after its next one-second tick it decrements to
            // 59 and keeps counting from there.
            remainTime = 60;
            return;
        }
        thread = new Thread(() -> {
            // Shows 60 down to 1, one per second; after 60 ticks remainTime reaches 0 and resend
            // is allowed. Each posted update reads remainTime when it runs, so the shown number
            // may already be one lower.
            for (remainTime = 60; remainTime > 0; remainTime--) {
                //显示当前剩余时间
                UIUtils.postTaskSafely(() -> {
                    String format = getString(R.string.resend_verify) + "(" + remainTime + ")";
                    resend.setTextColor(getResources().getColor(R.color.text_9));
                    resend.setText(format);
                });

                try {
                    //线程休眠1秒钟
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt (the screen is destroyed) ends the countdown.
                    return;
                }
            }
            // The default text and colour come back only when the countdown ends normally; an
            // interrupted thread returns before this.
            UIUtils.postTaskSafely(() -> {
                resend.setText(getString(R.string.resend_verify));
                resend.setTextColor(getResources().getColor(R.color.black));
            });

        });
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt wakes the thread's sleep, and the thread then returns without touching the
        // views.
        if (thread != null) {
            thread.interrupt();
        }
    }
}
