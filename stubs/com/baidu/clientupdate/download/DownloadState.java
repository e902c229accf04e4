package com.baidu.clientupdate.download;

/**
 * Stand-in for the update service's download states. MEAGESTART and MEAGEEND name the patch merge,
 * which the stand-in does not do, so it never reports them.
 */
public enum DownloadState {
    UNKNOWN, DOWNLOADING, PAUSE, FINISH, CANCEL, FAILED, MEAGESTART, MEAGEEND
}
