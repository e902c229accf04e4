/*
 * Renders a three-picture ad with a description and a call button. setData loads the images of ad
 * items 0, 1 and 2 and sets the button label. It then gives each image its own link listener by
 * index and gives the button its link and action listener.
 */
package com.baidu.xunta.ui.provider;

import android.widget.ImageView;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.entity.AdContent;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.utils.GlideUtils;

public class AdThreePicComProvider extends BaseAdItemProvider {

    public AdThreePicComProvider(int channelId) {
        super(channelId);
    }

    @Override
    public int viewType() {
        return 301;
    }

    @Override
    public int layout() {
        return R.layout.ad_style1;
    }

    @Override
    protected void setData(BaseViewHolder helper, News item) {
        AdContent content = item.getAd();
        helper.setText(R.id.tv_ad_text, content.getDesc());
        // Needs at least three ad items. With fewer, a get throws, the base convert logs it, and
        // the later images, label and listeners stay unset.
        GlideUtils.load(MainApp.getContext(), content.getItem().get(0).imgSrc, (ImageView) helper.getView(R.id.iv_img1));
        GlideUtils.load(MainApp.getContext(), content.getItem().get(1).imgSrc, (ImageView) helper.getView(R.id.iv_img2));
        GlideUtils.load(MainApp.getContext(), content.getItem().get(2).imgSrc, (ImageView) helper.getView(R.id.iv_img3));
        helper.setText(R.id.tv_call, content.getButton().text);
        addImgAdLink(helper, content, R.id.iv_img1, 0);
        addImgAdLink(helper, content, R.id.iv_img2, 1);
        addImgAdLink(helper, content, R.id.iv_img3, 2);
        addComButtonAdLink(helper, content);
    }




}
