package com.mivizo.quickui.utils

import android.content.Context
import android.widget.Toast

/** Short toasts from a string or a string resource; nothing is shown without a context or text. */
object ToastUtil {
    @JvmStatic
    fun showToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context?, resId: Int) {
        if (context == null) return
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}
