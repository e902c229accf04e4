/*
 * Renders a one-picture ad row. The base convert fills the title and source, then setData loads
 * the first ad item's image and gives it a touch listener for that item's link.
 */
package com.baidu.xunta.ui.provider;

import android.widget.ImageView;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.entity.AdContent;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.utils.GlideUtils;

public class AdLeftPicProvider extends BaseAdItemProvider {

    public AdLeftPicProvider(int channelId) {
        super(channelId);
    }

    @Override
    public int viewType() {
        // Differs from the 301 to 304 that the other ad providers here return.
        return 305;
    }

    @Override
    public int layout() {
        return R.layout.ad_style5;
    }

    @Override
    protected void setData(BaseViewHolder helper, News item) {
        AdContent content = item.getAd();
        GlideUtils.load(MainApp.getContext(), content.getItem().get(0).imgSrc, (ImageView) helper.getView(R.id.iv_img));
        addImgAdLink(helper, content, R.id.iv_img, 0);
    }




}
