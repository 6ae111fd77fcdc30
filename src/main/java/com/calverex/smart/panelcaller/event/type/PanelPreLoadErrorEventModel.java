package com.calverex.smart.panelcaller.event.type;

/** Posted when a check of the panel chain fails while the pre-loading page shows. */
public class PanelPreLoadErrorEventModel {
    private final String code;
    private final String message;
    private final boolean showRetry;

    public PanelPreLoadErrorEventModel(String code, String message, boolean showRetry) {
        this.code = code;
        this.message = message;
        this.showRetry = showRetry;
    }

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public boolean isShowRetry() { return showRetry; }

    @Override
    public String toString() {
        return message == null || message.isEmpty() ? code : message + " (" + code + ")";
    }
}
