/*
 * Lists friends with an avatar, name, optional distance and a checkbox that toggles the friend's
 * choosed flag. Each toggle is posted on the default EventBus as an EventFriendChoosed carrying
 * the new state and the friend, and FriendChoosedAdapter's subscriber turns these into adds and
 * removals. search and getSelected read the same backing list: search filters it by keyword, and
 * getSelected collects the user ids of chosen friends.
 */
package com.baidu.xunta.ui.adapter;

import android.support.annotation.Nullable;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.uikit.circleimg.CircleImageView;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.Friends;
import com.baidu.xunta.event.EventFriendChoosed;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendAdapter extends BaseQuickAdapter<Friends, BaseViewHolder> {
    public FriendAdapter(@Nullable List<Friends> data) {
        super(R.layout.item_friend, data);
        setOnItemChildClickListener((adapter, view, position) -> {
            // The flag lives on the Friends object itself, so any list holding the same instance
            // sees the change. The whole list is then rebound to redraw the checkbox.
            Friends friends = mData.get(position);
            if (friends.choosed) {
                friends.choosed = false;
            } else {
                friends.choosed = true;
            }
            EventBus.getDefault().post(new EventFriendChoosed(friends.choosed,friends));
            notifyDataSetChanged();
        });
    }

    /**
     * Matches by case-sensitive substring on nickname or user detail. Friends with a null nickname
     * are skipped, and an empty keyword matches every friend that has a nickname.
     */
    public  List<Friends> search(String keyword){
        List<Friends> list = new ArrayList<>();
        if (mData == null)
            return list;
        for (Friends friend : mData){
            if (friend.getNickname() == null)
                continue;
            if (friend.getNickname().contains(keyword) || friend.getUserdetail().contains(keyword))
                list.add(friend);
        }
        return  list;
    }

    @Override
    protected void convert(BaseViewHolder helper, Friends item) {
        CircleImageView avatar = helper.getView(R.id.img);
        Glide.with(mContext).load(item.getAvatar())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.defhead))
                .into(avatar);
        helper.setText(R.id.name , item.getNickname());
        if (item.choosed){
            helper.setImageResource(R.id.check, R.drawable.checkbox_check);
        }else {
            helper.setImageResource(R.id.check, R.drawable.checkbox_uncheck);
        }
        helper.addOnClickListener(R.id.check);


        // The distance row appears only for a positive distance, shown truncated to whole metres.
        // For example, 152.8 gives "152m以内"; zero or a negative value hides the row.
        if (item.getDistance() > 0){
            helper.setGone(R.id.distance_layout,true);
            helper.setText(R.id.distance_text,(int)item.getDistance()+"m以内");
        }else {
            helper.setGone(R.id.distance_layout,false);
        }


    }


    public List<String> getSelected(){
        List<String> list = new ArrayList<>();
        for (Friends friends : mData){
            if (friends.choosed){
                list.add(friends.getUserid());
            }
        }
        return  list;
    }
}
