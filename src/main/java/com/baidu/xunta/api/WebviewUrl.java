/*
 * Holds the page addresses opened in web views: three bundled asset pages, and server pages built
 * as HOST + "static/" + file name.
 */
package com.baidu.xunta.api;

public class WebviewUrl {
    private static final String CURRENT = "static/";
    /**
     * Read from the xunta.host system property, with a fallback. Http uses it as Retrofit's base
     * URL, which must end in a slash.
     */
    public static final String HOST = System.getProperty("xunta.host", "http://app.example/");
    public static final String DEFAULT_ERROR = "file:///android_asset/h5/error.html";
    public static final String AGREEMENT = "file:///android_asset/h5/agreement.html";
    public static final String STATEMENT = "file:///android_asset/h5/statement.html";
    public static final String ACCOUNT = HOST + CURRENT + "account.html";
    public static final String FRIENDS = HOST + CURRENT + "friends.html";
    public static final String MY_PARISE = HOST + CURRENT + "myparise.html";
    public static final String MY_FOLLOW = HOST + CURRENT + "myfollow.html";
    public static final String FEEDBACK = HOST + CURRENT + "feedback.html";
    public static final String FACE_TO_FACE = HOST + CURRENT + "invitation.html";
    public static final String ACCOUNTDRAW = HOST + CURRENT + "accountdraw.html";
    public static final String DANCE_LIST = HOST + CURRENT + "dancelist.html";
    /**
     * These end mid-query, so callers append the value: USER_DETAIL + "42" ends in
     * user.html?userid=42.
     */
    public static final String USER_DETAIL = HOST + CURRENT + "user.html?userid=";
    public static final String ARTICLE_DETAIL = HOST + CURRENT + "articledetail.html?aid=";
    public static final String VIDEO_DETAIL = HOST + CURRENT + "videodetail.html?aid=";
    public static final String SHARED_PAGE = HOST + CURRENT + "jushunxinshared.html?";
}
