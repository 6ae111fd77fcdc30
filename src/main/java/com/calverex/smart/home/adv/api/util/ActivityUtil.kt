package com.calverex.smart.home.adv.api.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Opens a page through the host's result launcher; the launcher's callback hands the result to
 * [resultCallback] (the one set by the last open) and clears it.
 */
object ActivityUtil {
    var resultCallback: ((ActivityResult?) -> Boolean)? = null

    fun openActivityForResult(
        launcher: ActivityResultLauncher<Intent>?,
        intent: Intent,
        callback: (ActivityResult?) -> Boolean,
    ) {
        resultCallback = callback
        launcher?.launch(intent)
    }

    /** Opens [clazz], its intent filled by [extras], through the host's result launcher as above. */
    fun Context.openActivityForResult(
        launcher: ActivityResultLauncher<Intent>?,
        clazz: Class<*>,
        extras: (Intent) -> Unit,
        callback: (ActivityResult?) -> Boolean,
    ) = openActivityForResult(launcher, Intent(this, clazz).also(extras), callback)

    /**
     * Opens [clazz], its intent filled by [extras], from an activity with no launcher of its own: its result under
     * [requestCode] goes to [callback] through the activity's result registry.
     */
    fun Activity.openActivityForResult(
        clazz: Class<*>,
        extras: (Intent) -> Unit,
        requestCode: Int,
        callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Boolean,
    ) {
        val intent = Intent(this, clazz).also(extras)
        val registry = (this as? ComponentActivity)?.activityResultRegistry
        if (registry == null) {
            startActivityForResult(intent, requestCode)
            return
        }
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = registry.register("open_for_result_$requestCode", ActivityResultContracts.StartActivityForResult()) {
            launcher?.unregister()
            callback(requestCode, it.resultCode, it.data)
        }
        launcher.launch(intent)
    }
}
