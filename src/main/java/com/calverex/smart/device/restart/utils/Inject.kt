/*
 * buildMicroService finds a service in MicroContext's service manager by the class's name and
 * casts it to that type.
 */
package com.calverex.smart.device.restart.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService

/**
 *
 *      依赖注入
 *
 */

fun <T : MicroService> buildMicroService(serviceClass: Class<T>): T {
    return MicroContext.getServiceManager()
        .findServiceByInterface<T>(serviceClass.name) as T
}

/**
 * This is a plain cast, so it throws ClassCastException when the LiveData is not a
 * MutableLiveData.
 */
fun <T> LiveData<T>.toMutable() = this as MutableLiveData<T>
