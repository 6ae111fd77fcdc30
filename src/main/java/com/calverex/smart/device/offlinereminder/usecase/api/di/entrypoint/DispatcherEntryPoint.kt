/*
 * Lets code that cannot use constructor injection fetch the IO coroutine dispatcher from the
 * singleton component, with the IoDispatcher qualifier choosing the binding.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint

import com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.IoDispatcher
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DispatcherEntryPoint {
    @IoDispatcher
    fun ioDispatcherPoint(): CoroutineDispatcher
}
