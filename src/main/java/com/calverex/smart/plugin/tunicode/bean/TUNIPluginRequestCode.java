package com.calverex.smart.plugin.tunicode.bean;

/**
 * Request codes of the activities the plugins start for a result.
 */
public enum TUNIPluginRequestCode {
    IMAGE_PICKER_CODE(0x7101);

    private final int code;

    TUNIPluginRequestCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
