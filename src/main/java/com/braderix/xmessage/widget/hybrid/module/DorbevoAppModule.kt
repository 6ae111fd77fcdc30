/*
 * Recognises URLs whose scheme is nooieapp or mivizo, and passes their authority, as the action
 * name, to an optional callback together with the full URL.
 */
package com.braderix.xmessage.widget.hybrid.module

import android.net.Uri

class DorbevoAppModule(val callback: DorbevoAppModuleCallback?) {

    /**
     * 处理nooieapp或apemans协议
     *
     * @return 是否nooieapp或apemans协议
     */
    fun handleUrl(url: String?): Boolean {
        try {
            val uri = Uri.parse(url)
            if (uri != null && ("nooieapp" == uri.getScheme() || "mivizo" == uri.getScheme())) {
                val action = uri.getAuthority()
                callback?.onAction(action, url)
                return true
            }
        } catch (ignore: Exception) {
        }
        // Exceptions are swallowed, so a URL that fails to parse also returns false.
        return false
    }

    interface DorbevoAppModuleCallback {
        fun onAction(action: String?, url: String?)
    }

    companion object {
    }
}
