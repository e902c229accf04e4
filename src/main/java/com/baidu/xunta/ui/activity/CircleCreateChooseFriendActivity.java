/*
 * Runs the second step of creating a circle: it receives the circle details as intent extras and
 * lets the user pick members from friends and nearby users. The presenter loads both lists and
 * calls back through updateFriends and updateNearbyFriends; each callback replaces that list's
 * adapter and strips nearby users who are already friends. Typing in search hides the full lists
 * and shows matches from both adapters. Clearing the search brings the full lists back. OK joins
 * the selected user ids and asks the presenter to create the circle; on success it posts
 * EventCircleCreate, which also finishes CircleCreateActivity, and then closes this screen.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.provider.Settings;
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
import com.baidu.xunta.event.EventCircleCreate;
import com.baidu.xunta.event.EventFriendChoosed;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.adapter.FriendAdapter;
import com.baidu.xunta.ui.adapter.FriendChoosedAdapter;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.presenter.CircleCreateChooseFriendPresenter;
import com.baidu.xunta.ui.uielement.EmptyView;
import com.baidu.xunta.ui.uielement.ErrorView;
import com.baidu.xunta.ui.uielement.ExpandView;
import com.baidu.xunta.ui.view.ICircleCreateChooseFriendView;
import com.baidu.xunta.utils.StatusBarUtil;
import com.baidu.xunta.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleCreateChooseFriendActivity extends BaseActivity<CircleCreateChooseFriendPresenter>
        implements ICircleCreateChooseFriendView {


    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.list_friend)
    RecyclerView listFriend;
    @BindView(R.id.list_nearby_friend)
    RecyclerView listNearbyFriend;
    @BindView(R.id.chooced)
    RecyclerView chooced;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.all_friends)
    NestedScrollView allFriends;
    @BindView(R.id.list_friend_title)
    ExpandView listFriendTitle;
    @BindView(R.id.list_nearby_friend_title)
    ExpandView listNearbyFriendTitle;
    @BindView(R.id.search_empty)
    ErrorView searchEmpty;
    @BindView(R.id.search_friends)
    RecyclerView searchFriends;

    /**
     * Filled from the extras in initData and used unchanged when OK is pressed.
     */
    String name;
    String content;
    boolean allow;
    String img;


    @Override
    protected CircleCreateChooseFriendPresenter createPresenter() {
        return new CircleCreateChooseFriendPresenter(this);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    public void initView() {
        super.initView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        listFriend.setLayoutManager(linearLayoutManager);
        listFriend.setHasFixedSize(true);
        listFriend.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager2.setSmoothScrollbarEnabled(true);
        linearLayoutManager2.setAutoMeasureEnabled(true);
        listNearbyFriend.setLayoutManager(linearLayoutManager2);
        listNearbyFriend.setHasFixedSize(true);
        listNearbyFriend.setNestedScrollingEnabled(false);
        listFriendTitle.init(listFriend);
        listNearbyFriendTitle.init(listNearbyFriend);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        chooced.setLayoutManager(linearLayoutManager3);
        chooced.setAdapter(choocedAdapter);
        // The chosen-members strip is horizontal and keeps one adapter for the life of the
        // activity, unlike the two lists below.
        choocedAdapter.bindToRecyclerView(chooced);

        // Runs after the search views are bound, since initSearch attaches an adapter and a
        // watcher to them.
        initSearch();
    }


    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        content = intent.getStringExtra("content");
        // The default of true only matters if the extra is missing; CircleCreateActivity always
        // supplies it.
        allow = intent.getBooleanExtra("allow", true);
        img = intent.getStringExtra("img");
        // Both requests are started together, so their results may come back in either order.
        mPresenter.requestFriends();
        mPresenter.requestNearbyFriends(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registers the chosen-members adapter on the event bus, the channel on which the search
        // list posts EventFriendChoosed.
        registerEventBus(choocedAdapter);
    }


    /**
     * Starting with empty adapters keeps the search, removeDuplicates and getChoosedUser from
     * meeting null before the presenter returns data; the update callbacks replace them.
     */
    FriendAdapter friendsAdapter = new FriendAdapter(new ArrayList<>());
    FriendAdapter nearbyAdapter = new FriendAdapter(new ArrayList<>());
    FriendChoosedAdapter choocedAdapter = new FriendChoosedAdapter(new ArrayList<>());

    @Override
    public void updateFriends(List<Friends> data) {
        // Each list arrival runs removeDuplicates, so filtering is correct whichever list arrives
        // second; if nearby arrives first, the friends list is still empty and nothing is removed
        // until friends arrives.
        friendsAdapter = new FriendAdapter(data);
        listFriend.setAdapter(friendsAdapter);
        removeDuplicates();
    }

    @Override
    public void updateNearbyFriends(List<Friends> data) {
        nearbyAdapter = new FriendAdapter(data);
        listNearbyFriend.setAdapter(nearbyAdapter);
        removeDuplicates();
    }

    //从附近的人中去掉已在好友列表中的人
    public void removeDuplicates() {
        // Edits the nearby list in place, then redraws it. For each friend it removes the first
        // nearby entry with the same non-null userid. Example: friends [A, B] and nearby [B, C, A]
        // leave nearby as [C].
        List<Friends> friends = friendsAdapter.getData();
        List<Friends> nearby = nearbyAdapter.getData();
        // If either list is null, nothing is removed, but the nearby list is still redrawn.
        if (friends != null && nearby != null) {
            for (Friends friend : friends) {
                for (int i = 0; i < nearby.size(); i++) {
                    Friends nearbyFriend = nearby.get(i);
                    // Nearby entries with a null userid never match, so they are always kept.
                    if (nearbyFriend.getUserid() != null && nearbyFriend.getUserid().equals(friend.getUserid())) {
                        // The break stops this friend's search right after the removal, so the
                        // shift in indexes caused by remove(i) doesn't skip an entry here.
                        nearby.remove(i);
                        break;
                    }
                }
            }
        }
        nearbyAdapter.notifyDataSetChanged();
    }

    @Override
    public void locationIsUnavalible() {
        emptyView.setVisibility(View.VISIBLE);
        // Request code 887 is matched in onActivityResult to retry once the user returns from the
        // location settings.
        emptyView.init("获取定位信息失败，请设置\n定位信息权限", "去设置", v -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 887));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request is retried whatever resultCode is, because the settings screen is left with
        // the back button rather than by returning a result.
        if (requestCode == 887) {
            emptyView.setVisibility(View.GONE);
            mPresenter.requestNearbyFriends(context);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ok)
    public void onCreateBtnClicked() {
        // img is never empty here because CircleCreateActivity refuses to continue without it; the
        // join rule is sent as 1 for open and 0 otherwise.
        mPresenter.requestCreateCircle(context, name,
                LoginLogic.getInstance().gps,
                allow ? 1 : 0,
                content,
                getChoosedUser(),
                new File(img));
    }

    @Override
    public void requestCreateCircleSuccess() {
        Toast.makeText(this, "创建成功", Toast.LENGTH_LONG).show();
        // CircleCreateActivity receives this event and finishes, so both creation screens close
        // together.
        EventBus.getDefault().post(new EventCircleCreate());
        finish();

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_create_circle_choose_friends;
    }


    @OnClick(R.id.back)
    public void onBackClicked() {
        // allFriends is only hidden while the search box has text, so back first clears the
        // search, which restores the lists through the watcher, and only a second back closes the
        // screen.
        if (allFriends.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            search.setText("");
        }
    }

    /**
     * Friends' selections come first, then nearby ones, joined by "_". Example: selected ["a",
     * "b"] and ["c"] give "a_b_c". With nothing selected the result is the empty string.
     */
    public String getChoosedUser() {
        List<String> list = new ArrayList<>();
        if (friendsAdapter != null) {
            list.addAll(friendsAdapter.getSelected());
        }
        if (nearbyAdapter != null) {
            list.addAll(nearbyAdapter.getSelected());
        }
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            String user = list.get(i);
            if (i == 0) {
                result += user;
            } else {
                result += "_" + user;
            }
        }
        return result;
    }

    //下面是搜索用的逻辑
    FriendAdapter searchAdapter = new FriendAdapter(new ArrayList<>());
    /**
     * searchAdapter is built over this same list in initSearch, so clearing it, filling it and
     * then notifying the adapter is how search results are shown.
     */
    List<Friends> searchList = new ArrayList<>();

    private void initSearch() {
        searchAdapter = new FriendAdapter(searchList);
        // Tapping a result toggles its choosed flag and posts the new state, then clears the
        // search box, which leaves the results at once.
        searchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Friends friend = this.searchAdapter.getData().get(position);
            if (friend.choosed) {
                friend.choosed = false;
            } else {
                friend.choosed = true;
            }
            this.searchAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EventFriendChoosed(friend.choosed, friend));
            // Clearing the text runs afterTextChanged with an empty string, which hides the
            // results and redraws both full lists.
            search.setText("");
        });

        searchFriends.setAdapter(searchAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchFriends.setLayoutManager(linearLayoutManager);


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
                String searchString = s.toString();
                // Any non-empty text is searched, whitespace included; only an empty box returns
                // to the full lists.
                if (!TextUtils.isEmpty(searchString)) {
                    searchList.clear();
                    // The results come from the adapters' current data, so nearby users already
                    // removed as duplicates of friends are not listed twice.
                    searchList.addAll(friendsAdapter.search(searchString));
                    searchList.addAll(nearbyAdapter.search(searchString));
                    searchAdapter.notifyDataSetChanged();
                    //决定显示空还是显示recycler
                    if (searchAdapter.getItemCount() == 0) {
                        searchEmpty.setVisibility(View.VISIBLE);
                        searchFriends.setVisibility(View.GONE);
                    } else {
                        searchFriends.setVisibility(View.VISIBLE);
                        searchEmpty.setVisibility(View.GONE);
                    }

                    // The full lists are hidden whether or not anything matched, so the
                    // empty-result view takes their place.
                    allFriends.setVisibility(View.GONE);
                } else {
                    searchFriends.setVisibility(View.GONE);
                    searchEmpty.setVisibility(View.GONE);
                    allFriends.setVisibility(View.VISIBLE);
                    // Both full lists are redrawn on leaving the search so that they show the
                    // current data.
                    friendsAdapter.notifyDataSetChanged();
                    nearbyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same as the first screen: the keyboard is hidden on each new touch, and the event still
        // goes on to the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            UIUtils.hideKeyboard(ev, getCurrentFocus(), this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
