package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** Sent to the mini-app when the page in front of it closed. */
public class PageCloseResponse {
}
