/*
 * Asks a device for its OTA info over the WebSocket repository and reports through a callback
 * whether an upgrade is running.
 */
package com.braderix.xplayer.ui.viewmodel

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xplayer.ui.repository.YRWebSocketRepository

open class YRBaseWebRtcPlayerComponentViewModel : YRBasePlayerComponentViewModel() {

    fun queryDeviceUpgradeStatus(deviceId:String,callback:(isUpgrading:Boolean)->Unit){
        YRWebSocketRepository.sendGetDeviceOtaInfo(deviceId){ success, code, data ->
            // 仅处理升级状态的回复
            if (code == 2) {
                val isUpgrading = if(success){
                    val updateStatus = DataFormatUtil.parseParamAsDouble(
                        DataFormatUtil.parseParamAsMap(data, "OTAStatus"), "UpdateStatus").toInt()
                    // An UpdateStatus of 1 or 2 counts as upgrading; 0 or 3 gives false.
                    val status = updateStatus in 1..2
                    status
                }else{
                    false
                }
                callback.invoke(isUpgrading)
            }
        }
    }

}
