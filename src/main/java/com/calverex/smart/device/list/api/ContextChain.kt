/*
 * Keeps a process-wide list of live FragmentActivity instances, ordered by when they were created,
 * so code without its own context can fetch the newest one. The list is a copy-on-write list of
 * weak references. addActivity attaches a lifecycle observer that adds the entry on create and
 * removes it on destroy, and getActivity reads the last entry.
 */
package com.calverex.smart.device.list.api

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class ContextChain: IContextChain {

    companion object {
        /**
         * SYNCHRONIZED lazy init makes concurrent first accesses share one instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContextChain()
        }
    }

    private val activities: CopyOnWriteArrayList<WeakReference<FragmentActivity>> by lazy {
        CopyOnWriteArrayList()
    }

    override fun addActivity(activity: FragmentActivity) {

        // An activity already listed, or one that is finishing or destroyed, gets no observer and
        // is only logged.
        if ((activities.isEmpty() || activities.none { it.get() == activity })
            && !activity.isFinishing && !activity.isDestroyed
        ) {

            activity.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    // The entry is added from the create callback rather than directly in
                    // addActivity, so the list changes only through lifecycle events.
                    activities.add(WeakReference(activity))
                    L.i("ContextChain", "addActivity: add activity ${Integer.toHexString(activity.hashCode())}")
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    activities.removeAll { it.get() == activity }
                    L.i("ContextChain", "onDestroy: remove activity ${Integer.toHexString(activity.hashCode())}")
                }
            })
        } else {
            L.i("ContextChain", "addActivity: activity ${Integer.toHexString(activity.hashCode())} is already in the list or finishing/destroyed")
        }
    }

    override fun getActivity(): FragmentActivity? {
        var activity: FragmentActivity? = null
        if (activities.isEmpty()) {
            L.i("ContextChain", "getActivity: no activity")
            return null
        }
        // The last entry is the most recently created activity; its referent may already be
        // collected, in which case null comes back.
        val reference = activities[activities.size - 1]
        activity = reference.get()
        activity?.let {
            L.i("ContextChain", "getActivity: activity ${Integer.toHexString(it.hashCode())}")
        }
        return activity
    }
}
