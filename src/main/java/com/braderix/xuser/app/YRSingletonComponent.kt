/*
 * Wires the offline-reminder dependencies from each module's factory: the IO dispatcher from
 * DispatcherProvider, the repository from RepositoryProvider over an OfflineBusiness, and the use
 * case from UsecaseProvider over that repository. Each binding is wrapped in DoubleCheck.provider,
 * so the object is built on the first get and every later get returns that same instance. The two
 * entry-point methods only unwrap these providers.
 */
package com.braderix.xuser.app

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness_Factory
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider_ProviderOfflineReminderRepositoryFactory
import com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint.DispatcherEntryPoint
import com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint.UsecaseEntryPoint
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider_ProviderIoDispatcherFactory
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider_ProviderOfflineReminderUsecaseFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The application's singleton component (Hilt's SingletonComponent): the entry points installed in it,
 * answered by the modules' factories, each @Singleton binding made once (DoubleCheck).
 */
internal class YRSingletonComponent : GeneratedComponent, DispatcherEntryPoint, UsecaseEntryPoint {
    private val ioDispatcher =
        DoubleCheck.provider(DispatcherProvider_ProviderIoDispatcherFactory.create(DispatcherProvider()))
    /**
     * The use case factory receives the repository's provider rather than a fresh repository, so
     * the use case shares the single repository instance.
     */
    private val repository = DoubleCheck.provider(
        RepositoryProvider_ProviderOfflineReminderRepositoryFactory.create(RepositoryProvider(), OfflineBusiness_Factory.create())
    )
    private val usecase = DoubleCheck.provider(
        UsecaseProvider_ProviderOfflineReminderUsecaseFactory.create(UsecaseProvider(), repository)
    )

    /**
     * The first call builds the dispatcher; later calls return the cached one.
     */
    override fun ioDispatcherPoint(): CoroutineDispatcher = ioDispatcher.get()

    /**
     * The first call also builds the repository the use case depends on.
     */
    override fun offlineReminderEntryPoint(): IDevOfflineReminderUsecase = usecase.get()
}
