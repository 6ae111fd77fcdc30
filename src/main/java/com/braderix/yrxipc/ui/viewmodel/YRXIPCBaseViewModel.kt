/*
 * Forwards device requests from the screen to YRXIPCBaseRepository and reports the answers back
 * through callbacks. Each method starts a coroutine in viewModelScope. It runs the repository flow
 * on Dispatchers.IO using flowOn, then passes each emitted map to the caller's callback on the
 * scope's own dispatcher. Only getDeviceList reshapes the answer; the other methods forward it
 * unchanged. The work is cancelled when the ViewModel is cleared.
 */
package com.braderix.yrxipc.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivizo.base.utils.DataFormatUtil
import com.braderix.yrxipc.bean.YRPlatformDevice
import com.braderix.yrxipc.helper.YRXIPCHelper
import com.braderix.yrxipc.ui.repository.YRXIPCBaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

open class  YRXIPCBaseViewModel : ViewModel() {
    fun getDeviceList(parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit) {
        viewModelScope.launch {
            parameters.let {
                YRXIPCBaseRepository.getDeviceList(it).flowOn(
                    Dispatchers.IO
                ).collect { result ->
                    // Reported as 102 unless the request answered with 100
                    val response = mutableMapOf<String, Any>()
                    response["result_code"] = 102
                    if (result["result_code"] == 100) {
                        // The device lists are read from result_data, and the "ipc" entry is taken
                        // as the device list.
                        val data = result["result_data"] as Map<String, MutableList<YRPlatformDevice>>
                        val dataList =
                            DataFormatUtil.parseParamAsList<YRPlatformDevice>(data, "ipc") as Iterable<YRPlatformDevice>
                        // Hubs are dropped, then only devices passing isOpenMtDetect are kept
                        val list = dataList.filter { !YRXIPCHelper.instance.isHub(it) }
                        // For example, take five devices where one is a hub and two of the other
                        // four pass: result_data then holds those two.
                        val filter = list.filter { YRXIPCHelper.instance.isOpenMtDetect(it) }
                        response["result_code"] = 100
                        response["result_data"] = filter

                    }
                    // This runs once per emission, even when the code stays 102; in that case the
                    // map has only result_code and no result_data.
                    callback.invoke(response)
                }
            }


        }
    }

    /**
     * The caller's paramsMap is nested unchanged under "params", next to the fixed action
     * "open_panel", the panel key and the model.
     */
    fun openPanelView(
        panelKey: String,
        model: String,
        paramsMap: Map<String, Any>,
        callback: (Map<String, Any>) -> Unit
    ) {
        viewModelScope.launch {
            val params = mutableMapOf<String, Any>()
            params["action"] = "open_panel"
            params["params"] = paramsMap
            params["panel_key"] = panelKey
            params["model"] = model
            YRXIPCBaseRepository.openPanelView(params).flowOn(
                Dispatchers.IO
            ).collect { result ->
                callback.invoke(result)
            }
        }
    }


    /**
     * @Description: 设备是否免费
     */
    fun queryFreeCloud(
        deviceId: String,
        callback: (Map<String, Any>) -> Unit
    ) {
        viewModelScope.launch() {
            // The answer is not checked for result_code here; the callback sees it exactly as
            // emitted.
            YRXIPCBaseRepository.queryFreeCloud(deviceId).flowOn(
                Dispatchers.IO
            ).collect { result ->
                callback.invoke(result)
            }
        }
    }


    fun removeDevice(deviceId: String, callback: (Map<String, Any>) -> Unit) {
        viewModelScope.launch {
            val map = mutableMapOf<String, Any>()
            map["deviceId"] = deviceId
            // The request map carries only deviceId and is sent through the repository's
            // removeDelete.
            YRXIPCBaseRepository.removeDelete(map).flowOn(
                Dispatchers.IO
            ).collect { result ->
                callback.invoke(result)
            }
        }
    }

    fun unSubscribeDelete(deviceId: String, callback: (Map<String, Any>) -> Unit) {
        viewModelScope.launch {
            val map = mutableMapOf<String, Any>()
            map["deviceId"] = deviceId
            // The device id goes in twice: once as an argument and once inside the map.
            YRXIPCBaseRepository.unSubscribeDelete(deviceId, map).flowOn(
                Dispatchers.IO
            ).collect { result ->
                callback.invoke(result)
            }
        }
    }

    fun updateDeviceSort(devices: Map<String?, Int?>?, bindIdAndDeviceIdMap: Map<String?, String?>?,callback: (Map<String, Any>) -> Unit) {
        viewModelScope.launch {
            // Both maps are passed on as given, including null maps, null keys and null values.
            YRXIPCBaseRepository.updateDeviceSort(devices, bindIdAndDeviceIdMap).flowOn(
                Dispatchers.IO
            ).collect { result ->
                callback.invoke(result)
            }
        }
    }

}
