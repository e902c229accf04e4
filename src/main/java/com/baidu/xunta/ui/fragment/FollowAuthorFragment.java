/*
 * Lists recommended authors read as JSON from the "author_list" preference, all checked at first,
 * and follows the checked ones together. Checkbox taps store the choice in each author's status;
 * avatar taps open the author's profile. onFollowAll sends the checked ids to the presenter and
 * posts a follow event for each id and then a switch event. Any follow event with status 1 that
 * reaches this fragment also posts EventSwitchFollowFragment(false).
 */
package com.baidu.xunta.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.entity.Author;
import com.baidu.xunta.event.EventRefreshFollowStatus;
import com.baidu.xunta.event.EventSwitchFollowFragment;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.adapter.AuthorListAdapter;
import com.baidu.xunta.ui.base.BaseFragment;
import com.baidu.xunta.ui.presenter.FollowAuthorPresenter;
import com.baidu.xunta.ui.view.IFollowAuthorView;
import com.baidu.xunta.utils.PreUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowAuthorFragment extends BaseFragment<FollowAuthorPresenter> implements IFollowAuthorView {

    @BindView(R.id.rv_authors)
    BDRecyclerView mRvAuthors;

    /**
     * Shared with AuthorListAdapter; each author's status holds its checkbox state, where 1 means
     * checked.
     */
    private List<Author> mAuthorList = new ArrayList<>();

    protected BaseQuickAdapter mAuthorAdapter;

    @Override
    protected FollowAuthorPresenter createPresenter() {
        return new FollowAuthorPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void loadData() {
        // With nothing stored, the default "[]" parses to an empty list. mAuthorAdapter must
        // already exist, since it is created in initListener.
        String authorListString = PreUtils.getString("author_list", "[]");
        Logger.d("recomment author list:");
        Logger.json(authorListString);
        // The anonymous TypeToken subclass captures the generic type List<Author> for Gson.
        Type listType = new TypeToken<List<Author>>() {}.getType();
        Gson gson = new Gson();
        List<Author> authors = gson.fromJson(authorListString, listType);
        // Every recommended author starts checked.
        for (Author author : authors) {
            author.setStatus(1);
        }
        mAuthorList.clear();
        mAuthorList.addAll(authors);
        mAuthorAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        super.initListener();
        registerEventBus(this);
        mAuthorAdapter = new AuthorListAdapter(mAuthorList, 0);
        mRvAuthors.setAdapter(mAuthorAdapter);
        mAuthorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.cb_follow) {
                CheckBox checkBox = (CheckBox) view;
                // Read after the tap has toggled the box, so the stored status matches what the
                // user sees.
                mAuthorList.get(position).setStatus(checkBox.isChecked() ? 1 : 0);
            } else if (view.getId() ==  R.id.author_avatar) {
                Author author = mAuthorList.get(position);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", WebviewUrl.USER_DETAIL + author.getAuthorId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onGetRecommendAuthor(List<Author> list) {

    }

    @Override
    public void onGetRecommendAuthorError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFollowStatus(EventRefreshFollowStatus refreshFollow) {
        // onFollowAll reaches here too: with 3 checked authors, it produces 3 switch events from
        // this handler plus its own final one.
        if (refreshFollow.status == 1) {
            EventBus.getDefault().post(new EventSwitchFollowFragment(false));
        }
    }

    @OnClick(R.id.btn_follow_all)
    public void onFollowAll() {
        if (!LoginLogic.isLoginInApp()) {
            LoginLogic.login();
            return;
        }
        // Only checked authors (status 1) are collected for followAll. It is sent before their follow
        // events, which switch back to the follow channel and refresh it.
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < mAuthorList.size(); ++i) {
            Author author = mAuthorList.get(i);
            if (author.getStatus() == 1) {
                idList.add(author.getAuthorId());
            }
        }
        mPresenter.followAll(idList);
        for (String id : idList) {
            EventBus.getDefault().post(new EventRefreshFollowStatus(id, 1));
        }
        EventBus.getDefault().post(new EventSwitchFollowFragment(false));
    }
}
