/*
 * A clickable header with a text and a mark icon. Once init has been given a view, each click
 * toggles that view between VISIBLE and GONE and swaps the icon to match. The open flag holds the
 * current state and starts true, so the managed view should be visible when init is called.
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

public class ExpandView extends BaseUIElement {
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.mark)
    ImageView mark;
    /**
     * true means the managed view is shown, so the first click after init hides it.
     */
    boolean open = true;

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getAttrsId() {
        return R.styleable.ExpandView;
    }

    @Override
    protected void initAttrs() {
        setText(0, R.id.text);
    }

    /**
     * Each call replaces this view's click listener, so only the view passed last is toggled.
     */
    public void init(View myView){

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(open){
                    open = false;
                    mark.setImageResource(R.drawable.expand_close);
                    myView.setVisibility(GONE);
                } else {
                    open = true;
                    mark.setImageResource(R.drawable.expand);
                    myView.setVisibility(VISIBLE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_expand_view;
    }
}
