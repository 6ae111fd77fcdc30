package com.calverex.smart.permission.ui;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int maxHeight = 2130969737;
    }

    public static final class color {
        private color() {
        }

        public static int black = 2131099732;
        public static int per_dialog_background = 2131100478;
        public static int purple_200 = 2131100575;
        public static int purple_500 = 2131100579;
        public static int purple_700 = 2131100582;
        public static int teal_200 = 2131100705;
        public static int teal_700 = 2131100711;
        public static int white = 2131101979;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int icon_bluetooth = 2131231546;
        public static int icon_camera = 2131231547;
        public static int icon_extral = 2131231555;
        public static int icon_location = 2131231562;
        public static int icon_microphone = 2131231563;
        public static int icon_notification = 2131231568;
        public static int item_background = 2131231608;
        public static int per_allow = 2131231812;
        public static int per_not_permission = 2131231813;
        public static int per_ui_background = 2131231814;
    }

    public static final class id {
        private id() {
        }

        public static int btn_allow_access = 2131362114;
        public static int ll_out = 2131363070;
        public static int ll_per_wrap = 2131363071;
        public static int per_desc = 2131363413;
        public static int per_icon = 2131363414;
        public static int per_special_intro = 2131363415;
        public static int per_status = 2131363416;
        public static int per_title = 2131363417;
        public static int rc_per_list = 2131363501;
        public static int rl_per_info = 2131363601;
        public static int tv_alread_setting_ignore = 2131364244;
        public static int tv_close = 2131364263;
        public static int tv_subTitle = 2131364475;
        public static int tv_title = 2131364499;
    }

    public static final class layout {
        private layout() {
        }

        public static int permission_dialog_item = 2131559004;
        public static int permission_dialog_view = 2131559005;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131952107;
        public static int thing_activator_manual_connect_wifi_alert_ignore = 2131957537;
        public static int thing_permission_manager_allow_access = 2131959090;
        public static int thing_permission_manager_bluetooth = 2131959091;
        public static int thing_permission_manager_bluetooth_desc = 2131959092;
        public static int thing_permission_manager_bluetooth_title = 2131959096;
        public static int thing_permission_manager_camera = 2131959099;
        public static int thing_permission_manager_camera_desc = 2131959100;
        public static int thing_permission_manager_camera_title = 2131959101;
        public static int thing_permission_manager_def_sub_title = 2131959104;
        public static int thing_permission_manager_def_title = 2131959105;
        public static int thing_permission_manager_deny_guide_desc = 2131959106;
        public static int thing_permission_manager_external = 2131959107;
        public static int thing_permission_manager_external_desc = 2131959108;
        public static int thing_permission_manager_external_title = 2131959109;
        public static int thing_permission_manager_go_settings = 2131959110;
        public static int thing_permission_manager_location = 2131959117;
        public static int thing_permission_manager_location_desc = 2131959118;
        public static int thing_permission_manager_location_title = 2131959119;
        public static int thing_permission_manager_microphone = 2131959120;
        public static int thing_permission_manager_microphone_desc = 2131959121;
        public static int thing_permission_manager_microphone_title = 2131959122;
        public static int thing_permission_manager_not_now = 2131959123;
        public static int thing_permission_manager_notification = 2131959124;
        public static int thing_permission_manager_notification_desc = 2131959125;
        public static int thing_permission_manager_notification_title = 2131959126;
        public static int thing_permission_manager_only_coarse_allow_desc = 2131959127;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] MaxHeightRecyclerView = {2130969737};
        public static int MaxHeightRecyclerView_maxHeight;
    }
}
