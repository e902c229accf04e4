/*
 * Renders a three-picture ad with no description or button. The images of ad items 0 to 2 are
 * loaded in order, and each image is linked to its own item's link by the same index.
 */
package com.baidu.xunta.ui.provider;

import android.widget.ImageView;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.entity.AdContent;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.utils.GlideUtils;

public class AdThreePicProvider extends BaseAdItemProvider {

    public AdThreePicProvider(int channelId) {
        super(channelId);
    }

    @Override
    public int viewType() {
        return 302;
    }

    @Override
    public int layout() {
        return R.layout.ad_style2;
    }

    @Override
    protected void setData(BaseViewHolder helper, News item) {
        AdContent content = item.getAd();
        GlideUtils.load(MainApp.getContext(), content.getItem().get(0).imgSrc, (ImageView) helper.getView(R.id.iv_img1));
        GlideUtils.load(MainApp.getContext(), content.getItem().get(1).imgSrc, (ImageView) helper.getView(R.id.iv_img2));
        GlideUtils.load(MainApp.getContext(), content.getItem().get(2).imgSrc, (ImageView) helper.getView(R.id.iv_img3));
        // The listeners are set only after all three loads. If get(2) throws on a short item list,
        // none of the images gets a listener of its own.
        addImgAdLink(helper, content, R.id.iv_img1, 0);
        addImgAdLink(helper, content, R.id.iv_img2, 1);
        addImgAdLink(helper, content, R.id.iv_img3, 2);
    }




}
