package org.webrtc;

/**
 * Part of the org.webrtc stand-in (the native library can't load on the JVM): the buffer of a
 * frame the stand-in PeerConnection receives from its peer. It carries the frame's size and a
 * luma level (0..255) the stand-in renderer paints; it has no pixel planes.
 */
public final class StandInFrameBuffer implements VideoFrame.Buffer {
    private final int width;
    private final int height;
    private final int luma;

    public StandInFrameBuffer(int width, int height, int luma) {
        this.width = width;
        this.height = height;
        this.luma = luma;
    }

    public int getLuma() { return luma; }

    @Override public int getWidth() { return width; }

    @Override public int getHeight() { return height; }

    @Override public VideoFrame.I420Buffer toI420() { return null; }

    @Override public void retain() {}

    @Override public void release() {}

    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
        return new StandInFrameBuffer(scaleWidth, scaleHeight, luma);
    }
}
