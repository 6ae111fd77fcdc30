/*
 * TextureView that registers itself as its own surface listener and forwards each
 * onSurfaceTextureUpdated to an OnRenderListener unless paused. onPause and onResume only toggle a
 * flag, so frames keep reaching the texture while paused and only the notification stops.
 */
package com.calverex.smart.ipc.yuv.monitor.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/** The texture a camera's player draws its frames on; it tells its render listener of each frame drawn. */
public class GLESTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Volatile, so a listener set on another thread is seen by the frame callback.
     */
    private volatile OnRenderListener mOnRenderListener;
    private boolean mPaused;

    public interface OnRenderListener {
        void onFrame();
    }

    public GLESTextureView(Context context) {
        this(context, null);
    }

    public GLESTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnRenderListener(OnRenderListener listener) {
        mOnRenderListener = listener;
    }

    public void onResume() {
        mPaused = false;
    }

    public void onPause() {
        mPaused = true;
    }

    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Copied to a local so that a concurrent setOnRenderListener(null) cannot clear it between
        // the check and the call.
        OnRenderListener listener = mOnRenderListener;
        if (listener != null && !mPaused) {
            listener.onFrame();
        }
    }
}
