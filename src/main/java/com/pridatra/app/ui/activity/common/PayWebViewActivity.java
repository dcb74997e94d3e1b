package com.pridatra.app.ui.activity.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridatra.app.tools.ToastUtils;

/**
 * 第四方支付页面：在 WebView 中打开充值接口返回的 fourthPayUrl。
 * 页面跳转到支付宝、微信等 App 时（非 http 链接）交给系统打开。
 */
public class PayWebViewActivity extends InnerWebActivity {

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
    public void initViewAndData() {
        super.initViewAndData();
        if (TextUtils.isEmpty(title)) {
            title = "支付";
            tvLeft.setText(title);
        }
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
    }
}
