package com.calverex.smart.plugin.tunidevicedetailmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131952107;
        public static int family_permission_action_illegal_desc = 2131953455;
        public static int family_permission_action_illegal_tip = 2131953456;
        public static int family_permission_iknow = 2131953457;
        public static int thing_device_detail_close_sub_device_tip = 2131958121;
        public static int thing_device_detail_open_sub_device_tip = 2131958151;
        public static int thing_iot_card_iccid_not_found = 2131958496;
    }
}
