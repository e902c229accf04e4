/*
 * Shows a circle's member list in a five-column grid. Tapping a tile of type 1 or 2 opens
 * CircleManageFriendActivity in add or delete mode. The first list comes from the moreList extra.
 * After a manage screen returns RESULT_OK, the presenter is asked for the circle detail again, and
 * its moreList takes over in updateView. Going back always reports RESULT_OK to the caller.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.xunta.R;
import com.baidu.xunta.entity.CircleDetail;
import com.baidu.xunta.entity.Friends;
import com.baidu.xunta.ui.adapter.CircleManageListAdapter;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.presenter.CircleManagerPresenter;
import com.baidu.xunta.ui.uielement.TitleBarView;
import com.baidu.xunta.ui.view.ICircleManagerView;
import com.baidu.xunta.utils.StatusBarUtil;

import java.util.List;

public class CircleMoreActivity extends BaseActivity<CircleManagerPresenter> implements ICircleManagerView {

    private static final String TAG = "CircleMoreActivity";

    @BindView(R.id.circle_manage_title)
    TitleBarView titleBarView;
    @BindView(R.id.rv_circle_manage)
    BDRecyclerView recyclerView;

    private CircleManageListAdapter adapter;

    private int circleId;
    private boolean power;
    private List<Friends> moreList;

    @Override
    protected CircleManagerPresenter createPresenter() {
        return new CircleManagerPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_circle_more;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }


    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        circleId = intent.getIntExtra("circleId", 0);
        // power is used here only to pass back to requestCircleDetail on reload.
        power = intent.getBooleanExtra("power", false);

        // This is an unchecked cast of the serializable extra; a missing extra leaves moreList
        // null.
        moreList = (List<Friends>) intent.getSerializableExtra("moreList");
        // The detail wrapper exists only to call updateView, which draws from the moreList fields
        // rather than from the detail passed in.
        CircleDetail detail = new CircleDetail();
        detail.setFriends(moreList);
        updateView(detail);

    }

    @Override
    public void initView() {
        super.initView();
        GridLayoutManager manager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void updateView(CircleDetail data) {
        // A reload after members changed brings the full list (with its tiles) in the presenter.
        if (mPresenter.moreList != null) {
            moreList = mPresenter.moreList;
        }
        // A new adapter is built on each call, so a reload fully replaces the grid.
        adapter = new CircleManageListAdapter(moreList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Tile type 1 opens add mode (type extra 0) and tile type 2 opens delete mode (type
            // extra 1), both with request code 200; other types do nothing.
            switch (moreList.get(position).getType()) {
                case 1:
                    Intent intent = new Intent(this, CircleManageFriendActivity.class);
                    intent.putExtra("circleId", circleId);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 200);
                    break;
                case 2:
                    Intent intent1 = new Intent(this, CircleManageFriendActivity.class);
                    intent1.putExtra("circleId", circleId);
                    intent1.putExtra("type", 1);
                    startActivityForResult(intent1, 200);
                    break;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers the reload, whatever the request code. The manage screen returns
        // RESULT_OK on success, on an empty OK and on back.
        if (resultCode == RESULT_OK) {
            mPresenter.requestCircleDetail(circleId, power);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller receives RESULT_OK when this screen closes.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    public void circleDeleteSuccess() {

    }
}
