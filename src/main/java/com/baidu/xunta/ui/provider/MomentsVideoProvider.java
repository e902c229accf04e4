/*
 * Binds a moments row for a video. It shows the title and the video thumbnail, and a tap on the
 * thumbnail opens VideoActivity. Glide loads the thumbnail with a listener that reveals the play
 * icon only once the image is ready.
 */
package com.baidu.xunta.ui.provider;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.entity.MomentsContent;
import com.baidu.xunta.ui.activity.VideoActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class MomentsVideoProvider extends BaseMomentsProvider {

    public MomentsVideoProvider(int mode) {
        super(mode);
    }

    @Override
    public int viewType() {
        // This type number is separate from the feed providers' numbers. It is unique only among
        // the moments providers.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.moments_video;
    }

    @Override
    protected void setData(final BaseViewHolder helper, final Moments moments) {
        helper.setText(R.id.tv_content, moments.getTitle());

        final MomentsContent.Video video = moments.getContent().getVideo();
        final ImageView imageView = helper.getView(R.id.iv_img);
        // VideoActivity receives the video URL and the thumbnail. The title is passed as an empty
        // string.
        imageView.setOnClickListener(view -> {
            Intent i = new Intent(mContext, VideoActivity.class);
            i.putExtra(VideoActivity.URL, video.url);
            i.putExtra(VideoActivity.TITLE, "");
            i.putExtra(VideoActivity.THUMB, video.thumbUrl);
            mContext.startActivity(i);
        });
        // The play icon is shown only once the thumbnail has loaded, so a row bound again hides it
        // first. Both callbacks return false, so Glide still puts the image or error drawable into
        // the view itself.
        helper.setVisible(R.id.iv_play, false);
        // The request goes through Glide directly rather than the GlideUtils helper, because it
        // needs a RequestListener to learn when the thumbnail is ready.
        Glide.with(mContext)
                .load(video.thumbUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The holder is captured by the listener, so the icon is shown on
                        // whichever row this holder binds when the load completes.
                        helper.setVisible(R.id.iv_play, true);
                        return false;
                    }
                })
                .into(imageView);
    }
}
