package com.calverex.smart.timer.usecase.impl

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.api.ITimerUseCase

/** Makes the timer pages' use cases. */
object TimerUseCaseManager {
    @JvmStatic
    fun getNewTimerUseCase(repository: ITimerRepository<AlarmTimerBean>, callback: ITimerUseCase.ICallback?): ITimerUseCase =
        TimerUseCase(repository, callback)

    @JvmStatic
    fun getNewTimerSettingUseCase(repository: ITimerSettingRepository, callback: ITimerSettingUseCase.ICallback?): ITimerSettingUseCase =
        TimerSettingUseCase(repository, callback)

    /** A Bluetooth device's timer list (its timers kept on the device too). */
    @JvmStatic
    fun getNewBleTimerUseCases(repository: ITimerRepository<AlarmTimerBean>, callback: ITimerUseCase.ICallback?): ITimerUseCase =
        BleTimerUseCase(repository, callback)

    /** Adding or editing a timer of the Bluetooth device [devId]. */
    @JvmStatic
    fun getNewBleTimerSettingUseCase(repository: ITimerSettingRepository, callback: ITimerSettingUseCase.ICallback?, devId: String?): ITimerSettingUseCase =
        BleTimerSettingUseCase(repository, callback, devId)
}
