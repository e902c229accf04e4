package com.baidu.clientupdate.appinfo;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the update service's answer, parsed from the JSON that "client/update" returns:
 * status "1" when a newer version exists ("0" otherwise), its changelog, isforce "1" for a forced
 * update, and the URLs of the whole package and of a patch.
 */
public class ClientUpdateInfo {
    @SerializedName("status")
    public String mStatus;
    @SerializedName("changelog")
    public String mChangelog;
    @SerializedName("isforce")
    public String mIsForceUpdate;
    @SerializedName("downurl")
    public String mDownurl;
    @SerializedName("patchdownurl")
    public String mPatchDownUrl;
}
