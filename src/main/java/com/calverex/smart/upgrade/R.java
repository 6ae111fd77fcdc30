package com.calverex.smart.upgrade;

public final class R {
    private R() {}

    public static final class bool {
        public static int is_huawei_pkg = 2131034146;

        private bool() {}
    }

    public static final class dimen {
        public static int thing_upgrade_dp_32 = 2131167224;
        public static int thing_upgrade_dp_48 = 2131167225;

        private dimen() {}
    }

    public static final class drawable {
        public static int bg_update = 2131230899;
        public static int bg_update_button = 2131230900;
        public static int bg_update_guide_button = 2131230901;
        public static int ic_dialog_close = 2131231477;

        private drawable() {}
    }

    public static final class id {
        public static int btn_update = 2131362130;
        public static int btn_update_guide = 2131362131;
        public static int iv_close = 2131362854;
        public static int layout_root = 2131362988;
        public static int layout_update = 2131362995;
        public static int tv_content = 2131364277;
        public static int tv_title = 2131364499;

        private id() {}
    }

    public static final class layout {
        public static int dialog_update_new = 2131558641;

        private layout() {}
    }

    public static final class string {
        public static int thing_app_upgrade_tips = 2131957821;
        public static int thing_new_guide_info_url_android = 2131958975;
        public static int thing_new_guide_tip = 2131958976;
        public static int thing_new_update_info = 2131958977;
        public static int thing_new_update_now = 2131958978;
        public static int thing_sensitive_region_update_main_page_tip = 2131959432;
        public static int thing_sensitive_region_upgrade_guide_title = 2131959433;
        public static int thing_sensitive_region_upgrade_guide_url_android = 2131959434;
        public static int thing_sensitive_region_upgrade_update_title = 2131959435;
        public static int update_data_finish = 2131961438;
        public static int update_data_wait = 2131961439;
        public static int update_download_later_hint = 2131961440;
        public static int update_download_now_hint = 2131961441;
        public static int update_downloading = 2131961442;
        public static int update_failure = 2131961443;
        public static int update_install_later_hint = 2131961444;
        public static int update_install_now_hint = 2131961445;
        public static int update_no_new_version = 2131961446;
        public static int update_notify_desc = 2131961447;
        public static int update_notify_install_desc = 2131961448;
        public static int update_notify_title = 2131961449;
        public static int update_ready_download_title = 2131961451;
        public static int update_ready_install_title = 2131961452;
        public static int upgrade_at_once = 2131961454;
        public static int upgrade_error = 2131961455;
        public static int upgrade_get_infoing = 2131961456;
        public static int upgrade_remind = 2131961457;
        public static int upgrade_success = 2131961458;
        public static int upgrading = 2131961460;

        private string() {}
    }
}
