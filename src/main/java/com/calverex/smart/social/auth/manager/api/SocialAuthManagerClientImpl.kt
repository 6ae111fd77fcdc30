/*
 * Forwards each IClient call to an ISocialAuthManager. That manager is looked up through
 * MicroContext by the AbsSocialAuthManager class name when an instance is created. The companion
 * is a SingletonHolder built from the private constructor reference and a Context.
 */
package com.calverex.smart.social.auth.manager.api

import android.content.Context

import com.calverex.smart.api.MicroContext

import java.util.ArrayList

internal class SocialAuthManagerClientImpl private constructor(val context: Context) : IClient {

    var socialAuthManager: ISocialAuthManager? =
        (MicroContext.findServiceByInterface<AbsSocialAuthManager>(AbsSocialAuthManager::class.java.name))


    /**
     * If no service was found, the safe call skips the call, so cb is never invoked for this or
     * the two methods below.
     */
    override fun deAuthorizePlatform(clientType: String, cb: ResultCallback<Boolean>?) {
        socialAuthManager?.deAuthorizePlatform(clientType, cb)
    }


    override fun getAuthorityPlatforms(cb: ResultCallback<ArrayList<AuthorityBean>>?) {
        socialAuthManager?.getAuthorityPlatforms(cb)
    }


    override fun getPlatformsAuthStatus(clientType: String, cb: ResultCallback<Int>?) {
        socialAuthManager?.getPlatformsAuthStatus(clientType, cb)
    }

    companion object :
        SingletonHolder<SocialAuthManagerClientImpl, Context>(::SocialAuthManagerClientImpl)
}
