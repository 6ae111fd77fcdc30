package com.calverex.smart.timer.ui;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int alarm_selected = 2131230827;
        public static int alarm_un_selected = 2131230828;
        public static int bluemesh_icon_mesh_warn = 2131230917;
        public static int panel_alarm_shape_oval_button_white = 2131231782;
        public static int panel_empty_timers = 2131231789;
        public static int panel_shape_checked_false = 2131231801;
        public static int panel_timer_btn_add = 2131231809;
        public static int tick_icon = 2131232221;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361885;

        public static int action_menu_save = 2131361923;

        public static int fl_device_detail_clocktime = 2131362521;

        public static int iv_choose = 2131362852;

        public static int iv_none_data = 2131362907;

        public static int iv_selected = 2131362936;

        public static int main = 2131363133;

        public static int np_hour = 2131363303;

        public static int np_meridiem = 2131363304;

        public static int np_minute = 2131363305;

        public static int rl_add_alarm_repeat_layout = 2131363573;

        public static int rl_list_background_tips = 2131363590;

        public static int rl_np = 2131363595;

        public static int rl_remark = 2131363607;

        public static int rl_timer_switch = 2131363617;

        public static int rv_add_alarm_list = 2131363670;

        public static int rv_choose_clock_day = 2131363674;

        public static int rv_lv_clock_time = 2131363681;

        public static int rv_option = 2131363684;

        public static int sb_open_clock_time = 2131363697;

        public static int timer_switch = 2131363983;

        public static int tvReconnect = 2131364135;

        public static int tv_add_alarm_repeat_setting = 2131364228;

        public static int tv_add_clock_time = 2131364230;

        public static int tv_day_time = 2131364288;

        public static int tv_desc_dp = 2131364291;

        public static int tv_dpName = 2131364306;

        public static int tv_empty_func = 2131364311;

        public static int tv_gcm_tip = 2131364331;

        public static int tv_help = 2131364339;

        public static int tv_none_content = 2131364400;

        public static int tv_option = 2131364412;

        public static int tv_remark = 2131364431;

        public static int tv_repeat_title = 2131364434;

        public static int tv_show_open_off_time = 2131364462;

        public static int tv_switch_timer = 2131364483;

        public static int tv_timer_tip = 2131364494;

        public static int tv_weekday = 2131364515;

        public static int v_line_down = 2131364573;

        public static int v_line_up = 2131364574;

        public static int v_offline = 2131364575;

        private id() {
        }
    }

    public static final class layout {

        public static int bluemesh_include_unenable_use_alarm = 2131558563;

        public static int panel_activity_alarm = 2131558982;

        public static int panel_activity_option_choose = 2131558983;

        public static int panel_activity_setting_alarm = 2131558984;

        public static int panel_choose_list_item = 2131558985;

        public static int panel_dialog_reconnect = 2131558988;

        public static int panel_list_choose_clock_day = 2131558991;

        public static int panel_list_device_detail_time = 2131558992;

        public static int panel_list_item_setting = 2131558993;

        public static int panel_timer_empty_list = 2131558999;

        public static int timer_activity_option = 2131559188;

        private layout() {
        }
    }

    public static final class menu {

        public static int panel_toolbar_top_add_alarm = 2131623942;

        private menu() {
        }
    }

    public static final class string {

        public static int auto_test_add_schedule = 2131952167;

        public static int auto_test_date_schedule_repeat = 2131952232;

        public static int auto_test_remark = 2131952368;

        public static int auto_test_schedule_change = 2131952392;

        public static int auto_test_schedule_hour = 2131952393;

        public static int auto_test_schedule_minute = 2131952394;

        public static int auto_test_schedule_open = 2131952395;

        public static int auto_test_schedule_repeat = 2131952396;

        public static int auto_test_schedule_state = 2131952397;

        public static int auto_test_set_schedule_F = 2131952408;

        public static int thing_alarm_ble_alarm_alert_activator = 2131957794;

        public static int thing_alarm_ble_alarm_alert_back_home = 2131957795;

        public static int thing_alarm_ble_alarm_alert_message = 2131957796;

        public static int thing_alarm_ble_alarm_alert_reconnect = 2131957797;

        public static int thing_alarm_ble_alarm_device_offline = 2131957798;

        public static int thing_alarm_ble_alarm_error_timeout = 2131957799;

        public static int thing_alarm_ble_alarm_error_unknow = 2131957800;

        public static int thing_alarm_ble_alarm_reconnect_fail = 2131957801;

        public static int thing_alarm_ble_alarm_syncing = 2131957802;

        public static int thing_alarm_error_arg = 2131957803;

        public static int thing_time_delete_tip = 2131959677;

        public static int thing_timer_success_notification = 2131959683;

        private string() {
        }
    }
}
