/*
 * Integer event codes passed to EventListener.onEvent: the 100x codes cover page loading and
 * requests, and the 300x codes cover pause and resume.
 */
package com.calverex.stencil.component.webview.service;

/** The web view's events. */
public final class EventId {
    public static final int PAGE_Started = 1001;
    public static final int PAGE_Finished = 1002;
    public static final int PAGE_ReceivedError = 1005;
    public static final int PAGE_InterceptRequest = 1003;
    public static final int PAGE_OverrideUrlLoading = 1004;
    public static final int PAGE_onPause = 3001;
    public static final int PAGE_onResume = 3002;

    private EventId() {
    }
}
