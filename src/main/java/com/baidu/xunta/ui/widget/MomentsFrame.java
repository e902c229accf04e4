/*
 * A FrameLayout that hands every touch event to an optional listener before normal dispatch to its
 * children. The listener's boolean result is ignored, so it can observe events but cannot consume
 * or block them.
 */
package com.baidu.xunta.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MomentsFrame extends FrameLayout {
	
	public interface OnPreDispatchTouchListener {
        boolean onPreTouch(MotionEvent event);
    }
    private OnPreDispatchTouchListener onPreDispatchTouchListener;
    
    
    public MomentsFrame(@NonNull Context context) {
        super(context);
    }

    public MomentsFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MomentsFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public OnPreDispatchTouchListener getOnPreDispatchTouchListener() {
        return onPreDispatchTouchListener;
    }

    public void setOnPreDispatchTouchListener(OnPreDispatchTouchListener onPreDispatchTouchListener) {
        this.onPreDispatchTouchListener = onPreDispatchTouchListener;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	if (onPreDispatchTouchListener != null) {
    		// The return value is discarded, so returning true here has no effect.
    		onPreDispatchTouchListener.onPreTouch(ev);
        }
    	// Always dispatched normally, whether or not a listener is set.
    	return super.dispatchTouchEvent(ev);
    }
}
