/*
 * Shows friends as a name with an image. Type 0 loads the avatar URL circle-cropped with a default
 * head placeholder, and any other type shows the local drawable from getThumbID. The adapter sets
 * no click handling.
 */
package com.baidu.xunta.ui.adapter;

import android.support.annotation.Nullable;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.uikit.circleimg.CircleImageView;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Friends;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CircleManageListAdapter extends BaseQuickAdapter<Friends, BaseViewHolder> {

    public CircleManageListAdapter(@Nullable List<Friends> data) {
        super(R.layout.circle_manager_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friends item) {
        helper.setText(R.id.text_view, item.getNickname());
        if (item.getType() == 0) {
            CircleImageView imageView = helper.getView(R.id.image_view);
            Glide.with(mContext).load(item.getAvatar()).apply(new RequestOptions().circleCrop()
                    .placeholder(R.drawable.defhead))
                    .into(imageView);
        } else {
            // For non-zero types, getThumbID must return a valid drawable resource id.
            helper.setImageResource(R.id.image_view, item.getThumbID());
        }
    }

}
