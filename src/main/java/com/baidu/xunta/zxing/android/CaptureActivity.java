package com.baidu.xunta.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.baidu.xunta.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The QR code scanner: shows the back camera's preview full screen and decodes its frames one at
 * a time on a background thread until one holds a QR code. Started for a result (as QRcodeUtil
 * does), it returns RESULT_OK with the text as "codedContent" and a small grey picture of the
 * frame as "codedBitmap", and finishes; a back press returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * The returned picture travels in the result intent, so its longer side is kept this small.
     */
    private static final int THUMBNAIL_MAX = 300;

    private SurfaceView surfaceView;
    private Camera camera;
    private boolean hasSurface;
    private boolean resumed;
    private IntentSource source = IntentSource.NONE;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a caller waiting for a result gets the decoded text back.
        source = getCallingActivity() != null ? IntentSource.NATIVE_APP_INTENT : IntentSource.NONE;
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        closeCamera();
        decodeThread.quit();
        decodeThread = null;
        decodeHandler = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed && camera == null) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            camera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, info);
            camera.setDisplayOrientation(getDisplayOrientation(info));
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
            Toast.makeText(this, R.string.utils_camera_open_failed, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private int getDisplayOrientation(Camera.CameraInfo info) {
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Each frame is decoded off the main thread; a frame without a code asks the camera for the
     * next one.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera frameCamera) {
        Handler handler = decodeHandler;
        if (handler == null || data == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        handler.post(new Runnable() {
            @Override
            public void run() {
                final String content = decode(data, width, height);
                final Bitmap thumbnail = content == null ? null : thumbnail(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A camera closed (or replaced) meanwhile has no more use for the frame.
                        if (frameCamera != camera) {
                            return;
                        }
                        if (content != null) {
                            handleDecode(content, thumbnail);
                        } else {
                            camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    private void handleDecode(String content, Bitmap bitmap) {
        closeCamera();
        if (source == IntentSource.NATIVE_APP_INTENT) {
            Intent intent = new Intent();
            intent.putExtra(DECODED_CONTENT_KEY, content);
            intent.putExtra(DECODED_BITMAP_KEY, bitmap);
            setResult(RESULT_OK, intent);
        } else {
            Toast.makeText(this, content, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /**
     * The text of the QR code in a camera frame (NV21 or any format whose first width * height
     * bytes are the luminance plane), or null when the frame holds none.
     */
    static String decode(byte[] yuv, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * A grey picture of the frame, its longer side at most THUMBNAIL_MAX pixels.
     */
    static Bitmap thumbnail(byte[] yuv, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        int thumbWidth = source.getThumbnailWidth();
        int thumbHeight = source.getThumbnailHeight();
        Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
        float scale = Math.min(1f, (float) THUMBNAIL_MAX / Math.max(thumbWidth, thumbHeight));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(thumbWidth * scale)),
                    Math.max(1, Math.round(thumbHeight * scale)), true);
        }
        return bitmap;
    }
}
