/*
 * Builds QR bitmaps and runs a scan round trip through CaptureActivity. scanQRcode requests camera
 * and storage permissions, starts the scanner with request code 6 and stores the callback in the
 * activity's callbackMap under that code. The activity must forward onActivityResult to
 * onScanActivityResult, which reads the decoded text and bitmap extras and passes them to the
 * stored callback. A second scan replaces the first one's callback, because both use the same key.
 */
package com.baidu.xunta.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.xunta.R;
import com.baidu.xunta.listener.PermissionListener;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.zxing.android.CaptureActivity;
import com.baidu.xunta.zxing.encode.CodeCreator;
import com.google.zxing.WriterException;

import java.util.List;

public class QRcodeUtil {

    /**
     * Keys under which the result intent's extras are read; the scanner must put its results under
     * the same names.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Used both to recognise the scan result and as the callbackMap key.
     */
    private static final int REQUEST_CODE_SCAN = 6;

    public static Bitmap getQRcodeFromUrl(String content){
        try {
            // A WriterException yields null, so callers must check the returned bitmap.
            return  CodeCreator.createQRCode(content);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void scanQRcode(final BaseActivity activity, final ScanCallBack callBack){
        try {
            final String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            activity.requestRuntimePermission(permissions, new PermissionListener() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(activity,CaptureActivity.class);
                    activity.startActivityForResult(intent,REQUEST_CODE_SCAN);
                    // Keyed by request code, replacing any callback from an earlier scan.
                    activity.callbackMap.put(REQUEST_CODE_SCAN, callBack);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    Toast.makeText(activity, R.string.no_permission, Toast.LENGTH_LONG).show();
                }
            });
        }catch (ActivityNotFoundException anfe){
            Toast.makeText(activity,"找不到手机摄像头！", Toast.LENGTH_LONG).show();
        }
    }


    public static void onScanActivityResult(BaseActivity activity,int requestCode,int resultCode, Intent data){
        // Cancelled scans and other request codes are ignored, and the callback is not invoked.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if(data!=null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                Object callBack = activity.callbackMap.get(REQUEST_CODE_SCAN);
                // instanceof is also false for null and skips any other object stored under the
                // same key.
                if(callBack!=null&&callBack instanceof ScanCallBack){
                    ((ScanCallBack) callBack).callBack(content,bitmap);
                }
            }
        }
    }

    public interface ScanCallBack{
        /**
         * results or codedBitmap is null when the result intent lacks that extra.
         */
        void callBack(String results, Bitmap codedBitmap);
    }
}
