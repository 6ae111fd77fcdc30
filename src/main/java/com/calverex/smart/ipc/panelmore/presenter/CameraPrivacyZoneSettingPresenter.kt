/*
 * Backs the privacy zone editor drawn over a camera snapshot. On creation it loads the device's
 * snapshot, preferring the encrypted copy and falling back to the plain one, and passes it to the
 * view. Adding, removing and area data all go through the model, and the view refreshes only when
 * the model reports a change. A confirm dialog guards removal. Message 10001 closes the screen,
 * and the model's fail code shows a toast.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.camera.utils.ImageUtils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.calverex.smart.ipc.panelmore.model.CameraPrivacyZoneSettingModel

class CameraPrivacyZoneSettingPresenter(private val mContext: Context, devId: String, private val mView: CameraMultiScreenNapShotContract.View) : BasePanelMorePresenter(mContext) {

    private var mModel: CameraPrivacyZoneSettingModel? = null

    /**
     * Kept so that removeItem ignores repeat calls while the dialog is open and onPause can
     * dismiss it.
     */
    private var mRemoveDialog: IDialog? = null

    init {
        mModel = CameraPrivacyZoneSettingModel(mContext, devId, mHandler)
        setmModel(mModel)
        renderBitmap()
    }

    private fun renderBitmap() {
        // Tries the encrypted snapshot first, using the key ImageEncryptionUtil.getK gives for
        // this devId; a null result falls through to the plain file.
        var img: Bitmap? = ImageEncryptionUtil.decryptImage(
            "${IPCCameraUtils.silenceSnapshotPath(
                mModel?.devId
            )}encrypt_thing_camera.jpg",
            ImageEncryptionUtil.getK(mModel?.devId)
        )
        if (img == null) {
            // Same snapshot directory, unencrypted file name.
            img = ImageUtils.getImage("${IPCCameraUtils.silenceSnapshotPath(
                mModel?.devId
            )}thing_camera.jpg")
        }
        if (img != null) {
            mView.setRenderBitmap(img)
        } else {
            // With neither image, a tip is shown and the view gets a null bitmap.
            CameraToastUtil.shortToast(
                mContext,
                R.string.ipc_privacy_zone_set_no_pic_tip
            )
            mView.setRenderBitmap(null)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            10001 -> handleScreenSet()
            CameraPrivacyZoneSettingModel.MSG_SCREENSHOT_SET_FAIL -> CameraToastUtil.shortToast(mContext, R.string.fail)
            else -> {}
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mRemoveDialog?.dismiss()
    }

    private fun handleScreenSet() {
        mView.finish()
    }

    fun removeItem() {
        if (mRemoveDialog?.isShowing == true) {
            return
        }
        // No dialog is built unless the model allows removal. On confirm, the view refreshes only
        // if the model's removeItem returns true. The listener returns true for either button.
        if (mModel?.canRemoveItem() == true) {
            mRemoveDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                mContext,
                mContext.getString(R.string.ipc_delate_privacy_zone_point),
                mContext.getString(R.string.ipc_delate_privacy_zone_point_confirm),
                mContext.getString(R.string.ipc_cloud_delete),
                mContext.getString(R.string.cancel),
                false,
                false
            ) { _, type ->
                if (type === DialogBuilder.CLICK.TYPE_CONFIRM) {
                    if (mModel?.removeItem() == true) {
                        mView.notifyDataSetChanged()
                    }
                }
                true
            }
            mRemoveDialog?.show()
        }
    }

    fun addItem() {
        if (mModel?.addItem() == true) {
            mView.notifyDataSetChanged()
        }
    }

    fun save() {
        mModel?.save()
    }

    fun getData(width: Int, height: Int) {
        // Passes the drawing size to the model; its callback both toggles the multi-area view and
        // replaces the view's items.
        mModel?.getData(width, height) { visible, items ->
            mView.setMultipleDetectionAreasViewVisibility(visible)
            mView.updateItems(items)
        }
    }
}
