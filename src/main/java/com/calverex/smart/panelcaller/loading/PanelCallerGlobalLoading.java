package com.calverex.smart.panelcaller.loading;

import android.content.Context;

import com.calverex.smart.panelcaller.api.IPanelCallerLoading;

/** Hands the checks' loading calls to the delegate the panel caller set; none set, nothing shows. */
public final class PanelCallerGlobalLoading {
    private static IPanelCallerLoading delegate;

    private PanelCallerGlobalLoading() {
    }

    public static void setDelegate(IPanelCallerLoading loading) {
        delegate = loading;
    }

    public static void show(Context context) {
        if (delegate != null) delegate.show(context);
    }

    public static void showError(String first, String second, String message, boolean retry) {
        if (delegate != null) delegate.showError(first, second, message, retry);
    }

    public static void hide() {
        if (delegate != null) delegate.hide();
    }
}
