package com.calverex.smart.device.offlinereminder.usecase.api.usecase

import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult

/** The offline reminder's work, each answered once the cloud has answered. */
interface IDevOfflineReminderUsecase {
    suspend fun getDeviceOfflineReminderState(devId: String?): UsecaseResult<Boolean>

    suspend fun getOffLineWarnText(): UsecaseResult<String>

    suspend fun isDeviceSupportOfflineReminder(devId: String?): UsecaseResult<Boolean>

    suspend fun toggleDeviceOfflineReminder(devId: String?, curState: Boolean): UsecaseResult<Boolean>
}
