package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's message holder: the web page to share.
 */
public class WeiboMultiMessage {
    public WebpageObject mediaObject;
}
