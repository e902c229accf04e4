/*
 * Finds each view that MineFragment marks with @BindView by id, stores it in the fragment's field,
 * and attaches click listeners that call the fragment's @OnClick methods. The constructor binds
 * everything at once, and unbind reverses it by nulling the fields and removing the listeners; it
 * may run only once. Clickable views are also kept in fields here, so their listeners can be
 * detached after the fragment's fields are cleared.
 */
package com.baidu.xunta.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.xunta.R;
import com.baidu.xunta.ui.uielement.SetItemView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null and uses that to detect a second call.
   */
  private MineFragment target;

  private View boundMyinfoEditView;
  private View boundMyFollowView;
  private View boundMyTutorPhoneView;
  private View boundMineHelpView;
  private View boundMineSetView;
  private View boundMyGoodsView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing from the
    // layout or the view has another type.
    target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nicknameText'", TextView.class);
    target.autographText = Utils.findRequiredViewAsType(source, R.id.autograph, "field 'autographText'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headimage, "field 'headImage'", ImageView.class);
    // A view that is both a field and a click target is found once and then cast, and its
    // description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.myinfo_edit, "field 'myinfoEdit' and method 'editUserInfo'");
    target.myinfoEdit = Utils.castView(view, R.id.myinfo_edit, "field 'myinfoEdit'", Button.class);
    boundMyinfoEditView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_follow, "field 'myFollow' and method 'startMyFollow'");
    target.myFollow = Utils.castView(view, R.id.my_follow, "field 'myFollow'", SetItemView.class);
    boundMyFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tutor_phone, "field 'myTutorPhone' and method 'editMyTutorPhone'");
    target.myTutorPhone = Utils.castView(view, R.id.my_tutor_phone, "field 'myTutorPhone'", SetItemView.class);
    boundMyTutorPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMyTutorPhone();
      }
    });
    // The empty hint and the circle list have no click handlers, so they are only assigned.
    target.circleInfoEmpty = Utils.findRequiredViewAsType(source, R.id.circle_info_empty, "field 'circleInfoEmpty'", TextView.class);
    target.circleRV = Utils.findRequiredViewAsType(source, R.id.circle_info, "field 'circleRV'", BDRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mine_help, "field 'mineHelp' and method 'startHelp'");
    target.mineHelp = Utils.castView(view, R.id.mine_help, "field 'mineHelp'", SetItemView.class);
    boundMineHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_set, "field 'mineSet' and method 'onMySettingClick'");
    target.mineSet = Utils.castView(view, R.id.mine_set, "field 'mineSet'", SetItemView.class);
    boundMineSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMySettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_goods, "field 'myGoods' and method 'startMyGoods'");
    target.myGoods = Utils.castView(view, R.id.my_goods, "field 'myGoods'", SetItemView.class);
    boundMyGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyGoods();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first, so a second unbind hits the null check and
    // throws.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views; using them after unbind
    // fails with a NullPointerException.
    target.nicknameText = null;
    target.autographText = null;
    target.headImage = null;
    target.myinfoEdit = null;
    target.myFollow = null;
    target.myTutorPhone = null;
    target.circleInfoEmpty = null;
    target.circleRV = null;
    target.mineHelp = null;
    target.mineSet = null;
    target.myGoods = null;

    // Each listener is removed through the view held here, because the matching fragment field is
    // already null.
    boundMyinfoEditView.setOnClickListener(null);
    boundMyinfoEditView = null;
    boundMyFollowView.setOnClickListener(null);
    boundMyFollowView = null;
    boundMyTutorPhoneView.setOnClickListener(null);
    boundMyTutorPhoneView = null;
    boundMineHelpView.setOnClickListener(null);
    boundMineHelpView = null;
    boundMineSetView.setOnClickListener(null);
    boundMineSetView = null;
    boundMyGoodsView.setOnClickListener(null);
    boundMyGoodsView = null;
  }
}
