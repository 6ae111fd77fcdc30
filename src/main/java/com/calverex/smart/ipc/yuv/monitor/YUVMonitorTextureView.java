/*
 * Converts planar YUV 4:2:0 frames to ARGB pixels on the calling thread and draws each one
 * stretched over the whole view. updateFrameYUVData reuses one bitmap and pixel array until the
 * frame size changes, then locks the texture's canvas when it is available. setMScale zooms
 * through view scaling only when the MonitorConfig allows it.
 */
package com.calverex.smart.ipc.yuv.monitor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;

import com.calverex.smart.ipc.yuv.monitor.api.MonitorConfig;

import java.nio.ByteBuffer;

/** Shows decoded video frames given as YUV 4:2:0 planes (Y full size, U and V at half size), each fitted to the view. */
public class YUVMonitorTextureView extends TextureView {
    private Bitmap frame;
    private int[] pixels;
    private MonitorConfig config = new MonitorConfig();

    public YUVMonitorTextureView(Context context) {
        super(context);
    }

    public YUVMonitorTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YUVMonitorTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConfig(MonitorConfig config) {
        // A null config falls back to a default one whose scalable flag is false, so zooming stays
        // off until a config turns it on.
        this.config = config == null ? new MonitorConfig() : config;
    }

    /** Zooms the picture by scale (1 is its fitted size) when the config lets it be zoomed. */
    public void setMScale(float scale) {
        if (!config.isScalable() || scale <= 0) return;
        // Posted so that the scale properties change on the UI thread whichever thread calls this.
        post(() -> {
            setScaleX(scale);
            setScaleY(scale);
        });
    }

    /** Draws one frame (called from the decoder's thread). */
    public synchronized void updateFrameYUVData(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        if (y == null || u == null || v == null || width <= 0 || height <= 0) return;
        // Reallocated only when the size changes: 640x360 frames keep reusing one 230,400-entry
        // pixel array.
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pixels = new int[width * height];
        }
        // Chroma rows are half the width, rounded up: width 5 gives 3 samples per row, and rows
        // pair up through row / 2.
        int half = (width + 1) / 2;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Absolute gets from each buffer's current position, so the caller's buffer
                // positions are left unchanged.
                int luma = y.get(y.position() + row * width + col) & 0xff;
                int chroma = (row / 2) * half + col / 2;
                int cb = (u.get(u.position() + chroma) & 0xff) - 128;
                int cr = (v.get(v.position() + chroma) & 0xff) - 128;
                // U and V are centred on 128; luma 100 with cr 50 gives r = 100 + (int) 70.1 =
                // 170, and clamp keeps each channel within 0..255.
                int r = clamp(luma + (int) (1.402f * cr));
                int g = clamp(luma - (int) (0.344f * cb + 0.714f * cr));
                int b = clamp(luma + (int) (1.772f * cb));
                pixels[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        frame.setPixels(pixels, 0, width, 0, 0, width, height);
        // When the surface isn't ready, nothing is drawn, but the bitmap still holds the latest
        // frame.
        Canvas canvas = isAvailable() ? lockCanvas() : null;
        if (canvas != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
            unlockCanvasAndPost(canvas);
        }
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
