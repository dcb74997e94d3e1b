// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here; the real one is native):
// VOD player events.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
