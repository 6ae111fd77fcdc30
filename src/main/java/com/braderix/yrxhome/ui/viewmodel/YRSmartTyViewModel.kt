/*
 * Loads device and home lists from the repository, and keeps a selected index that is persisted
 * through the MMKV helper and exposed as LiveData. Each list call collects a repository flow in
 * viewModelScope and passes every emitted map to the caller's callback. Index loads and saves both
 * post to the same LiveData, which starts at 0.
 */
package com.braderix.yrxhome.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braderix.yrxhome.helper.YRDataMMKVHelper
import com.braderix.yrxhome.ui.repository.YRXHomeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class YRSmartTyViewModel : ViewModel() {
    // 选中项 MutableLiveData
    private val selectedIndex = MutableLiveData<Int>(0)

    // 获取设备列表，结果通过回调返回
    fun getDeviceList(parameters: List<Map<String, Any>>,callback: (Map<String, Any>) -> Unit) {
        // flowOn moves only the upstream work to IO, so the callback runs on viewModelScope's main
        // dispatcher and may fire once per emission.
        viewModelScope.launch {
            YRXHomeRepository.getDeviceList(parameters)
                .flowOn(Dispatchers.IO) // 后台线程处理
                .collect { result ->
                    callback(result) // 回调到主线程
                }
        }
    }

    // 获取家庭列表，结果通过回调返回
    fun getHomeList(callback: (Map<String, Any>) -> Unit) {
        viewModelScope.launch {
            YRXHomeRepository.getHomeList()
                .flowOn(Dispatchers.IO)
                .collect { result ->
                    callback(result)
                }
        }
    }

    // 提供外部读取选项的方法（异步加载后更新 LiveData）
    fun getSelectedIndex() {
        viewModelScope.launch {
            // No dispatcher switch here, so this helper read runs on the main dispatcher.
            val index = YRDataMMKVHelper.getSelectedIndex()
            selectedIndex.postValue(index) // 更新 LiveData
        }
    }
    // 外部观察的入口，返回 LiveData
    fun getSelectedIndexLiveData(): MutableLiveData<Int> {
        return selectedIndex
    }

    // 保存选中项并通知 LiveData
    fun setSelectedIndex(index: Int) {
        viewModelScope.launch {
            YRDataMMKVHelper.setSelectedIndex(index) // 写入 MMKV
            // Posting after the write means observers see the new index only once the helper call
            // has returned.
            selectedIndex.postValue(index) // 通知 LiveData 变更
        }
    }
}
