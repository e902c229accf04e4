/*
 * Picks a provider for each moments list item and registers five providers, four of which receive
 * the mode given at construction. Banners get type 100. Any other item is cast to Moments, so
 * every non-banner item in the list must be one or the cast fails.
 */
package com.baidu.xunta.ui.adapter;

import android.support.annotation.Nullable;

import com.baidu.uikit.adapter.BaseMultipleTypeAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.entity.BaseMomentsItem;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.ui.provider.MomentsBannerProvider;
import com.baidu.xunta.ui.provider.MomentsImagesProvider;
import com.baidu.xunta.ui.provider.MomentsLinkProvider;
import com.baidu.xunta.ui.provider.MomentsTextProvider;
import com.baidu.xunta.ui.provider.MomentsVideoProvider;

import java.util.List;

public class MomentsAdapter extends BaseMultipleTypeAdapter<BaseMomentsItem, BaseViewHolder> {

    private int mMode;

    public MomentsAdapter(@Nullable List<BaseMomentsItem> data, int mode) {
        super(data);
        mMode = mode;
        finishInitialize();
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMomentsItem item) {
        super.convert(helper, item);
    }

    @Override
    protected int getViewType(BaseMomentsItem item) {
        if (item.isBanner())
            return 100;

        Moments moments = (Moments) item;
        // A link in the content takes priority over the content type, so a moment with a link
        // always gets 3. Otherwise its contentType is used directly as the view type.
        if (moments.getContent() != null && moments.getContent().getLink() != null)
            return 3;

        return moments.getContentType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new MomentsBannerProvider());
        mProviderDelegate.registerProvider(new MomentsTextProvider(mMode));
        mProviderDelegate.registerProvider(new MomentsImagesProvider(mMode));
        mProviderDelegate.registerProvider(new MomentsVideoProvider(mMode));
        mProviderDelegate.registerProvider(new MomentsLinkProvider(mMode));
    }
}
