/*
 * Hosts one WebView that loads the URL passed to newInstance. The WebView is built in code on the
 * first onCreateView and returned again on later calls, so the loaded page survives view
 * recreation. initView applies settings and loads the "url" argument, and MoneyFragment calls it
 * again to reload the page. The lifecycle overrides pause, resume and finally destroy the view.
 */
package com.baidu.xunta.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.xunta.utils.WebViewUtils;

public class WebViewFragment extends Fragment {

    WebView webView;


    /**
     * The URL is stored in the arguments Bundle, which survives fragment recreation, rather than
     * in a field.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the existing WebView keeps its page and history instead of reloading.
        if (webView != null) {
            return webView;
        }
        webView = new WebView(getActivity());

        initView();


        return webView;
    }


    public void initView() {
        // Without arguments nothing is configured or loaded, and the WebView stays blank.
        if (getArguments() != null) {
            String url = getArguments().getString("url");
            WebViewUtils.setWebViewConfig(getActivity(), webView);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        webView.onPause();
        // pauseTimers pauses JavaScript and layout timers for every WebView in the process, not
        // only this one; onResume undoes it with resumeTimers.
        webView.pauseTimers();
        super.onPause();
    }


    @Override
    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The WebView outlives its views (onCreateView reuses it), so it is released only here.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
