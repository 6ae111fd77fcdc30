package com.calverex.smart.jsbridge.event;

/** Posted on the SDK's event bus when a web page's title changes. */
public class WebTitleChangeEventModel {
    private final String title;

    public WebTitleChangeEventModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
