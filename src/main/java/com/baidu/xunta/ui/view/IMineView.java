/*
 * Declares callbacks that fill user info, follow and goods counts, a friend phone and circle info,
 * plus one that resets the shown data.
 */
package com.baidu.xunta.ui.view;

import com.baidu.xunta.entity.CircleEntity;

import java.util.List;

public interface IMineView {
    void fillUserInfo(String hxId, String photo, String name);

    void fillFollowCount(int count);

    void fillGoodsCount(int goods);

    void fillFriendPhone(String phone);

    void fillCircleInfo(List<CircleEntity> data);

    void resetData();
}
