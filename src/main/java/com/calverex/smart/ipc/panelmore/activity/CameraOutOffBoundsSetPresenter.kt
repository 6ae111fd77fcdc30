/*
 * Presenter for the snapshot editing screen. On construction it creates the model with the base
 * class handler and at once loads the last snapshot for the view. getData passes the view's pixel
 * size to the model and relays the resulting area list to the view through a callback. save is
 * forwarded to the model. A handler message with what 10001 closes the screen by calling finish on
 * the view.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.camera.utils.ImageUtils
import com.calverex.smart.ipc.panelmore.contract.CameraOutOffBoundsSetContract
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

class CameraOutOffBoundsSetPresenter(context: Context, devId: String, private val mView: CameraOutOffBoundsSetContract.View) : BasePanelMorePresenter(context) {
    var context: Context = context
    private val mModel: CameraOutOffBoundsSetModel

    init {
        mModel = CameraOutOffBoundsSetModel(this.context, devId, this.mHandler)
        setmModel(mModel)

        // Because this runs in init, the view's setRenderBitmap is called before the activity's
        // onCreate has returned.
        renderBitmap()

    }

    private fun renderBitmap() {
        // The encrypted snapshot is tried first, decrypted with the key from getK for this device;
        // the plain file in the same directory is read only when that yields null.
        var mBitmap = ImageEncryptionUtil.decryptImage(IPCCameraUtils.silenceSnapshotPath(mModel.getDevId()) +  "encrypt_thing_camera.jpg", ImageEncryptionUtil.getK(mModel.getDevId()))
        if (mBitmap == null) {
            mBitmap = ImageUtils.getImage(IPCCameraUtils.silenceSnapshotPath(mModel.getDevId()) + "thing_camera.jpg")
        }
        if(mBitmap != null) {
            mView.setRenderBitmap(mBitmap)
        } else {
            // With neither image, a toast tells the user there is no picture; the view gets a null
            // bitmap.
            CameraToastUtil.shortToast(
                context,
                com.calverex.smart.ipc.camera.ui.R.string.ipc_privacy_zone_set_no_pic_tip
            )
            mView.setRenderBitmap(null)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            10001 -> {
                handleScreenSet()
            }
        }
        // Messages handled here still go on to the base handler.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    private fun handleScreenSet() {
        mView.finish()
    }

    fun getData(width: Int, height: Int) {
        mModel.getData(width, height) {
            // The model hands back the area list through this lambda, and it is passed straight to
            // the view.
            mView.updateItems(it)
        }
    }

    fun save() {
        mModel.save()
    }

}
