package com.calverex.smart.sdk.enums;

/** Where a data point change came from, as the device records it. */
public enum DPEventSrcEnum {
    DP_EVENT_SRC_TTT,
    /** The home page's device list (a card's quick control). */
    DP_EVENT_SRC_HOME
}
