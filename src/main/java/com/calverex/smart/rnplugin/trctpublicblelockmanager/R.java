package com.calverex.smart.rnplugin.trctpublicblelockmanager;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_geofence_support = 2131034144;

        private bool() {
        }
    }

    public static final class string {
        public static int app_name = 2131952107;

        private string() {
        }
    }
}
