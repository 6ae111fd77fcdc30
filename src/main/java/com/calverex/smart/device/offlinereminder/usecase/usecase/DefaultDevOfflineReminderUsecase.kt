/*
 * Turns the repository's listener-based calls into suspend functions. Each method suspends, starts
 * one repository call with a listener built for that call around the continuation, and resumes
 * when that listener resumes the continuation.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase

import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

/** The offline reminder over its repository: each call waits for the repository's listener. */
class DefaultDevOfflineReminderUsecase @Inject constructor(
    private val repository: IOfflineReminderRepository
) : IDevOfflineReminderUsecase {

    /**
     * The repository call starts inside the suspend block. If the listener never resumes, the
     * caller stays suspended, and a second resume throws, as suspendCoroutine allows exactly one.
     */
    override suspend fun getDeviceOfflineReminderState(devId: String?): UsecaseResult<Boolean> =
        suspendCoroutine { repository.getOffLineWarnStatus(devId, DeviceOfflineReminderStateListener(it)) }

    override suspend fun getOffLineWarnText(): UsecaseResult<String> =
        suspendCoroutine { repository.getOffLineWarnText(OffLineWarnTextListener(it)) }

    override suspend fun isDeviceSupportOfflineReminder(devId: String?): UsecaseResult<Boolean> =
        suspendCoroutine { repository.getIsSupportOffLine(devId, SupportOfflineReminderListener(it)) }

    /**
     * curState is handed both to the repository request and to the listener that produces this
     * call's result.
     */
    override suspend fun toggleDeviceOfflineReminder(devId: String?, curState: Boolean): UsecaseResult<Boolean> =
        suspendCoroutine { repository.uploadOffLineWarnStatus(devId, curState, ToggleOfflineReminderListener(it, curState)) }
}
