/*
 * Renders a one-picture ad row with a description and a call button. setData fills the
 * description, the image and the button label, hides the video markers, then wires the image to
 * its item link and the button to its link and action.
 */
package com.baidu.xunta.ui.provider;

import android.widget.ImageView;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.entity.AdContent;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.utils.GlideUtils;

public class AdSinglePicComProvider extends BaseAdItemProvider {

    public AdSinglePicComProvider(int channelId) {
        super(channelId);
    }

    @Override
    public int viewType() {
        return 303;
    }

    @Override
    public int layout() {
        return R.layout.ad_style3;
    }

    @Override
    protected void setData(BaseViewHolder helper, News item) {
        AdContent content = item.getAd();
        helper.setText(R.id.tv_ad_text, content.getDesc());
        GlideUtils.load(MainApp.getContext(), content.getItem().get(0).imgSrc, (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_call, content.getButton().text);
        // This style shows a still image, so the play icon and duration box are hidden on every
        // bind.
        helper.setVisible(R.id.iv_play, false);
        helper.setVisible(R.id.ll_video_duration, false);
        addImgAdLink(helper, content, R.id.iv_img, 0);
        addComButtonAdLink(helper, content);
    }




}
