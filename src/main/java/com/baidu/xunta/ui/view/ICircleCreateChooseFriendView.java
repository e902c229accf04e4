/*
 * Declares callbacks for receiving friend and nearby-friend lists, for location being unavailable,
 * and for a circle-creation request succeeding.
 */
package com.baidu.xunta.ui.view;

import com.baidu.xunta.entity.Friends;

import java.util.List;

public interface ICircleCreateChooseFriendView {
    void updateFriends(List<Friends> datas);

    void updateNearbyFriends(List<Friends> datas);

    void locationIsUnavalible();

    void requestCreateCircleSuccess();

}
