package com.albevia.learningteaching.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

/**
 * Shows one web page (news, usage help) in a WebView. The caller passes the page under
 * "key_h5_url" and the title under "key_h5_title". Links opened from the page stay in the
 * WebView, and back first goes back through them.
 */
public class H5Activity extends BaseActivity {
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.webview)
    WebView webView;

    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        url = getIntent().getStringExtra("key_h5_url");
        title = getIntent().getStringExtra("key_h5_title");
        baseTitle.setTitle(title == null ? "" : title);
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pages made for phones and wide pages both fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Without a client, a link would leave the app for the browser.
        webView.setWebViewClient(new WebViewClient());
        // An entry without a page shows only its title.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("H5Activity");
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("H5Activity");
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached before it is destroyed, so it holds no window after this.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
