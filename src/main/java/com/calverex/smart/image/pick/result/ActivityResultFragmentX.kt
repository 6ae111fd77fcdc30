/*
 * Support-library counterpart of the platform result fragment, used when the context is a
 * FragmentActivity. It keeps the same request-code maps and one-shot delivery, but also skips
 * permission requests while it is not attached.
 */
package com.calverex.smart.image.pick.result

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.image.pick.result.ActivityResult.Companion.Callback
import com.calverex.smart.image.pick.result.ActivityResult.Companion.PermissionListener

class ActivityResultFragmentX : Fragment() {

    /**
     * Keyed by request code; reusing a code overwrites the earlier callback, so only the latest
     * one is called.
     */
    private var mCallbacks: HashMap<Int, Callback> = HashMap()

    private var mPermissionCallbacks: HashMap<Int, PermissionListener> = HashMap()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val callback = mCallbacks.get(requestCode)
        // Removing first makes delivery one-shot; a code with no stored callback is ignored.
        mCallbacks.remove(requestCode)
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the callback maps alive across configuration changes.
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
     * The listener is stored first; when the fragment is not added, no request is made and nothing
     * is logged, so the listener just waits in the map.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener) {
        mPermissionCallbacks.put(requestCode, listener)
        if (isAdded) {
            requestPermissions(permissions, requestCode)
        }
    }

    fun startActivityForResult(intent: Intent, requestCode: Int, callback: Callback) {
        mCallbacks.put(requestCode, callback)
        if (isAdded) {
            // This two-argument call is the Fragment's own method, whose result comes back through
            // onActivityResult above.
            startActivityForResult(intent, requestCode)
        } else {
            L.e(TAG, "isAdd false")
        }
    }

    companion object {
        /**
         * Used only as the log tag.
         */
        private const val TAG = "ActivityResultFragment"
    }
}
