/*
 * Relays decoded video frame callbacks from the P2P player to a CamCameraListener, and always
 * posts the listener calls to the UI thread. Each YUV frame that carries frame info goes to the
 * flat-argument overload, which reports the frame timestamp. The frame is then compared with the
 * last seen width, height and codec, so the listener hears about a resolution change once per
 * change rather than once per frame. Session status changes go to the listener and are also
 * reported as a session-start success event for devId.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.listener

import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamCameraListener
import com.calverex.smart.camera.utils.event.CameraEventSender
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import java.nio.ByteBuffer

class CamP2pCameraListener(private val devId: String?, private val cameraListener: CamCameraListener?): AbsP2pCameraListener() {

    /**
     * Last reported frame size and codec; because they start at 0, the first frame with a nonzero
     * size or codec counts as a change.
     */
    private var curWidth = 0
    
    private var curHeight = 0
    
    private var codecId = 0

    override fun onReceiveFrameYUVData(sessionId: Int, y: ByteBuffer?, u: ByteBuffer?, v: ByteBuffer?, videoFrameInfo: ThingVideoFrameInfo?, camera: Any?) {
        // Without frame info nothing is reported, not even the timestamp.
        videoFrameInfo?:return
        onReceiveFrameYUVData(sessionId, y, u, v, videoFrameInfo.width, videoFrameInfo.height, videoFrameInfo.frameRate, videoFrameInfo.isKeyFrame, videoFrameInfo.timeStamp, videoFrameInfo.progress, videoFrameInfo.duration, camera)
        // Notify the listener only when resolution or codec changes
        if (curWidth!=videoFrameInfo.nWidth || curHeight!=videoFrameInfo.nHeight || codecId!=videoFrameInfo.codecId) {
            curWidth = videoFrameInfo.nWidth
            curHeight = videoFrameInfo.nHeight
            codecId = videoFrameInfo.codecId
            // A codec-only change still fires this callback with the unchanged size, e.g. 1280x720
            // with codec 2 followed by 1280x720 with codec 3.
            ThreadEnv.ui().execute { cameraListener?.onVideoFrameResolutionChanged(videoFrameInfo.nWidth, videoFrameInfo.nHeight) }
        }
    }

    override fun onSessionStatusChanged(camera: Any, sessionId: Int, sessionStatus: Int) {
        ThreadEnv.ui().execute { cameraListener?.onSessionStatusChanged(sessionId, sessionStatus) }
        // identityHashCode(this) tags the event with this listener instance.
        CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.SESSION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(this))
    }

    override fun receiveFrameDataForMediaCodec(avChannel: Int, buf: ByteArray, length: Int, pFrmNo: Int, pFrmInfoBuf: ByteArray, isIframe: Boolean, codecId: Int) {
        super.receiveFrameDataForMediaCodec(avChannel, buf, length, pFrmNo, pFrmInfoBuf, isIframe, codecId)
    }

    override fun onReceiveFrameYUVData(sessionId: Int, y: ByteBuffer?, u: ByteBuffer?, v: ByteBuffer?, width: Int, height: Int, nFrameRate: Int, nIsKeyFrame: Int, timestamp: Long, nProgress: Long, nDuration: Long, camera: Any?) {
        ThreadEnv.ui().execute { cameraListener?.onVideoFrameTimestampChanged(timestamp) }
    }
}
