/*
 * Locates NavControllers for fragments and views, and navigates behind one time gate shared by
 * every controller. That gate drops calls that arrive within the interval of the last accepted
 * one.
 */
package com.calverex.smart.activator.ui.kit.extension

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import com.calverex.smart.activator.core.kit.utils.logd

/**
 * Walks up the parents and returns the first NavHostFragment controller found as a manager's
 * primary navigation fragment, or a host reached directly; null if none.
 */
fun findNav(fragment: Fragment): NavController? {
    var parent: Fragment? = fragment
    while (parent !is NavHostFragment && parent != null) {
        if (parent.parentFragmentManager.primaryNavigationFragment is NavHostFragment) {
            return (parent.parentFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        }
        parent = parent.parentFragment
    }
    return (parent as NavHostFragment?)?.navController
}

fun Fragment.nav(): NavController {
    return NavHostFragment.findNavController(this)
}

fun View.nav(): NavController {
    return Navigation.findNavController(this)
}

fun Fragment.navigateAction(
    resId: Int,
    bundle: Bundle? = Bundle(),
    interval: Long = 500L,
) {
    nav().navigateAction(resId, bundle, interval)
}

/**
 * Example with a 500ms interval: a call accepted at 1000ms blocks one at 1400ms, and one at 1500ms
 * goes through.
 */
var lastNavTime: Long = 0L
fun NavController.navigateAction(resId: Int, bundle: Bundle? = Bundle(), interval: Long = 500L) {
    val current = System.currentTimeMillis()
    if (current >= lastNavTime + interval) {
        lastNavTime = current
        // The time is stored before navigate, so a call that throws still starts the interval.
        try {
            navigate(resId, bundle)
        } catch (e: IllegalArgumentException) {
            logd("navigateAction error: ${e.message}")
        }
    }
}

/**
 * The nearest NavHostFragment's controller above this fragment, or null when there is none.
 */
fun Fragment.findNavController(): NavController? = findNav(this)
