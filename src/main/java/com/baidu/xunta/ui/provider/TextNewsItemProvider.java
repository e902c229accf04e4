/*
 * Binds a text-only feed row, adding no views of its own beyond what the layout and base class
 * provide.
 */
package com.baidu.xunta.ui.provider;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.News;

/**
 * description: 内容中没有图片，只有文字
 */

public class TextNewsItemProvider extends BaseNewsItemProvider {

    public TextNewsItemProvider(int channelId) {
        super(channelId);
    }

    @Override
    public int viewType() {
        // Feed view type 0 marks the text-only row.
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.feeds_text;
    }

    @Override
    protected void setData(BaseViewHolder holder, News data) {
        //do nothing
    }
}
