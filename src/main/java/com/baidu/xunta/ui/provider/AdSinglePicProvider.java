/*
 * Renders a one-picture ad row without a button. The first ad item's image is loaded and the video
 * markers are hidden. When that item has a link, the image gets its own touch listener that
 * reports clicks against the whole ad area.
 */
package com.baidu.xunta.ui.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.entity.AdContent;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.ui.adapter.FeedsListAdapter;
import com.baidu.xunta.utils.GlideUtils;

public class AdSinglePicProvider extends BaseAdItemProvider {

    public AdSinglePicProvider(int channelId) {
        super(channelId);
    }

    @Override
    public int viewType() {
        return 304;
    }

    @Override
    public int layout() {
        return R.layout.ad_style4;
    }

    @Override
    protected void setData(BaseViewHolder helper, News item) {
        // Index 0 is read without a size check. An empty item list throws here, and the base
        // convert catches and logs it, so the row is left partly filled.
        AdContent content = item.getAd();
        GlideUtils.load(MainApp.getContext(), content.getItem().get(0).imgSrc, (ImageView) helper.getView(R.id.iv_img));
        helper.setVisible(R.id.iv_play, false);
        helper.setVisible(R.id.ll_video_duration, false);
        // With no link the image gets no listener of its own, and drops one an earlier ad in this
        // row gave it.
        if(TextUtils.isEmpty(content.getItem().get(0).link)) {
            helper.getView(R.id.iv_img).setOnTouchListener(null);
            return;
        }
        // The listener measures against ll_ad, not the image, so the width and height in the click
        // parameter are those of the whole ad.
        final View clickView = helper.getView(R.id.ll_ad);
        final FeedsListAdapter feedsAdapter = (FeedsListAdapter) helper.getAdapter();

        helper.getView(R.id.iv_img).setOnTouchListener(new AdClickAreaListener(content, clickView, feedsAdapter
                , content.getItem().get(0).link, null));
    }




}
