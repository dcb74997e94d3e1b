// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here; the real one is native):
// the video surface, a plain FrameLayout here (no video is decoded or drawn).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDestroy() {
        removeAllViews();
    }
}
