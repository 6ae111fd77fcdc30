package com.calverex.smart.device.list.data;

public final class R {
    public static final class string {
        public static int device_list_third_matter_acl_notice_limited = 2131953058;
        public static int device_list_third_matter_control_alert = 2131953059;
        public static int device_list_third_matter_control_alert_limited = 2131953060;
        public static int device_list_third_matter_share_notice = 2131953061;
        public static int bluemesh_lowpower_no_state = 2131952514;
        public static int thing_local_device_disconnect = 2131958650;
        public static int thing_plug_play_connected_activation_hint = 2131959161;
        public static int thing_plug_play_connected_activation_hint_suffix = 2131959162;
        public static int thing_plug_play_disconnected_activation_hint = 2131959163;

        private string() {
        }
    }

    public static final class bool {
        public static int is_app_debug = 2131034139;

        private bool() {
        }
    }

    private R() {
    }
}
