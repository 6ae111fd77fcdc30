/*
 * Headless platform fragment that keeps callbacks keyed by request code, launches activities and
 * permission requests for them, and hands each result to the callback stored under its code.
 */
package com.calverex.smart.image.pick.result

import android.annotation.TargetApi
import android.app.Fragment
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.image.pick.result.ActivityResult.Companion.Callback
import com.calverex.smart.image.pick.result.ActivityResult.Companion.PermissionListener

class ActivityResultFragment : Fragment() {

    /**
     * A second request with the same code replaces the stored callback, so only the latest caller
     * receives that result.
     */
    private var mCallbacks: HashMap<Int, Callback> = HashMap()

    private var mPermissionCallbacks: HashMap<Int, PermissionListener> = HashMap()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val callback = mCallbacks.get(requestCode)
        // The entry is removed before the callback runs, so each callback fires at most once;
        // results whose code has no entry are dropped.
        mCallbacks.remove(requestCode)
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so both maps, across configuration changes, so callbacks
        // registered before a rotation still get their result.
        retainInstance = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val callback = mPermissionCallbacks.get(requestCode)
        mPermissionCallbacks.remove(requestCode)
        if (callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The platform fragment has the two-argument requestPermissions only from API 23, hence the
     * annotation; that call resolves to the framework method, not this overload.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener) {
        mPermissionCallbacks.put(requestCode, listener)
        requestPermissions(permissions, requestCode)
    }

    fun startActivityForResult(intent: Intent, requestCode: Int, callback: Callback) {
        mCallbacks.put(requestCode, callback)
        // If not attached, the callback is still stored but no activity starts; it stays in the
        // map until some result with this code arrives.
        if (isAdded) {
            startActivityForResult(intent, requestCode)
        } else {
            L.e(TAG, "isAdd false")
        }
    }

    companion object {
        private const val TAG = "ActivityResultFragment"
    }
}
