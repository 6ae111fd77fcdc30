package com.calverex.smart.rnplugin.trcthealthwatchmanager;

public final class R {

    private R() {
    }

    public static final class string {

        public static int app_name=0x7f1301eb;
        public static int pps_recording=0x7f1312f5;
        public static int thing_permission_manager_contact=0x7f131d3e;
        public static int thing_permission_manager_contact_not_support=0x7f131d3f;
        public static int thing_permission_manager_deny_guide_desc=0x7f131d42;
        public static int thing_request_fail_to_open=0x7f131dbb;


        private string() {}
    }
}
