/*
 * Shows a tabbed pager of feed channels with a weather widget, a red-envelope icon and an activity
 * icon. Channel and activity lists are requested from the presenter. Its callbacks build one
 * FeedsListFragment per channel, wire the tabs to the pager, and hand the activity list to
 * ActivityLogic, which is advanced on each EventActivityEnd. A location client starts only once
 * location permission is granted, and each fix it reports feeds a weather request. EventBus
 * subscriptions are registered in initListener and removed in onDestroy, and the tab saved in
 * onStop is restored once the channels load.
 */
package com.baidu.xunta.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.xunta.R;
import com.baidu.xunta.api.response.WeatherData;
import com.baidu.xunta.entity.ActivityInfo;
import com.baidu.xunta.entity.Channel;
import com.baidu.xunta.event.EventActivityEnd;
import com.baidu.xunta.event.EventAppLoginSuccess;
import com.baidu.xunta.event.EventCheckMoney;
import com.baidu.xunta.event.EventCommonActivityBegin;
import com.baidu.xunta.event.EventLogoutSuccess;
import com.baidu.xunta.event.EventMoneyChange;
import com.baidu.xunta.event.EventNewPushCome;
import com.baidu.xunta.event.EventRedEnvActivityBegin;
import com.baidu.xunta.event.EventRedEvelopClosed;
import com.baidu.xunta.event.EventSwitchFollowFragment;
import com.baidu.xunta.listener.PermissionListener;
import com.baidu.xunta.logic.ActivityLogic;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.adapter.ChannelListAdapter;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BaseFragment;
import com.baidu.xunta.ui.dialog.ActivityDialog;
import com.baidu.xunta.ui.dialog.RedEnvelopesDialog;
import com.baidu.xunta.ui.presenter.DiscoverPresenter;
import com.baidu.xunta.ui.uielement.RedEnvelopIconView;
import com.baidu.xunta.ui.uielement.WeatherView;
import com.baidu.xunta.ui.view.IDiscoverView;
import com.baidu.xunta.utils.PreUtils;
import com.baidu.xunta.utils.UIUtils;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页界面：发现
 */
public class DiscoverFragment extends BaseFragment<DiscoverPresenter> implements IDiscoverView {
  @BindView(R.id.tab_channel) TabLayout mTabChannel; // 频道Tab
  @BindView(R.id.vp_content) ViewPager mVpContent;

  @BindView(R.id.layout_red_envelop_icon)
  RedEnvelopIconView redEnvelopIconView;
  @BindView(R.id.layout_weather_view)
  WeatherView weatherView;

  @BindView(R.id.icon_red_envelopes_clone) View iconRedEnvelopesClone;
  @BindView(R.id.icon_activity) ImageView mActivityIcon;
  private LocationClient mLocationClient;

  /**
   * Filled only by onGetChannelSuccess; index i here matches fragment i in mChannelFragments and
   * tab i in mTabChannel.
   */
  private List<Channel> mChannels = new ArrayList<>(); // 频道的数据
  private List<Fragment> mChannelFragments = new ArrayList<>(); // 每个频道要加载的Fragment
  private ChannelListAdapter mChannelListAdapter;

  /**
   * Created in initView; onRedEvelopClicked creates it again if it is null.
   */
  RedEnvelopesDialog mRedEnvelopesDialog;
  ActivityDialog mActivityDialog;
  /**
   * Receives the activity list in onGetActivity and is moved on to its next step by each
   * EventActivityEnd.
   */
  private ActivityLogic activityLogic = new ActivityLogic();

  @Override
  protected DiscoverPresenter createPresenter() {
    return new DiscoverPresenter(this);
  }

  @Override
  protected void loadData() {
    mPresenter.getActivity();
  }

  @Override public void initData() {
    initChannelData(); // 初始化频道的数据
  }

  private void initChannelData() {
    // onGetChannelSuccess is the view callback that builds the pager and tabs from a channel list.
    mPresenter.getChannels();
  }

  private void initChannelFragments() {
    // Fragments are appended in channel order, so pager position i shows the feed whose channelId
    // argument is mChannels.get(i).id.
    for (Channel channel: mChannels) {
      FeedsListFragment fragment = new FeedsListFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("channelId", channel.id);
      fragment.setArguments(bundle);
      mChannelFragments.add(fragment);
    }
  }

  @Override protected int provideContentViewId() {
    return R.layout.fragment_discover;
  }

  @Override public void initView(View rootView) {
    super.initView(rootView);

    // Sets the icon label from the stored received flag before the two dialogs are built around
    // the icon views passed to them.
    initRedEnvelope();
    mRedEnvelopesDialog = new RedEnvelopesDialog(getContext(), redEnvelopIconView);
    mActivityDialog = new ActivityDialog(getContext(), mActivityIcon);
  }

  @Override public void onStart() {
    super.onStart();
  }

  /**
   * The position saved here is read back in onGetChannelSuccess, which falls back to 1 when
   * nothing is stored.
   */
  @Override public void onStop() {
    super.onStop();

    //save currentTab
    PreUtils.putInt("cur_tab", mTabChannel.getSelectedTabPosition());
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // After unregistering, the subscriber methods no longer run for this destroyed fragment.
    unregisterEventBus(this);
    // Likewise the location client started in initListener stops updating.
    mLocationClient.stop();
  }

  @Override
  public void initListener() {
    super.initListener();

    registerEventBus(this);

    // The client is created here, not in initView, so the stop call in onDestroy depends on
    // initListener having run.
    mLocationClient = new LocationClient(UIUtils.getContext());
    mLocationClient.registerLocationListener( new BDAbstractLocationListener() {
      @Override
      public void onReceiveLocation(BDLocation location){
        // Stored as latitude,longitude: a fix at 39.9 and 116.4 gives 39.9,116.4, and that same
        // string goes into the weather request.
        LoginLogic.getInstance().gps = location.getLatitude() + "," + location.getLongitude();
        Logger.d( location.getLatitude() + "," + location.getLongitude() );
        mPresenter.getWeatherInfo(location.getCountry(), location.getProvince(), location.getCity(), location.getDistrict(), LoginLogic.getInstance().gps);
      }
    });
    LocationClientOption option = new LocationClientOption();
    // Address details must be requested for country, province, city and district to be filled in
    // for the weather request.
    option.setIsNeedAddress(true);
    option.setScanSpan(30 * 60 * 1000);//每半小时左右更新位置
    mLocationClient.setLocOption(option);
    // The location client gets no fix without the permission, so it starts once that is granted.
    ((BaseActivity) getActivity()).requestRuntimePermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
        new PermissionListener() {
          @Override
          public void onGranted() {
            mLocationClient.start();
          }

          @Override
          public void onDenied(List<String> deniedPermissions) {
          }
        });
  }

  // 获取Tab View
  private View getTabView(int currentPosition) {
    // Inflated without a parent because TabLayout attaches it as the tab's custom view; the title
    // comes from the channel at the same index.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_channel_tab_item, null);
    TextView tv_tab = view.findViewById(R.id.tv_tab_title);
    tv_tab.setText(mChannels.get(currentPosition).name);
    return view;
  }

  public void setFollowChannelReddot(boolean show) {
    // Does nothing before any tabs exist, which is before the channels have loaded; the dot lives
    // in the first tab's custom view.
    if (mTabChannel.getTabCount() <= 0) {
      return;
    }
    TabLayout.Tab firstTab = mTabChannel.getTabAt(0);
    View tabView = firstTab.getCustomView();
    View reddot = null;
    if (tabView != null) {
      reddot = tabView.findViewById(R.id.tv_tab_reddot);
    }
    if (reddot != null) {
      // INVISIBLE rather than GONE keeps the dot's space in the layout, so the tab's width does
      // not change when the dot toggles.
      reddot.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }
  }

  private void adjustChannelTabWidth() {
    // adjust width
    mTabChannel.post(() -> {
      try { // 拿到tabStrip
        // Reads private fields of the support TabLayout by name; if one is missing, the exception
        // is printed and the tabs from that point keep their current widths.
        Field field = mTabChannel.getClass().getDeclaredField("mTabStrip");
        field.setAccessible(true);
        LinearLayout tabStrip = (LinearLayout) field.get(mTabChannel);
        int dp3 = UIUtils.dip2Px(3);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
          View tabView = tabStrip.getChildAt(i);

          //拿到tabView的mTextView字段
          Field textViewField = tabView.getClass().getDeclaredField("mTextView");
          textViewField.setAccessible(true);

          TextView textView = (TextView) textViewField.get(tabView);

          tabView.setPadding(0, 0, 0, 0);

          //因为我想要字多宽Tab就多宽，所以我测量了mTextView的宽度
          int width = textView.getWidth();
          if (width == 0) {
            // measure(0, 0) passes UNSPECIFIED specs, which yields the text's natural width when
            // it has not been laid out yet.
            textView.measure(0, 0);
            width = textView.getMeasuredWidth();
          }

          //设置tab左右间距为3dp  注意这里不能使用Padding 因为源码中线的宽度是按照tabView的宽度来的
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
          // For example, a 60 px text of 2 characters gives 60 + 2 * 15 = 90 px; the extra 15 per
          // character is in pixels, unlike the 3 dp margins.
          params.width = width + textView.getText().length() * 15;
          params.leftMargin = dp3;
          params.rightMargin = dp3;
          tabView.setLayoutParams(params);
        }
        mTabChannel.invalidate();
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    });  ///////////////////////////////adjust width//////////////////////////
  }

  private void setChannelTabText(TabLayout.Tab tab, int styleId)
  {
    View tabView = tab.getCustomView();
    if (tabView != null) {
      View tv_tab = tabView.findViewById(R.id.tv_tab_title);
      // Switches the title text between the selected and normal styles.
      if (tv_tab != null && tv_tab instanceof TextView){
        ((TextView)tv_tab).setTextAppearance(getActivity(), styleId);
      }
    }
  }

  private void setupChannelTab()
  {
    // With autoRefresh false, the tabs are not rebuilt when the adapter's data changes, which
    // would drop the custom views set below.
    mTabChannel.setupWithViewPager(mVpContent, false);

    // important: set tab view must be after setupWithViewPager
    for (int i = 0; i < mTabChannel.getTabCount(); i++) {
      TabLayout.Tab tab = mTabChannel.getTabAt(i);
      if (tab != null) {
        tab.setCustomView(getTabView(i));
      }
    }

    adjustChannelTabWidth();
    // Only tab 0 gets the selected style here; later style changes come from the tab listener.
    setChannelTabText(mTabChannel.getTabAt(0), R.style.TextAppearanceChannelSel);
  }

  @Override public void onGetChannelSuccess(List<Channel> channels) {
    // The fragments are built from this same list, which keeps channels, fragments and tabs
    // aligned by index.
    mChannels.addAll(channels);
    initChannelFragments();
    mChannelListAdapter = new ChannelListAdapter(mChannels, mChannelFragments, getChildFragmentManager());
    mVpContent.setAdapter(mChannelListAdapter);
    // The limit equals the channel count, so every channel page stays alive once it has been
    // created.
    mVpContent.setOffscreenPageLimit(mChannels.size());

    setupChannelTab();

    // setup ChannelTab callback
    mTabChannel.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        mVpContent.setCurrentItem(tab.getPosition());

        // Selecting the first tab hides its red dot and resets the stored unread count to 0.
        if (tab.getPosition() == 0) {
          setFollowChannelReddot(false);
          int unread_msg = PreUtils.getInt("unread_msg", 0);
          if (unread_msg != 0) {
            PreUtils.putInt("unread_msg", 0);
          }
        }
        setChannelTabText(tab, R.style.TextAppearanceChannelSel);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        setChannelTabText(tab, R.style.TextAppearanceChannel);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
    mTabChannel.smoothScrollTo(0, 0);

    //Init ViewPager
    int cur_tab = PreUtils.getInt("cur_tab", 1);
    mVpContent.setCurrentItem(cur_tab);
    // A nonzero unread count stored earlier shows the first tab's dot as soon as the tabs are
    // built.
    if (PreUtils.getInt("unread_msg", 0) != 0)
      setFollowChannelReddot(true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onSwitchFollowFragment(EventSwitchFollowFragment event) {
    // As in onAppLoginSuccess, there is no adapter yet before the channels have loaded.
    if (mChannelListAdapter != null) mChannelListAdapter.switchAuthorFragment(event.bShowAuthor);
  }

  //// login/logout => refresh FollowChannel
  @Subscribe(threadMode = ThreadMode.MAIN) public void onAppLoginSuccess(EventAppLoginSuccess event) {
    // The adapter and the label update run 1500 ms after the event. Login passes false and logout
    // passes true. Before the channels have loaded there is no adapter yet: the follow channel's
    // first page then decides which page shows.
    UIUtils.postTaskDelay(() -> {
      if (mChannelListAdapter != null) mChannelListAdapter.switchAuthorFragment(false);
      initRedEnvelope();
    }, 1500);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onLogout(EventLogoutSuccess event) {
    UIUtils.postTaskDelay(() -> {
      if (mChannelListAdapter != null) mChannelListAdapter.switchAuthorFragment(true);
      initRedEnvelope();
    }, 1500);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onNewPushCome(EventNewPushCome event) {
    // A push marks the first tab only while another tab is selected; on tab 0 the dot is left
    // unchanged.
    if (mTabChannel.getSelectedTabPosition() != 0) {
      setFollowChannelReddot(true);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onRedEvelopClosed(EventRedEvelopClosed eventRedEvelopClosed) {
    initRedEnvelope();
    // The label is refreshed, the clone view animates, and then the posted EventActivityEnd
    // reaches onActivityEnd to move activityLogic on.
    redEnvelopIconView.closeAnimationStart(iconRedEnvelopesClone);
    EventBus.getDefault().post(new EventActivityEnd());
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onMoneyChange(EventMoneyChange eventMoneyChange) {
    initRedEnvelope();
  }

  @OnClick(R.id.layout_red_envelop_icon) public void onRedEvelopClicked() {
    // Once the envelope has been received, a click posts EventCheckMoney instead of showing the
    // dialog.
    boolean flag = PreUtils.getBoolean("isRedEnvelopeRecieved", false);
    if (flag) {
      EventBus.getDefault().post(new EventCheckMoney());
    } else {
      if (mRedEnvelopesDialog == null) {
        mRedEnvelopesDialog = new RedEnvelopesDialog(getContext(), redEnvelopIconView);
      }
      mRedEnvelopesDialog.show();
    }
  }

  @Override public void onGetWeatherInfo(@NonNull WeatherData weatherInfo) {
    weatherView.setWeather(weatherInfo);
  }

  public void initRedEnvelope() {

    // The label depends only on the stored flag, which counts as not received when it is absent.
    boolean flag = PreUtils.getBoolean("isRedEnvelopeRecieved", false);
    if (flag) {
      redEnvelopIconView.setText("推荐有奖");
    } else {
      redEnvelopIconView.setText("新手红包");
    }
  }

  @Override
  public void onGetActivity(@NonNull List<ActivityInfo> data) {

    // The list is given to init before exec is called; later steps are triggered through next from
    // onActivityEnd.
    activityLogic.init(data);
    activityLogic.exec();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onActivityEnd(EventActivityEnd eventActivityEnd) {

    //执行下一个Behavior
    activityLogic.next();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onRedEnvActivityBegin(EventRedEnvActivityBegin eventRedEnvActivityBegin) {
    boolean bRecv = PreUtils.getBoolean("isRedEnvelopeRecieved", false);
    // Users who have already received the envelope do not see the dialog again.
    if (!bRecv) {
      mRedEnvelopesDialog.show();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onCommonActivityBegin(EventCommonActivityBegin eventCommonActivityBegin) {

    // Only show == 1 opens the dialog. Any other value skips this entry through the dialog's next,
    // which reads the entry init hands it.
    mActivityDialog.init(eventCommonActivityBegin.info);
    if (eventCommonActivityBegin.info.getExtra().show == 1) {
      mActivityDialog.show();
    } else {
      mActivityDialog.next();
    }
  }

  @OnClick(R.id.icon_activity) public void onActivityIconClick(View v) {
    // The icon's tag carries the page address; a null or empty tag makes the click do nothing.
    String url = (String)v.getTag();
    if (!TextUtils.isEmpty(url)) {
      Intent intent = new Intent(getContext(), WebViewActivity.class);
      intent.putExtra("url", url);
      getContext().startActivity(intent);
    }
  }


}
