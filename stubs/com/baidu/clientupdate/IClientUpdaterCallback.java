package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

/**
 * Stand-in for the update service's check callback, called by {@link ClientUpdater#checkUpdate}
 * on the checking thread: onFetched with the server's answer, then onCompleted with it parsed;
 * onError for an HTTP error, onException when the server can't be reached or read.
 */
public interface IClientUpdaterCallback {
    void onError(JSONObject error);

    void onException(JSONObject error);

    void onFetched(JSONObject answer);

    void onCompleted(ClientUpdateInfo info, RuleInfo ruleInfo);
}
