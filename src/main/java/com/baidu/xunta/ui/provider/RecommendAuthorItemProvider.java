/*
 * Binds a feed row that holds a horizontal list of recommended authors, where each author can be
 * followed or opened. A follow tap calls FollowAuthorPresenter and then posts
 * EventRefreshFollowStatus, and this provider's own subscriber flips the matching author's status.
 * The provider's EventBus registration follows the outer feed RecyclerView: it registers at
 * construction, unregisters on detach and registers again on attach.
 */
package com.baidu.xunta.ui.provider;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.adapter.base.BaseViewHolder;
import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.entity.Author;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.event.EventRefreshFollowStatus;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.adapter.AuthorListAdapter;
import com.baidu.xunta.ui.presenter.FollowAuthorPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文章推新指定作者时的item的provider
 */

public class RecommendAuthorItemProvider extends BaseNewsItemProvider implements View.OnAttachStateChangeListener {
    /**
     * This is the inner horizontal list from the row most recently bound.
     */
    BDRecyclerView mRvAuthors;
    /**
     * This is the outer feed list. It is captured on the first bind only, so the attach listener
     * is added once.
     */
    private RecyclerView mRvFeeds;

    private FollowAuthorPresenter mPresenter;
    /**
     * This list mirrors the last bound item's authors and is searched when a follow-status event
     * arrives.
     */
    private List<Author> mAuthorList = new ArrayList<>();
    /**
     * This adapter belongs to the last bound item. notifyItemChanged in the subscriber targets it.
     */
    protected BaseQuickAdapter mAuthorAdapter;

    /**
     * Registers on the default EventBus at construction so the instance hears follow-status
     * changes; it unregisters when the feed list it binds into leaves the window, and registers
     * again when that list is back.
     */
    public RecommendAuthorItemProvider(int channelId) {
        super(channelId);
        // The presenter is given null.
        mPresenter = new FollowAuthorPresenter(null);
        EventBus.getDefault().register(this);
    }

    @Override
    public int viewType() {
        // This number routes recommended-author rows in the feed adapter.
        return 101;
    }

    @Override
    public int layout() {
        return R.layout.layout_horizontal_authors;
    }

    @Override
    protected void setData(BaseViewHolder holder, News data) {
        // Each bind builds a new adapter on the item's own authors and replaces the shared author
        // list, so the provider holds follow-status state for the most recently bound item only.
        List<Author> recAuthors = data.getRecAuthors();
        mAuthorList.clear();
        mAuthorList.addAll(recAuthors);
        mAuthorAdapter = new AuthorListAdapter(recAuthors, 1);
        mRvAuthors = holder.getView(R.id.rv_authors);
        mRvAuthors.setAdapter(mAuthorAdapter);
        // It runs only once per provider, because later binds find mRvFeeds already set.
        if (mRvFeeds == null) {
            mRvFeeds = holder.getAdapter().getRecyclerView();
            mRvFeeds.addOnAttachStateChangeListener(this);
        }
        mAuthorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_follow) {
                // A visitor who is not logged in is sent to login, and no follow request is made.
                boolean logged = LoginLogic.isLoginInApp();
                if (!logged) {
                    LoginLogic.login();
                    return;
                }

                Author author = recAuthors.get(position);
                // Toggles between the two statuses. Status 1 gives 0 (unfollow) and status 0 gives
                // 1 (follow).
                int followOrCancel = 1 - author.getStatus();
                mPresenter.follow(author.getAuthorId(), followOrCancel);
                // The event reaches onRefreshFollowStatus here, on the main thread, as well as any
                // other subscriber. The local status is therefore updated through the bus and not
                // directly.
                EventBus.getDefault().post(new EventRefreshFollowStatus(author.getAuthorId(), followOrCancel));
            } else if (view.getId() == R.id.author_avatar) {
                Author author = recAuthors.get(position);
                Intent i = new Intent(MainApp.getContext(), WebViewActivity.class);
                i.putExtra("url", WebviewUrl.USER_DETAIL + author.getAuthorId());
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // EventBus throws if an object is registered twice, so the check is needed after a
        // re-attach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregistering on detach stops updates while the feed is off screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // This is a fallback unregister for the case where the object is collected while still
        // registered.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFollowStatus(EventRefreshFollowStatus event) {
        for (int i = 0; i < mAuthorList.size(); i++) {
            Author author = mAuthorList.get(i);
            // Authors are matched by an id comparison equal to zero. Every matching position is
            // updated, not only the first one.
            if (author != null && author.getAuthorId().compareTo(event.id) == 0) {
                author.setStatus(event.status);
                // The payload 1 requests a partial rebind of that author cell rather than a full
                // redraw.
                mAuthorAdapter.notifyItemChanged(i, 1);
            }
        }
    }
}
