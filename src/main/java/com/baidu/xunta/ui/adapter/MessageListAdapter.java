/*
 * Binds each circle entity to a row with its image, name, description and a checkbox drawn from
 * isSelect(). Taps on the image are registered as child clicks for whatever item-child listener is
 * set. Selection is not changed here, so a caller that flips isSelect must rebind the row to
 * update the checkbox.
 */
package com.baidu.xunta.ui.adapter;

import android.support.annotation.Nullable;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.uikit.circleimg.CircleImageView;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.CircleEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<CircleEntity, BaseViewHolder>{

    public MessageListAdapter(@Nullable List<CircleEntity> data) {
        super(R.layout.activity_share_circle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleEntity item) {
        helper.addOnClickListener(R.id.headimage);
        CircleImageView headimage = helper.getView(R.id.headimage);
        Glide.with(mContext).load(item.getCircleImg())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.defhead))
                .into(headimage);
        helper.setText(R.id.circleName,item.getCircleName());
        helper.setText(R.id.circleDesc,item.getCircleDesc());
        if (item.isSelect()){
            helper.setImageResource(R.id.select,R.drawable.checkbox_check);
        }else {
            helper.setImageResource(R.id.select,R.drawable.checkbox_uncheck);
        }
    }
}
