package com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers

import javax.inject.Qualifier

/** Marks the Main coroutine dispatcher the offline reminder's providers hand out. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
