/*
 * Loads a circle's members and splits them for a grid display. allFriends keeps the full list, and
 * moreList holds every member plus trailing action tiles. The detail sent to the view carries only
 * a first-page slice. Tiles made by appendAdd (type 1) and appendDelete (type 2) sit in the grid
 * beside members, and the delete tile is added only when ismanager is true. Quitting a circle and
 * removing members both notify the view and post list-refresh and circle-delete events, so other
 * screens can update.
 */
package com.baidu.xunta.ui.presenter;

import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.entity.CircleDetail;
import com.baidu.xunta.entity.Friends;
import com.baidu.xunta.event.EventCircleDelete;
import com.baidu.xunta.event.EventRefreshCircleList;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.ICircleManagerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleManagerPresenter extends BasePresenter<ICircleManagerView> {
    /**
     * Both public lists are replaced on each load by requestCircleDetail or testData and can be
     * read from outside the class.
     */
    public List<Friends> allFriends;
    public List<Friends> moreList;
    private List<Friends> showFriends;

    public CircleManagerPresenter(ICircleManagerView iView) {
        super(iView);
    }

    public void requestCircleDetail(int circleId, boolean ismanager) {
        HttpCallback callback = new HttpCallback<CircleDetail>() {
            @Override
            public void success(CircleDetail circleDetail) {
                if (circleDetail != null) {
                    allFriends = circleDetail.getFriends();
                    circleDetail.setCount(allFriends.size());
                    // moreList is built so that showMore can compare its size with the slice. With
                    // 10 members and ismanager true, the first page holds 8 members plus 2 tiles
                    // (10 items) and moreList holds 12, so showMore is true. With 5 members both
                    // hold 7 items and it is false.
                    moreList = getSecondPageList(allFriends, ismanager);
                    showFriends = getFirstPageList(allFriends, ismanager, 10);
                    // The flag is true when the member count exceeds num - 2 for managers or num -
                    // 1 for others.
                    circleDetail.setShowMore(moreList.size() > showFriends.size());
                    circleDetail.setFriends(showFriends);
                    mView.updateView(circleDetail);
                }
            }
        };

        Http.request(mDisposable, Http.getApi().circleDetail(circleId), callback);
    }

    /**
     * Builds a ten-member manager view locally with no network call, running the same paging steps
     * as requestCircleDetail.
     */
    public void testData() {
        // 伪造数据

        List<Friends> friendsList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Friends friends = new Friends();
            friends.setDistance(2);
            friends.setNickname(i + "国国国国国国国国国国国国");
            friends.setAvatar("https://avatar.example/sample.jpg");
            friendsList.add(friends);
        }

        CircleDetail circleDetail = new CircleDetail();
        allFriends = friendsList;
        circleDetail.setCount(allFriends.size());
        moreList = getSecondPageList(friendsList, true);
        List<Friends> firstPageList = getFirstPageList(friendsList, true, 10);
        circleDetail.setShowMore(moreList.size() > firstPageList.size());
        circleDetail.setFriends(firstPageList);
        circleDetail.setMsgStatus(1);

        circleDetail.setCircleImg("http://img.example/pic/item/sample.jpg");
        circleDetail.setCircleName("什么都不如跳舞");
        circleDetail.setCircleDesc("描述描述描述描述描述描述描述描述描述描述描述");
        mView.updateView(circleDetail);
    }

    public void requestQuitCircle(final int circleID) {
        HttpCallback callback = new HttpCallback() {
            @Override
            public void success(Object o) {
                // This callback and the one in requestCircleDeleteUsers both report success
                // through circleDeleteSuccess and post the same two events for the given circle
                // id.
                mView.circleDeleteSuccess();
                EventBus.getDefault().post(new EventRefreshCircleList());
                EventBus.getDefault().post(new EventCircleDelete(circleID));
            }
        };

        Http.request(mDisposable, Http.getApi().circleDelete(circleID), callback);
    }

    public void requestCircleDeleteUsers(final int circleId, String userIds) {
        HttpCallback callback = new HttpCallback<Object>() {
            @Override
            public void success(Object o) {
                mView.circleDeleteSuccess();
                EventBus.getDefault().post(new EventRefreshCircleList());
                EventBus.getDefault().post(new EventCircleDelete(circleId));
            }
        };

        Http.request(mDisposable, Http.getApi().circleDeleteUsers(circleId, userIds), callback);
    }

    public void updateMessageState(int circleId, boolean isAccept) {
        HttpCallback callback = new HttpCallback() {
            @Override
            public void success(Object o) {
            }
        };

        // isAccept is sent as 1 or 0, and the success callback ignores the response.
        Http.request(Http.getApi().circleMessageUpdate(circleId, isAccept ? 1 : 0), callback);
    }


    /**
     * Leaves room for the action tiles so the page holds at most num items: managers get at most
     * num - 2 members plus add and delete, and others get at most num - 1 members plus add.
     */
    private List<Friends> getFirstPageList(List<Friends> friends, boolean ismanager, int num) {
        List<Friends> list = new ArrayList<Friends>();
        // With no members the first page is empty and has no tiles, while getSecondPageList still
        // appends them, so showMore comes out true.
        if (friends.size() == 0) {
            return list;
        }
        if (ismanager) {
            list.addAll(friends.subList(0, friends.size() < (num - 2) ? friends.size() : (num - 2)));
            list.add(appendAdd());
            list.add(appendDelete());
        } else {
            list.addAll(friends.subList(0, friends.size() < (num - 1) ? friends.size() : (num - 1)));
            list.add(appendAdd());
        }
        return list;
    }

    private List<Friends> getSecondPageList(List<Friends> friends, boolean ismanager) {
        // Copies the members into a new list so that appending tiles leaves the caller's list
        // unchanged.
        List<Friends> list = new ArrayList<>(friends);
        if (ismanager) {
            list.add(appendAdd());
            list.add(appendDelete());
        } else {
            list.add(appendAdd());
        }
        return list;
    }

    /**
     * Type 1 marks the add tile, which carries only a drawable and no member data.
     */
    private Friends appendAdd() {
        Friends friends = new Friends();
        friends.setType(1);
        friends.setThumbID(R.drawable.circle_add);
        return friends;
    }

    /**
     * Type 2 marks the delete tile, which is appended only for managers.
     */
    private Friends appendDelete() {
        Friends friends = new Friends();
        friends.setType(2);
        friends.setThumbID(R.drawable.circle_delete);
        return friends;
    }

}
