/*
 * Exposes the IDevOfflineReminderUsecase binding from the singleton component so that code outside
 * injected classes can look it up through Hilt EntryPoints.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint

import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface UsecaseEntryPoint {
    fun offlineReminderEntryPoint(): IDevOfflineReminderUsecase
}
