package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

/** What a P2P camera reports to its listeners; each method does nothing unless a listener overrides it. */
public abstract class AbsP2pCameraListener {
    /** The session's state changed: 0 connected, a negative status when it broke or was refused. */
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    /** One decoded picture of the stream (I420 planes). */
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                                      int nFrameRate, int nIsKeyFrame, long timestamp, long nProgress, long nDuration,
                                      Object camera) {
    }

    /** The same picture with its details in one bean. */
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo,
                                      Object camera) {
    }

    /** A played piece of sound: where the playback is (progress) of its length (duration). */
    public void onReceiveAudioBufferData(int nSampleRate, int nChannelNum, int nBitWidth, long nTimeStamp, long progress,
                                         long duration) {
    }

    /** One encoded frame of the stream, for a hardware decoder. */
    public void receiveFrameDataForMediaCodec(int sessionId, byte[] buffer, int length, int width, byte[] codecId,
                                              boolean isKeyFrame, int frameRate) {
    }
}
