package com.calverex.smart.activator.device.discover;

public final class R {
    private R() {}

    public static final class drawable {
        public static int config_bitmap = 0x7f080181;

        public static int config_popup_default_ble_icon = 0x7f080197;

        public static int popup_land_switch_activator_way_bg = 0x7f08045a;

        public static int popup_switch_activator_way_bg = 0x7f08045b;

        private drawable() {}
    }

    public static final class id {
        public static int btn_get_connect = 0x7f0a0149;

        public static int cl_root = 0x7f0a019e;

        public static int fl_frame_layout_container = 0x7f0a02da;

        public static int imgIcon = 0x7f0a036f;

        public static int img_close = 0x7f0a0376;

        public static int img_icon = 0x7f0a0378;

        public static int ll_main = 0x7f0a04f1;

        public static int rlContainer = 0x7f0a06ee;

        public static int rl_blue = 0x7f0a06f6;

        public static int rl_item_layout = 0x7f0a0703;

        public static int rv_blue_list = 0x7f0a0758;

        public static int tv_add_cancel = 0x7f0a0985;

        public static int tv_add_device = 0x7f0a0987;

        public static int tv_name = 0x7f0a0a2a;

        public static int tv_popup_title = 0x7f0a0a44;

        public static int tv_title = 0x7f0a0a93;

        public static int view_end = 0x7f0a0b10;

        private id() {}
    }

    public static final class layout {
        public static int activator_dialog_find_blue = 0x7f0d001d;

        public static int activator_item_find_blue = 0x7f0d0020;

        public static int activity_discover_device = 0x7f0d003b;

        public static int bluemesh_fragment_gw_device_add = 0x7f0d00a2;

        public static int config_fragment_discover_ble_scan_device = 0x7f0d00b0;

        private layout() {}
    }

    public static final class string {
        public static int anonymous_completion_alert_action = 0x7f1301d0;

        public static int anonymous_completion_alert_message = 0x7f1301d1;

        public static int anonymous_completion_alert_title = 0x7f1301d2;

        public static int anonymous_completion_notice = 0x7f1301d3;

        public static int anonymous_completion_notice_action = 0x7f1301d4;

        public static int config_new_device = 0x7f1304eb;

        public static int no_activated_gateway = 0x7f1311b8;

        public static int no_activated_gateway_content = 0x7f1311b9;

        public static int skip = 0x7f1315b7;

        public static int thing_activator_config_cable_gateway = 0x7f1316a4;

        public static int thing_activator_config_wifi_gateway = 0x7f1316a6;

        public static int thing_activator_dialog_add_dev = 0x7f1316bc;

        public static int thing_activator_dialog_cancel = 0x7f1316bd;

        public static int thing_activator_dialog_confirm = 0x7f1316be;

        public static int thing_activator_not_only_zigbeesub_dialog_tip = 0x7f131742;

        public static int thing_cancel = 0x7f1318bf;

        public static int thing_config = 0x7f1318d4;

        private string() {}
    }

    public static final class style {
        public static int Theme_CustomDialog_PopupBackground = 0x7f14029b;

        private style() {}
    }
}
