package com.baidu.xunta.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.baidu.xunta.R;
import com.baidu.xunta.listener.PermissionListener;
import com.baidu.xunta.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Takes a picture with the system camera or picks pictures (or one video) from the system
 * gallery, and hands back local file paths. The host activity passes its results on to
 * onPictureChooseActivityResult; the callbacks wait in the activity's callbackMap under the
 * request codes, as QRcodeUtil does.
 * Pictures are handed back compressed (Luban), a video as it is. Items the gallery gives as
 * content uris are read from the file the media store names, or copied into the cache.
 */
public class PictureChooseUtil {
    private static final int REQUEST_CODE_CAMERA = 7;
    private static final int REQUEST_CODE_ALBUM = 8;
    private static final String CHOOSE_DIR = "choose";

    /**
     * Where the camera writes the photo being taken, and the limits of the pending album pick.
     */
    private static Uri sCameraUri;
    private static int sAlbumMax;
    private static boolean sAlbumVideoAllowed;

    public interface CameraCallBack {
        void callBack(String path);
    }

    /**
     * Either pictures with a null video, or an empty picture list with the path of one video.
     */
    public interface AlbumCallBack {
        void callBack(List<String> pics, String video);
    }

    public static void takePhoteFromCamera(final BaseActivity activity, final CameraCallBack callBack) {
        String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
        activity.requestRuntimePermission(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                // The camera app writes into a new media store entry, as no file uri may leave
                // the app.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                sCameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, sCameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                activity.callbackMap.put(REQUEST_CODE_CAMERA, callBack);
            }

            @Override
            public void onDenied(List<String> deniedList) {
                Toast.makeText(activity, R.string.utils_no_permission_camera, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the gallery for up to max pictures; with videoAllowed a single video may be picked
     * instead. The gallery cannot enforce max, so extra pictures are dropped.
     */
    public static void takePhotoFromAlbum(BaseActivity activity, int max, boolean videoAllowed, AlbumCallBack callBack) {
        sAlbumMax = max;
        sAlbumVideoAllowed = videoAllowed;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (videoAllowed) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
        activity.callbackMap.put(REQUEST_CODE_ALBUM, callBack);
    }

    /**
     * Results of other request codes, and cancelled ones, are ignored.
     */
    public static void onPictureChooseActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            Object callBack = activity.callbackMap.get(REQUEST_CODE_CAMERA);
            if (callBack instanceof CameraCallBack && sCameraUri != null) {
                String path = toFilePath(activity, sCameraUri, "image/jpeg");
                if (path != null) {
                    ((CameraCallBack) callBack).callBack(compress(activity, path));
                }
            }
        } else if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            Object callBack = activity.callbackMap.get(REQUEST_CODE_ALBUM);
            if (!(callBack instanceof AlbumCallBack)) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<String> pics = new ArrayList<>();
            for (Uri uri : uris) {
                String mime = getMimeType(activity, uri);
                if (mime.startsWith("video/")) {
                    if (sAlbumVideoAllowed && pics.isEmpty()) {
                        String video = toFilePath(activity, uri, mime);
                        if (video != null) {
                            ((AlbumCallBack) callBack).callBack(new ArrayList<String>(), video);
                            return;
                        }
                    }
                } else if (pics.size() < sAlbumMax) {
                    String path = toFilePath(activity, uri, mime);
                    if (path != null) {
                        pics.add(compress(activity, path));
                    }
                }
            }
            ((AlbumCallBack) callBack).callBack(pics, null);
        }
    }

    private static String getMimeType(Context context, Uri uri) {
        String mime = context.getContentResolver().getType(uri);
        if (mime == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return mime == null ? "image/*" : mime;
    }

    /**
     * A file uri gives its path; a content uri gives the readable file the media store names, or
     * else a copy of its content in the cache. Returns null when it cannot be read.
     */
    static String toFilePath(Context context, Uri uri, String mime) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead() && new File(path).length() > 0) {
                    return path;
                }
            }
        } catch (Exception e) {
            // Not every provider has a data column; the content is copied instead.
        }
        File dir = new File(context.getCacheDir(), CHOOSE_DIR);
        dir.mkdirs();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode())
                + (extension == null ? "" : "." + extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                file.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * The picture as compressed by Luban, or the picture itself if that fails.
     */
    private static String compress(Context context, String path) {
        try {
            File dir = new File(context.getCacheDir(), CHOOSE_DIR);
            return Luban.with(context).setTargetDir(dir.getAbsolutePath()).ignoreBy(100).load(path).get()
                    .get(0).getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
