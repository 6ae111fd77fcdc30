/*
 * Binds IOfflineReminderRepository to OfflineReminderRepository in the app-wide Hilt component, so
 * every injection of the interface gets one shared instance built around the injected
 * OfflineBusiness.
 */
package com.calverex.smart.device.offlinereminder.data.provider

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness
import com.calverex.smart.device.offlinereminder.data.repository.OfflineReminderRepository
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class RepositoryProvider {

    /**
     * Because of singleton scope, the manager lookup in the repository's init runs once per
     * component for this binding.
     */
    @Provides
    @Singleton
    fun providerOfflineReminderRepository(business: OfflineBusiness): IOfflineReminderRepository {
        return OfflineReminderRepository(business)
    }
}
