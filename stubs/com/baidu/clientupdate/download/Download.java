package com.baidu.clientupdate.download;

import java.io.Serializable;

/**
 * Stand-in for the update service's download record: {@link com.baidu.clientupdate.ClientUpdater}
 * sends a copy of it as the "download" extra of each progress and status broadcast.
 */
public class Download implements Serializable, Cloneable {
    public long mId;
    /** The app's package name and the URL, so a receiver can tell its own package's downloads. */
    public String mSourceKey;
    public String mFileName;
    public String mUrl;
    public String mSavedPath;
    public long mCurrentLength;
    public long mFileLength = -1;
    public volatile DownloadState mState = DownloadState.UNKNOWN;
    /** Which run of the download thread owns the record; a pause ends a run, a resume starts one. */
    public transient volatile int mRun;

    public DownloadState getState() {
        return mState;
    }

    public Download copy() {
        try {
            return (Download) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
