/*
 * Connects the views of CircleCreateActivity's layout to its annotated fields and routes their
 * events to its handler methods. The constructor finds each view by id in the source view and
 * casts it to the field's type. It then attaches click listeners for next and img and
 * checked-change listeners for both radio buttons. unbind reverses this by clearing the target's
 * fields and detaching every listener. After unbind the object can't be used again.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.uielement.TitleBarView;

public class CircleCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected and rejected.
   */
  private CircleCreateActivity target;

  private View viewNext;

  private View viewImg;

  private View viewCheckbox1;

  private View viewCheckbox2;

  @UiThread
  public CircleCreateActivity_ViewBinding(CircleCreateActivity target) {
    // Binds against the activity's whole window, so every id must exist somewhere in the content
    // set from provideContentViewId.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleCreateActivity_ViewBinding(final CircleCreateActivity target, View source) {
    this.target = target;

    View view;
    // The "Required" lookups throw if an id is missing or the view has the wrong type; the text
    // argument names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    target.circlename = Utils.findRequiredViewAsType(source, R.id.circlename, "field 'circlename'", EditText.class);
    target.circleContent = Utils.findRequiredViewAsType(source, R.id.circle_content, "field 'circleContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    viewNext = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly, so a double tap on
    // next can't start the friend-choosing screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onImgClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    viewImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClicked();
      }
    });
    target.imagText = Utils.findRequiredViewAsType(source, R.id.img_path, "field 'imagText'", TextView.class);
    // Both radio buttons call the same onRadioCheck, which tells them apart by the id of the
    // button passed in.
    view = Utils.findRequiredView(source, R.id.checkbox1, "field 'checkbox1' and method 'onRadioCheck'");
    target.checkbox1 = Utils.castView(view, R.id.checkbox1, "field 'checkbox1'", RadioButton.class);
    viewCheckbox1 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox2, "field 'checkbox2' and method 'onRadioCheck'");
    target.checkbox2 = Utils.castView(view, R.id.checkbox2, "field 'checkbox2'", RadioButton.class);
    viewCheckbox2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleCreateActivity target = this.target;
    // A second call to unbind throws instead of quietly acting on a binding that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.circlename = null;
    target.circleContent = null;
    target.next = null;
    target.img = null;
    target.imagText = null;
    target.checkbox1 = null;
    target.checkbox2 = null;

    // Detaching the listeners stops the views from holding the activity through anonymous listener
    // classes after it is unbound.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewImg.setOnClickListener(null);
    viewImg = null;
    ((CompoundButton) viewCheckbox1).setOnCheckedChangeListener(null);
    viewCheckbox1 = null;
    ((CompoundButton) viewCheckbox2).setOnCheckedChangeListener(null);
    viewCheckbox2 = null;
  }
}
