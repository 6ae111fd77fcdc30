/*
 * The four states a version check result can carry in UpdateDOWrapper.status.
 */
package com.calverex.smart.upgrade.update;

public enum UpdateCheckStatusEnum {
    NONEWVERSION, UNDOWNLOADING, DOWNLOADING, DOWNLOADED
}
