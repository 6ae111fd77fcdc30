package com.calverex.smart.device.restart;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int alarm_selected = 2131230827;
        public static int alarm_un_selected = 2131230828;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361885;
        public static int action_menu_save = 2131361923;
        public static int iv_choose = 2131362852;
        public static int np_hour = 2131363303;
        public static int np_meridiem = 2131363304;
        public static int np_minute = 2131363305;
        public static int rlImmediatelyRestart = 2131363568;
        public static int rlNp = 2131363569;
        public static int rlTimerRestart = 2131363570;
        public static int rlTimerSwitch = 2131363571;
        public static int rv_choose_clock_day = 2131363674;
        public static int timer_switch = 2131363983;
        public static int tvRemark = 2131364138;
        public static int tvTimerSelectTitle = 2131364189;
        public static int tv_switch_timer = 2131364483;
        public static int tv_weekday = 2131364515;
        public static int v_line_down = 2131364573;
        public static int v_line_up = 2131364574;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_device_restart = 2131558455;
        public static int activity_device_timer_restart = 2131558458;
        public static int activity_timer_remark = 2131558503;
        public static int panel_list_choose_clock_day = 2131558991;

        private layout() {
        }
    }

    public static final class menu {
        public static int panel_toolbar_top_add_alarm = 2131623942;

        private menu() {
        }
    }

    public static final class string {
        public static int remote_reboot = 2131956652;
        public static int remote_reboot_device_offline = 2131956653;
        public static int remote_reboot_immediately = 2131956654;
        public static int remote_reboot_immediately_failure = 2131956655;
        public static int remote_reboot_immediately_ongoing = 2131956656;
        public static int remote_reboot_immediately_success = 2131956657;
        public static int remote_reboot_immediately_tip = 2131956658;
        public static int remote_reboot_repeat_default_once = 2131956659;
        public static int remote_reboot_request_timeout = 2131956660;
        public static int remote_reboot_timer = 2131956661;
        public static int remote_reboot_timer_close = 2131956662;
        public static int remote_reboot_timer_empty = 2131956663;
        public static int remote_reboot_timer_exec_time = 2131956664;
        public static int remote_reboot_timer_failure = 2131956665;
        public static int remote_reboot_timer_success = 2131956666;

        private string() {
        }
    }
}
