/*
 * Shows the user's circles as a grid above a feed of moments, all inside one pull-to-refresh
 * scroll view, with CirclePresenter doing the requests and calling back through the ICircleView
 * methods. Pull-to-refresh and the login, logout, circle-list and push events all go through
 * loadData. loadData stops at a login error screen when signed out; otherwise it parses the
 * launching intent's URI once, empties the feed and requests the circles and the first page of
 * moments. Comment, praise and delete events then edit moments in mMoments in place, each matched
 * by moment id while skipping banner items. mItemPos holds the adapter position of the row last
 * acted on; like and comment-send read their circle id from that row.
 */
package com.baidu.xunta.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.uikit.refreshlayout.BDNormalRefreshViewHolder;
import com.baidu.uikit.refreshlayout.BDRefreshLayout;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.BaseMomentsItem;
import com.baidu.xunta.entity.CircleEntity;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.entity.MomentsComment;
import com.baidu.xunta.entity.MomentsPraise;
import com.baidu.xunta.event.EventAppLoginSuccess;
import com.baidu.xunta.event.EventCircleCreate;
import com.baidu.xunta.event.EventCirclePush;
import com.baidu.xunta.event.EventLogoutSuccess;
import com.baidu.xunta.event.EventMomentsComment;
import com.baidu.xunta.event.EventMomentsCommentClick;
import com.baidu.xunta.event.EventMomentsDelete;
import com.baidu.xunta.event.EventMomentsPhotoBrowser;
import com.baidu.xunta.event.EventMomentsPraise;
import com.baidu.xunta.event.EventMomentsRefresh;
import com.baidu.xunta.event.EventRefreshCircleList;
import com.baidu.xunta.event.EventUnreadMessageRefresh;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.CircleCreateActivity;
import com.baidu.xunta.ui.activity.PhotoBrowseActivity;
import com.baidu.xunta.ui.adapter.MomentsAdapter;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BaseFragment;
import com.baidu.xunta.ui.dialog.CustomAlertDialog;
import com.baidu.xunta.ui.dialog.MomentsPopup;
import com.baidu.xunta.ui.presenter.CirclePresenter;
import com.baidu.xunta.ui.uielement.EmptyView;
import com.baidu.xunta.ui.uielement.ErrorView;
import com.baidu.xunta.ui.uielement.MyCircleView;
import com.baidu.xunta.ui.view.ICircleView;
import com.baidu.xunta.ui.widget.CommentInputBox;
import com.baidu.xunta.ui.widget.CommentsTextView;
import com.baidu.xunta.ui.widget.MomentsFrame;
import com.baidu.xunta.utils.MomentsViewHelper;
import com.baidu.xunta.utils.UIUtils;
import com.baidu.xunta.zxing.QRcodeUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the refresh layout's delegate; further pages come from
 * taps on the add_more text, not from the adapter's load-more callback, which is empty.
 */
public class CircleFragment extends BaseFragment<CirclePresenter> implements ICircleView, BaseQuickAdapter.RequestLoadMoreListener, BDRefreshLayout.BDRefreshLayoutDelegate {
    @BindView(R.id.btn_add)
    ImageView add;
    @BindView(R.id.grid)
    MyCircleView grid;
    @BindView(R.id.create_circle)
    Button createCircle;
    @BindView(R.id.error_view)
    ErrorView errorView;
    @BindView(R.id.main)
    View main;

    @BindView(R.id.refresh_layout)
    BDRefreshLayout mRefreshLayout;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.top_of_view)
    View topOfView;

    @BindView(R.id.moments_frame)
    MomentsFrame mMomentsFrame;
    @BindView(R.id.comment_box)
    CommentInputBox commentBox;
    /**
     * Set after the first logged-in load, so parseUri sees the launching intent's data only once
     * rather than on every refresh or login event.
     */
    boolean init = false;

    @Override
    protected CirclePresenter createPresenter() {
        return new CirclePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void loadData() {
        // The presenter is cleared before the login check, so this also happens on the logged-out
        // path.
        mPresenter.clear();
        // When logged out, isLogin has already switched to the login error screen; the spinner is
        // ended here because no request follows that would end it.
        if (!isLogin()) {
            if (mRefreshLayout != null) {
                mRefreshLayout.endRefreshing();
            }
            return;
        }
        if (!init) {
            mPresenter.parseUri(getContext(), getActivity().getIntent().getData());
            init = true;
        }
        // onRefreshMoments inserts new items in front of those already held, so the list is
        // emptied before a full reload to avoid duplicates; the rows shown go with it.
        mMoments.clear();
        mMomentsAdapter.notifyDataSetChanged();
        // The reload passes 1 to getMoments, as does the EventMomentsRefresh handler, while the
        // add_more tap passes 0.
        mPresenter.requestMyCircle();
        mPresenter.getMoments(1);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        registerEventBus(this);
        mRefreshLayout.setDelegate(this);
        BDNormalRefreshViewHolder bdNormalRefreshViewHolder = new BDNormalRefreshViewHolder(mActivity, false);

        bdNormalRefreshViewHolder.setRefreshViewBackgroundColorRes(R.color.white);
        // Empty texts leave the refresh header showing no labels in any of its three states.
        bdNormalRefreshViewHolder.setPullDownRefreshText("");
        bdNormalRefreshViewHolder.setReleaseRefreshText("");
        bdNormalRefreshViewHolder.setRefreshingText("");
        mRefreshLayout.setRefreshViewHolder(bdNormalRefreshViewHolder);
        // Pull-down refresh is only allowed while some part of topOfView is on screen, meaning the
        // scroll view is at its top; otherwise a downward drag in the middle of the feed would
        // start a reload instead of scrolling.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            Rect scrollBounds = new Rect();
            scrollView.getHitRect(scrollBounds);
            if (topOfView.getLocalVisibleRect(scrollBounds)) {
                mRefreshLayout.setPullDownRefreshEnable(true);
            } else {
                mRefreshLayout.setPullDownRefreshEnable(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView, so bus events stop reaching this fragment once
        // it is destroyed.
        unregisterEventBus(this);
    }

    @OnClick(R.id.create_circle)
    public void onCircleCreateClicked() {
        onCircleCreate();
    }

    int circleCount = 0;

    /**
     * Reached from the create button, the add-button popup and the no-circle error view. When the
     * presenter's maxCircleCreate is zero or below, only a toast is shown; otherwise
     * CircleCreateActivity is opened.
     */
    public void onCircleCreate() {
        if (mPresenter.maxCircleCreate <= 0) {
            Toast.makeText(mActivity, "您最多可创建5个圈子", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(getContext(), CircleCreateActivity.class));
        }
    }

    public void onCircleScan() {
        // The context is cast to BaseActivity, so this fragment must be hosted in one or the cast
        // throws. A toast is shown when parseUrl returns false for the scanned text.
        QRcodeUtil.scanQRcode((BaseActivity) getContext(), (result, bmp) -> {
            Logger.d(result);
            if (!mPresenter.parseUrl(getContext(), result)) {
                Toast.makeText(getContext(), "二维码格式有误", Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.btn_add)
    public void onAddBtnClicked() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popwindows_add_btn, null, false);
        // The popup is 169 by 120 dp and focusable, and it has a transparent background so that
        // touches outside dismiss it. It drops below the add button, raised by 10 dp, and each of
        // its buttons dismisses it after acting.
        PopupWindow window = new PopupWindow(contentView, UIUtils.dip2Px(169), UIUtils.dip2Px(120), true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAsDropDown(add, 0, -UIUtils.dip2Px(10));
        contentView.findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(View v) {

                                                                             onCircleCreate();
                                                                             window.dismiss();
                                                                         }
                                                                     }
        );
        contentView.findViewById(R.id.btn_scane).setOnClickListener(new View.OnClickListener() {

                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            onCircleScan();
                                                                            window.dismiss();
                                                                        }
                                                                    }
        );
    }

    @Override
    public void updateMyCircle(List<CircleEntity> circles) {
        // isEmpty also switches screens: a null or empty list shows the no-circle error and
        // returns here, while a non-empty one reveals main. As a result, the grid and circleCount
        // are only updated from a non-empty list.
        if (isEmpty(circles)) {
            return;
        }
        grid.init(circles);
        circleCount = circles.size();
    }

    @Override
    public void updateCircleCreate(boolean enable) {
        // Only the look of the create button changes; it stays clickable, and onCircleCreate does
        // its own maxCircleCreate check.
        if (enable) {
            createCircle.setBackgroundResource(R.drawable.btn_create_bg);
            createCircle.setTextColor(getResources().getColor(R.color.colorBase));
        } else {
            createCircle.setBackgroundResource(R.drawable.btn_create_bg_gray);
            createCircle.setTextColor(Color.parseColor("#555555"));
        }
    }

    private MomentsPopup mMomentsPopup;

    private List<BaseMomentsItem> mMoments = new ArrayList<>();

    protected MomentsAdapter mMomentsAdapter;

    @BindView(R.id.rv_moments)
    BDRecyclerView mRvMoments;

    @BindView(R.id.add_more)
    TextView addMore;

    private boolean bContentLoad = false;

    @Override
    public void onMomentsEmpty() {
        // An empty feed hides both the list and the add_more text, so no further page can be
        // requested until a reload shows them again.
        emptyView.init("暂无更新");
        emptyView.setVisibility(View.VISIBLE);
        mRvMoments.setVisibility(View.GONE);
        addMore.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRvMoments.setNestedScrollingEnabled(false);
        mRvMoments.setFocusable(false);
        mMomentsAdapter = new MomentsAdapter(mMoments, 1);
        mRvMoments.setAdapter(mMomentsAdapter);
        // Payload 1 is the same payload the comment and praise handlers pass when they rebind one
        // row.
        mMomentsAdapter.notifyItemChanged(0, 1);
        // initMomentUI needs mMomentsAdapter to exist, so it must run after the adapter is created
        // here.
        initMomentUI();
    }

    @Override
    public void onRefreshMoments(List<Moments> moments) {
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
        addMore.setText("点击加载更多...");
        emptyView.setVisibility(View.GONE);
        mRvMoments.setVisibility(View.VISIBLE);
        addMore.setVisibility(View.VISIBLE);
        // New items go to the front. After loadData's clear this leaves exactly the new page, but
        // a refresh from EventMomentsRefresh does not clear first: with A,B held and C,D returned,
        // the list becomes C,D,A,B.
        mMoments.addAll(0, moments);
        mMomentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshMomentsError() {
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMoments(List<Moments> moments) {
        // An empty page marks the end of loading more; a non-empty page is appended after the
        // items already held.
        mMomentsAdapter.loadMoreComplete();
        addMore.setText("点击加载更多...");
        if (moments.size() == 0) {
            mMomentsAdapter.loadMoreEnd();
        } else {
            mMoments.addAll(moments);
            mMomentsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMomentsError() {
        // The label is blanked but add_more keeps its click binding, so a later tap calls
        // getMoments(0) again.
        mMomentsAdapter.loadMoreEnd();
        addMore.setText("");
    }

    @OnClick(R.id.add_more)
    public void onAddMoreClick() {
        mPresenter.getMoments(0);
    }

    public boolean isLogin() {
        // When signed out, it shows the login error with a button that calls LoginLogic.login and
        // hides main. It also re-enables pull-down, which the scroll listener may have turned off,
        // so the user can still pull to retry.
        if (!LoginLogic.isLoginInApp()) {
            errorView.init(R.drawable.error_no_login
                    , "圈子功能需要登录之后才能使用", "赶紧登录与老友们畅聊分享吧", "登录", view -> LoginLogic.login());
            errorView.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
            mRefreshLayout.setPullDownRefreshEnable(true);
            return false;
        }
        return true;
    }

    public boolean isEmpty(List<CircleEntity> circles) {
        // Same screen switch as isLogin, but with the no-circle message; its button leads to
        // onCircleCreate and its max-circle check.
        if (circles == null || circles.size() == 0) {
            errorView.init(R.drawable.error_no_circle
                    , "您还没有加入任何一个圈子", "赶紧创建新圈子和好朋友一起讨论吧", "创建圈子", view -> onCircleCreate());
            errorView.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
            mRefreshLayout.setPullDownRefreshEnable(true);
            return true;
        } else {
            errorView.setVisibility(View.GONE);
            main.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventLogoutSuccess event) {
        // Logging out also reloads, and that reload ends at the login error screen.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventAppLoginSuccess event) {
        loadData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleRefresh(EventRefreshCircleList event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCirclePush(EventCirclePush event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleCreate(EventCircleCreate event) {
        // A new circle refreshes only the grid; the feed and its items are left as they are.
        mPresenter.requestMyCircle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsRefresh(EventMomentsRefresh event) {
        mPresenter.getMoments(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadMessageRefresh(EventUnreadMessageRefresh event) {
        // Circles are requested 1000 ms later through UIUtils.postTaskDelay rather than at once.
        UIUtils.postTaskDelay(() -> {
            mPresenter.requestMyCircle();
        }, 1000);
    }

    @Override
    public void onBDRefreshLayoutBeginRefreshing(BDRefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public boolean onBDRefreshLayoutBeginLoadingMore(BDRefreshLayout refreshLayout) {
        // Returning false declines the layout's own load-more; more moments come only from the
        // add_more tap.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
    }


    public void initMomentUI() {
        // mViewHelper is rebuilt on every call, while the popup is created once and keeps its
        // listener.
        mViewHelper = new MomentsViewHelper(getActivity());
        if (mMomentsPopup == null) {
            mMomentsPopup = new MomentsPopup(getActivity());
            mMomentsPopup.setOnCommentPopupClickListener(mCommentPopupListener);
        }
        mMomentsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.menu_button) {
                // The row position is stored before the popup opens, because the popup's like and
                // comment callbacks read mItemPos rather than getting a position.
                mItemPos = position;
                mMomentsPopup.updateMomentInfo((Moments) mMoments.get(position));
                mMomentsPopup.showPopupWindow(view);
            } else if (view.getId() == R.id.tv_delete_moment) {
                CustomAlertDialog.Builder dialogBuilder = new CustomAlertDialog.Builder(getContext());
                dialogBuilder.setTitle("提示");
                dialogBuilder.setMessage("确定要删除吗？");
                // The negative button deletes and the positive one cancels. This handler does not
                // remove the row itself; onMomentsDelete does that when EventMomentsDelete
                // arrives.
                dialogBuilder.setNegativeButton("删除", (dialog, which) -> {
                    mPresenter.delete(((Moments) mMoments.get(position)).getId());
                    dialog.dismiss();
                });
                dialogBuilder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
                CustomAlertDialog deleteMoment = dialogBuilder.create();
                deleteMoment.show();
            }
        });
        mMomentsFrame.setOnPreDispatchTouchListener(new MomentsFrame.OnPreDispatchTouchListener() {
            @Override
            public boolean onPreTouch(MotionEvent event) {
                // While the comment box is open, the first touch anywhere in the frame only closes
                // it and is consumed, so it does not also reach a row.
                if (commentBox != null && commentBox.isShowing()) {
                    commentBox.dismissCommentBox(false);
                    return true;
                }
                return false;
            }
        });

        commentBox.setOnCommentSendClickListener(new CommentInputBox.OnCommentSendClickListener() {

            @Override
            public void onCommentSendClick(View v, MomentsComment replyComment, String content) {
                if (TextUtils.isEmpty(content)) {
                    commentBox.dismissCommentBox(false);
                    return;
                }

                // The circle id comes from the row at mItemPos, but the moment id comes from the
                // box, which got it through showCommentBox. If that row is not a Moments, nothing
                // is sent, but the draft is still cleared and the box closed.
                Object item = mMomentsAdapter.getData().get(mItemPos);
                if (item instanceof Moments) {
                    Moments m = (Moments) item;
                    mPresenter.addComment(m.getCircleInfo().id, commentBox.getMomentId(), 0, content, replyComment);
                }

                commentBox.clearDraft();
                commentBox.dismissCommentBox(true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentUpdate(EventMomentsComment event) {
        // Only the first moment whose id matches is changed.
        for (int i = 0; i < mMoments.size(); i++) {
            if (!mMoments.get(i).isBanner()) {
                Moments moments = (Moments) mMoments.get(i);
                if (moments.getId().equals(event.momentId)) {
                    // Type 1 appends the comment and creates the list if it is null. Any other type
                    // takes that comment, by its id, off the moment.
                    if (event.type == EventMomentsComment.TYPE_ADD) {
                        if (moments.getComments() == null) {
                            moments.setComments(new ArrayList<>());
                        }
                        moments.getComments().add(event.comment);
                        mMomentsAdapter.notifyItemChanged(i, 1);
                    } else if (moments.getComments() != null) {
                        Iterator<MomentsComment> iterator = moments.getComments().iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getId().equals(event.comment.getId())) {
                                iterator.remove();
                            }
                        }
                        mMomentsAdapter.notifyItemChanged(i, 1);
                    }
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseUpdate(EventMomentsPraise event) {
        for (int i = 0; i < mMoments.size(); i++) {
            if (!mMoments.get(i).isBanner()) {
                Moments moments = (Moments) mMoments.get(i);
                if (moments.getId().equals(event.momentId)) {
                    List<MomentsPraise> praises = moments.getPraises();
                    // A null praise list is replaced with an empty one that is stored on the
                    // moment below, so later adds have a list to go into.
                    if (praises == null) {
                        praises = new ArrayList<>();
                    }

                    if (event.type == EventMomentsPraise.TYPE_ADD) {
                        praises.add(event.praise);
                    } else {
                        /*
                          如果取消赞的是自己，需要删除自己的赞
                         */
                        Iterator<MomentsPraise> iterator = praises.iterator();
                        while (iterator.hasNext()) {
                            MomentsPraise praise = iterator.next();
                            // Removal ignores event.praise and drops every praise whose power is
                            // 1: for example, powers [0, 1, 1] become [0].
                            if (praise.getPower() == 1) {
                                iterator.remove();
                            }
                        }
                    }

                    moments.setPraises(praises);
                    mMomentsAdapter.notifyItemChanged(i, 1);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsDelete(EventMomentsDelete event) {
        // pos counts every item, banners included, so it equals the adapter index of the match;
        // the loop stops at the first match.
        int pos = 0;
        for (BaseMomentsItem item : mMoments) {
            if (!item.isBanner() && ((Moments) item).getId().equals(event.id)) {
                mMomentsAdapter.remove(pos);
                break;
            }
            pos++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoteBrowse(EventMomentsPhotoBrowser event) {
        // Only the screen in front answers: a circle's space may have posted it over this tab.
        if (!isResumed()) return;
        PhotoBrowseActivity.startToPhotoBrowseActivity(getActivity(), event.info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentClick(EventMomentsCommentClick event) {
        // Only a resumed fragment answers, matching the photo-browse handler.
        if (!isResumed()) return;
        // The comment sent reads its circle from mItemPos, so a tapped comment line sets it too.
        mItemPos = event.momentsPos;
        MomentsComment comment = event.moments.getComments().get(event.commnetPos);
        // The comment is chosen by commnetPos; when its power is 1, the reply target is null and a
        // plain comment on the moment is written instead of a reply.
        showCommentBox(null, event.momentsPos, event.moments.getId(), comment.getPower() == 1 ? null : comment, null);
    }

    /**
     * Adapter position of the row last acted on, set by menu_button taps and comment-line clicks
     * and read by like, comment and send; it is 0 until one of these sets it.
     */
    private int mItemPos;

    private MomentsViewHelper mViewHelper;

    private MomentsPopup.OnCommentPopupClickListener mCommentPopupListener = new MomentsPopup.OnCommentPopupClickListener() {
        @Override
        public void onLikeClick(View v, @NonNull Moments moment, boolean cancelLike) {
            // The circle id comes from the row at mItemPos, while the moment id, content type and
            // type come from the moment argument; cancelLike true sends 0, otherwise 1.
            Object item = mMomentsAdapter.getData().get(mItemPos);
            if (item instanceof Moments) {
                Moments m = (Moments) item;
                mPresenter.praiseUpdate(m.getCircleInfo().id, moment.getId(), moment.getContentType(), moment.getType(), cancelLike ? 0 : 1);
            }
        }

        @Override
        public void onCommentClick(View v, @NonNull Moments moment) {
            // The popup's menu tap has already set mItemPos, so the box is opened for that row
            // with no reply target.
            showCommentBox(v, mItemPos, moment.getId(), null, null);
        }
    };

    /**
     * The anchor is anchorView if it is set, otherwise commentTv. When both are null, the
     * helper keeps its previous anchor.
     */
    public void showCommentBox(@Nullable View anchorView, int momentsPos, String momentsId, MomentsComment replyComment, CommentsTextView commentTv) {
        if (anchorView != null) {
            mViewHelper.setCommentAnchorView(anchorView);
        } else if (commentTv != null) {
            mViewHelper.setCommentAnchorView(commentTv);
        }
        // The helper receives the row position, and the box receives the moment id that send later
        // reads back through getMomentId, together with the reply target.
        mViewHelper.setCommentItemDataPosition(momentsPos);
        commentBox.toggleCommentBox(momentsId, replyComment, false);
    }

}
