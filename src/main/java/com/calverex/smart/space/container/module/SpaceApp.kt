/*
 * Module entry that waits for the home-card-customization event, then looks up the home card
 * service and registers a lifecycle observer with it. When an owner is created, the observer
 * builds a SpaceLargeCard and adds it to the service. When the owner is destroyed, it tears the
 * card down, removes it and clears the reference. Routing does nothing.
 */
package com.calverex.smart.space.container.module

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SpaceApp : ModuleApp() {
    private var absHomeAdvCardService: AbsHomeAdvCardService? = null

    companion object {
        const val TAG = "SpaceApp"
    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        // This line is logged for every event, not only for the matched one.
        SpaceLogUtil.i("$TAG>>>invokeEvent home_card_custom_initialized")
        if (TextUtils.equals("home_card_custom_initialized", eventName)) {
            absHomeAdvCardService = serviceOf<AbsHomeAdvCardService>()
            absHomeAdvCardService?.registerLifecycleListener(lifecycleObserver)
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // Only the most recent card is kept, and it is null outside a create/destroy pair.
        var spaceLargeCard: SpaceLargeCard? = null

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            // The owner must be a Fragment; any other owner makes this cast throw.
            owner as Fragment
            SpaceLogUtil.i("${TAG}>>>onFragmentOnCreate ${Integer.toHexString(owner.hashCode())}")
            spaceLargeCard = SpaceLargeCard(owner.requireActivity(), owner)
            absHomeAdvCardService?.addUiCard(spaceLargeCard!!)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            SpaceLogUtil.i("${TAG}>>>onFragmentOnDestroy ${Integer.toHexString(owner.hashCode())}")
            spaceLargeCard?.onDestroy()
            spaceLargeCard?.let { absHomeAdvCardService?.removeUiCard(it) }
            spaceLargeCard = null
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {

    }
}
