/*
 * Shows short toasts from a string resource or from text. A null context shows nothing, and null
 * text shows an empty toast.
 */
package com.mivizo.quickui.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts of the UI kit. */
object ToastUtil {
    @JvmStatic
    fun showToast(context: Context?, @StringRes resId: Int) {
        context ?: return
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context?, text: String?) {
        context ?: return
        Toast.makeText(context, text ?: "", Toast.LENGTH_SHORT).show()
    }
}
