/*
 * Binds a feed row for a video in the single-picture layout, loading the thumbnail and showing the
 * duration text. If the video content cannot be read, the row is left as the layout or a previous
 * bind left it.
 */
package com.baidu.xunta.ui.provider;

import android.widget.ImageView;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.entity.VideoContent;
import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.TimeUtils;

/**
 * description:只有一个图片的item,视频类型
 */

public class SingleVideoItemProvider extends BaseNewsItemProvider {
    public SingleVideoItemProvider(int channelId) {
        super(channelId);
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        // The layout is the same one SinglePicItemProvider uses. The view type keeps the two kinds
        // of row apart.
        return R.layout.feeds_single_pic;
    }

    @Override
    protected void setData(BaseViewHolder holder, News data) {
        VideoContent video = null;
        try {
            video = data.getMeterial().getContent().getVideo();
        } catch (Exception e) {
            //ignore
        }
        if (video != null) {
            String picUrl = video.getThumbUrl();
            GlideUtils.load(mContext, picUrl, (ImageView) holder.getView(R.id.iv_img));
            // The duration string must parse as a whole number of seconds. This parse sits outside
            // the try, so a NumberFormatException would propagate.
            holder.setText(R.id.tv_video_duration, TimeUtils.secToTime(Integer.parseInt(video.getDuration())));
        }
    }
}
