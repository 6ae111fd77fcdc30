/*
 * Supplies the offline reminder use case to Hilt's singleton component by wrapping whatever
 * IOfflineReminderRepository the graph binds in a DefaultDevOfflineReminderUsecase.
 */
package com.calverex.smart.device.offlinereminder.usecase.provider

import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
import com.calverex.smart.device.offlinereminder.usecase.usecase.DefaultDevOfflineReminderUsecase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class UsecaseProvider {

    /**
     * 离线提醒场景相关
     */
    @Singleton
    @Provides
    fun providerOfflineReminderUsecase(
        repository: IOfflineReminderRepository
    ): IDevOfflineReminderUsecase {
        // Because of @Singleton, this runs once on first request and the same instance, with the
        // repository it captured, is reused for the application's lifetime.
        return DefaultDevOfflineReminderUsecase(
            repository = repository
        )
    }


}
