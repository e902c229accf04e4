/*
 * Binds a feed row that has one image, taking the first title image from either an article or an
 * image content. The play icon and duration strip in the shared layout are hidden, because these
 * rows are not videos.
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
 * description:只有一个图片的item
 */

public class SinglePicItemProvider extends BaseNewsItemProvider {

    public SinglePicItemProvider(int channelId) {
        super(channelId);
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.feeds_single_pic;
    }

    @Override
    protected void setData(BaseViewHolder holder, News data) {
        // Content type 0 reads the article contents, and type 1 reads the image content. Any other
        // type loads no image.
        int type = data.getMeterial().getContentType();
        if (type == 0) {
            ArticleContent content = null;
            // Any exception along the getter chain is swallowed, so content stays null and no
            // image is loaded.
            try {
                content = data.getMeterial().getContent().getContents();
            } catch (Exception e) {
                // ignore
            }
            // Only index 0 is used, and only when the list is non-null and non-empty.
            if (content != null && content.getTitleImages() != null && content.getTitleImages().size() > 0) {
                GlideUtils.load(mContext, content.getTitleImages().get(0), (ImageView) holder.getView(R.id.iv_img));
            }
        } else if (type == 1) {
            ImageContent content = null;
            try {
                content = data.getMeterial().getContent().getImage();
            } catch (Exception e) {
                // ignore
            }
            if (content != null && content.getTitleImages() != null && content.getTitleImages().size() > 0) {
                GlideUtils.load(mContext, content.getTitleImages().get(0), (ImageView) holder.getView(R.id.iv_img));
            }
        }
        // SingleVideoItemProvider uses the same layout, so these two views must be hidden here.
        holder.setVisible(R.id.iv_play, false);
        holder.setVisible(R.id.ll_video_duration, false);
    }
}
