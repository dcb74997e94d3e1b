// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here; the real one is native):
// the live player. No stream is fetched, decoded or drawn (view, decoder and config settings are
// accepted and unused): startPlay remembers the URL and reports PLAY_EVT_PLAY_BEGIN and
// PLAY_EVT_RCV_FIRST_I_FRAME on the main looper; stopPlay stops.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private String url;
    private int session;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        this.url = playUrl;
        final int current = ++session;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (current != session || listener == null) {
                    return;
                }
                listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, event("视频播放开始"));
                if (current == session && listener != null) {
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, event("渲染首个视频数据包(IDR)"));
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        url = null;
        return 0;
    }

    public int stopRecord() {
        return -1;
    }

    static Bundle event(String description) {
        Bundle bundle = new Bundle();
        bundle.putString(TXLiveConstants.EVT_DESCRIPTION, description);
        bundle.putLong("EVT_TIME", System.currentTimeMillis());
        return bundle;
    }
}
