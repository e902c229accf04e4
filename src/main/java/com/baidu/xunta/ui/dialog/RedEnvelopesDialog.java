/*
 * Shows a red envelope popup tied to a floating icon. show hides the icon and plays the entrance
 * animation, and pressing open either starts login or asks the server for a bonus. On success,
 * after 300 ms, the closed envelope is swapped for the opened one showing the amount, a preference
 * flag is set and a money-change event is posted. Closing by button or by cancel keeps the icon
 * hidden and posts a closed event. The receive and login paths use dismiss, which shows the icon
 * again.
 */
package com.baidu.xunta.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.response.BonusData;
import com.baidu.xunta.event.EventActivityEnd;
import com.baidu.xunta.event.EventCheckMoney;
import com.baidu.xunta.event.EventMoneyChange;
import com.baidu.xunta.event.EventRedEvelopClosed;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BaseViewDialog;
import com.baidu.xunta.ui.uielement.RedEnvelopIconView;
import com.baidu.xunta.utils.AnimationUtils;
import com.baidu.xunta.utils.PreUtils;
import com.baidu.xunta.utils.StatUtils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class RedEnvelopesDialog extends BaseViewDialog {
    /**
     * Floating icon that is hidden while the dialog shows; it is shown again or kept hidden
     * depending on how the dialog closes.
     */
    RedEnvelopIconView redEnvelopIconView;

    @BindView(R.id.bg_red_envelop)
    RelativeLayout redEnvelop;
    @BindView(R.id.bg_red_envelop_opened)
    RelativeLayout redEnvelopOpened;
    @BindView(R.id.red_envelop_body)
    View redEnvelopBody;
    @BindView(R.id.btn_red_envelop_close)
    View btnRedEnvelopClose;
    @BindView(R.id.earn)
    TextView earn;

    public RedEnvelopesDialog(Context context, RedEnvelopIconView redEnvelopIconView) {
        super(context);
        this.redEnvelopIconView = redEnvelopIconView;
        // A back press or outside touch takes the same path as the close button, so the icon stays
        // hidden.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissWithAnimation();
            }
        });
    }

    @OnClick(R.id.btn_red_envelop_close)
    public void onCloseBtnPressed() {
        dismissWithAnimation();
    }

    @OnClick(R.id.btn_red_envelop_open)
    public void onOpenEvelopBtnPressed() {
        // The click animation starts before the login check, so it plays even when login is
        // required.
        recieveBtnClickedAnimation();
        // When trigerLogin returns true, no bonus is requested: the dialog closes, which brings
        // the icon back, and the activity end event is posted.
        if(LoginLogic.trigerLogin(context)){
            dismiss();
            EventBus.getDefault().post(new EventActivityEnd());
            return;}

        Http.request(Http.getApi().bonus(), new HttpCallback<BonusData>() {
            @Override
            public void success(final BonusData bonus) {
                //延迟300毫秒再显示打开后的红包
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A null bonus still swaps the layouts, and earn then keeps its layout
                        // text.
                        if (bonus != null){
                            // Always two decimals: a bonus of 1.5 shows as +1.50 and a bonus of 3
                            // shows as +3.00.
                            DecimalFormat df = new DecimalFormat( "0.00" );
                            String earnString = df.format( bonus.getMoney());
                            earn.setText("+"+earnString);
                        }
                        redEnvelop.setVisibility(View.GONE);
                        redEnvelopOpened.setVisibility(View.VISIBLE);
                        // Records the receipt in preferences; fail sets the same key when the
                        // server reports the envelope was already taken.
                        PreUtils.putBoolean("isRedEnvelopeRecieved", true);
                        EventBus.getDefault().post(new EventMoneyChange());
                        StatUtils.countEvent("red_envelope");
                    }
                }, 300);

            }

            @Override
            public void fail(int code, String message) {
                super.fail(code, message);
                // A failure whose message contains this phrase counts as already received. The
                // flag and the money event are set, but the envelope layouts are not swapped.
                if(message.contains("用户已经领过")){
                    PreUtils.putBoolean("isRedEnvelopeRecieved", true);
                    EventBus.getDefault().post(new EventMoneyChange());
                }
            }
        });

    }

    @OnClick(R.id.btn_red_envelop_receive)
    public void onReceiveRedEnvelop() {
        // Posts the money check before closing; dismiss() then shows the icon again. Like the close
        // paths, it lets ActivityLogic go on to the next promotion.
        EventBus.getDefault().post(new EventCheckMoney());
        dismiss();
        EventBus.getDefault().post(new EventActivityEnd());
    }

    @Override
    public void show() {
        super.show();
        btnRedEnvelopClose.setVisibility(View.VISIBLE);
        // showOutAnimation hides the close button again at once and brings it back after 300 ms,
        // while the body and close-button animators run.
        showOutAnimation();
        redEnvelopIconView.hideAll();
    }

    @Override
    public void dismiss() {
        // Runs the base dismiss and then restores the floating icon; dismissWithAnimation bypasses
        // this override.
        super.dismiss();
        redEnvelopIconView.showAll();
    }

    /**
     * 关闭弹框并隐藏红包图标，同时发出红包已关闭的事件
     */
    public void dismissWithAnimation(){
        // Calls super.dismiss rather than dismiss, so the override's showAll does not undo this
        // hideAll.
        redEnvelopIconView.hideAll();
        super.dismiss();
        EventBus.getDefault().post(new EventRedEvelopClosed());
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_red_envelop;
    }


    public void showOutAnimation(){
        btnRedEnvelopClose.setVisibility(View.GONE);
        Animator redEvelopNoteBodyAnimator = AnimationUtils.getRedEvelopNoteBodyAnimation(redEnvelopBody, 300);
        Animator redEvelopNoteCloseBtnAnimation = AnimationUtils.getRedEvelopNoteCloseBtnAnimation(btnRedEnvelopClose, 300);
        AnimatorSet animation = new AnimatorSet();
        // The close-button animator starts only after the body animator ends.
        animation.playSequentially(redEvelopNoteBodyAnimator,redEvelopNoteCloseBtnAnimation);
        animation.start();
        // Reveals the close button 300 ms in, on a timer separate from the animators.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btnRedEnvelopClose.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    public void recieveBtnClickedAnimation(){
        // Targets redEnvelopOpened, the view made visible when the bonus succeeds.
        Animator animator = AnimationUtils.getRedEvelopClickAnimation(redEnvelopOpened, 300);
        animator.start();
    }
}
