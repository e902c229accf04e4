/*
 * Presents a bottom sheet of share targets for one ShareEntity and hands each choice to a
 * ShareUtils object prepared with the activity. The constructor applies the default layout through
 * setType(-1). Callers may call setType again to switch between the invite, circle and default
 * layouts. Each option performs its action and then dismisses. A back press or an outside touch
 * cancels the dialog, and only that path recycles the entity's bitmap. The static shareToCircle
 * packs an entity into an intent for ShareToCircleActivity and can also be called without a
 * dialog.
 */
package com.baidu.xunta.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.entity.ShareEntity;
import com.baidu.xunta.ui.activity.ShareToCircleActivity;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.base.BaseViewDialog;
import com.baidu.xunta.utils.ShareUtils;

/**
 * 分享弹出窗口，分享到微信、朋友圈和QQ
 * <p>
 * 通过全局类shareUtil进行分享的处理
 * shareEntity是要分享的内容
 * setType的参数：0表示邀请好友，1表示分享圈子，其他为默认样式
 */

public class ShareDialog extends BaseViewDialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share_weixin)
    LinearLayout shareWeixin;
    @BindView(R.id.share_QQ)
    LinearLayout shareQq;
    @BindView(R.id.share_pengyouquan)
    LinearLayout sharePengyouquan;
    @BindView(R.id.share_weibo)
    LinearLayout shareWeibo;
    @BindView(R.id.save_image)
    LinearLayout saveImage;
    @BindView(R.id.share_to_circle)
    LinearLayout shareToCircle;
    @BindView(R.id.share_cancle)
    Button shareCancle;
    @BindView(R.id.share_face_to_face)
    LinearLayout shareFaceToFace;

    protected ShareUtils shareUtils;
    /**
     * Held as an Activity because the ShareUtils calls and the intents here are given this
     * activity.
     */
    protected Activity context;
    protected ShareEntity shareEntity;

    /**
     * shareEntity must be non-null: setType reads its type during construction, and cancel
     * recycles its bitmap, if it has one.
     */
    public ShareDialog(Activity context, final ShareEntity shareEntity) {
        super(context, R.style.BottomDialog);

        this.context = context;
        this.shareUtils = ShareUtils.getInstance();
        this.shareEntity = shareEntity;
        // ShareUtils receives the activity before any option can be pressed.
        shareUtils.init(context);

        // Dismissing through an option does not fire this listener, so the bitmap is left alone on
        // those paths.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (shareEntity.bmp != null) {
                    shareEntity.bmp.recycle();
                }
            }
        });

        title.setText("分享");
        // Resets every option row to the default layout; the title set just above is overwritten
        // with the same text.
        setType(-1);
        shareFaceToFace.setVisibility(View.GONE);
    }

    public void setCallback(ShareUtils.Callback callback) {
        shareUtils.setCallback(callback);
    }

    public void setType(int type) {
        // Both optional rows start hidden, so each branch shows only the rows it turns on.
        saveImage.setVisibility(View.GONE);
        shareToCircle.setVisibility(View.GONE);
        switch (type) {
            case 0:
                title.setText("邀请好友");
                shareWeixin.setVisibility(View.VISIBLE);
                shareQq.setVisibility(View.VISIBLE);
                sharePengyouquan.setVisibility(View.VISIBLE);
                shareWeibo.setVisibility(View.GONE);
                shareFaceToFace.setVisibility(View.VISIBLE);
                // Only the invite type touches this flag on ShareUtils.
                shareUtils.isInvite = true;
                break;
            case 1:
                title.setText("分享圈子至");
                shareWeixin.setVisibility(View.VISIBLE);
                shareQq.setVisibility(View.VISIBLE);
                sharePengyouquan.setVisibility(View.VISIBLE);
                saveImage.setVisibility(View.VISIBLE);
                shareWeibo.setVisibility(View.GONE);
                shareFaceToFace.setVisibility(View.GONE);
                break;
            // Every type other than 0 and 1 lands here, not only -1.
            default:
                //-1默认样式，有分享到圈子
                title.setText("分享");
                shareWeixin.setVisibility(View.VISIBLE);
                shareQq.setVisibility(View.VISIBLE);
                sharePengyouquan.setVisibility(View.VISIBLE);
                shareWeibo.setVisibility(View.GONE);
                shareFaceToFace.setVisibility(View.GONE);
                shareToCircle.setVisibility(View.VISIBLE);

        }
        // An entity of type -1 never gets a share-to-circle row, whatever type was chosen; for
        // example, setType(-1) with such an entity ends with that row hidden.
        if (shareEntity.type == -1) {
            shareToCircle.setVisibility(View.GONE);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With both flags on, a back press or an outside touch cancels, which runs the
        // bitmap-recycling listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Pins the window to the bottom edge at full width and content height.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @OnClick(R.id.share_weixin)
    public void shareWeixin() {
        // Passes false here, while the pengyouquan option calls the same method with true.
        shareUtils.shareToWeixin(context, shareEntity, false);
        dismiss();
    }

    @OnClick(R.id.share_QQ)
    public void shareQQ() {
        shareUtils.shareToQQ(context, shareEntity);
        dismiss();
    }

    @OnClick(R.id.share_pengyouquan)
    public void shareWeixinFriend() {
        shareUtils.shareToWeixin(context, shareEntity, true);
        dismiss();
    }

    @OnClick(R.id.share_weibo)
    public void shareWeibo() {
        shareUtils.shareToWeibo(context, shareEntity);
        dismiss();
    }

    @OnClick(R.id.share_face_to_face)
    public void shareFaceToFace() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", WebviewUrl.FACE_TO_FACE);
        // The intent is built with the activity but started through getContext().
        getContext().startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.save_image)
    public void pressSaveImage() {
        // Saves entity.image, not the bitmap.
        shareUtils.saveImage(shareEntity.image,context);
        dismiss();
    }

    @OnClick(R.id.share_cancle)
    public void cancle() {
        dismiss();
    }

    @OnClick(R.id.share_to_circle)
    public void pressShareToCircle() {
        shareToCircle(getContext(), shareEntity);
        dismiss();
    }

    public static void shareToCircle(Context context, ShareEntity entity) {
        // Returns silently when either argument is null.
        if (entity == null || context == null) return;
        Intent intent = new Intent(context, ShareToCircleActivity.class);

        Uri uri = null;
        if (entity.url != null) {
            uri = Uri.parse(entity.url);//没有contentId时从分享链接中取aid
        }
        // Fills contentId from the url's aid query parameter only when contentId is missing, and
        // writes it back into the entity. For example, a url ending in ?aid=42 yields "42"; a url
        // without aid leaves contentId null.
        if (entity.contentId == null && uri != null) {
            entity.contentId = uri.getQueryParameter("aid");
        }
        intent.putExtra("contentId", entity.contentId);
        intent.putExtra("url", entity.url);
        intent.putExtra("content", entity.content);
        intent.putExtra("title", entity.title);
        intent.putExtra("image", entity.image);
        // The bitmap travels in the intent as a Parcelable extra.
        intent.putExtra("bmp", entity.bmp);
        intent.putExtra("type", entity.type);
        intent.putExtra("contentType", entity.contentType);

        context.startActivity(intent);
    }
}
