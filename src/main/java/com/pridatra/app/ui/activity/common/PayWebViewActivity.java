package com.pridatra.app.ui.activity.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.pridatra.app.tools.ToastUtils;

/**
 * 第四方支付页面：在 WebView 中打开充值接口返回的 fourthPayUrl。
 * 页面跳转到支付宝、微信等 App 时（非 http 链接）交给系统打开。
 */
public class PayWebViewActivity extends BaseActivity {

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
     * @param title     title bar text; empty shows "支付"
     * @param url       the pay page address
     * @param hideTitle true opens the page without the title bar
     */
    public static void start(Context context, String title, String url, boolean hideTitle) {
        Intent intent = new Intent(context, PayWebViewActivity.class);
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
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        boolean hideTitle = getIntent().getBooleanExtra("hideTitle", false);

        setStatusbar(R.color.color_FFA902, false);
        ivBack.setImageResource(R.drawable.ic_white_left_arrow);
        tvLeft.setTextColor(ColorUtils.getColor(R.color.white));
        tvLeft.setText(TextUtils.isEmpty(title) ? "支付" : title);
        linTitle.setVisibility(hideTitle ? View.GONE : View.VISIBLE);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // alipays://, weixin:// ... belong to the pay apps
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show("请先安装对应的支付应用");
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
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
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
