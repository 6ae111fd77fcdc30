/*
 * Reads one query parameter from a URL string, returning an empty string for empty or unparseable
 * input and null when the key is absent.
 */
package com.braderix.yrapputil.widget.hybrid.helper

import android.net.Uri
import android.text.TextUtils

object HybridHelper {
    fun getUrlParam(url: String?, paramKey: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        return try {
            val uri = Uri.parse(url)
            if (uri != null) uri.getQueryParameter(paramKey) else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
