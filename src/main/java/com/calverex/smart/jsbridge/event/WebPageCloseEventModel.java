package com.calverex.smart.jsbridge.event;

/** Posted on the SDK's event bus to close the web page whose tag it carries. */
public class WebPageCloseEventModel {
    private final String pageTag;

    public WebPageCloseEventModel(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        return pageTag;
    }
}
