package com.braderix.appcore.utils

import android.content.Context
import android.widget.Toast

/** Short toasts; nothing is shown without a context or a text. */
object ToastUtil {
    @JvmStatic
    fun showToast(context: Context?, text: String?) {
        if (context == null || text.isNullOrEmpty()) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
