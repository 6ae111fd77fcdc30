package com.calverex.smart.jsbridge.core;

/** The page-side names of the JS bridge: its object, how events reach the page, and its ready event. */
public final class FossilFireEventComponent {
    public static final String WEB_VIEW_FUNC = "ThingJSBridge";
    /** String.format with the event type and the call token gives the script, which takes the event's JSON as %s. */
    public static final String WEB_VIEW_FIRE_EVENT =
            "javascript:window." + WEB_VIEW_FUNC + " && window." + WEB_VIEW_FUNC + ".fireEvent('%s', '%s', '%%s');";
    public static final String WEB_VIEW_READY_FUNC = WEB_VIEW_FUNC + "Ready";

    private FossilFireEventComponent() {
    }
}
