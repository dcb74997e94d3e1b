/*
 * Wraps Alipay SDK authorisation. authV2 runs the blocking AuthTask call on a new thread, parses
 * the returned map into an AuthResult, and posts the outcome to the main thread. The listener
 * receives success only when the status is 9000 and result_code is 200. Status 6001 reports a
 * cancel message, and any other result reports a general failure.
 */
package com.pridatra.app.tools.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

/**
 * 支付宝SDK封装  SDK调用在子线程执行，结果回到主线程
 */
public class Alipay {

    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CANCEL = "6001";
    private static final String AUTH_CODE_SUCCESS = "200";

    /**
     * Bound to the main looper so listener callbacks can touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 支付宝授权(绑定/登录)
     *
     * @param authInfo 服务端签好的授权信息
     */
    public void authV2(final Activity activity, final String authInfo, final OnAuthListener listener) {
        // A new thread per call, because AuthTask.authV2 returns only after the user finishes in
        // the SDK.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                final AuthResult authResult = new AuthResult(result);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener means the result is parsed but then dropped.
                        if (listener == null) {
                            return;
                        }
                        // 9000 with result_code 200 is a completed authorisation.
                        if (TextUtils.equals(authResult.getResultStatus(), STATUS_SUCCESS)
                                && TextUtils.equals(authResult.getResultCode(), AUTH_CODE_SUCCESS)) {
                            listener.onSuccess(authResult);
                        } else if (TextUtils.equals(authResult.getResultStatus(), STATUS_CANCEL)) {
                            listener.onFail("已取消授权");
                        } else {
                            listener.onFail("授权失败");
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnAuthListener {
        void onSuccess(AuthResult authResult);

        void onFail(String msg);
    }
}
