// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here; the real one is native):
// VOD player settings (accepted; nothing is rendered here).
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public void setSmoothSwitchBitrate(boolean smooth) {
    }
}
