/*
 * Connects CircleSettingActivity's annotated fields and handlers to the views of its layout. The
 * constructor looks up each view by ID, casts it and stores it in the activity. It also installs
 * listeners that call onNextClicked, onImgClicked and onRadioCheck. The clickable and checkable
 * views are also kept here so that unbind can detach those listeners. Binding must happen after
 * the layout is set, and unbind may run only once.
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

public class CircleSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private CircleSettingActivity target;

    /**
     * Views whose listeners were installed here, kept so unbind can remove exactly those
     * listeners.
     */
    private View viewNext;
    private View viewImg;
    private View viewCheckbox1;
    private View viewCheckbox2;

    @UiThread
    public CircleSettingActivity_ViewBinding(CircleSettingActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleSettingActivity_ViewBinding(final CircleSettingActivity target, View source) {
        this.target = target;

        View view;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
        target.circleName = Utils.findRequiredViewAsType(source, R.id.circlename, "field 'circleName'", EditText.class);
        target.circleContent = Utils.findRequiredViewAsType(source, R.id.circle_content, "field 'circleContent'", EditText.class);
        // A required lookup fails with an exception naming the field and method when the ID is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        viewNext = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap does not run onNextClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onImgClicked'");
        target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
        viewImg = view;
        // The same debouncing keeps a quick double tap on the picture from opening two choice
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImgClicked();
            }
        });
        target.imagText = Utils.findRequiredViewAsType(source, R.id.img_path, "field 'imagText'", TextView.class);
        // Both radio buttons forward to the same onRadioCheck with the button and its new checked
        // state; the activity tells them apart by ID.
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
        CircleSettingActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its references to the views.
        target.titlebar = null;
        target.circleName = null;
        target.circleContent = null;
        target.next = null;
        target.img = null;
        target.imagText = null;
        target.checkbox1 = null;
        target.checkbox2 = null;

        // Listeners are detached so the views no longer call into the activity.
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
