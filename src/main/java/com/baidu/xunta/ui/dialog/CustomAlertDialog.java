/*
 * Builds an alert-style dialog. The constructor finds the title, message, custom-view container
 * and the two buttons, and each setter then fills one part and makes it visible. Builder only
 * stores the parts. create() applies just those that were set, then the cancelable flag, so a part
 * left unset keeps whatever visibility the layout gives it.
 */
package com.baidu.xunta.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseViewDialog;

/**
 * 提示框：标题、内容或自定义View，以及取消/确定两个按钮。
 * Like AlertDialog, a button calls its listener with its DialogInterface.BUTTON_* id and then
 * closes the dialog; parts that are never set stay hidden.
 */
public class CustomAlertDialog extends BaseViewDialog {

    private TextView mTitle;
    private TextView mMessage;
    private FrameLayout mViewContainer;
    private View mButtons;
    private TextView mPositive;
    private TextView mNegative;

    /**
     * The lookups below run after super(context) and expect the dialog_custom_alert views to exist
     * by then.
     */
    public CustomAlertDialog(Context context) {
        super(context);
        mTitle = findViewById(R.id.alert_title);
        mMessage = findViewById(R.id.alert_message);
        mViewContainer = findViewById(R.id.alert_view);
        mButtons = findViewById(R.id.alert_buttons);
        mPositive = findViewById(R.id.alert_positive);
        mNegative = findViewById(R.id.alert_negative);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_custom_alert;
    }

    /**
     * Overrides Dialog.setTitle, so the text goes to the layout's own title view and not to the
     * window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the custom view. The same view may be set again: it is taken from its old parent
     * first.
     */
    public void setView(View view) {
        // A View can have only one parent, and addView throws IllegalStateException for a view
        // still attached elsewhere.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Only one custom view is shown at a time; an earlier one is removed.
        mViewContainer.removeAllViews();
        mViewContainer.addView(view);
        mViewContainer.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(mPositive, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(mNegative, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    private void setButton(TextView button, CharSequence text, final DialogInterface.OnClickListener listener,
                           final int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The button row becomes visible as soon as either button is set.
        mButtons.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still lets the button close the dialog.
                if (listener != null) {
                    listener.onClick(CustomAlertDialog.this, which);
                }
                // The dialog is dismissed after the listener runs, so while the listener runs the
                // dialog is still showing.
                dismiss();
            }
        });
    }

    /**
     * Collects the parts and builds the dialog in create(); each setter returns the builder, so
     * calls can be chained.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to true, so the back key cancels the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * A null text leaves the positive button out even when a listener is given, because create
         * checks only the text.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * A later call replaces the earlier negative button.
         */
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a new dialog. A stored view is moved into that dialog, so a second
         * create takes the view away from the first dialog.
         */
        public CustomAlertDialog create() {
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setNegativeButton(negativeText, negativeListener);
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
