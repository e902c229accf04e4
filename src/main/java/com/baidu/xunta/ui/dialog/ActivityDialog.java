/*
 * Shows an image dialog described by an ActivityInfo. init sizes and loads the content image, and
 * tapping the image opens the info's link in WebViewActivity. Every dismissal runs next, which may
 * reveal a small icon on the caller's screen and then posts EventActivityEnd.
 */
package com.baidu.xunta.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.entity.ActivityInfo;
import com.baidu.xunta.event.EventActivityEnd;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.base.BaseViewDialog;
import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class ActivityDialog extends BaseViewDialog {

    @BindView(R.id.iv_content)
    ImageView mContent;


    @BindView(R.id.iv_close)
    ImageView mCloseBtn;


    private ActivityInfo mInfo;
    /**
     * An ImageView from the caller's layout. Its params are cast to RelativeLayout.LayoutParams,
     * so it must sit inside a RelativeLayout.
     */
    private ImageView mMinIcon;
    public ActivityDialog(Context context, ImageView minIcon) {
        super(context);
        mMinIcon = minIcon;
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

    public void next() {
        // next reads mInfo, so init must run before any dismissal. Only show == 1 reveals the
        // icon, with its size and right and bottom margins from the icon values and the link
        // stored as its tag.
        if (mInfo.getIcon().show == 1) {
            //loadmini图标
            GlideUtils.load(getContext(), mInfo.getIcon().img, mMinIcon);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMinIcon.getLayoutParams();
            layoutParams.width = UIUtils.dip2Px(mInfo.getIcon().width);
            layoutParams.height = UIUtils.dip2Px(mInfo.getIcon().height);
            layoutParams.setMargins(0, 0, UIUtils.dip2Px(mInfo.getIcon().right), UIUtils.dip2Px(mInfo.getIcon().bottom));
            mMinIcon.setLayoutParams(layoutParams);
            mMinIcon.setVisibility(View.VISIBLE);
            mMinIcon.setTag(mInfo.getLink());
        }
        EventBus.getDefault().post(new EventActivityEnd());
    }

    @Override
    public void dismiss() {
        // Close, back and a content tap all end here, so next runs once for each call to dismiss.
        super.dismiss();
        next();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    public void init(ActivityInfo info) {
        mInfo = info;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContent.getLayoutParams();
        layoutParams.width = UIUtils.dip2Px(info.getExtra().width);
        layoutParams.height = UIUtils.dip2Px(info.getExtra().height);
        // The converted top is reduced by the status bar height; for example, 200 px with a 50 px
        // status bar gives a 150 px top margin.
        layoutParams.setMargins(0, UIUtils.dip2Px(info.getExtra().top) - UIUtils.getStatusBarHeight(getContext()), 0, 0);
        mContent.setLayoutParams(layoutParams);
        GlideUtils.load(getContext(), info.getExtra().img, mContent);
    }

    @OnClick(R.id.iv_content)
    public void onLink() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", mInfo.getLink());
        getContext().startActivity(intent);
        dismiss();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_common_activity;
    }
}
