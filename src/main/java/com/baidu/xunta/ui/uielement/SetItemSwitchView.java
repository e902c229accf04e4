/*
 * A settings row that pairs a label with a Switch; checked state and listener are delegated
 * straight to the switch. getAttrsId supplies the SetItemViewSwitch styleable, and initAttrs
 * passes index 0 and the menutext view id to the base class's setText.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseUIElement;

public class SetItemSwitchView extends BaseUIElement {

    @BindView(R.id.switch1)
    Switch aSwitch;

    public SetItemSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetItemSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int[] getAttrsId() {
        return R.styleable.SetItemViewSwitch;
    }

    @Override
    protected void initAttrs() {

        // Index 0 refers to the SetItemViewSwitch styleable returned above.
        this.setText(0, R.id.menutext);

    }

    public boolean isChecked() {
        return aSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        // Changing the state fires any listener already attached, so set the initial value before
        // calling setOnCheckChangeListener.
        aSwitch.setChecked(checked);
    }

    public void  setOnCheckChangeListener(final CompoundButton.OnCheckedChangeListener listener){
        // Replaces any earlier listener; passing null removes it.
        aSwitch.setOnCheckedChangeListener(listener);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_item_switch;
    }
}
