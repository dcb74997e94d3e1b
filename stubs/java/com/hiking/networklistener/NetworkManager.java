// Stand-in for the network listener library (com.hiking.networklistener, not served here): watches
// connectivity changes (CONNECTIVITY_ACTION) and calls each registered observer's @Network methods
// with "WIFI", "MOBILE" or "NONE". The Context comes from the first observer that is a Context.
package com.hiking.networklistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.hiking.networklistener.annotation.Network;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkManager {
    private static volatile NetworkManager instance;

    private final Map<Object, List<Method>> observers = new LinkedHashMap<>();
    private Context context;
    private BroadcastReceiver receiver;

    private NetworkManager() {
    }

    public static NetworkManager getIns() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public synchronized void registerObserver(Object observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, findNetworkMethods(observer.getClass()));
        if (context == null && observer instanceof Context) {
            context = ((Context) observer).getApplicationContext();
        }
        if (receiver == null && context != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    post(getNetType());
                }
            };
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    public synchronized void unregisterObserver(Object observer) {
        observers.remove(observer);
        if (observers.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private String getNetType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    private void post(String netType) {
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (this) {
            targets = new ArrayList<>(observers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> entry : targets) {
            for (Method method : entry.getValue()) {
                try {
                    method.invoke(entry.getKey(), netType);
                } catch (Exception e) {
                    throw new RuntimeException("@Network method failed: " + method, e);
                }
            }
        }
    }

    private static List<Method> findNetworkMethods(Class<?> clazz) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getAnnotation(Network.class) == null) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || params[0] != String.class) {
                    throw new IllegalArgumentException("@Network method must take one String: " + method);
                }
                method.setAccessible(true);
                methods.add(method);
            }
        }
        return methods;
    }
}
