// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, not served here; the real one is native):
// result callback of a call.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
