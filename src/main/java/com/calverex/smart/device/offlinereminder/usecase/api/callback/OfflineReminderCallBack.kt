package com.calverex.smart.device.offlinereminder.usecase.api.callback

/** The answer of one offline-reminder call: its data, or the error that stopped it. */
interface OfflineReminderCallBack<T> {
    fun onReceivedData(data: T)

    fun onError(e: Exception)
}
