/*
 * Lets the user pick some of their circles and share a piece of content to them with an optional
 * note. initData takes the content id, type, content type and link from the intent. initView asks
 * the presenter for the user's circles, and updateMyCircle shows them through
 * ShareToCircleAdapter. publish sends the selected circle ids and the note through the presenter,
 * and shareResult reports the outcome with a toast, closing the screen on success.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.CircleEntity;
import com.baidu.xunta.event.EventRefreshFollowStatus;
import com.baidu.xunta.event.EventRefreshPraiseStatus;
import com.baidu.xunta.ui.adapter.ShareToCircleAdapter;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.presenter.ShareToCirclePresenter;
import com.baidu.xunta.ui.view.IShareToCircleView;
import com.baidu.xunta.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享到其他圈子
 */
public class ShareToCircleActivity extends BaseActivity<ShareToCirclePresenter> implements IShareToCircleView {

    @BindView(R.id.backbtn)
    Button backbtn;
    @BindView(R.id.content)
    EditText contentEditor;
    @BindView(R.id.rv_circle_manage)
    BDRecyclerView recyclerView;
    /**
     * Stays null until updateMyCircle runs; publish treats a null list as having no selection.
     */
    private List<CircleEntity> circleList = null;
    private String contentId = null;
    /**
     * type and contentType default to -1 when the intent lacks them and are passed to the
     * presenter unchanged.
     */
    private int type = -1;
    private int contentType;
    private String sharelink;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_share_to_circle;
    }

    @Override
    public void initView() {
        // The presenter answers through updateMyCircle, which fills the list.
        mPresenter.requestMyCircle();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        contentId = intent.getStringExtra("contentId");
        type = intent.getIntExtra("type", -1);
        contentType = intent.getIntExtra("contentType", -1);
        sharelink = intent.getStringExtra("url");
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    protected ShareToCirclePresenter createPresenter() {
        return new ShareToCirclePresenter(this);
    }


    /**
     * 返回
     */
    @OnClick(R.id.backbtn)
    public void back() {
        super.onBackPressed();
    }

    /**
     * 分享到圈子
     */
    @OnClick(R.id.publishbtn)
    public void publish() {

        //通知服务器分享数据
        List<String> circleIdList = new ArrayList<String>();
        // Selection is read from each CircleEntity's isSelect flag. For example, with three
        // circles of which only the second is selected, circleIdList ends up holding that one id.
        for (int i = 0; circleList != null && i < circleList.size(); i++) {
            CircleEntity entity = circleList.get(i);
            if (entity.isSelect()) {
                circleIdList.add(entity.getId());
            }
        }
        // With nothing selected, no request is sent. shareResult(-1, ...) only toasts the
        // no-selection message, and the screen stays open.
        if (circleIdList.size() == 0) {
            shareResult(-1, getResources().getString(R.string.share_to_circle_no_select_circle));
            return;
        }

        String content = contentEditor.getText().toString();
        mPresenter.shareToCircle(contentId, content, contentType, type, circleIdList, sharelink);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        // Paired with unregisterEventBus in onDestroy.
        registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void updateMyCircle(List<CircleEntity> list) {
        circleList = list;
        // A new adapter is built on each call, so a later reply replaces the shown list rather
        // than appending to it.
        ShareToCircleAdapter adapter = new ShareToCircleAdapter(circleList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void shareResult(int resultCode, String info) {
        // Only code 200 counts as success. The given text is replaced by the success string, and
        // back() runs onBackPressed before the toast is shown.
        if (resultCode == 200) {
            info = getResources().getString(R.string.share_to_circle_success);
            back();
        } else {
            // Other codes keep the given text, falling back to the generic error string when it is
            // null. For example, shareResult(500, null) shows the error string and leaves the
            // screen open.
            if (info == null) {
                info = getResources().getString(R.string.share_to_circle_error);
            }
        }

        Toast.makeText(this, info, Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFollowStatus(EventRefreshFollowStatus event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPraiseStatus(EventRefreshPraiseStatus event) {

    }
}
