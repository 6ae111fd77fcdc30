/*
 * Sets up the SDK cloud-video player and the camera message service for one device and passes
 * their asynchronous results to the page as handler messages. The constructor creates the player,
 * asks it to open a cloud device using the app cache directory, and then creates the message
 * service. Each callback posts a message whose arg1 is 0 on success and 1 on failure, carrying the
 * data or error code as obj. Subclasses drive playback through the shared cloudVideo and keep
 * position in mProgress and mDuration. onPause detaches the player's listener and onDestroy
 * releases both SDK objects.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.stencil.utils.MessageUtil

abstract class BaseMediaPlayerModel(
    ctx: Context?,
    devId: String,
    handler: SafeHandler?
) : BaseModel(ctx, handler), IMediaPlayerModel {
    /**
     * Stays null when the SDK returns no message object; every use is null-safe, so deleteMessage
     * then does nothing and posts nothing.
     */
    private var mCameraBusiness: IThingCameraMessage? = null

    /**
     * Null if getMessage returned null, in which case every player call here and in subclasses is
     * skipped.
     */
    var cloudVideo: IThingCloudVideo? = null

    /**
     * mProgress and mDuration are written only by subclasses.
     */
    var mProgress = 0

    var mDuration = 0

    /**
     * The player is created before the message service, and each calls getMessage separately.
     */
    init {
        initCameraVideoPlayer(devId)
        val thingIPCMsg: IThingIPCMsg? = ThingIPCSdk.getMessage()
        mCameraBusiness = thingIPCMsg?.createCameraMessage()
    }

    private fun initCameraVideoPlayer(devId: String) {
        val thingIPCMsg: IThingIPCMsg? = ThingIPCSdk.getMessage()
        cloudVideo = thingIPCMsg?.createVideoMessagePlayer()

        val path: String = AppUtils.getContext().cacheDir.path
        // The callback fires later; success posts 10099 with arg1 0 and the data string, failure
        // posts it with arg1 1 and the error code.
        cloudVideo?.createCloudDevice(path, devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10099,
                        0,
                        data
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10099,
                        1,
                        errCode
                    )
                )
            }
        })
    }

    /**
     * An empty list is logged and dropped without a handler message. Otherwise 11005 is posted
     * with arg1 0 on success, whatever the Boolean result holds, or 1 on error, with no obj.
     */
    fun deleteMessage(ids: List<String>) {
        if (ids.isEmpty()) {
            L.e(TAG, "ids is null, deleteMessage fail")
            return
        }
        mCameraBusiness?.deleteMotionMessageList(ids, object : IThingResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                mHandler.sendMessage(MessageUtil.getMessage(11005, 0))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(11005, 1))
            }
        })
    }


    /**
     * The player is released before the message service.
     */
    override fun onDestroy() {
        cloudVideo?.deinitCloudVideo()
        mCameraBusiness?.destroy()
    }

    /**
     * Only detaches the player listener; a subclass reattaches it in onResume.
     */
    override fun onPause() {
        cloudVideo?.removeOnDelegateP2PCameraListener()
    }

    /** Tells the page, through its handler, what the player answered (what, arg1 0 done / 1 failed, obj). */
    fun tell(what: Int, arg1: Int, obj: Any? = null) {
        // obj defaults to null, so a call with just a code and status sends no payload.
        mHandler.sendMessage(MessageUtil.getMessage(what, arg1, obj))
    }

    companion object {
        const val TAG = "BaseMediaPlayerModel"
    }
}
