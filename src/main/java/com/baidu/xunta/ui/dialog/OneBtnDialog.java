/*
 * Shows a prompt dialog with one button. The constructors set the button label and the message,
 * and optionally the title; the layout comes from provideContentViewId. A press on the button
 * dismisses the dialog, unless setOkBtnListener has stored a listener, in which case the click
 * goes to that listener instead.
 */
package com.baidu.xunta.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseViewDialog;

/**
 * 仅包含一个按钮的提示框，可以设置标题、内容和按钮文字
 */

public class OneBtnDialog extends BaseViewDialog {

    @BindView(R.id.ok_btn)
    public LinearLayout okBtn;
    @BindView(R.id.ok_btn_text)
    public TextView okBtnText;
    @BindView(R.id.dialog_title)
    public TextView title;
    @BindView(R.id.dialog_content)
    public TextView content;

    /**
     * Writes into the bound views as soon as super returns, so the views must already be bound by
     * then.
     */
    public OneBtnDialog(Context context, String title, String content, String btn) {
        super(context);
        okBtnText.setText(btn);
        this.content.setText(content);
        this.title.setText(title);
    }

    /**
     * Leaves the title at whatever text the layout gives it.
     */
    public OneBtnDialog(Context context, String content, String btn) {
        super(context);
        okBtnText.setText(btn);
        this.content.setText(content);
    }

    @OnClick(R.id.ok_btn)
    public void onOkPressed() {
        // When a listener is set, this code does not dismiss, so the listener must close the
        // dialog itself if it should close.
        if(listener == null)
            dismiss();
        else
            listener.onClick(okBtn);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_one_btn;
    }

    View.OnClickListener listener;

    public void setOkBtnListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
