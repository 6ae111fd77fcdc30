package com.braderix.yrxhome.ui.viewmodel

import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braderix.yrxhome.YRXHomeManager
import com.braderix.yrxhome.helper.YRDataMMKVHelper
import com.braderix.yrxhome.helper.YRPermissionHelper
import com.braderix.yrxhome.ui.repository.YRXHomeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The home screen's state: the selected tab (saved across starts), the three unread counts of the
 * message tab, and the queue of home dialogs. The queue maps a dialog key to whether that dialog is
 * showing; YRHomeActivity.dealWithDialog shows the queued ones in its own order, one at a time.
 */
open class YRBaseSmartHomeViewModel : ViewModel() {

    private val msgUnreadCount = MutableLiveData(0)
    private val systemUnreadCount = MutableLiveData(0)
    private val activityUnreadCount = MutableLiveData(0)
    private val dialogMap = MutableLiveData<Map<String, Boolean>>(emptyMap())
    private val homeSelectedIndex = MutableLiveData<Int>()

    fun messageCountData(): MutableLiveData<Int> = msgUnreadCount
    fun unreadCountData(): MutableLiveData<Int> = systemUnreadCount
    fun countData(): MutableLiveData<Int> = activityUnreadCount
    fun getMsgUnreadCount(): MutableLiveData<Int> = msgUnreadCount
    fun getSystemUnreadCount(): MutableLiveData<Int> = systemUnreadCount
    fun getActivityUnreadCount(): MutableLiveData<Int> = activityUnreadCount
    fun dialogMapData(): MutableLiveData<Map<String, Boolean>> = dialogMap
    fun getDialogMap(): MutableLiveData<Map<String, Boolean>> = dialogMap
    fun selectedTabData(): MutableLiveData<Int> = homeSelectedIndex
    fun getHomeSelectedIndexData(): MutableLiveData<Int> = homeSelectedIndex

    /** First data of a new home screen: the unread counts and the notification check. */
    fun initData() {
        checkMsgUnread(true)
        checkNotification()
    }

    private fun <T> post(data: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
    }

    private fun updateDialogs(change: (MutableMap<String, Boolean>) -> Unit) {
        val map = (dialogMap.value ?: emptyMap()).toMutableMap()
        change(map)
        post(dialogMap, map)
    }

    /** Queues a dialog (not showing yet); a dialog already queued keeps its state. */
    fun addDialog(key: String) = updateDialogs { if (!it.containsKey(key)) it[key] = false }

    fun addDialogFlag(key: String) = addDialog(key)

    fun setDialogShown(key: String, shown: Boolean) = updateDialogs { it[key] = shown }

    fun setDialogShowing(key: String, showing: Boolean) = setDialogShown(key, showing)

    fun dismissDialog(key: String) = updateDialogs { it.remove(key) }

    /** Empties the queue; the notification dialog is queued again while notifications are off. */
    fun resetDialogs() {
        post(dialogMap, emptyMap())
        checkNotification()
    }

    private fun checkNotification() {
        val app = YRXHomeManager.application
        if (NotificationManagerCompat.from(app).areNotificationsEnabled()) return
        if (!YRPermissionHelper.arePermissionsGranted(YRPermissionHelper.getNotificationPermissions())) {
            addDialog("dialog_home_notification_permission")
        } else if (!YRDataMMKVHelper.getAppNotificationEnableReq2()) {
            addDialog("dialog_home_notification")
        }
    }

    fun setHomeSelectedIndex(index: Int) {
        post(homeSelectedIndex, index)
        viewModelScope.launch {
            YRXHomeRepository.updateHomeSelectedIndex(index).flowOn(Dispatchers.IO).collect {
                YRDataMMKVHelper.saveHomeSelectedIndex(index)
            }
        }
    }

    fun fetchHomeSelectedIndex() {
        post(homeSelectedIndex, YRDataMMKVHelper.getHomeSelectedIndex())
    }

    fun checkMsgUnread(isFirstLaunch: Boolean) = fetchMsgUnread(isFirstLaunch)

    fun fetchMsgUnread(isFirstLaunch: Boolean) {
        viewModelScope.launch {
            // The repository's unread answer carries no counts yet, so the three counts keep their values.
            YRXHomeRepository.getMsgUnread(isFirstLaunch).flowOn(Dispatchers.IO).collect { }
        }
    }

    fun updateMessageStatus(id: String, type: Int) {
        viewModelScope.launch {
            YRXHomeRepository.updateMessageStatus(id, type).flowOn(Dispatchers.IO).collect { }
        }
    }

    fun startNetworkDetector(callback: (Map<String, Any>) -> Unit) {
        viewModelScope.launch {
            YRXHomeRepository.startNetworkDetector().flowOn(Dispatchers.IO).collect { callback(it) }
        }
    }

    fun stopNetworkDetector(callback: (Map<String, Any>) -> Unit) {
        viewModelScope.launch {
            YRXHomeRepository.stopNetworkDetector().flowOn(Dispatchers.IO).collect { callback(it) }
        }
    }
}
