package com.calverex.stencil.component.webview.jsbridge.api;

import com.calverex.stencil.component.webview.jsbridge.PluginManager;

/** The web container's own bridge plugins, registered for every web view by the names pages call them by. */
public class API {

    public static void setup() {
        PluginManager.registerPlugin("UI", UI.class);
        PluginManager.registerPlugin("UIToast", UIToast.class);
        PluginManager.registerPlugin("UIDialog", UIDialog.class);
        PluginManager.registerPlugin("Notification", Notification.class);
        PluginManager.registerPlugin("Reporter", Reporter.class);
    }
}
