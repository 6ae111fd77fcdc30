package com.calverex.smart.plugin.tunidevicecontrolmanager;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/** A plugin error thrown inside the manager and answered through the error callback. */
public class UnicodeException extends Exception {
    public final TUNIPluginError error;

    public UnicodeException(TUNIPluginError error) {
        super(String.valueOf(error));
        this.error = error;
    }
}
