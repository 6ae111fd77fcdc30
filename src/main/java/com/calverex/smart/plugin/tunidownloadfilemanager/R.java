package com.calverex.smart.plugin.tunidownloadfilemanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131952107;

        private string() {
        }
    }
}
