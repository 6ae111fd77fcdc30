/*
 * Fetches the device list through the repository on the IO dispatcher. It splits the devices into
 * hub and non-hub lists and publishes both through LiveData. The raw response is then passed to
 * the caller's callback. Non-hub devices are ordered with online devices first, then by an integer
 * "sort" extra. The promotion check forwards its response unchanged.
 */
package com.braderix.yrxhome.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivizo.base.utils.DataFormatUtil
import com.braderix.yrxhome.bean.YRPlatformDevice
import com.braderix.yrxhome.helper.YRPlatformExtraHelper
import com.braderix.yrxhome.ui.repository.YRXHomeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class YRSmartDeviceViewModel : ViewModel() {

    val deviceList: MutableLiveData<List<YRPlatformDevice>> = MutableLiveData()
    val subDeviceList: MutableLiveData<List<YRPlatformDevice>> = MutableLiveData()

    fun getDeviceList(parameters: List<Map<String, Any>>, callback: (Map<String, Any?>) -> Unit) {
        viewModelScope.launch {
            YRXHomeRepository.getDeviceList(parameters)
                .flowOn(Dispatchers.IO)
                .collect {
                    // The lists are updated only when result_code is 100, but the callback below
                    // still receives every response, including failures.
                    if (it["result_code"] == 100){
                        val allDevices = DataFormatUtil.parseParamAsList<YRPlatformDevice>(it["result_data"] as Map<String, List<YRPlatformDevice>>, "ipc")
                        // Online devices first, then by the "sort" value in the device extras
                        val sortIpcList = allDevices.filter {
                            !YRPlatformExtraHelper.instance.isHub(it)
                        }.sortedWith(
                            compareBy<YRPlatformDevice>(
                                { !it.online }
                            ).thenBy {
                                getSortOrder(it)
                            }
                        )
                        val hubDevices = allDevices.filter {
                            YRPlatformExtraHelper.instance.isHub(it)
                        }
                        deviceList.postValue(sortIpcList)
                        subDeviceList.postValue(hubDevices)
                    }
                    callback(it)
                }
        }
    }


    /**
     * A device with no extra gets order 0, which places it ahead of devices with a positive sort
     * value in the same online group.
     */
    private fun getSortOrder(deviceModel: YRPlatformDevice?): Int {
        return if (deviceModel?.extra == null) {
            0
        } else {
            DataFormatUtil.parseParamAsNumber(deviceModel.extra, "sort").toInt()
        }
    }


    /**
     * The response goes straight to the callback, and the LiveData fields are not touched.
     */
    fun chargeBeePromotionCheck(language:String, callback: (Map<String, Any?>) -> Unit) {
        viewModelScope.launch {
            YRXHomeRepository.chargeBeePromotionCheck(language)
                .flowOn(Dispatchers.IO)
                .collect {
                    callback(it)
                }
        }
    }

}
