/*
 * Binds a feed row with three images, filling three image views from an article's or an image
 * content's title images. The content type selects which getter to read. Any exception while
 * reading the content leaves the views untouched.
 */
package com.baidu.xunta.ui.provider;

import android.widget.ImageView;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.ArticleContent;
import com.baidu.xunta.entity.ImageContent;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.utils.GlideUtils;

/**
 * description: 有三张图片的新闻
 */
public class ThreePicItemProvider extends BaseNewsItemProvider {
    public ThreePicItemProvider(int channelId) {
        super(channelId);
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.feeds_three_pic;
    }

    @Override
    protected void setData(BaseViewHolder holder, News data) {
        // Type 0 reads the article contents, and type 1 reads the image content. Other types load
        // nothing.
        int type = data.getMeterial().getContentType();
        if (type == 0) {
            ArticleContent content = null;
            // Exceptions from the getter chain are ignored, so content stays null and no images
            // are loaded.
            try {
                content = data.getMeterial().getContent().getContents();
            } catch (Exception e) {
                // ignore
            }
            // Indexes 0, 1 and 2 go to iv_img1, iv_img2 and iv_img3, in that order.
            if (content != null && content.getTitleImages() != null && content.getTitleImages().size() > 0) {
                GlideUtils.load(mContext, content.getTitleImages().get(0), (ImageView) holder.getView(R.id.iv_img1));
                GlideUtils.load(mContext, content.getTitleImages().get(1), (ImageView) holder.getView(R.id.iv_img2));
                GlideUtils.load(mContext, content.getTitleImages().get(2), (ImageView) holder.getView(R.id.iv_img3));
            }
        } else if (type == 1) {
            ImageContent content = null;
            try {
                content = data.getMeterial().getContent().getImage();
            } catch (Exception e) {
                // ignore
            }
            // This is the same three-image mapping for the image content branch.
            if (content != null && content.getTitleImages() != null && content.getTitleImages().size() > 0) {
                GlideUtils.load(mContext, content.getTitleImages().get(0), (ImageView) holder.getView(R.id.iv_img1));
                GlideUtils.load(mContext, content.getTitleImages().get(1), (ImageView) holder.getView(R.id.iv_img2));
                GlideUtils.load(mContext, content.getTitleImages().get(2), (ImageView) holder.getView(R.id.iv_img3));
            }
        }
    }
}
