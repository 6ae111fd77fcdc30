/*
 * Claims URLs whose scheme is one of two fixed values, passing each match's authority as the
 * module name and the full URL to a callback. The boolean result tells the caller whether the URL
 * was claimed.
 */
package com.braderix.appcore.widget.hybrid.module;

import android.net.Uri;

public class DorbevoAppModule {

    public interface DorbevoAppModuleCallback {
        void onAction(String module, String url);
    }

    public DorbevoAppModuleCallback callback;

    public DorbevoAppModule(DorbevoAppModuleCallback callback) {
        this.callback = callback;
    }

    public boolean handleSchemeUrl(String url) {
        boolean isHandled = false;
        try {
            Uri uri = Uri.parse(url);
            // A URL without a scheme makes getScheme return null; the exception is swallowed
            // below, and the URL counts as unhandled.
            if (uri != null && (uri.getScheme().equals("nooieapp") || uri.getScheme().equals("mivizo"))) {
                if (this.callback != null) {
                    this.callback.onAction(uri.getAuthority(), url);
                }

                // Counted as handled even when no callback is set.
                isHandled = true;
            }
        } catch (Exception e) {

        }

        return isHandled;
    }

}
