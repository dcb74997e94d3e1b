// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served here; the real one is native):
// result callback of a request.
package com.qiyukf.unicorn.api;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
