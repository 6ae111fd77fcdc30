/*
 * Gives add-ons the host activity, their environment and arguments, and a container for fragments.
 * The activity is held only weakly, so once it is collected, attach returns false and find returns
 * null.
 */
package com.calverex.smart.panel.common.api.addon

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * panel add on 绑定操作类
 */
class AddOnBinding(
    activity: AppCompatActivity,
    val env: AddOnEnv,
    val arguments: Bundle,
    @IdRes private val containerId: Int,
) {
    private val activityRef = WeakReference(activity)

    /**
     * Indicates whether add-on is being started firstly.
     */
    var firstBinding: Boolean = false

    fun attach(fragment: Fragment, tag: String? = null): Boolean {
        val act = activityRef.get() ?: return false
        // commitNowAllowingStateLoss adds the fragment synchronously, so find can see its tag
        // right away, even after the state was saved.
        act.supportFragmentManager.beginTransaction()
            .add(containerId, fragment, tag)
            .commitNowAllowingStateLoss()
        return true
    }

    fun find(tag: String): Fragment? {
        return activity?.supportFragmentManager?.findFragmentByTag(tag)
    }

    val activity: AppCompatActivity?
        get() = activityRef.get()
}
