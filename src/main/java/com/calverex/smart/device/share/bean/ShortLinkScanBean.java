package com.calverex.smart.device.share.bean;

/** The answer to a scanned share code. */
public class ShortLinkScanBean {
}
