package com.calverex.smart.plugin.tunilocaldebugmanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 0x7f1301eb;

        private string() {
        }
    }
}
