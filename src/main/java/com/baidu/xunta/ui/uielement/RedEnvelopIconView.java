/*
 * A composite view inflated from layout_red_envelop_icon that shows a note text, an icon and a
 * flash-light effect. It has helpers to hide or show all three at once and to start a close
 * animation. The bound fields are null outside the bind and unbind window, so every method here
 * needs a bound instance.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.base.BaseUIElement;
import com.baidu.xunta.utils.AnimationUtils;

public class RedEnvelopIconView extends BaseUIElement {
    @BindView(R.id.note_red_envelopes)
    public TextView noteRedEnvelopes;
    @BindView(R.id.note_red_envelopes_layout)
    public View noteRedEnvelopesLayout;
    @BindView(R.id.icon_red_envelopes)
    public ImageView iconRedEnvelopes;
    @BindView(R.id.effect_flash_light)
    public FlashLightView flashLightView;

    public RedEnvelopIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedEnvelopIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideAll() {
        // INVISIBLE rather than GONE keeps the three views' space in the layout, so nearby views
        // do not shift when showAll brings them back.
        this.noteRedEnvelopesLayout.setVisibility(View.INVISIBLE);
        this.iconRedEnvelopes.setVisibility(View.INVISIBLE);
        this.flashLightView.setVisibility(View.INVISIBLE);
    }

    public void showAll() {
        this.noteRedEnvelopesLayout.setVisibility(View.VISIBLE);
        this.iconRedEnvelopes.setVisibility(View.VISIBLE);
        this.flashLightView.setVisibility(View.VISIBLE);
    }

    public void closeAnimationStart(View top){
        // Builds the animation from this view and the given top view and starts it at once. The
        // animation object is not kept, so it cannot be cancelled from here.
        AnimationUtils.getRedEvelopCloseAnimation(this, top).start();
    }

    public void setText(String text) {
        this.noteRedEnvelopes.setText(text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_red_envelop_icon;
    }
}
