// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here; the real one is native):
// live player settings (accepted; nothing is rendered here).
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setEnableMessage(boolean enable) {
    }

    public void setAutoAdjustCacheTime(boolean autoAdjust) {
    }

    public void setMaxAutoAdjustCacheTime(float time) {
    }

    public void setMinAutoAdjustCacheTime(float time) {
    }
}
