/*
 * Exposes device offline-reminder queries and a toggle through callbacks. Each public method
 * launches a coroutine in the MicroServiceScope this class delegates to, runs one usecase call on
 * an IO dispatcher and maps the returned UsecaseResult onto the callback. The dispatcher and
 * usecase are resolved lazily through Hilt entry points from mBase, and both are shared by every
 * call.
 */
package com.calverex.smart.device.offlinereminder.usecase.service

import com.calverex.smart.device.offlinereminder.usecase.api.callback.OfflineReminderCallBack
import com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint.DispatcherEntryPoint
import com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint.UsecaseEntryPoint
import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
import com.calverex.smart.device.offlinereminder.usecase.service.extention.MicroServiceScope
import com.calverex.smart.thingmodule_annotation.ThingService

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ThingService("com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService")
class DeviceOfflineReminderService : AbsDevOfflineReminderService(),
    CoroutineScope by MicroServiceScope() {

    /**
     * Lazy, so the entry point is resolved on first use rather than at construction, and only
     * once.
     */
    private val ioDispatcher: CoroutineDispatcher by lazy {
        EntryPointAccessors.fromApplication(
            mBase,
            DispatcherEntryPoint::class.java
        ).ioDispatcherPoint()
    }


    /**
     * Resolved the same way as ioDispatcher, and shared by all four methods.
     */
    internal val usecase: IDevOfflineReminderUsecase by lazy {
        EntryPointAccessors.fromApplication(
            mBase,
            UsecaseEntryPoint::class.java
        ).offlineReminderEntryPoint()
    }

    override fun getDeviceOfflineReminderState(
        devId: String?,
        callBack: OfflineReminderCallBack<Boolean>
    ) {
        // launch returns at once, so the caller gets its result only through callBack, after this
        // method has returned.
        launch {
            try {
                // Only the usecase call runs on ioDispatcher; run then handles the result back in
                // the scope's own context.
                withContext(ioDispatcher) {
                    usecase.getDeviceOfflineReminderState(devId)
                }.run {
                    when (this) {
                        is UsecaseResult.Success -> {
                            callBack.onReceivedData(this.data)
                        }

                        is UsecaseResult.Error -> {
                            // The Error result becomes a fresh Exception, so none of the error's
                            // content reaches the callback.
                            callBack.onError(Exception())
                        }
                        // A Loading result triggers neither callback method, so the caller hears
                        // nothing for that call.
                        UsecaseResult.Loading -> {}
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by the usecase or by the callback are passed to onError.
                callBack.onError(e)
            }
        }
    }

    /**
     * Takes no device id and follows the same Success, Error and Loading mapping as
     * getDeviceOfflineReminderState.
     */
    override fun getOffLineWarnText(callBack: OfflineReminderCallBack<String>) {
        launch {
            try {
                withContext(ioDispatcher) {
                    usecase.getOffLineWarnText()
                }.run {
                    when (this) {
                        is UsecaseResult.Success -> {
                            callBack.onReceivedData(this.data)
                        }

                        is UsecaseResult.Error -> {
                            callBack.onError(Exception())
                        }
                        UsecaseResult.Loading -> {}
                    }
                }

            } catch (e: Exception) {
                callBack.onError(e)
            }
        }
    }

    /**
     * Same flow as getDeviceOfflineReminderState, but delivers whether the device supports the
     * reminder.
     */
    override fun isDeviceSupportOfflineReminder(
        devId: String?,
        callBack: OfflineReminderCallBack<Boolean>
    ) {
        launch {
            try {
                withContext(ioDispatcher) {
                    usecase.isDeviceSupportOfflineReminder(devId)
                }.run {
                    when (this) {
                        is UsecaseResult.Success -> {
                            callBack.onReceivedData(this.data)
                        }

                        is UsecaseResult.Error -> {
                            callBack.onError(Exception())
                        }
                        UsecaseResult.Loading -> {}
                    }
                }
            } catch (e: Exception) {
                callBack.onError(e)
            }
        }
    }

    override fun toggleDeviceOfflineReminder(
        devId: String?,
        curState: Boolean,
        callBack: OfflineReminderCallBack<Boolean>
    ) {
        // Unlike the other methods, this one reports every outcome through onReceivedData and
        // never calls onError.
        launch {
            try {
                withContext(ioDispatcher) {
                    usecase.toggleDeviceOfflineReminder(devId, curState)
                }.run {
                    when (this) {
                        is UsecaseResult.Success -> {
                            // Success reports true whatever data the result holds, so true means
                            // the toggle call succeeded, not the new state.
                            callBack.onReceivedData(true)
                        }

                        is UsecaseResult.Error -> {
                            // Error and thrown exceptions both become false, so the caller cannot
                            // tell the two apart.
                            callBack.onReceivedData(false)
                        }
                        UsecaseResult.Loading -> {}
                    }
                }
            } catch (e: Exception) {
                // Any failure while toggling is reported as "not toggled"
                callBack.onReceivedData(false)
            }
        }
    }
}
