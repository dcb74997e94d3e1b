/*
 * Singleton that caches Retrofit service proxies under a key made of the base URL, "#", and the
 * interface name, each built with Gson conversion and RxJava2 call adapting. The first request for
 * a key builds Retrofit around the given OkHttpClient. Later calls with that key return the stored
 * proxy even if a different client is passed, so the client matters only on first use. Both
 * methods are synchronized, so two threads cannot build duplicate proxies.
 */
package com.pridatra.app.http.retrofit;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 接口创建，按 baseUrl + 接口类缓存
 */
public class RetrofitClient {

    private static RetrofitClient instance;

    private final Map<String, Object> serviceMap = new HashMap<>();

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getApiService(String baseUrl, Class<T> service, OkHttpClient client) {
        String key = baseUrl + "#" + service.getName();
        Object api = serviceMap.get(key);
        if (api == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            api = retrofit.create(service);
            serviceMap.put(key, api);
        }
        return (T) api;
    }
}
