/*
 * Shows an in-app web page in a WebView under an optional title bar. Callers use start, which puts
 * title, url and hideTitle into the Intent, and initViewAndData reads them back, styles the bar
 * and loads the url. The WebChromeClient drives the progress bar. It replaces the bar text with
 * the page's own title only while the passed title is empty. Back walks the WebView history before
 * closing the screen, and the title field is also read by subclasses after initViewAndData has
 * run.
 */
package com.pridatra.app.ui.activity.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.tools.ColorUtils;

/**
 * 内置网页：用户协议、隐私协议、充值协议、兑换须知、预言规则等。
 * 标题为空时显示网页自己的标题。
 */
public class InnerWebActivity extends BaseActivity {

    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Title from the Intent; while it is null or empty, onReceivedTitle puts the page's own title
     * in the bar.
     */
    String title;

    /**
     * @param title     title bar text; empty shows the page's own title
     * @param url       page address (Constant.getASSERT_*() or an H5 link)
     * @param hideTitle true opens the page without the title bar
     */
    public static void start(Context context, String title, String url, boolean hideTitle) {
        // The extra keys "title", "url" and "hideTitle" must match the ones initViewAndData reads
        // back.
        Intent intent = new Intent(context, InnerWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("hideTitle", hideTitle);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_inner_web;
    }

    @Override
    public void initViewAndData() {
        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // A missing extra defaults to false, so the title bar is shown.
        boolean hideTitle = getIntent().getBooleanExtra("hideTitle", false);

        setStatusbar(R.color.color_FFA902, false);
        ivBack.setImageResource(R.drawable.ic_white_left_arrow);
        tvLeft.setTextColor(ColorUtils.getColor(R.color.white));
        tvLeft.setText(title);
        linTitle.setVisibility(hideTitle ? View.GONE : View.VISIBLE);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales a page laid out wider than the screen
        // down to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bound views can be null when a late progress callback arrives, so the update
                // is skipped then.
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(newProgress);
                // The bar stays visible below 100, e.g. showing 40% at 40, and hides once loading
                // reports 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (tvLeft != null && TextUtils.isEmpty(title)) {
                    tvLeft.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Back steps through the page history first.
     */
    @Override
    public void onBackPressed() {
        // Each Back press goes back one page while history exists; only on the first page does the
        // activity itself close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped and the WebView destroyed before super.onDestroy, so the page
            // does not keep running after the activity ends.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
