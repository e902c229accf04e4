/*
 * Binds the banner row at the top of the moments list from a MomentsBanner item. It fills the
 * name, avatar, optional description and optional cover, then shows or hides a notification strip
 * based on the unread message count. Clicks on that strip go to the adapter's child-click
 * listener.
 */
package com.baidu.xunta.ui.provider;

import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.uikit.adapter.BaseItemProvider;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.BaseMomentsItem;
import com.baidu.xunta.entity.MomentsBanner;
import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.UIUtils;

public class MomentsBannerProvider extends BaseItemProvider<BaseMomentsItem, BaseViewHolder> {

    @Override
    public int viewType() {
        // The adapter uses this number to route banner items to this provider, so it must not
        // match another provider's type in the same adapter.
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.include_moments_banner;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMomentsItem item, int position) {
        // Registers the notify strip for child clicks, so the adapter's item-child listener
        // receives taps on it.
        helper.addOnClickListener(R.id.notify);
        // The cast assumes that every item given the banner view type is a MomentsBanner.
        MomentsBanner momentsBanner = (MomentsBanner) item;
        helper.setText(R.id.name, momentsBanner.getName());
        if (!TextUtils.isEmpty(momentsBanner.getDesc())) {
            helper.setText(R.id.desc, momentsBanner.getDesc());
        }

        ImageView imageView = helper.getView(R.id.avatar);
        GlideUtils.loadRound(mContext, momentsBanner.getImg(), imageView);

        if (!TextUtils.isEmpty(momentsBanner.getBg())) {
            ImageView cover = helper.getView(R.id.cover);
            GlideUtils.load(mContext, momentsBanner.getBg(), cover);
        }

        int msgCount = momentsBanner.getMsgCount();
        // A count above zero fills the moments_notify format with the count and loads the round
        // icon. Zero or a negative count hides the strip with setGone(..., false).
        if (msgCount > 0) {
            helper.setVisible(R.id.notify, true);
            helper.setText(R.id.msg, String.format(UIUtils.getString(R.string.moments_notify), msgCount));
            ImageView notifyAvatar = helper.getView(R.id.notify_avatar);
            GlideUtils.loadRound(mContext, momentsBanner.getIcon(), notifyAvatar);
        } else {
            helper.setGone(R.id.notify, false);
        }
    }
}
