package com.calverex.smart.auto.page.track.api;

/** The kind of page the automatic page tracking records. */
public enum PageType {
    NATIVE, RN, H5, MINI_APP
}
