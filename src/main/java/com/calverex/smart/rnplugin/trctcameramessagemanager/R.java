package com.calverex.smart.rnplugin.trctcameramessagemanager;

public final class R {
    private R() {
    }
    public static final class string {

        private string() {
        }

        public static int app_name = 2131952107;

        public static int pps_not_storage = 2131956459;

        public static int pps_open_storage = 2131956461;
    }
}
