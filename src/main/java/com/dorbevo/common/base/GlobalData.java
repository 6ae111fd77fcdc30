/*
 * A process-wide singleton whose only data call reads the phone id from the SDKGlobalData
 * singleton, so both classes always report the same value.
 */
package com.dorbevo.common.base;

public class GlobalData {
    public static class GlobalDataHolder {
        public static final GlobalData INSTANCE = new GlobalData();
        public static GlobalData getInstance() {
            return INSTANCE;
        }
    }

    private GlobalData() {
    }

    public static GlobalData getInstance() {
        return GlobalData.GlobalDataHolder.getInstance();
    }

    public String getPhoneId() {
        return SDKGlobalData.getInstance().getPhoneId();
    }

}
