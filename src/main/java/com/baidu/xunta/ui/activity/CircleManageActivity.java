/*
 * Reads the circle id and power from the launching intent and asks the presenter for the circle's
 * detail. updateView fills the page from that detail and keeps it in mDetail for the info and
 * share buttons. Every screen opened for a result uses REQUEST_MANAGE, so a RESULT_OK from any of
 * them requests the detail again and rebuilds the page and the member grid. Quitting goes through
 * a confirmation dialog and the presenter, and circleDeleteSuccess then closes the screen.
 */
package com.baidu.xunta.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.entity.CircleDetail;
import com.baidu.xunta.entity.Friends;
import com.baidu.xunta.ui.adapter.CircleManageListAdapter;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.dialog.CustomAlertDialog;
import com.baidu.xunta.ui.presenter.CircleManagerPresenter;
import com.baidu.xunta.ui.uielement.TitleBarView;
import com.baidu.xunta.ui.view.ICircleManagerView;
import com.baidu.xunta.utils.GlideUtils;
import com.baidu.xunta.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Manages a circle from its space's settings button: the circle's picture, name and description
 * (opening its settings), the first page of members with the add (and, for the owner, delete)
 * tiles, more members, sharing, the message switch and quitting or deleting the circle. Power 1
 * is the circle's owner.
 */
public class CircleManageActivity extends BaseActivity<CircleManagerPresenter> implements ICircleManagerView {

    /**
     * One request code for the member, settings and more-members screens, so onActivityResult
     * handles a RESULT_OK from any of them the same way and reloads.
     */
    private static final int REQUEST_MANAGE = 200;

    @BindView(R.id.circle_manage_title)
    TitleBarView titleBarView;
    @BindView(R.id.circle_img)
    ImageView circleImg;
    @BindView(R.id.circle_name)
    TextView circleName;
    @BindView(R.id.circle_desc)
    TextView circleDesc;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.rv_members)
    RecyclerView recyclerView;
    @BindView(R.id.more_members)
    TextView moreMembers;
    @BindView(R.id.message_switch)
    CompoundButton messageSwitch;
    @BindView(R.id.circle_quit)
    TextView circleQuit;

    /**
     * Read from the "id" extra; it is 0 when the extra is missing, and it is used as is in every
     * request and extra.
     */
    private int circleId;
    /**
     * True only when the "power" extra is 1. It chooses the delete texts over the quit texts and
     * is passed on to the settings and more-members screens.
     */
    private boolean isManager;
    /**
     * Null until the first updateView, so the info and share clicks do nothing before the detail
     * has arrived.
     */
    private CircleDetail mDetail;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    protected CircleManagerPresenter createPresenter() {
        return new CircleManagerPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_circle_manage;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        circleId = intent.getIntExtra("id", 0);
        isManager = intent.getIntExtra("power", 0) == 1;

        titleBarView.setTitle(getString(R.string.shell_circle_manage_title));
        // The label is chosen once from the power flag, and the dialog and the toast use the same
        // flag.
        circleQuit.setText(isManager ? R.string.shell_circle_delete : R.string.shell_circle_quit);
        // 5 columns per row, inside the page's scroll view.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        // Uses the circleId and isManager that initView read from the intent.
        mPresenter.requestCircleDetail(circleId, isManager);
    }

    @Override
    public void updateView(CircleDetail circleDetail) {
        // Kept for the info and share buttons, which read the name, description, picture and
        // status from it.
        mDetail = circleDetail;
        GlideUtils.load(this, circleDetail.getCircleImg(), circleImg);
        circleName.setText(circleDetail.getCircleName());
        circleDesc.setText(circleDetail.getCircleDesc());
        // The count is the format argument of the members string; for example, a count of 12 fills
        // that string's placeholder with 12.
        memberCount.setText(getString(R.string.shell_circle_members, circleDetail.getCount()));
        // GONE rather than INVISIBLE, so the link takes no space when the detail reports no more
        // members.
        moreMembers.setVisibility(circleDetail.isShowMore() ? View.VISIBLE : View.GONE);

        // The switch is set before its listener, so showing the state sends no update.
        messageSwitch.setOnCheckedChangeListener(null);
        // Only a message status of 1 turns the switch on; any other value leaves it off.
        messageSwitch.setChecked(circleDetail.getMsgStatus() == 1);
        // Each later toggle by the user sends the new state straight to the presenter for this
        // circle.
        messageSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                mPresenter.updateMessageState(circleId, isChecked));

        final List<Friends> friends = circleDetail.getFriends();
        // A new adapter is made on every update, so a reload after a returned result replaces the
        // whole grid.
        CircleManageListAdapter adapter = new CircleManageListAdapter(friends);
        recyclerView.setAdapter(adapter);
        // Type 1 is the add tile and type 2 the delete tile; members themselves do nothing.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The clicked position indexes the same list the adapter was built from, which the
            // lambda captures as friends.
            int type = friends.get(position).getType();
            if (type == 1) {
                // The add tile opens the member screen with type 0, and the delete tile opens it
                // with type 1.
                openManageFriend(0);
            } else if (type == 2) {
                openManageFriend(1);
            }
        });
    }

    /**
     * Opens the member screen for this circle under REQUEST_MANAGE, so a successful return reloads
     * the detail.
     */
    private void openManageFriend(int type) {
        Intent intent = new Intent(this, CircleManageFriendActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("type", type);
        startActivityForResult(intent, REQUEST_MANAGE);
    }

    @OnClick(R.id.circle_info)
    public void onCircleInfoClick() {
        if (mDetail == null) {
            return;
        }
        Intent intent = new Intent(this, CircleSettingActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("title", mDetail.getCircleName());
        intent.putExtra("desc", mDetail.getCircleDesc());
        // The status is sent as a boolean that is true only when the detail's status is 1.
        intent.putExtra("status", mDetail.getStatus() == 1);
        intent.putExtra("img", mDetail.getCircleImg());
        intent.putExtra("power", isManager);
        startActivityForResult(intent, REQUEST_MANAGE);
    }

    @OnClick(R.id.more_members)
    public void onMoreMembersClick() {
        Intent intent = new Intent(this, CircleMoreActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("power", isManager);
        // The presenter's moreList travels as a Serializable extra, so the list object must be
        // serializable for the intent to carry it.
        intent.putExtra("moreList", (Serializable) mPresenter.moreList);
        startActivityForResult(intent, REQUEST_MANAGE);
    }

    @OnClick(R.id.circle_share)
    public void onShareClick() {
        if (mDetail == null) {
            return;
        }
        Intent intent = new Intent(this, CircleShareActivity.class);
        intent.putExtra("title", mDetail.getCircleName());
        intent.putExtra("desc", mDetail.getCircleDesc());
        intent.putExtra("icon", mDetail.getCircleImg());
        intent.putExtra("circleId", circleId);
        intent.putExtra("count", mDetail.getCount());
        intent.putExtra("powerName", mDetail.getPowerName());
        // The picture address is sent twice, under "icon" and under "imgURL".
        intent.putExtra("imgURL", mDetail.getCircleImg());
        // Started without a result, so sharing never triggers a reload.
        startActivity(intent);
    }

    /**
     * The owner deletes the circle, a member leaves it; both go through circle/delete after a
     * confirmation.
     */
    @OnClick(R.id.circle_quit)
    public void onQuitClick() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle(getString(R.string.shell_dialog_title));
        // The same dialog serves both cases; only the message changes with isManager.
        dialog.setMessage(getString(isManager ? R.string.shell_circle_delete_confirm : R.string.shell_circle_quit_confirm));
        dialog.setNegativeButton(getString(R.string.shell_cancel), null);
        dialog.setPositiveButton(getString(R.string.shell_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the positive button sends the request; the cancel button has no listener.
                mPresenter.requestQuitCircle(circleId);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Members or settings changed: the detail is loaded again.
        if (requestCode == REQUEST_MANAGE && resultCode == RESULT_OK) {
            mPresenter.requestCircleDetail(circleId, isManager);
        }
    }

    @Override
    public void circleDeleteSuccess() {
        // The toast names the action that was taken, deleted for the owner and quit for a member,
        // and then the screen closes.
        Toast.makeText(this, isManager ? R.string.shell_circle_deleted : R.string.shell_circle_quitted, Toast.LENGTH_SHORT).show();
        finish();
    }
}
