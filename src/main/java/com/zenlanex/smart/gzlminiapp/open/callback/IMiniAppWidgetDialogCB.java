package com.zenlanex.smart.gzlminiapp.open.callback;

/** The mini-app container's callback for a widget dialog it shows. */
public interface IMiniAppWidgetDialogCB {
}
