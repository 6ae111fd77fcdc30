/*
 * Relays each lifecycle callback of the observed fragment to a shared list of card listeners by
 * handing that list and the owner to the matching helper imported from the ext package. The list
 * and the controller handler come from the card service, so they are the same objects that service
 * keeps adding to and removing from. Destroy is the one callback with extra steps: it empties the
 * controller handler, relays destroy, and then empties the listener list.
 */
package com.calverex.smart.space.container.service

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.ext.onCreate
import com.calverex.smart.space.container.ext.onDestroy
import com.calverex.smart.space.container.ext.onPause
import com.calverex.smart.space.container.ext.onResume
import com.calverex.smart.space.container.ext.onStart
import com.calverex.smart.space.container.ext.onStop
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Forwards the host fragment's lifecycle to the registered card listeners.
 */
internal class SimpleCardBehavior(
    private var itemViewControllerHandler: ItemViewControllerHandler,
    private var lifecycleListeners:  CopyOnWriteArrayList<LifecycleWrapper>,
) : LifecycleWrapper() {
    override fun onCreate(owner: LifecycleOwner) {
        onCreate(lifecycleListeners, owner)
    }

    override fun onDestroy( owner: LifecycleOwner) {
        // Controllers are dropped before the listeners hear about destroy.
        itemViewControllerHandler.clear()
        onDestroy(lifecycleListeners, owner)
        // Runs after the relay so every listener still receives onDestroy; because this is the
        // service's own list, listeners registered for a destroyed fragment are gone and must
        // register again for the next one.
        lifecycleListeners.clear()
    }

    override fun onPause( owner: LifecycleOwner) {
        onPause(lifecycleListeners, owner)
    }

    override fun onResume( owner: LifecycleOwner) {
        onResume(lifecycleListeners, owner)
    }

    override fun onStart( owner: LifecycleOwner) {
        onStart(lifecycleListeners, owner)
    }

    override fun onStop( owner: LifecycleOwner) {
        onStop(lifecycleListeners, owner)
    }
}
