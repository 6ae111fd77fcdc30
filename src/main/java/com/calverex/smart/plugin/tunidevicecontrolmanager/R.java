package com.calverex.smart.plugin.tunidevicecontrolmanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131952107;
        public static int device_has_unbinded = 2131953045;

        private string() {
        }
    }
}
