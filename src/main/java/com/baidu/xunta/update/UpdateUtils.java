/*
 * Checks for a newer app build through ClientUpdater, offers it in a dialog and tracks the
 * download in a second, reused progress dialog. The constructor runs onCreate, which registers a
 * receiver for the library's progress, status, merge and signature-failure broadcasts, sets up the
 * updater and inflates the progress view. update runs the check on a background thread, and the
 * callback posts its results to mHandler, where the offer dialog is built. The dialog's buttons
 * start a full or patch download and open the progress dialog. Broadcasts then refresh the
 * progress text and the button label, and onClick pauses, resumes, cancels or closes based on the
 * last reported Download. onDestroy undoes the registration.
 */
package com.baidu.xunta.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.xunta.Manifest;
import com.baidu.xunta.R;
import com.baidu.xunta.ui.dialog.CustomAlertDialog;
import com.baidu.xunta.utils.PreUtils;

import org.json.JSONObject;

public class UpdateUtils implements View.OnClickListener {
    /**
     * Holds the Activity given to the constructor; onCreate copies the same object into mContext.
     */
    Context context;
    private Context mContext;
    private View mDialogView;
    private WebDialog mWebDialog;
    private TextView mChangeLogView;
    private ClientUpdateInfo clientInfo;
    private RuleInfo ruleInfo;
    private Button mClientButton, mClientCancelButton;
    private TextView clientProgress;
    /**
     * Last Download reported by a status broadcast; it stays null until the first one arrives, and
     * until then the progress buttons do nothing.
     */
    private Download clientDownload;
    private View progressView;
    private CustomAlertDialog progressDialog;
    private LayoutInflater inflater;
    private ClientUpdater mUpdater;
    private static final String TAG = "UpdateUtils";
    private boolean mIsAuto = false;
    private long clientId = -1;
    private IntentFilter mFilter = new IntentFilter();
    /**
     * Set by each accepted update call; it decides whether error and up-to-date toasts appear, so
     * a silent check and a user-started check share one code path.
     */
    boolean showToast = false;
    /**
     * Time in milliseconds of the last accepted update call; -1 lets the first call through.
     */
    long lastupdate = -1;

    /**
     * A Handler built without a Looper binds to the thread that constructs this object, so the
     * runnables the update callback posts here run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (30 == msg.what) {
                mIsAuto = true;
            } else if (1 == msg.what) {
                mIsAuto = false;
            }
        }
    };

    /**
     * Registered without a scheduler Handler, so onReceive runs on the main thread and may touch
     * the dialog views directly.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(intent.getAction())) {
                int progress = intent.getIntExtra("progress", 0);
                Download download = (Download) intent.getSerializableExtra("download");
                // Refreshed on every progress broadcast so that pause, resume and cancel act on
                // the download currently reporting.
                clientId = download.mId;
                if (download.mSourceKey.contains(UpdateUtils.this.context.getApplicationContext().getPackageName())) {
                    clientProgress.setText(download.mFileName + " " + progress + "%");
                } else if(download.mSourceKey.contains("")){
                    clientProgress.setText(download.mFileName + " " + progress + "%");
                }
            } else if ("com.baidu.clientupdate.download.STATUS_CHANGE".equals(intent.getAction())) {
                Download download = (Download) intent.getSerializableExtra("download");
                // The button label follows the state, matching what onClick will do next: FINISH
                // shows 完成 (a tap closes the dialog), DOWNLOADING shows 暂停 (a tap pauses) and
                // PAUSE shows 继续 (a tap resumes).
                if (DownloadState.FINISH == download.getState()) {
                    if (download.mSourceKey.contains(UpdateUtils.this.context.getApplicationContext().getPackageName())) {
                        clientProgress.setText(download.mFileName + " ok");
                        clientDownload = download;
                        clientId = download.mId;
                        mClientButton.setText("完成");
                    } else if(download.mSourceKey.contains("")){
                        clientProgress.setText(download.mFileName + " ok");
                        clientDownload = download;
                        clientId = download.mId;
                        mClientButton.setText("完成");
                    }
                } else if (DownloadState.DOWNLOADING == download.getState()) {
                    if (download.mSourceKey.contains(UpdateUtils.this.context.getApplicationContext().getPackageName())) {
                        clientDownload = download;
                        clientId = download.mId;
                        mClientButton.setText("暂停");
                    } else if(download.mSourceKey.contains("")){
                        clientDownload = download;
                        clientId = download.mId;
                        mClientButton.setText("暂停");
                    } 
                } else if (DownloadState.PAUSE == download.getState()) {
                    if (download.mSourceKey.contains(UpdateUtils.this.context.getApplicationContext().getPackageName())) {
                        clientDownload = download;
                        clientId = download.mId;
                        mClientButton.setText("继续");
                    } else if(download.mSourceKey.contains("")){
                        clientDownload = download;
                        clientId = download.mId;
                        mClientButton.setText("继续");
                    }
                } else if (DownloadState.CANCEL == download.getState()) {
                    Toast.makeText(UpdateUtils.this.context.getApplicationContext(), download.mFileName + ": 已删除",
                            Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                } else if (DownloadState.FAILED == download.getState() || DownloadState.UNKNOWN == download.getState()) {
                    Toast.makeText(UpdateUtils.this.context.getApplicationContext(), "下载安装包失败，请检查手机空间和网络状态",
                            Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            } else if ("com.baidu.clientupdate.download.STATUS_MERGE".equals(intent.getAction())) {
                Download download = (Download) intent.getSerializableExtra("download");
                // Merge broadcasts only report the start and end of applying a patch download;
                // they do not change the button or the stored download.
                if (DownloadState.MEAGESTART == download.getState()) {
                    clientProgress.setText(download.mFileName + "合并patch包开始");
                } else if (DownloadState.MEAGEEND == download.getState()) {
                    clientProgress.setText(download.mFileName + "合并patch包结束");
                }
            } else if ("com.baidu.clientupdate.RSA.STATUS_FAIL".equals(intent.getAction())) {
                // When the package fails its signature check, the user is told it was deleted and
                // the progress dialog closes.
                Toast.makeText(UpdateUtils.this.context.getApplicationContext(), "安装包存在被劫持风险，已删除", Toast.LENGTH_LONG)
                        .show();
                progressDialog.dismiss();
            }
        }
    };

    public UpdateUtils(Activity activity) {
        this.context = activity;
        onCreate();
    }

    public void update(boolean showToast) {
        // Calls less than a second apart are dropped. With lastupdate at 10000 ms, a call at 10500
        // returns early, while a call at 11200 proceeds. A dropped call also leaves showToast
        // unchanged.
        if (lastupdate + 1000 > System.currentTimeMillis()) {
            return;
        }
        this.showToast = showToast;
        lastupdate = System.currentTimeMillis();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The stored apk_id is sent as the request's from value, or the literal text null
                // when no id has been saved.
                String apkId = PreUtils.getString("apk_id", "null");
                mUpdater.setOsName("xunta");
                mUpdater.setTypeId("0");
                mUpdater.setFrom(apkId);
                // The updater reports back through mCallBack, whose methods post all UI work to
                // mHandler instead of touching views on this background thread.
                mUpdater.checkUpdate(mCallBack);
            }
        }).start();
    }

    protected void onCreate() {
        // The inflater must exist before progressView is inflated below, and the receiver is
        // registered before any download can start.
        inflater = (LayoutInflater) context.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        mFilter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        mFilter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        mFilter.addAction("com.baidu.clientupdate.download.STATUS_MERGE");
        mFilter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");

        // Only a sender with the app's own signature permission, the app itself where the update
        // service runs, reaches this receiver.
        context.registerReceiver(mReceiver, mFilter, Manifest.permission.xunta, null);

        mContext = context;

        mUpdater = ClientUpdater.getInstance(context.getApplicationContext());
        mUpdater.setUseCFG(false);

        // One progress dialog is created here and reused; clickListener sets its view each time a
        // download starts.
        progressDialog = new CustomAlertDialog.Builder(context).create();
        progressDialog.setTitle("下载进度显示");

        progressView = inflater.inflate(R.layout.update_progress_dialog, null);

        clientProgress = progressView.findViewById(R.id.clientupdate_progress);

        mClientButton = progressView.findViewById(R.id.clientupdate_button);
        mClientButton.setOnClickListener(this);

        mClientCancelButton = progressView.findViewById(R.id.clientupdate_cancel);
        mClientCancelButton.setOnClickListener(this);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                requestPermissions();
            }
        }, 500);
    }

    /**
     * Call this once for each constructed instance; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    public void onDestroy() {
        mUpdater.cancelAutoCheckUpdate();
        context.unregisterReceiver(mReceiver);
    }

    private IClientUpdaterCallback mCallBack = new IClientUpdaterCallback() {

        @Override
        public void onError(JSONObject error) {
            // onError and onException behave the same: a toast appears only when the current check
            // asked for one.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (showToast) {
                        Toast.makeText(context.getApplicationContext(), "网络错误检测更新失败",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        @Override
        public void onException(JSONObject error) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (showToast) {
                        Toast.makeText(context.getApplicationContext(), "网络错误检测更新失败",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        // The raw answer is ignored; the parsed ClientUpdateInfo in onCompleted drives the dialog.
        @Override
        public void onFetched(JSONObject answer) {
        }

        @Override
        public void onCompleted(ClientUpdateInfo updateInfo, RuleInfo ruleInfo) {
            // Stored before posting so that clickListener later hands this same info to
            // startDownload or startPatchDownload.
            UpdateUtils.this.clientInfo = updateInfo;
            UpdateUtils.this.ruleInfo = ruleInfo;
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // A fresh view is inflated for every completed check, so each new dialog gets
                    // a view not attached to an earlier one.
                    mDialogView = inflater.inflate(R.layout.client_update_dialog, null);
                    mChangeLogView = mDialogView.findViewById(R.id.changelog);
                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
                    if (clientInfo != null) {
                        // A status of 1 opens the offer dialog, 0 gives the up-to-date toast when
                        // showToast is set, and any other value shows nothing.
                        if (!TextUtils.isEmpty(clientInfo.mStatus)
                                && Integer.valueOf(clientInfo.mStatus) == 1) {
                            String changelog = clientInfo.mChangelog;
                            
                            if (!TextUtils.isEmpty(changelog)) {
                                mChangeLogView.setText(changelog);
                            } else {
                                mChangeLogView.setText("有新版本！！！");
                            }
                            builder.setPositiveButton("下载新包", clickListener);
                            // Only an optional update gets 忽略. Combined with setCancelable(false),
                            // a forced update cannot be dismissed and can only be left by
                            // downloading, or by 增量 when a patch URL exists.
                            if (!"1".equals(clientInfo.mIsForceUpdate)) {
                                builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            builder.setCancelable(false);
                            // The dialog has one negative button: an optional update keeps it for 忽略.
                            if ("1".equals(clientInfo.mIsForceUpdate) && !TextUtils.isEmpty(clientInfo.mPatchDownUrl)) {
                                // The negative button reaches clickListener as BUTTON_NEGATIVE,
                                // which starts the patch download.
                                builder.setNegativeButton("增量", clickListener);
                            }
                            builder.setTitle("发现新版本");
                            builder.setView(mDialogView);
                            builder.create().show();
                        } else if (!TextUtils.isEmpty(clientInfo.mStatus)
                                && Integer.valueOf(clientInfo.mStatus) == 0
                                && showToast == true) {
                            Toast.makeText(mContext, "当前版本为最新版本",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    };

    /**
     * The positive button starts a full download on a new thread, while the negative button starts
     * a patch download directly on the calling thread. Both then reopen the progress dialog with
     * empty text.
     */
    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                new Thread() {
                    @Override
                    public void run() {
                        ClientUpdater.getInstance(context.getApplicationContext()).startDownload(
                                clientInfo, null);
                    }
                }.start();

                // A progress dialog still open from an earlier download is closed first, so it
                // shows again with cleared text and the shared progressView.
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                clientProgress.setText("");
                progressDialog.setView(progressView);
                progressDialog.show();
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                ClientUpdater.getInstance(context.getApplicationContext()).startPatchDownload(
                        clientInfo, null);
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                clientProgress.setText("");
                progressDialog.setView(progressView);
                progressDialog.show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The main button acts on the last reported state: a running download is paused, a paused
        // one is resumed, and any other state, such as FINISH, closes the dialog.
        if (id == R.id.clientupdate_button) {
            if (clientDownload != null) {
                if (DownloadState.DOWNLOADING == clientDownload.getState()) {
                    mUpdater.pauseDownload(clientId);
                } else if (DownloadState.PAUSE == clientDownload.getState()) {
                    mUpdater.resumeDownload(clientId);
                } else {
                    progressDialog.dismiss();
                }
            }
        } else if (id == R.id.clientupdate_cancel) {
            if (clientDownload != null) {
                // The dialog stays open here; the receiver closes it when a CANCEL status arrives.
                mUpdater.cancelDownload(clientId);
            }
        }
    }

    public void requestPermissions() {
    }
}
