package com.calverex.smart.jsbridge.runtime;

/** Where a web container page is: loading, shown or hidden. */
public enum PageStatus {
    ON_LOAD, ON_SHOW, ON_HIDE
}
