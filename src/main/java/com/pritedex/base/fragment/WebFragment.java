/*
 * Shows a web page in the WebView of activity_web, taking the address and title from the "url" and
 * "title" arguments. initUI, which BaseFragment runs once, reads the arguments, sets the title bar
 * text, configures the WebView and loads the page. WebViewClientImpl keeps followed links in the
 * same view. The lifecycle methods pause and resume the WebView and its timers, request transient
 * audio focus on pause, and blank and destroy the WebView on destroy.
 */
package com.pritedex.base.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritedex.base.R;

/**
 * WebView 的UI页面
 */
public class WebFragment extends BaseFragment {

    private String title;
    private String url;
    private WebView webView;

    @Override
    protected void initUI() {
        // The caller hands the page in through the arguments, under the fields' names.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            url = getArguments().getString("url");
        }
        // titleBar exists here because the default title settings are kept; a null or empty title
        // leaves its text unchanged.
        initTitle();

        initWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pauseTimers in onPause pauses the timers of every WebView in the process, so
        // resumeTimers here is what restarts them.
        if (webView != null) {
            webView.onResume();
            // 激活WebView为活跃状态，能正常执行网页的响应
            webView.resumeTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 释放资源
        webView.loadUrl("about:blank");
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        webView.onPause();
        webView.pauseTimers();

        // 请求音频焦点，使后台仍在播放的音视频停止
        AudioManager audioManager = (AudioManager) mActivity
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    private void initTitle() {

        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        webView = (WebView) rootView.findViewById(R.id.webView1);
        webView.setClickable(true);

        // 初始缩放比例使用默认值
        webView.setInitialScale(0);
        // 链接在当前WebView内打开
        webView.setWebViewClient(new WebViewClientImpl());

        WebSettings settings = webView.getSettings();
        // 支持执行javascript
        settings.setJavaScriptEnabled(true);
        // 设置默认字体编码格式
        settings.setDefaultTextEncodingName("UTF-8");
        // 打开页面时， 自适应屏幕
        settings.setUseWideViewPort(true);
        // 支持缩放
        settings.setSupportZoom(true);
        // 使用内置缩放控件
        settings.setBuiltInZoomControls(true);
        // With wide viewport on, overview mode zooms out so that the page width fits the screen.
        settings.setLoadWithOverviewMode(true);

        // 获得屏幕密度
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        // High, extra-high and TV densities get FAR, and low gets CLOSE. Medium and every other
        // value, for example 480 dpi, get MEDIUM.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(ZoomDensity.FAR);
        } else {
            settings.setDefaultZoom(ZoomDensity.MEDIUM);
        }

        webView.loadUrl(url);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    class WebViewClientImpl extends WebViewClient {

        /**
         * The url parameter here shadows the field. Returning true after loading it in the same
         * view keeps navigation inside this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 当用户点击WebView上面的超链接的时候，会回调本方法
            // 如果本方法返回false，则覆盖机制失效，页面正常用WebView打开；
            // 如果本方法返回true，则WebView会拦截超链接的点击事件，但是后续如何处理，需要自行添加事件处理
            // 这里返回true，并用当前WebView去打开网页，而不是去浏览器上打开
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
