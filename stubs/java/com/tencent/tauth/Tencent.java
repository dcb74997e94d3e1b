// Stand-in for the QQ open SDK (com.tencent.tauth, not served here): QQ sign-in is not available,
// so there is never a valid session and login ends as cancelled (IUiListener.onCancel, posted on
// the main looper).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return 0;
    }

    /** No sign-in screen is ever started, so there is no result to hand over. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
