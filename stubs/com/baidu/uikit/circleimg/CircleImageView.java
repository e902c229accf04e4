package com.baidu.uikit.circleimg;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's UI kit: a round image view, handed on to de.hdodenhof's CircleImageView
 * (which takes only the centerCrop scale type and no adjustViewBounds).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
