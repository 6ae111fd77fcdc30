/*
 * Reads one query parameter from a URL string, and returns an empty string when the URL is empty
 * or parsing throws.
 */
package com.braderix.xmessage.widget.hybrid.helper

import android.net.Uri
import android.text.TextUtils

object HybridHelper {
    fun getQueryParam(url: String?, paramKey: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        try {
            val uri = Uri.parse(url)
            // The result is null when the key is absent. An opaque URI such as mailto:x makes this
            // call throw, and the catch turns that into an empty string.
            return if (uri != null) uri.getQueryParameter(paramKey) else ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }
}
