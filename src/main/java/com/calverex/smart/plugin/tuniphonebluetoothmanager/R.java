package com.calverex.smart.plugin.tuniphonebluetoothmanager;

public final class R {

    public static final class string {
        public static int app_name = 2131952107;

        private string() {
        }
    }

    private R() {
    }
}
