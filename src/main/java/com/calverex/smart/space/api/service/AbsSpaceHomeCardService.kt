/*
 * Abstract MicroService contract for the space home cards: implementations are told when the home
 * fragment is created, keep a registry of item view controllers looked up by view type, and keep a
 * set of lifecycle listeners that callers add and remove with matching calls.
 */
package com.calverex.smart.space.api.service

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

abstract class AbsSpaceHomeCardService : MicroService() {

    abstract fun onSpaceHomeFragmentCreated(fragment: Fragment)

    /**
     * Add and remove accept out-projected controllers so any holder or model subtype can be
     * registered, while lookup returns the general holder and model types, or null when no
     * controller matches the view type.
     */
    abstract fun getItemViewController(itemViewType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>?

    abstract fun addItemViewController(itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>)

    abstract fun removeItemViewController(itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>)

    abstract fun registerLifecycleListener(listener: LifecycleWrapper)

    abstract fun unRegisterLifecycleListener(listener: LifecycleWrapper)

    companion object {
        // Event name used to signal that this service has initialized; listeners must match this
        // exact string.
        const val THING_EVENT_SPACE_HOME_CARD_SERVICE_INITIALIZED =
            "space_home_card_service_initialized"
    }
}
