/*
 * Shows one channel's news feed in a pull-to-refresh list. Pulling down asks the presenter for
 * content with argument 1 and puts the result on top; reaching the list's end asks with 2 and
 * appends. Taps on an item or its child views open detail or profile pages in WebViewActivity, or
 * handle follow, like and share. Follow and like changes are posted on EventBus, and every
 * registered list, this one included, updates its matching items in the subscriber methods at the
 * end. The channel id read in createPresenter is then used by initView, initListener and the event
 * handlers.
 */
package com.baidu.xunta.ui.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.uikit.refreshlayout.BDNormalRefreshViewHolder;
import com.baidu.uikit.refreshlayout.BDRefreshLayout;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.entity.Author;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.entity.NewsDetail;
import com.baidu.xunta.entity.ShareEntity;
import com.baidu.xunta.event.EventReadBehavear;
import com.baidu.xunta.event.EventRefreshChannel;
import com.baidu.xunta.event.EventRefreshFollowStatus;
import com.baidu.xunta.event.EventRefreshPraiseStatus;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.adapter.FeedsListAdapter;
import com.baidu.xunta.ui.base.BaseFragment;
import com.baidu.xunta.ui.dialog.ShareDialog;
import com.baidu.xunta.ui.presenter.FeedsListPresenter;
import com.baidu.xunta.ui.view.IFeedsListView;
import com.baidu.xunta.utils.NetWorkUtils;
import com.baidu.xunta.utils.UIUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedsListFragment extends BaseFragment<FeedsListPresenter> implements IFeedsListView, BDRefreshLayout
        .BDRefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Read from the "channelId" argument: 1 marks the follow page, 3 shows the dance header, and
     * the value also picks which EventRefreshChannel events apply here.
     */
    private int mChannelId;
    private boolean isFollowPage;

    @BindView(R.id.refresh_layout)
    BDRefreshLayout mRefreshLayout;

    @BindView(R.id.frame_content)
    FrameLayout mContent;

    @BindView(R.id.rv_feeds)
    BDRecyclerView mRvFeeds;

    /**
     * The same list instance is handed to FeedsListAdapter, so edits here followed by a notify
     * call change what is shown; click positions index into it.
     */
    private List<News> mNewsList = new ArrayList<>();

    protected BaseQuickAdapter mFeedsAdapter;

    @Override
    protected FeedsListPresenter createPresenter() {
        Bundle args = getArguments();
        // Bundle.getInt returns 0 when the key is absent, so such a fragment is neither the follow
        // page nor the dance channel.
        mChannelId = args.getInt("channelId");
        isFollowPage = mChannelId == 1;
        return new FeedsListPresenter(this, mChannelId);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_feeds;
    }

    @Override
    public View getStateViewRoot() {
        return mContent;
    }

    @Override
    public void initView(View containerView) {
        super.initView(containerView);
        // Channel 3 reveals the dance header; the null check lets layouts without rl_dance pass.
        if (mChannelId == 3) {
            View danceview = containerView.findViewById(R.id.rl_dance);
            if(null != danceview) {
                danceview.setVisibility(View.VISIBLE);
            }
        }
        mRefreshLayout.setDelegate(this);
        // A GridLayoutManager with a span count of 1 lays items out in a single column, like a
        // vertical linear list.
        LinearLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        mRvFeeds.setLayoutManager(layoutManager);
        BDNormalRefreshViewHolder refreshViewHolder = new BDNormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.refresh_bg_color);
        refreshViewHolder.setPullDownRefreshText(UIUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UIUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UIUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The delegate's load-more callback below does no loading; pages come from the adapter's
        // onLoadMoreRequested instead.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvFeeds);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerEventBus call in initListener.
        unregisterEventBus(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registered before any click can happen, because actionLike and actionFollow rely on this
        // fragment's own handlers to update the items they post about.
        registerEventBus(this);
        mFeedsAdapter = new FeedsListAdapter(mChannelId, mNewsList);
        mRvFeeds.setAdapter(mFeedsAdapter);

        mFeedsAdapter.setEnableLoadMore(true);
        mFeedsAdapter.setOnLoadMoreListener(this, mRvFeeds);

        // The clicked child's id picks the action; position is an index into mNewsList.
        mFeedsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_follow) {
                actionFollow(position);
            } else if (view.getId() == R.id.ll_like) {
                // The like text is searched inside the clicked ll_like container; if it is
                // missing, the tap does nothing.
                TextView likeText = view.findViewById(R.id.tv_like);
                if (likeText != null) {
                    actionLike(likeText, position);
                }
            } else if (view.getId() == R.id.ll_repost) {
                Logger.d("repost %d", position);
                actionRepost(position);
            } else if (view.getId() == R.id.feeds_avatar || view.getId() == R.id.tv_author) {
                Author author = mNewsList.get(position).getAuthor();
                if (author != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // Profile URL is the USER_DETAIL base with the author id appended.
                    intent.putExtra("url", WebviewUrl.USER_DETAIL + author.getAuthorId());
                    startActivity(intent);
                }
            }
        });
        mFeedsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only type 1 items open a page. Content types 0 and 1 both use the article base and 2
            // the video base; for example content id 42 of type 2 gives VIDEO_DETAIL + "42".
            if (mNewsList.get(position).getType() == 1) {
                NewsDetail detail = mNewsList.get(position).getMeterial();
                if (detail != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    int contentType = detail.getContentType();
                    if (contentType == 0) {
                        intent.putExtra("url", WebviewUrl.ARTICLE_DETAIL +
                                detail
                                        .getContentId() + "");
                    } else if (contentType == 1) {
                        intent.putExtra("url", WebviewUrl.ARTICLE_DETAIL +
                                detail
                                        .getContentId() + "");
                    } else if (contentType == 2) {
                        intent.putExtra("url", WebviewUrl.VIDEO_DETAIL +
                                detail
                                        .getContentId() + "");
                    }
                    startActivity(intent);
                }
            }
            // Posted on every item tap, whatever the item type and whether a page was opened.
            EventBus.getDefault().post(new EventReadBehavear());
        });
        mStateView.setOnRetryClickListener(() -> {
            // Retry restarts a pull refresh, which leads to onBDRefreshLayoutBeginRefreshing.
            mRefreshLayout.beginRefreshing();
        });
    }

    /**
     * Builds the share data from the item's material; the URL is chosen by content type the same
     * way as for an item tap, and the logo bitmap is decoded again on each share.
     */
    private void actionRepost(int position) {
        NewsDetail detail = mNewsList.get(position).getMeterial();
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.contentType = detail.getContentType();
        shareEntity.type = detail.getType();
        shareEntity.title = detail.getTitle();
        shareEntity.content = detail.getDesc();
        shareEntity.bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        int contentType = detail.getContentType();
        if (contentType == 0) {
            shareEntity.url = WebviewUrl.ARTICLE_DETAIL +
                    detail.getContentId() + "";
        } else if (contentType == 1) {
            shareEntity.url = WebviewUrl.ARTICLE_DETAIL +
                    detail.getContentId() + "";
        } else if (contentType == 2) {
            shareEntity.url = WebviewUrl.VIDEO_DETAIL +
                    detail.getContentId() + "";
        }
        new ShareDialog(getActivity(), shareEntity ).show();
    }

    private void actionLike(TextView likeText, int position) {
        if (!LoginLogic.isLoginInApp()) {
            LoginLogic.login();
            return;
        }
        NewsDetail detail = mNewsList.get(position).getMeterial();
        // Status flips between 0 and 1 (1 - 1 = 0, 1 - 0 = 1). The count moves by one at once,
        // without waiting for the presenter's reply: the event's handler below moves it here and in
        // every other list that shows the item.
        detail.setStatus(1 - detail.getStatus());
        // The presenter receives the status after the flip, that is, the state the user wants.
        mPresenter.like(detail.getContentId(), detail.getContentType(), detail.getStatus());
        EventBus.getDefault().post(new EventRefreshPraiseStatus(detail.getContentId(), detail.getStatus(), detail.getContentType()));
        mFeedsAdapter.notifyItemChanged(position, 1);
    }

    /**
     * The new status is 1 minus the current one, so an author at 1 is sent 0. The author object is
     * not changed here; onRefreshFollowStatus sets the status on every item by that author when
     * the posted event arrives.
     */
    private void actionFollow(int position) {
        if (!LoginLogic.isLoginInApp()) {
            LoginLogic.login();
            return;
        }
        News news = mNewsList.get(position);
        if (news != null) {
            Author author = news.getAuthor();
            int followStatus = 1 - author.getStatus();
            String id = author.getAuthorId();
            mPresenter.follow(id, followStatus);
            EventBus.getDefault().post(new EventRefreshFollowStatus(id, followStatus));
        }
    }

    @Override
    protected void loadData() {
        mStateView.showLoading();
        mStateView.showContent();
        // The fetch itself is made in onBDRefreshLayoutBeginRefreshing through getContent(1).
        mRefreshLayout.beginRefreshing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChannel(EventRefreshChannel refreshChannel) {
        // Each open channel gets the event; only the one whose id matches refreshes.
        if (refreshChannel.channelId == mChannelId) {
            mRefreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onGetFeedsListSuccess(List<News> list) {
        mRefreshLayout.endRefreshing();
        // When nothing is shown yet, an empty or null result shows the empty state and stops
        // there. Otherwise new items go in at index 0, so current [A, B] plus new [C, D] becomes
        // [C, D, A, B].
        if (mNewsList.size() == 0) {
            if (list == null || list.size() == 0) {
                mStateView.showEmpty();
                return;
            } else {
                mStateView.showContent();
            }
        }
        mNewsList.addAll(0, list);
        mFeedsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isFollowPage() {
        return isFollowPage;
    }

    @Override
    public void onBDRefreshLayoutBeginRefreshing(BDRefreshLayout bdRefreshLayout) {
        // Offline, the spinner is stopped if it is running and no request is made; no retry or
        // empty state is shown.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            if (mRefreshLayout.getCurrentRefreshStatus() == BDRefreshLayout.RefreshStatus.REFRESHING) {
                mRefreshLayout.endRefreshing();
            }
            return;
        }
        // 1 is the value used for pull refresh and 2 for load more.
        mPresenter.getContent(1);
    }

    @Override
    public boolean onBDRefreshLayoutBeginLoadingMore(BDRefreshLayout bdRefreshLayout) {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getContent(2);
    }

    @Override
    public void onGetHistoryFeedsSuccess(List<News> list) {
        // The load-more footer is finished first, even when the page is empty; non-empty pages go
        // at the end of the list.
        mFeedsAdapter.loadMoreComplete();
        if (list != null && list.size() > 0) {
            mNewsList.addAll(list);
            mFeedsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetHistoryFeedsError(String error) {
        Logger.e("get history feeds error: %s", error);
        mFeedsAdapter.loadMoreEnd();
    }

    @Override
    public void onGetFeedsListError(String error) {
        // The retry view replaces the list only when nothing is loaded yet; after a failed
        // refresh, items already shown stay on screen.
        if (mNewsList == null || mNewsList.size() == 0) {
            mStateView.showRetry();
        }
        if (mRefreshLayout.getCurrentRefreshStatus() == BDRefreshLayout.RefreshStatus.REFRESHING) {
            mRefreshLayout.endRefreshing();
        }
    }

    @OnClick(R.id.rl_dance_all)
    public void onDanceAllBtnClick() {
        Logger.i("dance view all");
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", WebviewUrl.DANCE_LIST);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFollowStatus(EventRefreshFollowStatus refreshFollow) {
        if ((refreshFollow == null) || (refreshFollow.id == null)) {
            return;
        }
        // On the follow page, an unfollow (status 0) removes every item by that author. The type 1
        // items that remain are counted. If none remain, the list is cleared, the presenter is
        // reset and a fresh refresh starts.
        if (isFollowPage && refreshFollow.status == 0) {
            int validCount = 0;
            // An iterator is used so that items can be removed during the loop without a
            // ConcurrentModificationException. compareTo returning 0 means the author ids are
            // equal strings. For example, with [X by a, Y of type 1 by b, Z of type 1 with no
            // author], unfollowing a removes X and counts 2.
            for (Iterator<News> iterator = mNewsList.iterator(); iterator.hasNext(); ) {
                News news = iterator.next();
                if (news.getAuthor() != null) {
                    if (news.getAuthor().getAuthorId().compareTo(refreshFollow.id) == 0) {
                        iterator.remove();
                    } else if (news.getType() == 1) {
                        validCount++;
                    }
                } else {
                    if (news.getType() == 1) {
                        validCount++;
                    }
                }
            }
            if (validCount == 0) {
                mNewsList.clear();
                mFeedsAdapter.notifyDataSetChanged();
                mPresenter.reset();
                mRefreshLayout.beginRefreshing();
            } else {
               mFeedsAdapter.notifyDataSetChanged();
            }
        } else {
            // Any other case, including following on the follow page or unfollowing elsewhere,
            // only updates the status of every item by that author and rebinds those rows.
            for (int i = 0; i < mNewsList.size(); ++i) {
                News news = mNewsList.get(i);
                if (news.getAuthor() != null) {
                    if (news.getAuthor().getAuthorId().compareTo(refreshFollow.id) == 0) {
                        news.getAuthor().setStatus(refreshFollow.status);
                        mFeedsAdapter.notifyItemChanged(i, 1);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPraiseStatus(EventRefreshPraiseStatus refreshPraiseStatus) {
        if ((refreshPraiseStatus == null) || (refreshPraiseStatus.id == null)) {
            return;
        }
        // Only type 1 items are matched, and only by content id. With a count of 5, status 1 gives
        // 6 and status 0 gives 4; a count of 0 with status 0 stays 0.
        for (int i = 0 ; i < mNewsList.size(); ++i) {
            News news = mNewsList.get(i);
            if (news.getType() == 1) {
                NewsDetail detail = news.getMeterial();
                if (detail.getContentId().compareTo(refreshPraiseStatus.id) == 0) {
                    detail.setStatus(refreshPraiseStatus.status);
                    int praiseCount = detail.getPraiseTime();
                    if (detail.getStatus() == 1) {
                        praiseCount += 1;
                        detail.setPraiseTime(praiseCount);
                    } else {
                        if (detail.getPraiseTime() > 0) {
                            praiseCount -= 1;
                            detail.setPraiseTime(praiseCount);
                        }
                    }
                    mFeedsAdapter.notifyItemChanged(i, 1);
                }
            }
        }
    }
}
