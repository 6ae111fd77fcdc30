package com.calverex.smart.nearunlock;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_geofence_support = 2131034144;
        public static int is_huawei_pkg = 2131034146;

        private bool() {
        }
    }

    public static final class drawable {
        public static int ble_unlock_notify_icon = 2131230912;
        public static int ic_launcher_48 = 2131231493;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_connect = 2131362119;
        public static int btn_unbind = 2131362129;
        public static int container = 2131362234;
        public static int sb_auto_unlock = 2131363695;
        public static int tv_auto_unlock = 2131364249;
        public static int tv_connect = 2131364276;

        private id() {
        }
    }

    public static final class layout {
        public static int near_unlock_activity_panel_setting = 2131558944;
        public static int near_unlock_auto_unlock = 2131558945;

        private layout() {
        }
    }

    public static final class string {
        public static int push_channel_common = 2131956591;
        public static int thing_ble_unlock_geofence_list_register_failed = 2131957921;
        public static int thing_ble_unlock_not_connect = 2131957922;
        public static int thing_ble_unlock_notify_background_location_permission_not_granted = 2131957923;
        public static int thing_ble_unlock_notify_bluetooth_close = 2131957924;
        public static int thing_ble_unlock_notify_connect_success = 2131957926;
        public static int thing_ble_unlock_notify_connect_timeout = 2131957927;
        public static int thing_ble_unlock_notify_enter_geofence = 2131957928;
        public static int thing_ble_unlock_notify_publish_unlock_dp_fail = 2131957929;
        public static int thing_ble_unlock_notify_query_rssi_success = 2131957930;
        public static int thing_ble_unlock_notify_query_rssi_timeout = 2131957931;
        public static int thing_ble_unlock_notify_unlock_just_publish_success = 2131957932;
        public static int thing_ble_unlock_notify_unlock_success = 2131957933;
        public static int thing_ble_unlock_publish_dps_not_response = 2131957934;
        public static int thing_ble_unlock_rssi_mismatch = 2131957935;
        public static int thing_ble_unlock_timeout = 2131957936;
        public static int thing_blelock_enter_geofence = 2131957937;
        public static int thing_blelock_exit_geofence = 2131957938;

        private string() {
        }
    }
}
