package com.calverex.smart.mediaplayer.callback;

import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

/** Hears a media player: its state reports and its decoded frames (YUV 4:2:0 planes). */
public interface MediaPlayerListener {
    void onReceiveRunningInfo(ThingRunningInfo runningInfo);

    void onReceiveVideoFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo videoFrameInfo);
}
