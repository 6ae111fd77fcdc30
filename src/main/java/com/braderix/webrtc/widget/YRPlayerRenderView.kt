/*
 * Subclasses SurfaceViewRenderer, and its frame override simply passes each frame to the base
 * renderer.
 */
package com.braderix.webrtc.widget

import android.content.Context
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame

class YRPlayerRenderView(context: Context) : SurfaceViewRenderer(context) {

    override fun onFrame(frame: VideoFrame) {
        super.onFrame(frame)
    }
}
