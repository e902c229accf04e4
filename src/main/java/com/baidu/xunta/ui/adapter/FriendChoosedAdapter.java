/*
 * Shows the avatars of the currently chosen friends and keeps them in step with the selection
 * through EventFriendChoosed events, which are received on the main thread. Each event adds or
 * removes the friend. The list is then hidden when it becomes empty and shown otherwise.
 */
package com.baidu.xunta.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.uikit.circleimg.CircleImageView;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Friends;
import com.baidu.xunta.event.EventFriendChoosed;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendChoosedAdapter extends BaseQuickAdapter<Friends, BaseViewHolder> {
    public FriendChoosedAdapter(@Nullable List<Friends> data) {
        super(R.layout.item_circle_choose_horizon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friends item) {
        CircleImageView avatar = helper.getView(R.id.img);
        Glide.with(mContext).load(item.getAvatar())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.defhead))
                .into(avatar);

    }


    public void onItemChange(boolean choosed, Friends friends){
        if (choosed){
            mData.add(friends);
        }else {
            // List.remove(Object) drops the first entry equal to the friend under Friends.equals.
            // Adding does not check for duplicates.
            mData.remove(friends);
        }
        if (mData.isEmpty()){
            getRecyclerView().setVisibility(View.GONE);
        }else {
            getRecyclerView().setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendChooced(EventFriendChoosed event){
        onItemChange(event.choosed,event.friend);
    }
}
