/*
 * Finds the object of a requested type for the current mini-app. It returns the activity itself if
 * it is that type. Otherwise it looks through a FragmentActivity's fragments for an
 * IUniScrollManagerSpec that reports itself current for the env id.
 */
package com.zenlanex.smart.gzlminiapp.core.api.container

import android.app.Activity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.calverex.android.universal.base.TUNIContext

object MiniAppContainerUtil {

    @MainThread
    inline fun <reified T> getCurrentContainerImp(pluginUniContext: TUNIContext): T? {
        val act = pluginUniContext.activity;
        val envId = pluginUniContext.extraEnv.envId
        return getCurrentContainerImp<T>(act, envId)
    }

    @MainThread
    inline fun <reified T> getCurrentContainerImp(act: Activity?, envId: String?): T? {
        if (act == null) return null;
        // Reified T makes this runtime type check possible because the function is inline.
        if (act is T) return act;
        if (act is FragmentActivity) {
            act.supportFragmentManager.fragments.forEach {
                if (it is IUniScrollManagerSpec) {
                    // Returns at the first current fragment, giving null if it is not a T, without
                    // checking the fragments after it.
                    if (it.isCurrentMiniAppFragment(envId)) return it as? T
                }
            }
        }
        return null
    }


}
