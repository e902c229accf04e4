/*
 * Shows a web page in a WebView, chosen from a deep-link URI's type and id query parameters or
 * else from a "url" extra. Deep-link entry sets isSchemeIn, so a back press with no page history
 * opens MainActivity rather than closing. While alive, it listens on EventBus for follow and
 * praise changes and forwards them to the page's changeStatus JavaScript function. The WebView is
 * paused and resumed with the activity and destroyed in onDestroy.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.event.EventRefreshFollowStatus;
import com.baidu.xunta.event.EventRefreshPraiseStatus;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.utils.StatusBarUtil;
import com.baidu.xunta.utils.WebViewUtils;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {

  @BindView(R.id.wv_content)
  public WebView webView;
  public boolean isSchemeIn = false;

  @Override
  public void initData() {
  }

  @Override
  public void initStatusBar() {
    super.initStatusBar();
    StatusBarUtil.setStatusBarColor(this, R.color.white);
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_base_web;
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  public void initView() {
    WebViewUtils.setWebViewConfig(this, webView);
    Intent intent = getIntent();
    Uri uri = intent.getData();
    // Example: a URI with type=user and id=42 loads WebviewUrl.USER_DETAIL + "42"; a missing or
    // unknown type opens MainActivity and finishes without loading anything.
    if (uri != null) {
      isSchemeIn = true;
      String type = uri.getQueryParameter("type");
      String id = uri.getQueryParameter("id");
      String url;
      // A null type is mapped to "" because a switch on a null String throws NullPointerException;
      // "" falls to default.
      switch (type == null ? "" : type) {
        case "content":
          url = WebviewUrl.VIDEO_DETAIL + id;
          break;
        case "user":
          url = WebviewUrl.USER_DETAIL + id;
          break;
        default:
          openMain();
          return;
      }
      webView.loadUrl(url);
    } else {
      String url = intent.getStringExtra("url");
      Logger.d(url);
      webView.loadUrl(url);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean canBack = true;
    // While the bundled error page is shown, back skips page history and falls through to the
    // deep-link or base handling.
    if (webView.getUrl() != null && webView.getUrl().contains("file:///android_asset/h5/error.html")) {
      canBack = false;
    }
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && canBack) {
      webView.goBack();
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BACK && isSchemeIn) {
      openMain();
      return true;
    }

    // Other keys, and back from a non-deep-link entry with no usable history, go to the base
    // class.
    return super.onKeyDown(keyCode, event);
  }

  public void openMain() {
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  protected void onPause() {
    webView.onPause();
    // WebView.pauseTimers pauses timers for every WebView in the process, not only this one.
    webView.pauseTimers();
    super.onPause();
  }

  @Override
  protected void onResume() {
    webView.onResume();
    webView.resumeTimers();
    super.onResume();
  }

  @Override
  public void initListener() {
    registerEventBus(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterEventBus(this);
    // Unregistering before destroy means no later event handler can call loadUrl on the destroyed
    // WebView.
    webView.destroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshFollowStatus(EventRefreshFollowStatus event) {
    String id = event.id;
    int status = event.status;
    JsonObject json = new JsonObject();
    json.addProperty("id", id);
    json.addProperty("status", status);
    // Example: id "7" and status 1 give javascript:typeof changeStatus === 'function' &&
    // changeStatus('follow',{"id":"7","status":1}); the typeof check makes pages without that
    // function ignore it.
    String script = String.format("javascript:typeof changeStatus === 'function' && changeStatus('%s',%s)", "follow", json.toString());
    webView.loadUrl(script);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshPraiseStatus(EventRefreshPraiseStatus event) {
    String id = event.id;
    int status = event.status;
    int type = event.type;
    JsonObject json = new JsonObject();
    json.addProperty("id", id);
    json.addProperty("status", status);
    json.addProperty("type", type);
    // Same call as for follow, with 'praise' as the kind and the event's type added to the object.
    String script = String.format("javascript:typeof changeStatus === 'function' && changeStatus('%s',%s)", "praise", json.toString());
    webView.loadUrl(script);
  }

  @Override
  public void onBackPressed() {
    // Reached only when onKeyDown passes the back key to the base class. With mMainActivityRef
    // set, MainActivity is started and this activity is not finished.
    if (mMainActivityRef != null) {
      startActivity(new Intent(this, MainActivity.class));
    } else {
      super.onBackPressed();
    }
  }

}
