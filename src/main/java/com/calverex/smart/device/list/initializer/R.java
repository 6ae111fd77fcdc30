package com.calverex.smart.device.list.initializer;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int home_device_grid_icon = 2131231431;
        public static int home_device_list_icon = 2131231432;
        public static int homepage_client_order = 2131231439;
        public static int homepage_room_manager = 2131231444;

        private drawable() {
        }
    }

    public static final class string {
        public static int auto_test_smart_add = 2131952434;
        public static int custom_role_operation_not_authorized_hint = 2131952991;
        public static int family_permission_action_illegal_desc = 2131953455;
        public static int family_permission_action_illegal_tip = 2131953456;
        public static int family_permission_iknow = 2131953457;
        public static int homepage_device_management_title = 2131953911;
        public static int point_out = 2131956424;
        public static int sl_homepage_grid_sort = 2131957179;
        public static int sl_homepage_list_sort = 2131957182;
        public static int sl_homepage_room_manager = 2131957183;
        public static int thing_contact_manager = 2131957995;

        private string() {
        }
    }
}
