/*
 * Lets code that holds only a Context start activities and request permissions, with results
 * delivered to callbacks. init picks a constructor from the context type. That constructor finds
 * or attaches a headless fragment under one shared tag: the support-library fragment for a
 * FragmentActivity, or the platform fragment otherwise. Each public method checks the context type
 * again and forwards the request and its callback to the stored fragment, which later routes the
 * result back by request code.
 */
package com.calverex.smart.image.pick.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity

class ActivityResult {

    /**
     * Only one of these two fields is set, by whichever constructor ran; the other stays null for
     * the life of the object.
     */
    private var resultFragment: ActivityResultFragment? = null

    private var resultFragmentX: ActivityResultFragmentX? = null

    private constructor(activity: FragmentActivity) {
        this.resultFragmentX = this.getActivityResultFragmentX(activity)
    }

    private constructor(activity: Activity) {
        this.resultFragment = this.getActivityResultFragment(activity)
    }

    private fun findActivityResultFragment(activity: Activity): ActivityResultFragment? {
        // The nullable cast turns a missing tag into null instead of throwing, which is how the
        // get methods below decide to create a fragment.
        return activity.fragmentManager.findFragmentByTag(TAG) as ActivityResultFragment?
    }

    private fun findActivityResultFragmentX(activity: FragmentActivity): ActivityResultFragmentX? {
        return activity.supportFragmentManager.findFragmentByTag(TAG) as ActivityResultFragmentX?
    }

    // Reuses or attaches a headless fragment that relays results back to callers.
    private fun getActivityResultFragment(activity: Activity): ActivityResultFragment {
        // Every instance looks up the same TAG, so repeated init calls on one activity reuse the
        // fragment added first, along with any callbacks it still holds.
        var fragment = this.findActivityResultFragment(activity)
        if (fragment == null) {
            fragment = ActivityResultFragment()
            activity.fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            // Runs the add at once, so the fragment is attached and findable by tag before this
            // returns; otherwise it would not yet be added when a request follows straight away.
            activity.fragmentManager.executePendingTransactions()
        }
        return fragment
    }

    private fun getActivityResultFragmentX(activity: FragmentActivity): ActivityResultFragmentX {
        var fragment = this.findActivityResultFragmentX(activity)
        if (fragment == null) {
            fragment = ActivityResultFragmentX()
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG)
                .commitAllowingStateLoss()
            activity.supportFragmentManager.executePendingTransactions()
        }
        return fragment
    }

    fun requestPermissions(
        context: Context,
        permissions: Array<String>,
        requestCode: Int,
        listener: PermissionListener
    ) {
        // The branch follows this context's type, not the type given to init; a context of the
        // other kind reaches the null field, and the call does nothing.
        if (context is FragmentActivity) {
            resultFragmentX?.requestPermissions(permissions, requestCode, listener)
        } else {
            resultFragment?.requestPermissions(permissions, requestCode, listener)
        }
    }

    fun startActivity(context: Context, intent: Intent) {
        if (context is FragmentActivity) {
            resultFragmentX?.startActivity(intent)
        } else {
            resultFragment?.startActivity(intent)
        }
    }

    fun startActivityForResult(context: Context, intent: Intent, requestCode: Int, callback: Callback) {
        if (context is FragmentActivity) {
            resultFragmentX?.startActivityForResult(intent, requestCode, callback)
        } else {
            resultFragment?.startActivityForResult(intent, requestCode, callback)
        }
    }

    companion object {
        private const val TAG = "ActivityResult"

        fun init(context: Context): ActivityResult {
            // A FragmentActivity is also an Activity, so this check must come first; otherwise it
            // would match the Activity branch and get the platform fragment.
            return if (context is FragmentActivity) {
                ActivityResult(context)
            } else if (context is Activity) {
                ActivityResult(context)
            } else {
                // Any other Context, such as an application context, has no fragment manager to
                // host the fragment and is rejected.
                throw RuntimeException("support fragmentActivity or activity")
            }
        }

        interface Callback {
            fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        }

        /**
         * The fragments here ignore the Boolean this returns.
         */
        interface PermissionListener {
            fun onRequestPermissionsResult(
                requestCode: Int, permissions: Array<String>, grantResults: IntArray?
            ): Boolean
        }
    }

}
