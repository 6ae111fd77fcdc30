package com.calverex.smart.rnplugin.trctrtspmediamanager;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int app_name = 2131952107;
        public static int pps_not_storage = 2131956459;
    }

}
