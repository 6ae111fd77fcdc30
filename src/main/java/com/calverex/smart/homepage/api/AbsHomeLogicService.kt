/*
 * Declares the contract for a home-page logic service: hooks called when the home fragment or
 * activity is created, and adding or removing container listeners.
 */
package com.calverex.smart.homepage.api

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeLogicService:MicroService() {
    abstract fun onFragmentCreated(fragment: Fragment)

    abstract fun onFragmentCreated(fragment: Fragment,diyHome:Boolean)

    abstract fun onHomeActivityCreated(activity: FragmentActivity)

    abstract fun registerContainerListener(listener: IContainerListener)

    abstract fun unregisterContainerListener(listener: IContainerListener)
}
