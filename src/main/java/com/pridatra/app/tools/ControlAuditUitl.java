/*
 * Keeps one status listener per integer type and pushes a single boolean to all of them.
 * getChannelShow() asks UserRepository for a channel flag and passes the mapped result to
 * didPatchEvent. didPatchEvent stores the value in Constant.auditOrclose before notifying. A
 * listener added after a result has arrived is not called back for it and can only read the
 * global.
 */
package com.pridatra.app.tools;

import android.text.TextUtils;

import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;

import java.util.HashMap;
import java.util.Map;

public class ControlAuditUitl {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private volatile static ControlAuditUitl instance;
    public static int AUDIT_HOME = 1;
    public static int AUDIT_USER_CENTER = 2;
    public static int AUDIT_MORE_BANNER = 3;
    public static int AUDIT_BANK_MANAGER = 4;

    /**
     * Keyed by type, so adding a second listener under the same type replaces the first.
     */
    private Map<Integer,ControlStatusChangeListener> controlMaps = new HashMap<>();

    public static ControlAuditUitl getInstance() {
        if (null == instance) {
            synchronized (ControlAuditUitl.class) {
                if (null == instance) {
                    instance = new ControlAuditUitl();
                }

            }
        }
        return instance;
    }

    private ControlAuditUitl() { }

    public void addListener (int type,ControlStatusChangeListener controlStatusChangeListener) {
        controlMaps.put(type,controlStatusChangeListener);
    }

    public void removeListener (int type,ControlStatusChangeListener controlStatusChangeListener) {
        // Only drops the listener if it is still the one registered for this type.
        if (controlMaps.get(type) == controlStatusChangeListener) {
            controlMaps.remove(type);
        }
    }

    public void didPatchEvent(boolean auditOrclose) {
        // Written before the loop so a listener that reads Constant.auditOrclose sees the new
        // value.
        Constant.auditOrclose = auditOrclose;
        for (Integer type : controlMaps.keySet()) {
            ControlStatusChangeListener listener = controlMaps.get(type);
            listener.onStatusChange(auditOrclose);
        }

    }

    public void getChannelShow() {
        UserRepository.getInstance().getChannelShow().subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String model) {
                // The answer "1" maps to false; anything else maps to true, including null, since
                // TextUtils.equals accepts null.
                if (TextUtils.equals(model, "1")) {
                    didPatchEvent(false);
                } else {
                    didPatchEvent(true);
                }
            }

            @Override
            public void onError(ApiException e) {
                // A failed request is treated like the answer "1".
                didPatchEvent(false);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Hands the raw answer to the caller; listeners and Constant.auditOrclose are not touched.
     */
    public void getChannelShow(ApiCallback<String> callback) {
        UserRepository.getInstance().getChannelShow().subscribe(callback);
    }

    public interface ControlStatusChangeListener {
        void onStatusChange(boolean auditOrclose);
    }
}
