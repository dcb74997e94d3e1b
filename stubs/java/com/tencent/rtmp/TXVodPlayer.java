// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here; the real one is native):
// the VOD player. No file is fetched, decoded or drawn (view, decoder and config settings are
// accepted and unused): startPlay remembers the URL and reports PLAY_EVT_PLAY_BEGIN and
// PLAY_EVT_RCV_FIRST_I_FRAME on the main looper; the playback time runs from the start time while
// playing; stopPlay stops.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private float startTime;
    private String url;
    private long startedAt = -1;
    private int session;

    public TXVodPlayer(Context context) {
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

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** Seconds from which the next startPlay begins. */
    public void setStartTime(float pos) {
        this.startTime = pos;
    }

    public float getCurrentPlaybackTime() {
        if (startedAt < 0) {
            return 0;
        }
        return startTime + (SystemClock.elapsedRealtime() - startedAt) / 1000f;
    }

    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        this.url = playUrl;
        this.startedAt = SystemClock.elapsedRealtime();
        final int current = ++session;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (current != session || listener == null) {
                    return;
                }
                listener.onPlayEvent(TXVodPlayer.this, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, TXLivePlayer.event("视频播放开始"));
                if (current == session && listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, TXLivePlayer.event("渲染首个视频数据包(IDR)"));
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        url = null;
        startedAt = -1;
        return 0;
    }
}
