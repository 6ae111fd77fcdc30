/*
 * Keeps a registry of item view controllers keyed by item view type, together with a list of card
 * lifecycle listeners. The registry is created on the first onSpaceHomeFragmentCreated; before
 * that, adding or removing a controller does nothing and every lookup returns null. Each created
 * fragment gets a SimpleCardBehavior that shares the same registry and listener list, and when
 * that fragment is destroyed both are emptied, so controllers and listeners have to be supplied
 * again.
 */
package com.calverex.smart.space.container.service

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Space Adv Card Service
 */
@ThingService(value = "com.calverex.smart.space.api.service.AbsSpaceHomeCardService")
class SpaceAdvCardService : AbsSpaceHomeCardService() {
    /**
     * Created once and never set back to null here, only emptied when a fragment is destroyed.
     */
    private var _itemViewControllerHandler: ItemViewControllerHandler? = null
    /**
     * This same list instance is shared with every SimpleCardBehavior, and copy-on-write iteration
     * works on a snapshot while listeners are added or removed.
     */
    private var _lifecycleListeners:  CopyOnWriteArrayList<LifecycleWrapper> = CopyOnWriteArrayList()
    
    override fun addItemViewController(
        itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>,
    ) {
        // The first controller for a type wins: if two controllers both report type 3, the second
        // one is ignored until the first is removed.
        if (_itemViewControllerHandler?.itemViewControllerMap?.containsKey(itemViewController.itemViewType) == true) {
            return
        }
        _itemViewControllerHandler?.add(itemViewController.itemViewType, itemViewController)
    }

    override fun getItemViewController(itemViewType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>? {
        // Returns null when the registry has not been created yet or the type is unknown.
        return _itemViewControllerHandler?.get(itemViewType)
    }

    override fun registerLifecycleListener(listener: LifecycleWrapper) {
        // The contains check relies on equals and prevents duplicates, so a listener is notified
        // at most once per event.
        if (!_lifecycleListeners.contains(listener)) {
            _lifecycleListeners.add(listener)
        }
    }

    override fun onSpaceHomeFragmentCreated(fragment: Fragment) {
        SpaceLogUtil.i("onSpaceHomeFragmentCreated")
        if (_itemViewControllerHandler == null) {
            _itemViewControllerHandler = ItemViewControllerHandler()
        }else{
            SpaceLogUtil.i("onSpaceHomeFragmentCreated  has init _itemViewControllerHandler")
        }
        // Each call attaches a further observer to the given fragment, and all of these observers
        // share the single registry and listener list.
        _itemViewControllerHandler?.let { handler ->
            fragment.lifecycle.addObserver(SimpleCardBehavior(handler, _lifecycleListeners))
        }
    }

    override fun removeItemViewController(
        itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>,
    ) {
        // Removal goes by type alone, so it drops whichever controller holds that type, even if it
        // is not the instance passed in.
        if (_itemViewControllerHandler?.itemViewControllerMap?.containsKey(itemViewController.itemViewType) == true) {
            _itemViewControllerHandler?.remove(itemViewController.itemViewType)
        }
    }

    override fun unRegisterLifecycleListener(listener: LifecycleWrapper) {
        if (_lifecycleListeners.contains(listener)) {
            _lifecycleListeners.remove(listener)
        }
    }
}
