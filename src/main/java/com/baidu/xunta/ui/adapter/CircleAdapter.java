/*
 * Shows the user's circles, each with an avatar, name, power name, an unread badge, and an icon
 * when power is 1. Tapping the avatar opens MomentsActivity with the circle's id, power, name and
 * mode 0.
 */
package com.baidu.xunta.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.uikit.circleimg.CircleImageView;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.CircleEntity;
import com.baidu.xunta.ui.activity.MomentsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<CircleEntity, BaseViewHolder> {
  public CircleAdapter(@Nullable List<CircleEntity> data) {
    super(R.layout.item_my_circle, data);
    setOnItemChildClickListener((adapter, view, position) -> {
      Intent intent = new Intent(mContext, MomentsActivity.class);
      CircleEntity circleEntity = mData.get(position);
      intent.putExtra("id", circleEntity.getId());
      intent.putExtra("power", circleEntity.getPower());
      intent.putExtra("name", circleEntity.getCircleName());
      intent.putExtra("mode", 0);
      mContext.startActivity(intent);
    });
  }

  @Override
  protected void convert(BaseViewHolder helper, CircleEntity item) {
    // Registering headimage is what lets the constructor's child-click listener fire; taps on
    // other views in the row do not reach it.
    helper.addOnClickListener(R.id.headimage);
    CircleImageView headImage = helper.getView(R.id.headimage);
    // defhead shows until the circle image loads and is cropped to a circle.
    Glide.with(mContext).load(item.getCircleImg()).apply(new RequestOptions().circleCrop()
        .placeholder(R.drawable.defhead))
        .into(headImage);
    helper.setText(R.id.circleName, item.getCircleName());
    helper.setText(R.id.powerName, item.getPowerName());
    int messagecount = item.getMessagecount();
    if (messagecount > 0) {
      helper.setVisible(R.id.count, true);
      // Example: 5 shows "5", 99 shows "99", and 150 shows "99+"; zero or negative hides the
      // badge.
      helper.setText(R.id.count, messagecount <= 99 ? "" + messagecount : "99+");
    } else {
      helper.setVisible(R.id.count, false);
    }
    if (item.getPower() == 1) {
      helper.setVisible(R.id.circle_power_icon, true);
    } else {
      helper.setVisible(R.id.circle_power_icon, false);
    }
  }
}
