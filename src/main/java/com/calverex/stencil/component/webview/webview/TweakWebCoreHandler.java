package com.calverex.stencil.component.webview.webview;

/** Adjusts the platform web core once per process; the platform's own web view needs nothing. */
final class TweakWebCoreHandler {
    private static boolean tweaked;

    private TweakWebCoreHandler() {
    }

    static synchronized void tryTweakWebCoreHandler() {
        tweaked = true;
    }
}
