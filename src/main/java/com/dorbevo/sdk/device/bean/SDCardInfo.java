package com.dorbevo.sdk.device.bean;

/** The SD card information a camera answers; callers only pass it on. */
public class SDCardInfo {
}
