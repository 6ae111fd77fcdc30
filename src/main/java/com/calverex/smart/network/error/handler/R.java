package com.calverex.smart.network.error.handler;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int network_certificate_guide_step1 = 2131231716;

        public static int network_certificate_guide_step2 = 2131231717;

        private drawable() {
        }
    }

    public static final class layout {
        public static int network_activity_certificate_guide = 2131558946;
        public static int network_activity_unavailable = 2131558947;

        private layout() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361885;

        public static int tv_network_unavailable_guide = 2131364396;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 2131952107;

        public static int auto_test_toolbar_menu = 2131952462;

        public static int network_disconnect_guide_content_ios = 2131956135;

        public static int network_disconnect_guide_page_title = 2131956136;

        public static int network_disconnect_guide_title_ios = 2131956137;

        public static int got_it = 2131953619;

        public static int Help = 2131951653;

        public static int network_diagnosis = 2131956119;

        public static int thing_alert_confirm = 2131957805;

        public static int thing_network_certificate_dialog_tip = 2131958967;

        public static int thing_network_certificate_guide_android_step1 = 2131958968;

        public static int thing_network_certificate_guide_android_step2 = 2131958969;

        public static int thing_network_request_fail_dialog_tip = 2131958971;

        public static int thing_network_unavailable_dialog_tip = 2131958973;

        private string() {
        }
    }
}
