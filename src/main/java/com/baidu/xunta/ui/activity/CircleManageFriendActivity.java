/*
 * Lets the user pick users to add to or remove from the circle given by the circleId extra, and
 * submits the choice through the presenter. The type extra picks the mode in initData. 0 loads the
 * add list plus nearby users; any other value loads the delete list only. The presenter answers
 * through updateFriends and updateNearbyFriends, which swap in new adapters and strip nearby users
 * already shown as friends. Typing in the search box hides the two expandable lists and shows a
 * merged result list instead. On OK, the selected ids from both adapters are joined into one
 * string and sent, and a success callback closes the screen with RESULT_OK.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.entity.Friends;
import com.baidu.xunta.event.EventFriendChoosed;
import com.baidu.xunta.ui.adapter.FriendAdapter;
import com.baidu.xunta.ui.adapter.FriendChoosedAdapter;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.presenter.CircleManagerFriendPresenter;
import com.baidu.xunta.ui.uielement.EmptyView;
import com.baidu.xunta.ui.uielement.ErrorView;
import com.baidu.xunta.ui.uielement.ExpandView;
import com.baidu.xunta.ui.view.ICircleManagerFriendView;
import com.baidu.xunta.utils.StatusBarUtil;
import com.baidu.xunta.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleManageFriendActivity extends BaseActivity<CircleManagerFriendPresenter> implements ICircleManagerFriendView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.search)
    EditText search;

    @BindView(R.id.search_friends)
    RecyclerView searchFriends;
    @BindView(R.id.all_friends)
    NestedScrollView allFriends;

    @BindView(R.id.list_friend_title)
    ExpandView listFriendTitle;
    @BindView(R.id.list_friend)
    RecyclerView listFriend;
    @BindView(R.id.list_nearby_friend_title)
    ExpandView listNearbyFriendTitle;
    @BindView(R.id.list_nearby_friend)
    RecyclerView listNearbyFriend;
    @BindView(R.id.chooced)
    RecyclerView chooced;

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.search_empty)
    ErrorView searchEmpty;

    /**
     * Backing list of searchAdapter once initSearch builds it. The text watcher clears and refills
     * this same list, so notifyDataSetChanged is enough to refresh the results.
     */
    List<Friends> searchList = new ArrayList<>();
    /**
     * Replaced in initSearch by an adapter over searchList before it is attached to any view.
     */
    FriendAdapter searchAdapter = new FriendAdapter(new ArrayList<>());

    /**
     * These start as empty adapters so search, getChoosedUser and removeDuplicates can run before
     * the presenter answers. The update callbacks replace them with new instances, so code must
     * read the field each time rather than keep an old reference.
     */
    FriendAdapter friendsAdapter = new FriendAdapter(new ArrayList<>());
    FriendAdapter nearbyAdapter = new FriendAdapter(new ArrayList<>());
    FriendChoosedAdapter choocedAdapter = new FriendChoosedAdapter(new ArrayList<>());
    private int circleId;
    /**
     * 0 means add mode and any other value means delete mode; initData and onOKClicked both branch
     * on it.
     */
    private int type;

    @Override
    protected CircleManagerFriendPresenter createPresenter() {
        return new CircleManagerFriendPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_create_circle_choose_friends;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    public void initView() {
        super.initView();

        ok.setText("确定");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        listFriend.setLayoutManager(manager);
        listFriend.setHasFixedSize(true);
        // Nested scrolling is off so this list moves with the enclosing allFriends scroll view,
        // and auto-measure lets it take its full content height.
        listFriend.setNestedScrollingEnabled(false);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        manager1.setSmoothScrollbarEnabled(true);
        manager1.setAutoMeasureEnabled(true);
        listNearbyFriend.setLayoutManager(manager1);
        listNearbyFriend.setHasFixedSize(true);
        listNearbyFriend.setNestedScrollingEnabled(false);

        listFriendTitle.init(listFriend);
        listNearbyFriendTitle.init(listNearbyFriend);

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        chooced.setLayoutManager(manager2);

        chooced.setAdapter(choocedAdapter);
        choocedAdapter.bindToRecyclerView(chooced);

        initSearch();

    }



    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        // A missing extra falls back to 0, which for type means add mode.
        circleId = intent.getIntExtra("circleId", 0);
        type = intent.getIntExtra("type", 0);

        if (type == 0) {
            title.setText("添加成员");
            listNearbyFriendTitle.setVisibility(View.VISIBLE);
            listNearbyFriend.setVisibility(View.VISIBLE);
            // Both update callbacks call removeDuplicates, so the filtering happens whichever of
            // these two answers comes last.
            mPresenter.requestAddList(circleId);
            mPresenter.requestNearbyFriends(this, circleId);
        } else {
            title.setText("删除成员");
            listNearbyFriendTitle.setVisibility(View.GONE);
            listNearbyFriend.setVisibility(View.GONE);
            mPresenter.requestDeleteList(circleId);
        }



    }

    @Override
    public void initListener() {
        super.initListener();

        // Hands the chosen-users strip adapter to registerEventBus; the search click handler posts
        // EventFriendChoosed events.
        registerEventBus(choocedAdapter);

    }

    @Override
    public void updateFriends(List<Friends> data) {

        // An empty answer leaves friendsAdapter and the list view as they were.
        if (data.size() > 0) {
            friendsAdapter = new FriendAdapter(data);
            listFriend.setAdapter(friendsAdapter);
            removeDuplicates();
        }


    }

    @Override
    public void updateNearbyFriends(List<Friends> data) {

        // Unlike updateFriends, this replaces the adapter even when the answer is empty.
        nearbyAdapter = new FriendAdapter(data);
        listNearbyFriend.setAdapter(nearbyAdapter);
        removeDuplicates();
    }

    // Drops nearby users that are already in the friend list, then redraws the nearby list
    public void removeDuplicates() {
        List<Friends> friends = friendsAdapter.getData();
        List<Friends> nearbyFriends = nearbyAdapter.getData();
        if (friends == null || nearbyFriends == null) return;
        // For each friend, at most one nearby entry is removed, because the inner loop stops at
        // the first userid match. Example: friends A and B with nearby A, C, A leaves C, A. Nearby
        // entries with a null userid are always kept. The list from getData is changed in place,
        // so the adapter sees the removals once notified.
        for (Friends friend : friends) {
            for (int i = 0; i < nearbyFriends.size(); i++) {
                Friends nearbyFriend = nearbyFriends.get(i);
                if (nearbyFriend.getUserid() != null && nearbyFriend.getUserid().equals(friend.getUserid())) {
                    nearbyFriends.remove(i);
                    break;
                }
            }
        }
        nearbyAdapter.notifyDataSetChanged();
    }

    @Override
    public void locationIsUnavalible() {
        emptyView.setVisibility(View.VISIBLE);
        // The button opens the system location settings with request code 887, which
        // onActivityResult picks up.
        emptyView.init("获取定位信息失败，请设置\n定位信息权限", "去设置", v -> {
            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 887);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the location settings screen
        if (requestCode == 887) {
            // The settings screen's result code is not checked. The empty view is hidden and
            // nearby users are requested again on every return.
            emptyView.setVisibility(View.GONE);
            mPresenter.requestNearbyFriends(context, circleId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestCircleAddSuccess() {

        Toast.makeText(this, "添加成功", Toast.LENGTH_LONG).show();
        // An empty Intent with RESULT_OK is what lets the caller, such as CircleMoreActivity,
        // reload the circle.
        setResult(RESULT_OK, new Intent());
        finish();

    }

    @Override
    public void requestCircleDeleteSuccess() {

        Toast.makeText(this, "删除成功", Toast.LENGTH_LONG).show();
        setResult(RESULT_OK, new Intent());
        finish();

    }

    @OnClick(R.id.ok)
    public void onOKClicked() {

        // With nothing chosen, the screen closes with RESULT_OK without any request, so the caller
        // still reloads.
        if (getChoosedUser().isEmpty()) {
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }


        if (type == 0) {
            mPresenter.requestCircleAddUsers(context, circleId, getChoosedUser());
        } else {
            mPresenter.requestCircleDeleteUsers(context, circleId, getChoosedUser());
        }

    }

    @OnClick(R.id.back)
    public void onBackClicked() {

        // allFriends is hidden only while the search box has text. Back first clears a search, and
        // the text watcher then restores the lists; only from the full lists does back close the
        // screen.
        if (allFriends.getVisibility() == View.VISIBLE) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            search.setText("");
        }
    }

    /**
     * Collects the selected ids from the friend adapter, then the nearby adapter, and joins them
     * with underscores: ids 12, 34 and 56 give 12_34_56. No selection gives an empty string, which
     * onOKClicked treats as nothing to submit.
     */
    public String getChoosedUser() {


        List<String> users = new ArrayList<>();

        if (friendsAdapter != null) {
            users.addAll(friendsAdapter.getSelected());
        }

        if (nearbyAdapter != null) {
            users.addAll(nearbyAdapter.getSelected());
        }

        String userinfo = "";
        for (int i = 0; i < users.size(); i ++) {
            String id = users.get(i);
            if (i != 0) {
                id = "_" + id;
            }
            userinfo = userinfo + id;
        }

        return userinfo;
    }

    private void initSearch() {
        searchAdapter = new FriendAdapter(searchList);
        // Tapping a child view of a result flips that Friends object's choosed flag and posts the
        // new state in an EventFriendChoosed. It then clears the search box, which makes the text
        // watcher hide the results and redraw both full lists.
        searchAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            Friends friend = searchAdapter.getData().get(position);
            if (friend.choosed) {
                friend.choosed = false;
            } else {
                friend.choosed = true;
            }
            searchAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EventFriendChoosed(friend.choosed, friend));
            search.setText("");

        });

        searchFriends.setAdapter(searchAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        searchFriends.setLayoutManager(manager);
        searchEmpty.init(R.drawable.error_no_search, "没有符合的搜索结果");

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();

                if (!TextUtils.isEmpty(key)) {
                    searchList.clear();
                    // Matches from the friend adapter come first, followed by nearby matches.
                    searchList.addAll(friendsAdapter.search(key));
                    searchList.addAll(nearbyAdapter.search(key));
                    searchAdapter.notifyDataSetChanged();
                    // The placeholder replaces the result list when neither adapter matches the
                    // key.
                    if (searchAdapter.getItemCount() == 0) {
                        searchEmpty.setVisibility(View.VISIBLE);
                        searchFriends.setVisibility(View.GONE);
                    } else {
                        searchFriends.setVisibility(View.VISIBLE);
                        searchEmpty.setVisibility(View.GONE);
                    }
                    allFriends.setVisibility(View.GONE);
                } else {
                    // Empty text returns to the expandable lists, redrawn so their rows reflect
                    // the current item state.
                    searchFriends.setVisibility(View.GONE);
                    searchEmpty.setVisibility(View.GONE);
                    allFriends.setVisibility(View.VISIBLE);
                    friendsAdapter.notifyDataSetChanged();
                    nearbyAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down first hides the keyboard; the super call still delivers every event as
        // usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            UIUtils.hideKeyboard(ev, getCurrentFocus(), CircleManageFriendActivity.this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
