/*
 * Binds a moments row that shows a title above a grid of thumbnails. Tapping a thumbnail posts an
 * EventMomentsPhotoBrowser on the default EventBus, so that a subscriber can open a photo browser.
 * Long presses do nothing.
 */
package com.baidu.xunta.ui.provider;

import android.view.View;

import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.entity.PhotoBrowseInfo;
import com.baidu.xunta.event.EventMomentsPhotoBrowser;
import com.baidu.xunta.ui.widget.MultiImageView;

import org.greenrobot.eventbus.EventBus;

public class MomentsImagesProvider extends BaseMomentsProvider {

    public MomentsImagesProvider(int mode) {
        super(mode);
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.moments_image;
    }

    @Override
    protected void setData(final BaseViewHolder helper, final Moments moments) {
        helper.setText(R.id.tv_content, moments.getTitle());
        final MultiImageView imageView = helper.getView(R.id.image);
        // The grid shows only the thumbnail URLs. The full-size URLs are read later, when a tap
        // happens.
        imageView.setList(moments.getContent().getImage().thumbUrls);
        imageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, float touchEventX, float touchEventY) {
                // Bundles the full URLs, the thumbnails, the on-screen bounds of each thumbnail
                // and the tapped index. The viewer can use the bounds to animate from the tapped
                // cell.
                PhotoBrowseInfo browseItem = PhotoBrowseInfo.create(moments.getContent().getImage().urls,
                        moments.getContent().getImage().thumbUrls, imageView.getContentViewsDrawableRects(), position);
                // The provider does not open the viewer itself. It only posts the event, and
                // whoever subscribes to EventMomentsPhotoBrowser decides what happens.
                EventBus.getDefault().post(new EventMomentsPhotoBrowser(browseItem));
            }

            @Override
            public void onItemLongClick(View view, int position, float touchEventX, float touchEventY) {
            }
        });
    }
}
