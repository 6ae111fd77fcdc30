/*
 * Reacts to an incoming-call message by opening the call player page when a rate dialog is due.
 * The call's uuid, model and msg_id are read from the message's "data" submap, and the model falls
 * back to the cached device's model. XPlayerController.checkRateDialogNeeded decides whether to go
 * on. If it does, YRP2PCallPlayerActivity starts with modelId, deviceId and msgId extras, launched
 * from the current activity when there is one and otherwise from the application context.
 */
package com.braderix.xplayer.controller

import androidx.core.os.bundleOf
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.braderix.xplayer.bean.getDeviceModel
import com.braderix.xplayer.ui.activity.YRP2PCallPlayerActivity
import com.braderix.xplayer.ui.repository.YRDeviceManager
import android.app.Application
import android.content.Intent

internal object HandleCallingOnFrontCallback : ((Map<String, Any?>) -> Unit) {
    override fun invoke(resultMap: Map<String, Any?>) {

        val data = DataFormatUtil.parseParamAsMap(
            map = resultMap,
            key = "data"
        )
        val deviceId = DataFormatUtil.parseParamAsString(
            map = data,
            key = "uuid"
        )
        val modelFromMsg = DataFormatUtil.parseParamAsString(
            map = data,
            key = "model"
        )
        // msg_id is parsed as a double and truncated to Long, so 12345.0 becomes 12345 and any
        // fraction is dropped.
        val msgId =
            DataFormatUtil.parseParamAsDouble(
                map = data,
                key = "msg_id"
            ).toLong()

        YRLog.e(
            XPlayerController.TAG,
            "-->> handleCallingOnFront deviceId $deviceId model $modelFromMsg msgId $msgId "
        )
        val device = YRDeviceManager.getDevice(deviceId)
        // The model sent in the message wins; if it is empty, the cached device's model is used,
        // and an unknown device leaves it empty, which blocks the launch below.
        val modelId = modelFromMsg.ifEmpty {
            device?.getDeviceModel() ?: ""
        }
        // msgId goes in as the long's string, e.g. "12345" rather than "12345.0".
        val needShow = XPlayerController.checkRateDialogNeeded(
            deviceId,
            msgId.toString()
        )
        if (needShow && modelId.isNotEmpty()) {
            // Inside apply, the bare application below is read from YRActivityManager.
            YRActivityManager.apply {
                // Any failure to launch is caught and logged, so an incoming call never crashes the
                // callback.
                try {
                    val paramList = arrayOf<Pair<String, Any?>>(
                        "modelId" to modelId,
                        "deviceId" to deviceId,
                        "msgId" to msgId
                    )

                    // 优先使用当前Activity
                    val currentActivity = YRActivityManager.currentActivity
                    if (currentActivity != null) {
                        // Started from an activity context, the page joins that activity's task,
                        // so no extra flag is set.
                        val intent = Intent(currentActivity, YRP2PCallPlayerActivity::class.java)
                            .putExtras(bundleOf(*paramList))
                        currentActivity.startActivity(intent)
                        YRLog.e(
                            TAG,
                            "-->> startActivity with activity params ${paramList.toMap()}"
                        )
                    } else {
                        // 如果没有当前Activity，使用Application启动
                        val app: Application? = application
                        // With neither a current activity nor an application, nothing is launched
                        // and nothing is logged.
                        if (app != null) {
                            val intent = Intent(app, YRP2PCallPlayerActivity::class.java)
                                .putExtras(bundleOf(*paramList))
                            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity
                            // from a non-Activity context; the assignment replaces any other
                            // flags.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            app.startActivity(intent)
                            YRLog.e(
                                TAG,
                                "-->> startActivity with application params ${paramList.toMap()}"
                            )
                        }
                    }
                } catch (e: Exception) {
                    YRLog.e(
                        XPlayerController.TAG,
                        "-->> handleCallingOnFront startActivity failed deviceId $deviceId msgId $msgId: $e"
                    )
                }
            }
        }
    }

}
