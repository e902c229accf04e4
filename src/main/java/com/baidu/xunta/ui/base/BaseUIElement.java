/*
 * Base for compound views. Every constructor inflates getLayoutId into this RelativeLayout and
 * binds its children. The constructors that take attributes then read the styleable array from
 * getAttrsId, call initAttrs and recycle the array. Subclasses fill child views from attributes
 * inside initAttrs, using setText and setImg.
 */
package com.baidu.xunta.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 可以自定义layout ui元素
 */
public abstract class BaseUIElement extends RelativeLayout {

    public Context context;

    /**
     * Only usable during initAttrs. It stays null for the one-argument constructor or a null
     * getAttrsId, and it is recycled as soon as initAttrs returns.
     */
    protected TypedArray mTypedArray;

    public BaseUIElement(Context context) {
        super(context);
        // Without attributes, initAttrs is never called and mTypedArray stays null.
        initView(context);
    }

    public BaseUIElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        if(getAttrsId() != null)
            mTypedArray = context.obtainStyledAttributes(attrs, getAttrsId(), 0, 0);
        initAttrs();
        // The attributes are read; the array goes back to the pool.
        if(mTypedArray != null)
            mTypedArray.recycle();
    }

    public BaseUIElement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        if(getAttrsId() != null)
            mTypedArray = context.obtainStyledAttributes(attrs, getAttrsId(), defStyleAttr, 0);
        initAttrs();
        if(mTypedArray != null)
            mTypedArray.recycle();
    }

    protected abstract int getLayoutId();

    private void initView(Context context){
        // Runs from the super-class constructor path before subclass fields are initialized, so
        // getLayoutId must return a constant.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(getLayoutId(), this);
        ButterKnife.bind(this, rootView);
        this.context = context;
    }

    protected int[] getAttrsId(){
        return null;
    };

    protected void initAttrs(){

    }

    /**
     * <br> index: textView的文字属性，可是是resourceID或字符串
     * <br> viewId: 需要设置文字的view的id
     */
    protected void setText(int index, int viewId) {
        try {
            if (mTypedArray == null) {
                return;
            }
            int resourceId = mTypedArray.getResourceId(index, 0);
            String str = null;
            if(resourceId == 0){
                str = mTypedArray.getString(index);
                if(TextUtils.isEmpty(str)) return;
            }
            View view = this.findViewById(viewId);
            if (view != null && view instanceof TextView) {
                TextView textView = (TextView) view;
                if (resourceId != 0) {
                    textView.setText(resourceId);
                } else {
                    textView.setText(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void setImg(int index, int viewId) {
        try {
            if (mTypedArray == null) {
                return;
            }
            int resourceId = mTypedArray.getResourceId(index, 0);
            // An unset or non-resource attribute gives 0 and leaves the image untouched.
            if (resourceId == 0) {
                return;
            }
            View view = this.findViewById(viewId);
            if (view != null && view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageResource(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
