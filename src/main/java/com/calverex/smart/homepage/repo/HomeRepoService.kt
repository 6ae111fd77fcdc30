/*
 * Serves the home's device access: one HomeDeviceCoreProxy per service, built by lazy on the first
 * getDeviceCoreProxy call and returned after that.
 */
package com.calverex.smart.homepage.repo

import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.homepage.repo.api.AbsHomeRepoService")
class HomeRepoService : AbsHomeRepoService() {
    private val proxy: IHomeDeviceCoreProxy by lazy { HomeDeviceCoreProxy() }

    override fun getDeviceCoreProxy(): IHomeDeviceCoreProxy = proxy
}
