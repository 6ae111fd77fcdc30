package org.webrtc;

/**
 * Stand-in for org.webrtc.RendererCommon of the in-house WebRTC build the app uses, whose
 * renderer reports more events than the served build's (loading, play time, SD-card file time).
 * Only what the engine uses: the renderer events.
 */
public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);

        void onFirstFrameInfo(String frameInfo);

        void onSdCardFilePlayTime(int time);

        void onPlayTimeChanged(long timeStamp);

        void onSaveJpeg();

        void onLoadFinesh();

        void onLoading();
    }
}
