// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here; the real one is native):
// event codes and bundle keys (values as in the real SDK).
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_EVT_GET_MESSAGE = 2012;

    public static final String EVT_DESCRIPTION = "EVT_MSG";
    public static final String EVT_GET_MSG = "EVT_GET_MSG";

    private TXLiveConstants() {
    }
}
