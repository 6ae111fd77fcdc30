/*
 * Supplies the four standard kotlinx coroutine dispatchers as Hilt singleton bindings. Each one
 * has its own qualifier, so a caller asks for a dispatcher by role instead of referencing
 * Dispatchers directly.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider

import com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.DefaultDispatcher
import com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.IoDispatcher
import com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.MainDispatcher
import com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.UnconfinedDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
class DispatcherProvider {

    /**
     * The qualifier is the only thing that tells these four bindings apart. They all share the
     * CoroutineDispatcher type, so removing a qualifier would make Hilt report a duplicate
     * binding.
     */
    @Provides
    @Singleton
    @DefaultDispatcher
    fun providerDefaultDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    @Provides
    @Singleton
    @IoDispatcher
    fun providerIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    @Provides
    @Singleton
    @MainDispatcher
    fun providerMainDispatcher(): CoroutineDispatcher {
        // Dispatchers.Main needs a main-thread implementation, such as kotlinx-coroutines-android,
        // on the classpath, or it fails when used.
        return Dispatchers.Main
    }

    @Provides
    @Singleton
    @UnconfinedDispatcher
    fun providerUnconfinedDispatcher(): CoroutineDispatcher {
        // Unconfined switches no threads and resumes the coroutine on whichever thread resumes it.
        return Dispatchers.Unconfined
    }
}
