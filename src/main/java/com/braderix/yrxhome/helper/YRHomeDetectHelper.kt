/*
 * Decides whether to prompt the user to turn on motion detection for a list of devices, then runs
 * a two-step confirmation dialog flow. detectMotionDevices resets the detection flags and reports
 * through its callback whether any device has detection open. showDetectionDialog builds its text
 * from those flags, marks a prompt as active and opens the first dialog. Cancelling leads to the
 * second dialog, and confirming in either dialog opens the camera detection settings page. All
 * state lives in this singleton: the flags, the chosen label, both dialog references and the
 * detecting flag, which only setDetecting clears.
 */
package com.braderix.yrxhome.helper

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import com.braderix.YRCXSDK
import com.braderix.yrxhome.R
import com.braderix.yrxhome.YRXHomeManager
import com.braderix.yrxhome.bean.YRPlatformDevice

/**
 * 当前设备当前的应用场景对应的动检
 */
object YRHomeDetectHelper {
    //是否正在提示动检弹窗
    private var detecting = false


    //设备是否支持动检 yes：有移动侦测权限
    private var hasMotion = false

    //设备是否支持pir yes：有人体检测权限
    private var hasPir = false

    //当前类型名称
    private var detectTypeName = YRXHomeManager.application.getString(R.string.yr_yrxhome_home_motion_detection)
    /**
     * Kept so the dismiss methods can close the dialogs and so showing a dialog again first closes
     * the one already held.
     */
    private var firstDialog: Dialog? = null
    private var secondDialog: Dialog? = null

    /**
     * 检测动检需要的设备
     */
    fun detectMotionDevices(devices: List<YRPlatformDevice>?, callback: ((Boolean) -> Unit)?) {
        // Reset on every call, so showDetectionDialog only sees the latest scan; each early return
        // below leaves both flags false.
        hasMotion = false
        hasPir = false
        // 用户已选择不再提示
        if (YRDataMMKVHelper.isDetectTipClosed(YRCXSDK.getUid())) {
            callback?.invoke(false)
            return
        }
        //如果已经正在处理
        if (detecting) {
            // A prompt shown by showDetectionDialog stays marked as active until a caller passes
            // false to setDetecting.
            callback?.invoke(false)
            return
        }
        if (devices.isNullOrEmpty()) {
            callback?.invoke(false)
            return
        }
        // The result is true if any device has detection open, e.g. devices A (open) and B
        // (closed) give hasMotion = true and callback(true).
        var result = false
        devices.forEach {
            //查看当前关注设备的移动侦测
            if (YRPlatformExtraHelper.isMtDetectOpen(it)) {
                hasMotion = true
                result = true
            }
        }
        callback?.invoke(result)
    }

    /**
     * 展示是否开启动检的弹窗
     */
    fun showDetectionDialog(activity: AppCompatActivity?, callback:((Boolean) ->Unit)?,scCallback:((Boolean)->Unit)?){
        if (activity == null){
            callback?.invoke(false)
            return
        }
        // Both flags select the combined label, PIR alone selects the PIR label, and every other
        // case, including no flags, falls back to the motion label.
        detectTypeName = if (hasMotion && hasPir){
            YRXHomeManager.application.getString(R.string.yr_yrxhome_home_motion_pir_detection)
        } else if (hasPir){
            YRXHomeManager.application.getString(R.string.yr_yrxhome_home_pir_detection)
        } else {
            YRXHomeManager.application.getString(R.string.yr_yrxhome_home_motion_detection)
        }
        val title = YRXHomeManager.application.getString(R.string.yr_yrxhome_home_title_open_motion_detection)
        val titleStr = String.format(title, detectTypeName)
        val message = YRXHomeManager.application.getString(R.string.yr_yrxhome_home_message_open_motion_detection)
        val contentStr = String.format(message, detectTypeName, detectTypeName)
        // Set before showing the dialog, so any detectMotionDevices call made in the meantime
        // returns false; nothing in this object sets it back to false.
        setDetecting(true)
        showFirstDialog(activity, titleStr, contentStr, callback,scCallback)
    }

    /**
     * 关闭弹窗
     */
    fun dismissDialogs() {
        dismissFirstDialog()
        dismissSecondDialog()
    }

    /**
     * 关闭第一级动检弹窗
     */
    fun dismissFirstDialog() {
        try {
            // The reference is cleared only after a successful dismiss, so calling this again does
            // nothing; if dismiss throws, the exception is printed and the reference is kept.
            firstDialog?.let {
                it.dismiss()
                this.firstDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭第二级动检弹窗
     */
    fun dismissSecondDialog() {
        try {
            secondDialog?.let {
                it.dismiss()
                this.secondDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /***************************⬇️⬇️⬇️弹窗相关⬇️⬇️⬇️***************************/
    /**
     * 打开动检设置页面
     */
    private fun openCameraDetectPage(callback: ((Boolean) -> Unit)?) {
        val param = mutableMapOf<String, Any>()
        param["pageKey"] = "open_mtdetect_page"
        // The chosen label goes to the page, and the page's Boolean result is passed straight to
        // callback.
        param["data"] = mapOf(
            "detectType" to detectTypeName,
        )
        YRXHomeHelper.openIpcPage(param) {
            callback?.invoke(it)
        }
    }

    /**
     * 第一重弹窗
     */
    fun showFirstDialog(
        activity: AppCompatActivity,
        titleStr: String,
        contentStr: String,
        callback: ((Boolean) -> Unit)?,
        scCallback: ((Boolean) -> Unit)?
    ) {
        // Closes any earlier first dialog so only one reference is held.
        dismissFirstDialog()
        try {
            // 如果activity被销毁了这里会报错
            firstDialog = YRDialogHelper.showConfirmDialogWithSubMessage(
                activity,
                titleStr,
                contentStr,
                activity.getString(R.string.yr_yrxhome_cancel_upper_case),
                activity.getString(R.string.yr_yrxhome_home_setting_open_motion_detection),
                true,
                false,
                object : OnClickConfirmButtonListener {
                    // scCallback gets true before the page opens, while callback waits for the
                    // page's result.
                    override fun onClickRight() {
                        scCallback?.invoke(true)
                        // 打开动检设置页面
                        openCameraDetectPage(callback)
                    }

                    // Cancel reports nothing here and moves on to the second dialog.
                    override fun onClickLeft() {
                        showExperienceDialog(activity, callback, scCallback)
                    }
                }
            )
        } catch (e: Exception) {
            // If the dialog can't be shown, only scCallback hears about it (false); callback is
            // never called, and detecting stays true.
            scCallback?.invoke(false)
            e.printStackTrace()
        }
    }

    /**
     * 组装第二重弹窗的文案并展示
     */
    private fun showExperienceDialog(
        activity: AppCompatActivity,
        callback: ((Boolean) -> Unit)?,
        scCallback: ((Boolean) -> Unit)?
    ) {
        // Uses the same title as the first dialog but a different message resource.
        val title = YRXHomeManager.application.getString(R.string.yr_yrxhome_home_title_open_motion_detection)
        val titleStr = String.format(title, detectTypeName)
        val message = YRXHomeManager.application.getString(R.string.yr_yrxhome_home_experience_open_motion_detection)
        val contentStr = String.format(message, detectTypeName, detectTypeName)
        showSecondDialog(activity, titleStr, contentStr, callback, scCallback)
    }

    /**
     * 第二重弹窗
     */
    fun showSecondDialog(
        activity: AppCompatActivity,
        titleStr: String,
        contentStr: String,
        callback: ((Boolean) -> Unit)?,
        scCallback: ((Boolean) -> Unit)?
    ) {
        dismissSecondDialog()
        // This call has no try/catch, so an exception from showing the dialog reaches the first
        // dialog's click handler.
        secondDialog = YRDialogHelper.showConfirmDialogWithSubMessage(
            activity,
            titleStr,
            contentStr,
            activity.getString(R.string.yr_yrxhome_home_no_open_motion_detection),
            activity.getString(R.string.yr_yrxhome_home_setting_open_motion_detection),
            true,
            false,
            object : OnClickConfirmButtonListener {
                override fun onClickLeft() {
                    // 本地存储 永久不再提示
                    YRDataMMKVHelper.closeDetectTip(YRCXSDK.getUid())
                    callback?.invoke(true)
                    scCallback?.invoke(true)
                }

                override fun onClickRight() {
                    scCallback?.invoke(true)
                    // 打开动检设置页面
                    openCameraDetectPage(callback)
                }
            })
    }

    /**
     * The only way to clear the prompt-active flag that showDetectionDialog sets.
     */
    fun setDetecting(detecting: Boolean) {
        this.detecting = detecting
    }
}
