package com.calverex.smart.rnplugin.trctmusicmanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131952107;

        public static int record_failure = 2131956633;

        private string() {
        }
    }
}
