/*
 * Shows the signed-in user's profile page: nickname, signature, portrait, follow and goods counts,
 * a bound phone number and a horizontal strip of circles, with entries that open web pages,
 * settings or a binding dialog. Content is requested by calling mPresenter.init and written back
 * through the IMineView fill methods, while resetData returns the profile views to their
 * signed-out defaults. EventBus handlers registered in initView and unregistered in onDestroy
 * either reload at once (login, or info change after a delay), clear the page (logout), or only
 * set needToRefresh. onResume checks that flag, so those changes reload the page when the fragment
 * returns.
 */
package com.baidu.xunta.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.entity.CircleEntity;
import com.baidu.xunta.event.EventAppLoginSuccess;
import com.baidu.xunta.event.EventCircleCreate;
import com.baidu.xunta.event.EventLogoutSuccess;
import com.baidu.xunta.event.EventMineInfoChange;
import com.baidu.xunta.event.EventPortraitChange;
import com.baidu.xunta.event.EventRefreshCircleList;
import com.baidu.xunta.event.EventRefreshFollowStatus;
import com.baidu.xunta.event.EventRefreshPraiseStatus;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.SettingActivity;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.adapter.CircleInfoAdapter;
import com.baidu.xunta.ui.base.BaseFragment;
import com.baidu.xunta.ui.dialog.BindFriendDialog;
import com.baidu.xunta.ui.presenter.MinePresenter;
import com.baidu.xunta.ui.uielement.SetItemView;
import com.baidu.xunta.ui.view.IMineView;
import com.baidu.xunta.utils.PreUtils;
import com.baidu.xunta.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MinePresenter> implements IMineView {

    /**
     * Set by praise, follow and circle events instead of reloading right away; each place that
     * calls mPresenter.init also clears it, so one pending change leads to one reload.
     */
    public boolean needToRefresh = false;

    @BindView(R.id.nickname)
    TextView nicknameText;

    @BindView(R.id.autograph)
    TextView autographText;

    @BindView(R.id.headimage)
    ImageView headImage;

    @BindView(R.id.myinfo_edit)
    @SuppressWarnings("unused")
    Button myinfoEdit;

    @BindView(R.id.my_follow)
    SetItemView myFollow;

    @BindView(R.id.my_goods)
    SetItemView myGoods;

    @BindView(R.id.my_tutor_phone)
    SetItemView myTutorPhone;

    @BindView(R.id.circle_info_empty)
    TextView circleInfoEmpty;

    @BindView(R.id.circle_info)
    BDRecyclerView circleRV;

    @BindView(R.id.mine_help)
    SetItemView mineHelp;

    @BindView(R.id.mine_set)
    @SuppressWarnings("unused")
    SetItemView mineSet;

    /**
     * Address of the portrait last handed to Glide, compared in fillUserInfo so the same image is
     * not loaded twice; resetData clears it so any later address counts as new.
     */
    private String headImageString = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void loadData() {
        // The presenter is asked for data only when the app reports a login; otherwise the
        // defaults from resetData stay. The flag is cleared even without a login, dropping any
        // pending refresh.
        if (LoginLogic.isLoginInApp()) {
            mPresenter.init();
        }
        needToRefresh = false;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Horizontal strip for the circles; fixed size tells RecyclerView that adapter changes
        // don't alter the list's own dimensions.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                                                              LinearLayoutManager.HORIZONTAL,
                                                              false);
        circleRV.setLayoutManager(manager);
        circleRV.setHasFixedSize(true);
        // Handlers are subscribed from here on, and resetData shows the default page until the
        // presenter fills it.
        registerEventBus(this);
        resetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void fillFollowCount(int count) {
        // Counts are shown as plain decimal text, e.g. 12 becomes "12".
        myFollow.setText("" + count);
    }

    @Override
    public void fillGoodsCount(int count) {
        myGoods.setText("" + count);
    }

    @Override
    public void fillUserInfo(String nickname, String autograph, String headImage) {
        myinfoEdit.setText(R.string.mine_editbtn);
        this.nicknameText.setText(nickname);
        // A null or empty signature leaves the current text, such as the default from resetData,
        // in place.
        if (autograph != null && !autograph.equals("")) {
            autographText.setText(autograph);
        }
        // Only reload the portrait when its address changed
        if (headImageString != null && !headImageString.equals(headImage)) {
            // Circle-cropped, with the default head image shown while loading or when the load
            // fails.
            Glide.with(this)
                    .load(headImage)
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.defhead))
                    .into(this.headImage);
            // Remembered after the load starts so later calls with the same address skip Glide.
            headImageString = headImage;
        }
    }

    @Override
    public void fillCircleInfo(List<CircleEntity> circles) {
        // A null or empty list shows the empty hint and hides the strip; otherwise a new
        // CircleInfoAdapter replaces the old one on every call.
        if (circles == null || circles.size() <= 0) {
            circleInfoEmpty.setVisibility(View.VISIBLE);
            circleRV.setVisibility(View.GONE);
        } else {
            circleInfoEmpty.setVisibility(View.GONE);
            circleRV.setVisibility(View.VISIBLE);
            CircleInfoAdapter adapter = new CircleInfoAdapter(circles);
            circleRV.setAdapter(adapter);
        }
    }

    @Override
    public void fillFriendPhone(String phoneNumber) {
        // Stores per user whether a phone number is bound, true for a non-empty number; e.g. user
        // 42 with "" stores false under "isAccountBindFriend_42".
        PreUtils.putBoolean("isAccountBindFriend_" +
                                LoginLogic.getUserId(), !TextUtils.isEmpty(phoneNumber));
        myTutorPhone.setText(phoneNumber);
    }

    @Override
    public void resetData() {
        // Clearing the stored address makes the next fillUserInfo reload the portrait even if its
        // address matches the one shown before logout.
        headImageString = "";

        myFollow.setText("");
        myGoods.setText("");
        nicknameText.setText(R.string.mine_def_nickname);
        autographText.setText(R.string.mine_def_autograph);
        headImage.setImageResource(R.drawable.defhead);
        circleInfoEmpty.setVisibility(View.VISIBLE);
        circleRV.setVisibility(View.GONE);
        // The edit button reads as a login prompt until fillUserInfo switches its text back.
        myinfoEdit.setText(R.string.mine_loginbtn);

        // Goes through fillFriendPhone so the bound flag for the current user id is stored as
        // false as well.
        fillFriendPhone("");
    }

    @OnClick({R.id.my_follow})
    public void startMyFollow() {
        // The page opens only when trigerLogin returns false; a true result does nothing more
        // here.
        if (!LoginLogic.trigerLogin(getContext())) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", WebviewUrl.MY_FOLLOW);
            startActivity(intent);
        }
    }

    @OnClick(R.id.my_tutor_phone)
    @SuppressWarnings("unused")
    public void editMyTutorPhone() {
        // Same login gate as the follow entry: the dialog shows only when trigerLogin returns
        // false.
        if (!LoginLogic.trigerLogin(getContext())) {
            BindFriendDialog bindDialog = new BindFriendDialog(getContext());
            bindDialog.show();
        }
    }

    @OnClick({R.id.my_goods})
    @SuppressWarnings("unused")
    public void startMyGoods() {
        // Same login gate; opens the web page for the user's goods.
        if (!LoginLogic.trigerLogin(getContext())) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", WebviewUrl.MY_PARISE);
            startActivity(intent);
        }
    }

    @OnClick(R.id.mine_help)
    public void startHelp() {
        // Help and settings open without any login check.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", WebviewUrl.FEEDBACK);
        startActivity(intent);
    }

    @OnClick(R.id.mine_set)
    public void onMySettingClick() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @OnClick(R.id.myinfo_edit)
    @SuppressWarnings("unused")
    public void editUserInfo() {
        // The result is ignored; this button only runs trigerLogin.
        LoginLogic.trigerLogin(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineInfoChange(EventMineInfoChange event) {
        // The reload runs 500 ms after the event through UIUtils.postTaskDelay, and the flag is
        // cleared inside that task, not when the event arrives.
        UIUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                mPresenter.init();
                needToRefresh = false;
            }
        }, 500);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppLoginSuccess(EventAppLoginSuccess event) {
        // Login success reloads at once instead of waiting for onResume.
        mPresenter.init();
        needToRefresh = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(EventRefreshPraiseStatus event) {
        // Praise, follow and circle events only mark the page stale; the reload waits for
        // onResume.
        needToRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollow(EventRefreshFollowStatus event) {
        needToRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventLogoutSuccess event) {
        // Logout returns the view to its defaults without calling the presenter.
        resetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortraitChange(EventPortraitChange event) {
        // Shows the new portrait straight from the event's bytes, without a round trip through the
        // presenter.
        Glide.with(this)
                .load(event.getImageByte())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.defhead))
                .into(headImage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onCircleCreate(EventRefreshCircleList event) {
        // Two handlers share the name onCircleCreate; EventBus matches them by parameter type, so
        // each event type reaches its own method.
        needToRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleCreate(EventCircleCreate event) {
        needToRefresh = true;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads when the fragment becomes visible; the null check guards calls made while
        // mPresenter is not yet set.
        if (isVisible && mPresenter != null && LoginLogic.isLoginInApp()) {
            mPresenter.init();
            needToRefresh = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a pending change triggers a reload here; a plain resume with the flag false does
        // nothing.
        if (needToRefresh && mPresenter != null && LoginLogic.isLoginInApp()) {
            mPresenter.init();
            needToRefresh = false;
        }
    }
}
