package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.xunta.api.WebviewUrl;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's client update service, a small replacement of it. checkUpdate posts
 * the app's package, version and the set os name, type id and channel as a form to
 * {@code WebviewUrl.HOST + "client/update"} and hands the JSON answer (see
 * {@link ClientUpdateInfo}) to the callback. startDownload downloads the package on its own thread
 * into the app's download folder and sends the broadcasts PROGRESS_CHANGE (extras "progress" 0-100
 * and "download") and STATUS_CHANGE (extra "download", a {@link Download} in its new
 * {@link DownloadState}) to the app's package; pause, resume (an HTTP Range request from where it
 * stopped) and cancel (the file is deleted) act on a download by its id.
 */
public class ClientUpdater {
    public static final String ACTION_PROGRESS = "com.baidu.clientupdate.download.PROGRESS_CHANGE";
    public static final String ACTION_STATUS = "com.baidu.clientupdate.download.STATUS_CHANGE";

    private static ClientUpdater instance;

    private final Context context;
    private final Map<Long, Download> downloads = new HashMap<>();
    private String osName = "";
    private String typeId = "";
    private String from = "";
    private long nextId = 1;

    private ClientUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater(context);
        }
        return instance;
    }

    /** The maker's service could take its settings from a config service; this one has none. */
    public void setUseCFG(boolean useCfg) {
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /** Asks the server on the calling thread, which must not be the main thread. */
    public void checkUpdate(IClientUpdaterCallback callback) {
        String answer;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String form = "package=" + enc(context.getPackageName()) + "&versioncode=" + pi.versionCode
                    + "&versionname=" + enc(pi.versionName) + "&os=" + enc(osName)
                    + "&typeid=" + enc(typeId) + "&from=" + enc(from);
            HttpURLConnection c = (HttpURLConnection) new URL(WebviewUrl.HOST + "client/update").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            int code = c.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onError(new JSONObject().put("code", code).put("msg", c.getResponseMessage()));
                return;
            }
            try (InputStream in = c.getInputStream()) {
                answer = read(in);
            }
            callback.onFetched(new JSONObject(answer));
        } catch (Exception e) {
            try {
                callback.onException(new JSONObject().put("msg", String.valueOf(e)));
            } catch (org.json.JSONException ignored) {
                // put of a string never fails
            }
            return;
        }
        callback.onCompleted(new Gson().fromJson(answer, ClientUpdateInfo.class), new RuleInfo());
    }

    /** There is no automatic check in this stand-in, so there is nothing to cancel. */
    public void cancelAutoCheckUpdate() {
    }

    /** Downloads info's package into dir (null: the app's download folder). */
    public synchronized void startDownload(ClientUpdateInfo info, String dir) {
        Download d = new Download();
        d.mId = nextId++;
        d.mUrl = info.mDownurl;
        d.mSourceKey = context.getPackageName() + "@" + d.mUrl;
        d.mFileName = Uri.parse(d.mUrl).getLastPathSegment();
        File folder = dir != null ? new File(dir) : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (folder == null) {
            folder = new File(context.getFilesDir(), "download");
        }
        folder.mkdirs();
        d.mSavedPath = new File(folder, d.mFileName).getPath();
        downloads.put(d.mId, d);
        run(d);
    }

    /** The stand-in can't merge a patch, so it downloads the whole package instead. */
    public void startPatchDownload(ClientUpdateInfo info, String dir) {
        startDownload(info, dir);
    }

    public synchronized void pauseDownload(long id) {
        Download d = downloads.get(id);
        if (d != null && d.mState == DownloadState.DOWNLOADING) {
            d.mState = DownloadState.PAUSE;
            d.mRun++;
            status(d);
        }
    }

    public synchronized void resumeDownload(long id) {
        Download d = downloads.get(id);
        if (d != null && d.mState == DownloadState.PAUSE) {
            run(d);
        }
    }

    public synchronized void cancelDownload(long id) {
        Download d = downloads.remove(id);
        if (d != null) {
            d.mState = DownloadState.CANCEL;
            d.mRun++;
            new File(d.mSavedPath).delete();
            status(d);
        }
    }

    private void run(final Download d) {
        final int run = ++d.mRun;
        d.mState = DownloadState.DOWNLOADING;
        status(d);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(d.mUrl).openConnection();
                    if (d.mCurrentLength > 0) {
                        c.setRequestProperty("Range", "bytes=" + d.mCurrentLength + "-");
                    }
                    int code = c.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                        throw new IOException("HTTP " + code);
                    }
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                    long start = append ? d.mCurrentLength : 0;
                    long length = c.getContentLength();
                    d.mFileLength = length < 0 ? -1 : start + length;
                    d.mCurrentLength = start;
                    int last = -1;
                    try (InputStream in = c.getInputStream();
                         OutputStream out = new FileOutputStream(d.mSavedPath, append)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while (d.mRun == run && (n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            d.mCurrentLength += n;
                            int progress = d.mFileLength > 0 ? (int) (d.mCurrentLength * 100 / d.mFileLength) : 0;
                            if (progress != last) {
                                last = progress;
                                Intent intent = new Intent(ACTION_PROGRESS).putExtra("progress", progress);
                                send(intent, d);
                            }
                        }
                    }
                    end(d, run, DownloadState.FINISH);
                } catch (IOException e) {
                    end(d, run, DownloadState.FAILED);
                }
            }
        }).start();
    }

    /** Ends a run that no pause or cancel has ended. */
    private synchronized void end(Download d, int run, DownloadState state) {
        if (d.mRun == run) {
            d.mState = state;
            status(d);
        } else if (d.mState == DownloadState.CANCEL) {
            new File(d.mSavedPath).delete();
        }
    }

    private void status(Download d) {
        send(new Intent(ACTION_STATUS), d);
    }

    private void send(Intent intent, Download d) {
        intent.setPackage(context.getPackageName());
        intent.putExtra("download", d.copy());
        context.sendBroadcast(intent);
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
