package com.calverex.smart.home.adv.api.util

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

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
}
