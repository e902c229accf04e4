/*
 * Sweeps a slanted, fading light band from the right edge to past the left edge of a translucent
 * SurfaceView that is drawn on top of other views, using a background thread that flash() starts.
 * The surface callbacks record the size and set the volatile mIsDrawing flag, which both the UI
 * thread and the drawing thread write. run() draws a frame at most about every 20 ms. draw() moves
 * the band SPEED pixels to the left and clears the flag once the band has fully left the view,
 * which ends the thread.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FlashLightView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder mHolder;
    private Canvas mCanvas;
    private volatile boolean mIsDrawing;  //子线程标志位
    private Thread mThread;
    private int x = 0;// 闪光条左下角的横坐标
    public static final int TIME_IN_FRAME = 20; //绘制间隔
    public static final int SPEED = 8; //移动速度
    public static final int LENGTH = 80; //渐变部分长度
    Paint paint = new Paint();
    int width = 100;
    int height = 100;
    int trans = Color.parseColor("#00ffffff");
    int white = Color.parseColor("#77ffffff");


    public FlashLightView(Context context) {
        super(context);
        initView();
    }

    public FlashLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlashLightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        setZOrderOnTop(true);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only sets the flag; no thread starts here, so nothing is drawn until flash() is called.
        mIsDrawing = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        this.height = height;
        this.width = width;
        x = width;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsDrawing = false;
    }

    @Override
    public void run() {

        while (mIsDrawing == true) {
            long start = System.currentTimeMillis();

            // lockCanvas returns null when no surface is available, in which case that frame is
            // skipped and the loop checks mIsDrawing again.
            synchronized (mHolder) {
                mCanvas = mHolder.lockCanvas();
                if(mCanvas!=null){
                    draw();
                    mHolder.unlockCanvasAndPost(mCanvas);
                }
            }

            long end = System.currentTimeMillis();

            //如果时间间隔太短,使线程休息一段时间
            int sleepTime = (int) (end - start);
            // Spins with yield until more than TIME_IN_FRAME ms have passed since start, so each
            // frame takes at least 21 ms.
            while (sleepTime <= TIME_IN_FRAME) {
                sleepTime = (int) (System.currentTimeMillis() - start);
                Thread.yield();//放弃占有的cpu的时间,重新和其它线程竞争cpu时间
            }

        }
    }

    private void draw() {
        // 创建一个线性渐变；前4个参数的含义：渐变开始点坐标x0,y0，渐变结束点坐标x1,y1
        LinearGradient linearGradient = new LinearGradient(x + 40, height - 40, x + 80, height, white,
                trans, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The band is a parallelogram LENGTH wide along the bottom edge and slanted at 45 degrees:
        // x = 300 and height = 100 give corners (300,100), (380,100), (480,0) and (400,0).
        Path path = new Path();
        path.moveTo(x, height);
        path.lineTo(x + LENGTH, height);
        path.lineTo(x + LENGTH + height, 0);
        path.lineTo(x + height, 0);
        mCanvas.drawPath(path, paint);

        x -= SPEED;

        // The band's right end is x + LENGTH + height, so it is gone once x < -height - LENGTH.
        // With width 300 and height 100, a sweep draws 61 frames, with x running from 300 down to
        // -180.
        if(x<-height-LENGTH){
            mIsDrawing = false;
        }
    }

    /**
     * Does nothing while the surface does not exist. A flash during a sweep starts that sweep
     * again from the right edge, on the same thread.
     */
    public void flash(){
        if (!mHolder.getSurface().isValid()) {
            return;
        }
        x = width;
        mIsDrawing = true;
        if (mThread == null || !mThread.isAlive()) {
            mThread = new Thread(this);
            mThread.start();
        }
    }

}
