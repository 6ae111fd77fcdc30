package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

/** Told that the phone left a beacon fence, with the text of the leave notification. */
public interface ExitCallback {
    void onExit(String text);
}
