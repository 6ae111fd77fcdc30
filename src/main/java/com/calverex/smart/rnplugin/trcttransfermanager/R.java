package com.calverex.smart.rnplugin.trcttransfermanager;

public final class R {

    /**
     * Don't let anyone instantiate this class.
     */
    private R() {
    }

    public static final class string {

        private string() {
        }

        public static int app_name = 2131952107;
    }
}
