/*
 * Shows a circle's moments in a list, either as the circle's main feed with a banner, pull refresh
 * and paged loading, or as a single moment's detail. Arguments set the mode, and the mode decides
 * the layout, what loadData asks the presenter for and which features initView and initListener
 * switch on. The presenter answers through the IMomentsView callbacks, which fill the shared
 * mMoments list that the adapter renders. EventBus events posted elsewhere add or remove comments,
 * praises and whole moments in that list by moment id. A comment input box and a popup let the
 * user comment on or like a moment.
 */
package com.baidu.xunta.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.uikit.refreshlayout.BDNormalRefreshViewHolder;
import com.baidu.uikit.refreshlayout.BDRefreshLayout;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.BaseMomentsItem;
import com.baidu.xunta.entity.CirclePower;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.entity.MomentsBanner;
import com.baidu.xunta.entity.MomentsComment;
import com.baidu.xunta.entity.MomentsPraise;
import com.baidu.xunta.event.EventCircleDelete;
import com.baidu.xunta.event.EventCirclePush;
import com.baidu.xunta.event.EventMomentsComment;
import com.baidu.xunta.event.EventMomentsCommentClick;
import com.baidu.xunta.event.EventMomentsDelete;
import com.baidu.xunta.event.EventMomentsPhotoBrowser;
import com.baidu.xunta.event.EventMomentsPraise;
import com.baidu.xunta.event.EventMomentsRefresh;
import com.baidu.xunta.event.EventUnreadMessageRefresh;
import com.baidu.xunta.ui.activity.CircleContentCreateActivity;
import com.baidu.xunta.ui.activity.CircleManageActivity;
import com.baidu.xunta.ui.activity.MessageActivity;
import com.baidu.xunta.ui.activity.PhotoBrowseActivity;
import com.baidu.xunta.ui.adapter.MomentsAdapter;
import com.baidu.xunta.ui.base.BaseFragment;
import com.baidu.xunta.ui.dialog.CustomAlertDialog;
import com.baidu.xunta.ui.dialog.MomentsPopup;
import com.baidu.xunta.ui.dialog.OneBtnDialog;
import com.baidu.xunta.ui.presenter.MomentsPresenter;
import com.baidu.xunta.ui.view.IMomentsView;
import com.baidu.xunta.ui.widget.CommentInputBox;
import com.baidu.xunta.ui.widget.CommentsTextView;
import com.baidu.xunta.ui.widget.MomentsFrame;
import com.baidu.xunta.utils.KeyboardUtils;
import com.baidu.xunta.utils.MomentsViewHelper;
import com.baidu.xunta.utils.UIUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentsFragment extends BaseFragment<MomentsPresenter> implements IMomentsView, BDRefreshLayout
        .BDRefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Scroll distances in dp that drive processNavBar: up to DIS_STAGE_TRANS the light icons show
     * over a transparent bar, and past it the dark icons show while the bar's opacity rises until
     * DIS_STAGE_IN.
     */
    private static final int DIS_STAGE_OUT = 30;
    private static final int DIS_STAGE_IN = 150;
    private static final int DIS_STAGE_TRANS = 70;
    private static final int NAV_BAR_COLOR = 0xFFF6F6F6;

    @Nullable
    @BindView(R.id.rl_navbar)
    RelativeLayout mNav;
    @Nullable
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @Nullable
    @BindView(R.id.btn_settting)
    ImageView btnSetting;
    @Nullable
    @BindView(R.id.ll_content)
    LinearLayout mContentView;


    @Nullable
    @BindView(R.id.refresh_layout)
    BDRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_moments)
    BDRecyclerView mRvMoments;

    /**
     * Built in initListener over mMoments, so list changes need a notify call on this adapter
     * before they show.
     */
    protected BaseQuickAdapter mMomentsAdapter;

    private static final String KEY_ID = "id";
    private static final String KEY_MODE = "mode";

    /**
     * In mode 0, index 0 always holds the MomentsBanner added in initData; onGetBanner and
     * onNewMsgNotifyClick cast that slot directly.
     */
    private List<BaseMomentsItem> mMoments = new ArrayList<>();

    @BindView(R.id.moments_frame)
    MomentsFrame mMomentsFrame;
    @BindView(R.id.frame_content)
    FrameLayout mContent;
    @BindView(R.id.comment_box)
    CommentInputBox commentBox;


    private int mId;
    private String mContentId;
    private int mMode;
    private MomentsViewHelper mViewHelper;
    /**
     * Adapter position of the moment whose menu button was tapped last; the popup's comment click
     * reuses it as the comment box's item position.
     */
    private int mItemPos;
    private String mCircleName;
    /**
     * Set once the first refreshed page arrives; until then load-more requests end at once without
     * asking for a page.
     */
    private boolean bContentLoad = false;
    /**
     * True while the light back and setting icons show, so processNavBar swaps drawables only when
     * the distance crosses DIS_STAGE_TRANS, not on every scroll step.
     */
    private boolean bIconFlag = true;

    private MomentsPopup mMomentsPopup;
    /**
     * Starts from the "power" argument and is replaced by onGetCirclePower; passed on to the
     * circle manage screen.
     */
    private int mPower;

    /**
     * Mode 0 is the feed with banner, 2 is the detail of contentId, and any other value uses the
     * feed layout with none of the feed features.
     */
    public static MomentsFragment newInstance(int id, int mode, String contentId) {
        MomentsFragment momentsFragment = new MomentsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        bundle.putInt(KEY_MODE, mode);
        bundle.putString("contentId", contentId);
        momentsFragment.setArguments(bundle);
        return momentsFragment;
    }

    @Override
    protected MomentsPresenter createPresenter() {
        // Arguments are read here, so mMode and mId are set before provideContentViewId and the
        // init methods use them. newInstance never puts "power" or "name", so fragments it builds
        // start with 0 and null until the presenter supplies them.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mId = bundle.getInt(KEY_ID);
            mMode = bundle.getInt(KEY_MODE, 0);
            mContentId = bundle.getString("contentId", "");
            mPower = bundle.getInt("power", 0);
            mCircleName = bundle.getString("name");
        }
        return new MomentsPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        // Only mode 2 gets the detail layout; every other mode, 1 included, falls back to the feed
        // layout.
        if (mMode == 1) {
            return R.layout.fragment_moments;
        } else if (mMode == 2) {
            return R.layout.fragment_moments_detail;
        }
        return R.layout.fragment_moments;
    }

    /**
     * Records where the comment box belongs before opening it: anchorView wins over
     * anchorCommentView, and if both are null the helper keeps its previous anchor. replyComment
     * null means a plain comment on the moment.
     */
    public void showCommentBox(@Nullable View anchorView, int itemPosition, String momentsId, MomentsComment
            replyComment, CommentsTextView anchorCommentView) {
        if (anchorView != null) {
            mViewHelper.setCommentAnchorView(anchorView);
        } else if (anchorCommentView != null) {
            mViewHelper.setCommentAnchorView(anchorCommentView);
        }
        mViewHelper.setCommentItemDataPosition(itemPosition);
        commentBox.toggleCommentBox(momentsId, replyComment, false);
    }

    @Override
    public void initData() {
        super.initData();
        // The banner placeholder must be in slot 0 before the adapter is built, because every
        // moment list is inserted after it.
        if (mMode == 0)
            mMoments.add(new MomentsBanner());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentClick(EventMomentsCommentClick event) {
        // Only a resumed fragment reacts, so a hidden moments screen does not open its own comment
        // box.
        if (!isResumed()) return;
        MomentsComment replyComment = event.moments.getComments().get(event.commnetPos);
        // A tapped comment whose power is 1 is not used as a reply target, so the box opens as a
        // plain comment on the moment.
        if (replyComment.getPower() == 1) {
            replyComment = null;
        }
        showCommentBox(null, event.momentsPos, event.moments.getId(), replyComment, null);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        registerEventBus(this);
        mViewHelper = new MomentsViewHelper(mActivity);
        mRvMoments.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // Pull refresh is set up only for the feed; the empty strings hide the refresh header's
        // text.
        if (mMode == 0) {
            mRefreshLayout.setDelegate(this);
            BDNormalRefreshViewHolder viewHolder = new BDNormalRefreshViewHolder(mActivity, false);
            viewHolder.setRefreshViewBackgroundColorRes(R.color.white);
            viewHolder.setPullDownRefreshText("");
            viewHolder.setReleaseRefreshText("");
            viewHolder.setRefreshingText("");
            mRefreshLayout.setRefreshViewHolder(viewHolder);
            mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvMoments);
        }

        // The popup is built once and survives later initView calls; its comment action relies on
        // mItemPos set by the menu button click.
        if (mMomentsPopup == null) {
            mMomentsPopup = new MomentsPopup(mActivity);
            mMomentsPopup.setOnCommentPopupClickListener(mCommentPopupListener);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        registerEventBus(this);
        mMomentsAdapter = new MomentsAdapter(mMoments, 0);
        mRvMoments.setAdapter(mMomentsAdapter);
        if (mMode == 0) {
            // Paging through onLoadMoreRequested works only in the feed; the notify redraws the
            // banner row.
            mMomentsAdapter.setEnableLoadMore(true);
            mMomentsAdapter.setOnLoadMoreListener(this, mRvMoments);
            mMomentsAdapter.notifyItemChanged(0, 1);
        } else
            mMomentsAdapter.setEnableLoadMore(false);
        mMomentsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Dispatch on the tapped child view: the menu button opens the like and comment popup
            // for that row, the delete text asks for confirmation, and the notify view opens the
            // message list.
            if (view.getId() == R.id.menu_button) {
                mItemPos = position;
                mMomentsPopup.updateMomentInfo((Moments) mMoments.get(position));
                mMomentsPopup.showPopupWindow(view);
            } else if (view.getId() == R.id.tv_delete_moment) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mActivity);
                builder.setTitle("提示");
                builder.setMessage("确定要删除吗？");
                builder.setNegativeButton("删除", (dialog, which) -> {
                    // Only the server delete is requested here; the row leaves the list when an
                    // EventMomentsDelete reaches onMomentsDelete.
                    mPresenter.delete(((Moments) mMoments.get(position)).getId());
                    dialog.dismiss();
                });
                builder.setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.create().show();
            } else if (view.getId() == R.id.notify) {
                onNewMsgNotifyClick();
            }
        });
        mMomentsFrame.setOnPreDispatchTouchListener(new MomentsFrame.OnPreDispatchTouchListener() {
            @Override
            public boolean onPreTouch(MotionEvent ev) {
                // A touch while the comment box is open only closes the box
                if (commentBox != null && commentBox.isShowing()) {
                    commentBox.dismissCommentBox(false);
                    return true;
                }
                return false;
            }
        });

        if (mMode == 0) {
            initKeyboardHeightObserver();
        }
        commentBox.setOnCommentSendClickListener(new CommentInputBox.OnCommentSendClickListener() {

            @Override
            public void onCommentSendClick(View v, MomentsComment reply, String commentContent) {
                // Empty text just closes the box. Otherwise the comment goes to the moment id held
                // by the box, with the reply target if any, and the draft is cleared before
                // closing so the next opening starts blank.
                if (TextUtils.isEmpty(commentContent)) {
                    commentBox.dismissCommentBox(false);
                    return;
                }
                mPresenter.addComment(mId, commentBox.getMomentId(), 0, commentContent, reply);
                commentBox.clearDraft();
                commentBox.dismissCommentBox(true);
            }
        });

        /**
         * 处理列表及导航栏的事件
         */
        if (mMode == 0) {
            // The refresh layout is disabled for touch; a refresh still starts through onRefresh
            // when an EventMomentsRefresh arrives.
            mRefreshLayout.setEnabled(false);
            mRvMoments.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    GridLayoutManager layoutManager = (GridLayoutManager) mRvMoments.getLayoutManager();
                    // Only while the banner row is the first visible item: its negative top is how
                    // far the feed has scrolled, converted to dp. After the banner leaves the
                    // screen no more updates come, and the bar keeps its last state.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        View firstGridItem = layoutManager.findViewByPosition(0);
                        int dis = -firstGridItem.getTop();
                        int distance = UIUtils.px2dip(dis);
                        processNavBar(distance);
                    }
                }
            });
        }
    }

    /**
     * Two stages split at DIS_STAGE_TRANS. Example in the first stage: distance 55 gives alpha 1 −
     * (55 − 40) / 30 = 0.5. Example in the second: distance 110 gives alpha (110 − 70) / 80 = 0.5
     * over the solid bar color, and from 150 up the bar is fully opaque.
     */
    private void processNavBar(int distance) {
        if (distance <= DIS_STAGE_TRANS) {
            if (!bIconFlag) {
                bIconFlag = true;
                btnBack.setImageDrawable(UIUtils.getResource().getDrawable(R.drawable.moments_back));
                btnSetting.setImageDrawable(UIUtils.getResource().getDrawable(R.drawable.circle_setting));
            }
            if (distance > DIS_STAGE_OUT) {
                mNav.setBackgroundColor(Color.TRANSPARENT);
                mNav.setAlpha(1.0f - (distance - (DIS_STAGE_OUT + 10)) * 1.0f / (DIS_STAGE_OUT));
            } else {
                mNav.setAlpha(1.0f);
                mNav.setBackgroundColor(Color.TRANSPARENT);
            }

        } else {
            if (bIconFlag) {
                bIconFlag = false;
                btnBack.setImageDrawable(UIUtils.getResource().getDrawable(R.drawable.moments_back_dark));
                btnSetting.setImageDrawable(UIUtils.getResource().getDrawable(R.drawable.circle_setting_dark));
            }
            if (distance < DIS_STAGE_IN) {
                mNav.setBackgroundColor(NAV_BAR_COLOR);
                mNav.setAlpha((distance - DIS_STAGE_TRANS) * 1.0f / (DIS_STAGE_IN - DIS_STAGE_TRANS));
            } else {
                mNav.setAlpha(1.0f);
                mNav.setBackgroundColor(NAV_BAR_COLOR);
            }
        }
    }

    @Override
    protected void loadData() {
        // Mode 0 asks for the banner and the first page, flag 1; mode 2 asks for the single moment
        // by content id; any other mode loads nothing here.
        if (mMode == 0) {
            mPresenter.getBanner(mId);
            mPresenter.getMoments(mId, 1);
        } else if (mMode == 2) {
            mPresenter.getMomentsById(mContentId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @OnClick(R.id.btn_post)
    public void onPostClick() {
        Intent intent = new Intent(mActivity, CircleContentCreateActivity.class);
        intent.putExtra("id", String.valueOf(mId));
        mActivity.startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page flag 0 is sent only after the first refresh has landed; before that the
        // load-more indicator is just closed.
        if (bContentLoad)
            mPresenter.getMoments(mId, 0);
        else
            mMomentsAdapter.loadMoreComplete();
    }

    @Override
    public boolean onBDRefreshLayoutBeginLoadingMore(BDRefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onBDRefreshLayoutBeginRefreshing(BDRefreshLayout refreshLayout) {
        // Pull refresh asks again with flag 1, the same request loadData makes for the first page.
        mPresenter.getMoments(mId, 1);
    }

    @Override
    public void onGetBanner(MomentsBanner banner) {
        // Copies the fields into the banner object already in slot 0 instead of replacing it, so
        // the adapter keeps the same item. The circle power is requested only after the banner,
        // since onGetCirclePower's welcome text uses mCircleName set here.
        MomentsBanner momentsBanner = (MomentsBanner) mMoments.get(0);
        momentsBanner.setName(banner.getName());
        mCircleName = banner.getName();
        momentsBanner.setImg(banner.getImg());
        momentsBanner.setDesc(banner.getDesc());
        momentsBanner.setBg(banner.getBg());
        momentsBanner.setMsgCount(banner.getMsgCount());
        momentsBanner.setIcon(banner.getIcon());

        mMomentsAdapter.notifyItemChanged(0, 1);

        mPresenter.getCirclePower(mId);
    }

    @Override
    public void onRefreshMoments(List<Moments> moments) {
        if (mRefreshLayout != null)
            mRefreshLayout.endRefreshing();
        // Marks the first page as loaded, which lets onLoadMoreRequested start fetching further
        // pages.
        bContentLoad = true;
        // Feed results go after the banner at index 1; detail results go at index 0 because mode 2
        // has no banner.
        if (mMode == 0)
            mMoments.addAll(1, moments);
        else if (mMode == 2)
            mMoments.addAll(0, moments);
        mMomentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshMomentsError() {
        if (mRefreshLayout != null)
            mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMoments(List<Moments> momentsList) {
        mMomentsAdapter.loadMoreComplete();
        // An empty page tells the adapter there is nothing more, so it stops asking; otherwise the
        // page is appended at the end.
        if (momentsList.size() == 0) {
            mMomentsAdapter.loadMoreEnd();
        } else {
            mMoments.addAll(momentsList);
            mMomentsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoadMomentsError() {
        // A failed page also ends paging for this list.
        mMomentsAdapter.loadMoreEnd();
    }

    @Override
    public void onGetCirclePower(CirclePower data) {
        mPower = data.getPower();
        // An isFirst of 1 shows a one-button welcome dialog whose message is filled with the
        // circle name.
        if (data.getIsFirst() == 1) {
            String msg = String.format(UIUtils.getString(R.string.moments_first), mCircleName);
            OneBtnDialog dialog = new OneBtnDialog(mActivity, getString(R.string.welcome_join), msg, UIUtils
                    .getString(R.string.confirm));
            dialog.setOkBtnListener(v -> dialog.dismiss());
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentUpdate(EventMomentsComment event) {
        // Rows are matched by moment id, skipping the banner; the search stops at the first match
        // and a notify with payload 1 redraws that row.
        for (int i = 0; i < mMoments.size(); i++) {
            if (!mMoments.get(i).isBanner()) {
                Moments moments = (Moments) mMoments.get(i);
                if (moments.getId().equals(event.momentId)) {
                    // Type 1 appends the comment; any other type takes that comment, by its id, off
                    // the moment.
                    if (event.type == EventMomentsComment.TYPE_ADD) {
                        // A moment with no comment list gets an empty one before the new comment
                        // is appended.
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
                    return;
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
                    // A null praise list is replaced by a new one, which is stored back on the
                    // moment after the change.
                    List<MomentsPraise> praiseList = moments.getPraises();
                    if (praiseList == null)
                        praiseList = new ArrayList<>();
                    if (event.type == EventMomentsPraise.TYPE_ADD) {
                        praiseList.add(event.praise);
                    } else {
                        // Removal does not compare praises with the event: every praise on that
                        // moment whose power is 1 is dropped.
                        Iterator<MomentsPraise> iterator = praiseList.iterator();
                        while (iterator.hasNext()) {
                            MomentsPraise praise = iterator.next();
                            if (praise.getPower() == 1) {
                                iterator.remove();
                            }
                        }
                    }
                    moments.setPraises(praiseList);
                    mMomentsAdapter.notifyItemChanged(i, 1);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsDelete(EventMomentsDelete event) {
        // The counter also steps over the banner, so it matches the adapter position the row is
        // removed at.
        int position = 0;
        for (BaseMomentsItem baseMomentsItem : mMoments) {
            if (!baseMomentsItem.isBanner()) {
                Moments moments = (Moments) baseMomentsItem;
                if (moments.getId().equals(event.id)) {
                    mMomentsAdapter.remove(position);
                    return;
                }
            }
            position++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoteBrowse(EventMomentsPhotoBrowser event) {
        // Only the screen in front answers: another moments list may be alive behind it.
        if (!isResumed()) return;
        PhotoBrowseActivity.startToPhotoBrowseActivity(mActivity, event.info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventMomentsRefresh event) {
        // Starts the refresh layout, which leads to onBDRefreshLayoutBeginRefreshing and a fresh
        // first page.
        mRefreshLayout.beginRefreshing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleDelete(EventCircleDelete event) {
        // Closes the hosting activity when the circle shown here is the one deleted.
        if (event.circleId == mId) {
            mActivity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMsgNotify(EventCirclePush event) {
        // A new push fetches the banner again so its message count updates; only the feed has a
        // banner.
        if (mMode == 0)
            mPresenter.getBanner(mId);
    }


    private MomentsPopup.OnCommentPopupClickListener mCommentPopupListener = new MomentsPopup.OnCommentPopupClickListener() {

        @Override
        public void onLikeClick(View itemView, @NonNull Moments moments, boolean cancelLike) {
            // Sends 0 when cancelLike is true and 1 otherwise, with the moment's content type and
            // type.
            mPresenter.praiseUpdate(mId, moments.getId(), moments.getContentType(), moments.getType(), cancelLike ? 0 :
                    1);
        }

        @Override
        public void onCommentClick(View itemView, @NonNull Moments moments) {
            showCommentBox(itemView, mItemPos, moments.getId(), null, null);
        }
    };

    @OnClick(R.id.btn_back)
    public void onBack() {
        mActivity.onBackPressed();
    }

    @OnClick(R.id.btn_settting)
    public void onSetting() {
        Intent intent = new Intent(mActivity, CircleManageActivity.class);
        // Passes the circle id and the power from the last onGetCirclePower, or from the arguments
        // if none came yet.
        intent.putExtra("id", mId);
        intent.putExtra("power", mPower);
        startActivity(intent);
    }

    private void initKeyboardHeightObserver() {
        KeyboardUtils.observerKeyboardVisibleChange(mActivity, new KeyboardUtils.OnKeyboardStateChangeListener() {

            @Override
            public void onKeyboardChange(int keyboardHeight, boolean visible) {
                // While the keyboard is up the content gets bottom padding so the comment box
                // stays above it. From KitKat on the status bar height is taken off; for example,
                // an 800 px keyboard with a 60 px status bar gives 740 px of padding.
                if (visible) {
                    int delta = keyboardHeight;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        delta -= UIUtils.getStatusBarHeight(getContext());
                    mContentView.setPadding(0, 0, 0, delta);
                } else
                    mContentView.setPadding(0, 0, 0, 0);
            }
        });
    }


    private void onNewMsgNotifyClick() {
        ((MomentsBanner) mMoments.get(0)).setMsgCount(0);
        UIUtils.postTaskDelay(() -> {
            mMomentsAdapter.notifyItemChanged(0, 1);
            EventBus.getDefault().post(new EventUnreadMessageRefresh("" + mId));
        }, 50);

        Intent intent = new Intent(mActivity, MessageActivity.class);
        intent.putExtra("circleId", String.valueOf(mId));
        startActivity(intent);
    }


    /**
     * Pushes the nav bar's content below the status bar by its height; mNav is absent in layouts
     * without it, so the call does nothing then.
     */
    public void transStatusBar() {
        if (mNav != null)
            mNav.setPadding(0, UIUtils.getStatusBarHeight(getActivity()), 0, 0);
    }
}
