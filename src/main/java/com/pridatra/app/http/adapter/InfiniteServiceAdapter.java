/*
 * Lazily created singleton that owns one OkHttpClient with fixed timeouts and an interceptor. The
 * interceptor stamps the current header map onto every request, and refreshHeaders rebuilds that
 * map from UserManager's login state. The constructor calls refreshHeaders before building the
 * client, so even the first request reflects a stored login. Later changes take effect only when
 * refreshHeaders runs again.
 */
package com.pridatra.app.http.adapter;

import android.text.TextUtils;

import com.pridatra.app.tools.UserManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局 OkHttpClient，统一添加请求头
 * 登录、退出、token 失效后调用 refreshHeaders() 更新请求头
 */
public class InfiniteServiceAdapter {

    private static InfiniteServiceAdapter instance;

    private OkHttpClient okHttpClient;

    /**
     * The map is built whole, swapped in, and never changed afterwards. Volatile makes each new
     * map visible to interceptor threads without locking.
     */
    private volatile Map<String, String> headers = new HashMap<>();

    public static synchronized InfiniteServiceAdapter getInstance() {
        if (instance == null) {
            instance = new InfiniteServiceAdapter();
        }
        return instance;
    }

    private InfiniteServiceAdapter() {
        refreshHeaders();
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 按当前登录状态重建请求头：已登录时带上 token
     */
    public void refreshHeaders() {
        Map<String, String> map = new HashMap<>();
        UserManager userManager = UserManager.getInstance();
        if (userManager.isLogin() && !TextUtils.isEmpty(userManager.getToken())) {
            map.put("token", userManager.getToken());
        }
        headers = map;
    }

    private class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any header of the same name already on the request, so this
                // map's token overrides one set for a single call.
                builder.header(entry.getKey(), entry.getValue());
            }
            return chain.proceed(builder.build());
        }
    }
}
