/*
 * Configures app WebViews and links page JavaScript to native actions. setWebViewConfig installs a
 * client with four jobs. It replays requests marked ajax=1 as POSTs through OkHttp, with their
 * query moved into a form body passed to Http.addTimeAndSigin. It sends newview=1, mailto: and
 * openbrowser=1 links to other activities, and loads an error page when the main frame fails. It
 * also registers JavaScriptAPI under the name xunta. Each bridge method posts its work to the main
 * thread and acts only when the WebView's current URL starts with WebviewUrl.HOST.
 */
package com.baidu.xunta.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.entity.ShareEntity;
import com.baidu.xunta.event.EventJavaScript;
import com.baidu.xunta.event.EventRefreshFollowStatus;
import com.baidu.xunta.event.EventRefreshPraiseStatus;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.dialog.OneBtnDialog;
import com.baidu.xunta.ui.dialog.ShareDialog;
import com.baidu.xunta.ui.fragment.MoneyHelpFragment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebViewUtils {
    /**
     * Must be called before the WebView loads a page, so that the bridge, settings and client are
     * in place for its first request.
     */
    public static void setWebViewConfig(final Activity activity, WebView webView) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUserAgentString(MainApp.UA);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages reach the bridge as window.xunta, e.g. xunta.toast('hi').
        webView.addJavascriptInterface(new JavaScriptAPI(activity,webView), "xunta");
        // Page loads skip the HTTP cache and always go to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(webView.getSettings().getMixedContentMode());
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    if (!url.contains("ajax=1"))
                        return super.shouldInterceptRequest(view, url);
                    // A null result from the parser becomes an empty map, so a URL with no usable
                    // query still posts a body.
                    TreeMap<String, String> params = HttpUtils.parseGetParam(url);
                    if (params == null) {
                        params = new TreeMap<>();
                    }
                    if (url.contains("?")) {
                        String[] urls = url.split("\\?");
                        url = urls[0];
                    }
                    // The marker is removed so it is not sent on to the server.
                    params.remove("ajax");
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    // A TreeMap iterates keys in sorted order, so the form fields are added
                    // alphabetically.
                    Iterator<String> keys = params.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        formBuilder.add(key, params.get(key));
                    }
                    // Called after the page's own fields are added, with the same params map that
                    // produced them.
                    Http.addTimeAndSigin(formBuilder, params);
                    RequestBody body = formBuilder.build();
                    OkHttpClient client = new OkHttpClient();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url.trim());
                    Http.addCookie(requestBuilder);
                    requestBuilder.post(body);
                    Request request = requestBuilder.build();

                    long start = System.currentTimeMillis();
                    Response response = client.newCall(request).execute();
                    long end = System.currentTimeMillis();

                    // The body is read fully into memory so the same bytes can be logged and
                    // returned as the response stream.
                    byte[] result = response.body().bytes();

                    Http.logRequest(request, new String(result), end - start);
                    // The MIME type comes from the extension of the query-stripped URL; when the
                    // server sends no content-encoding header, "utf-8" is passed as the encoding.
                    return new WebResourceResponse(getMimeType(url), response.header("content-encoding", "utf-8"), new ByteArrayInputStream(result));
                } catch (IOException e) {
                    // Only an IOException falls back; the WebView then loads the original request
                    // itself.
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in order, so a URL with both newview=1 and openbrowser=1 opens in
                // WebViewActivity. Each check matches its text anywhere in the URL.
                if (url.contains("newview=1")) {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                    return true;
                }
                if (url.contains("mailto:")) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    view.getContext().startActivity(Intent.createChooser(it, "请选择邮件类应用"));
                    return true;
                }
                if (url.contains("openbrowser=1")) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    view.getContext().startActivity(it);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a main-frame failure replaces the page with the error URL; failed
                // subresources such as images are left to the default handling.
                if (request.isForMainFrame()) {
                    view.loadUrl(WebviewUrl.DEFAULT_ERROR);
                } else {
                    super.onReceivedError(view,request,error);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // From API 23 the request-based overload above handles errors, so this one returns
                // to avoid loading the error page twice.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    return;
                }
                view.loadUrl(WebviewUrl.DEFAULT_ERROR);
            }
        });
    }

    /**
     * Fixed types for scripts, web fonts and SVG; any other extension is looked up in MimeTypeMap,
     * which may return null.
     */
    private static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            if (extension.equals("js")){
                return "text/javascript";
            }else if (extension.equals("woff")){
                return "application/font-woff";
            }else if (extension.equals("woff2")){
                return "application/font-woff2";
            }else if (extension.equals("ttf")){
                return "application/x-font-ttf";
            }else if (extension.equals("eot")){
                return "application/vnd.ms-fontobject";
            }else if (extension.equals("svg")){
                return "image/svg+xml";
            }else{
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }
        return type;
    }

    public static class JavaScriptAPI {
        private Activity context;
        private WebView webView;

        public JavaScriptAPI(Activity context,WebView webView) {
            this.context = context;
            this.webView = webView;
        }

        /**
         * The bridge serves the app's own pages only, not a page that a link or redirect opens.
         * Called on the main thread, where the WebView may be read.
         */
        private boolean isOwnPage() {
            String url = webView.getUrl();
            // A prefix check: any URL starting with WebviewUrl.HOST passes, and a null URL before
            // the first load fails.
            return url != null && url.startsWith(WebviewUrl.HOST);
        }

        @JavascriptInterface
        public void toast(final String str) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    Toast.makeText(context, str, Toast.LENGTH_LONG).show();
                }
            });
        }

        @JavascriptInterface
        public void dialog(final String contentstr, final String btnstr) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    // The dialog shows the given text and button label, bound to the host
                    // Activity.
                    new OneBtnDialog(context, contentstr, btnstr).show();
                }
            });
        }

        @JavascriptInterface
        public void closeActivity() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    // Closes the host Activity instead of going back in the WebView history.
                    context.finish();
                }
            });
        }

        @JavascriptInterface
        public void onEvent(final String key, final String value) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    // A JSON parse error or a missing id, status or type field ends in the catch
                    // below, so no event is posted.
                    try {
                        JSONObject obj;
                        switch (key) {
                            case "follow":
                                //{"id":...,"status":...}
                                obj = new JSONObject(value);
                                String id = obj.getString("id");
                                int status = obj.getInt("status");
                                EventBus.getDefault().post(new EventRefreshFollowStatus(id,status));
                                break;
                            case "praise":
                                //{"id":...,"status":...,"type":...}
                                obj = new JSONObject(value);
                                String contentId = obj.getString("id");
                                int praiseStatus = obj.getInt("status");
                                int type = obj.getInt("type");
                                EventBus.getDefault().post(new EventRefreshPraiseStatus(contentId,praiseStatus,type));
                                break;
                            default:
                                //其他一些未处理的事件,抛给界面
                                EventBus.getDefault().post(new EventJavaScript(key,value));
                                break;
                        }
                    }catch (Exception e){
                    }
                }
            });
        }

        @JavascriptInterface
        public void invite() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    // The host Activity is passed in as the Context for the invite flow.
                    MoneyHelpFragment.invite(context);
                }
            });
        }

        @JavascriptInterface
        public void share(final String title, final String content, final String url) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    Uri uri=null;
                    if (url!=null) {
                        uri = Uri.parse(url);
                    }
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.title = title;
                    shareEntity.content = content;
                    shareEntity.bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
                    shareEntity.url = url;
                    // data_type is used only when it is all digits: "?data_type=3" sets type 3,
                    // while "?data_type=x" or no parameter leaves the entity's default.
                    if (uri!=null && uri.getQueryParameter("data_type")!=null && uri.getQueryParameter("data_type").matches("^\\d+$")){
                        shareEntity.type = Integer.parseInt(uri.getQueryParameter("data_type"),10);
                    }
                    new ShareDialog(context, shareEntity).show();
                }
            });
        }

        @JavascriptInterface
        public void share(final int type, final String title, final String content, final String url) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.title = title;
                    shareEntity.content = content;
                    shareEntity.bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
                    shareEntity.url = url;
                    ShareUtils share = ShareUtils.getInstance();
                    share.init(context);
                    // 1 and 3 both share to Weixin but pass false and true; 2 is QQ, 4 is Weibo, 5
                    // goes through ShareDialog.shareToCircle. Any other value does nothing.
                    switch (type) {
                        case 1:
                            share.shareToWeixin(context, shareEntity, false);
                            break;
                        case 2:
                            share.shareToQQ(context, shareEntity);
                            break;
                        case 3:
                            share.shareToWeixin(context, shareEntity, true);
                            break;
                        case 4:
                            share.shareToWeibo(context, shareEntity);
                            break;
                        case 5: {
                            ShareDialog.shareToCircle(context, shareEntity);
                        }
                        break;
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareCallback(final String title, final String content, final String url, final String callbackmethod) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.title = title;
                    shareEntity.content = content;
                    shareEntity.bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
                    shareEntity.url = url;
                    ShareDialog shareDialog = new ShareDialog(context, shareEntity);
                    shareDialog.setCallback(new ShareUtils.Callback() {
                        @Override
                        public void call() {
                            // callbackmethod is run as page JavaScript after sharing, so it must
                            // be an expression such as "onShared()".
                            webView.loadUrl("javascript:" + callbackmethod);
                        }
                    });
                    shareDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void goBack() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    // The cast throws if the bridge is hosted by any Activity other than
                    // WebViewActivity.
                    WebViewActivity webViewActivity = (WebViewActivity) context;
                    // WebView history is used up first; after that, an Activity opened with
                    // isSchemeIn set opens the main screen instead of simply finishing.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (webViewActivity.isSchemeIn) {
                            webViewActivity.openMain();
                        }else{
                            context.finish();
                        }

                    }
                }
            });
        }

        @JavascriptInterface
        public void playVideo(final int videoid) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    boolean play = PreUtils.getBoolean("enable_wifi_auto_play", true);
                    // The page's playVideo(id) is called back only on Wi-Fi and when the
                    // enable_wifi_auto_play preference is on, which it is by default.
                    if (isWifi(webView.getContext()) && play)
                        webView.loadUrl("javascript:playVideo(" + videoid + ")");
                }
            });
        }

        @JavascriptInterface
        public void fullScreen() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    // Hides the status bar on the host window; cancelFullScreen clears the same
                    // flag.
                    context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            });
        }

        @JavascriptInterface
        public void cancelFullScreen() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            });
        }

        @JavascriptInterface
        public void openBrowser(final String url,final String callbackName){
            // Scheduled through UIUtils.postTaskDelay with a delay of 0, instead of the
            // main-looper Handler used by the other methods.
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) return;
                    //0安装有浏览器 1未安装浏览器
                    int flag = 0;
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The intent is started only if at least one activity can handle ACTION_VIEW
                    // for the URL; otherwise flag becomes 1 and nothing opens.
                    List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
                    if (resolveInfos != null && !resolveInfos.isEmpty()) {
                        context.startActivity(intent);
                    } else {
                        flag = 1;
                    }
                    if (callbackName != null && !"".equals(callbackName)) {
                        // For callbackName "onOpen", flag 1 and url "u", this runs
                        // try{window.onOpen(1,'u')}catch(e){}, so a missing function throws
                        // nothing.
                        webView.loadUrl(String.format("javascript:try{window.%s(%d,'%s')}catch(e){}",callbackName,flag,url));
                    }
                }
            },0);
        }
    }

    /**
     * True only when there is an active network and its type is Wi-Fi; no active network yields
     * false.
     */
    private static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
