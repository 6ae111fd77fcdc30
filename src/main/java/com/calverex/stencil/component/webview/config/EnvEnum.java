package com.calverex.stencil.component.webview.config;

/** The cloud environment the web container's pages and configuration come from. */
public enum EnvEnum {
    ONLINE, PREPARE, DAILY
}
