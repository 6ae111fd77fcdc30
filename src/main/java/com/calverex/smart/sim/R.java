package com.calverex.smart.sim;

public final class R {

    private R() {

    }

    public static final class id {
        private id() {

        }

        public static int web_container = 2131364654;
    }

    public static final class layout {
        private layout() {
        }

        public static int zalrivex_activity_certification_web = 2131558755;
    }

    public static final class string {

        private string() {
        }

        public static int thing_real_name_auth_result_loss = 2131959206;
        public static int thing_real_name_auth_failed = 2131959205;
        public static int thing_auth_success = 2131957852;
        public static int thing_iot_card_auth_tip = 2131958490;
        public static int thing_iot_card_data_shared_exhausted_tip = 2131958494;
        public static int thing_iot_card_data_exhausted_tip = 2131958491;
        public static int thing_exit_panel = 2131958282;
        public static int thing_later = 2131958506;
        public static int thing_iot_card_go_auth = 2131958495;
        public static int thing_iot_card_iccid_not_found = 2131958496;
        public static int thing_iot_card_data_reminder = 2131958493;
        public static int thing_iot_card_data_recharge = 2131958492;
    }
}
