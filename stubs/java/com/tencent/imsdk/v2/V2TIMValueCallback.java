// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, not served here; the real one is native):
// result callback of a call that returns a value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
