/*
 * Draws a vertical dashed line at a fixed x position. Its stroke width comes from the screen
 * density at construction and can be changed by setStroke; the colour defaults to red and can be
 * changed by setColor. The dash pattern scales with the stroke: each dash is one stroke width long
 * and each gap two.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.xunta.utils.UIUtils;

public class VerticalLineView extends View {


    int color = Color.parseColor("#ff0000");
    int width;
    float line = 1f;

    public VerticalLineView(Context context) {
        super(context);
        getMyWidth(context);
    }

    public VerticalLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getMyWidth(context);
    }

    public VerticalLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getMyWidth(context);
    }

    public void setColor(int c) {
        color = c;
    }

    /**
     * Overrides the density-based width; as an int it cannot give fractional widths such as 1.5.
     */
    public void setStroke(int w) {
        line = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new Paint and Path are built on every draw, so setColor and setStroke apply from the
        // next draw.
        super.onDraw(canvas);
        //虚线
        DashPathEffect effects = new DashPathEffect(new float[]{line * 1, line * 2}, 1);
        //画笔
        Paint paint = new Paint();
        paint.reset();
        //几何形状：空心
        paint.setStyle(Paint.Style.STROKE);
        //画笔宽
        paint.setStrokeWidth(line);
        //虚线颜色
        paint.setColor(color);
        //抗锯齿
        paint.setAntiAlias(true);
        //设置为虚线
        paint.setPathEffect(effects);
        //路径
        Path path = new Path();
        // The line runs from (1,0) to (1,1000) in pixels, whatever the view's size: a taller view
        // leaves its lower part blank, and a shorter one clips the line.
        path.moveTo(1, 0);//虚线开始坐标
        path.lineTo(1, 1000);//虚线结束坐标
        //画出虚线
        canvas.drawPath(path, paint);
    }

    public void getMyWidth(Context context) {
        width = UIUtils.dip2Px(10);
        // The stroke is half the display density. At density 3 that is 1.5 pixels, so onDraw uses
        // dashes of 1.5 pixels and gaps of 3.
        line = context.getResources().getDisplayMetrics().density * 0.5f;
    }

}
