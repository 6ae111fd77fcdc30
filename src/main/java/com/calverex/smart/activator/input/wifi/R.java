package com.calverex.smart.activator.input.wifi;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int anim_config_wifi_progress = 2130772000;
  }

  public static final class drawable {
    private drawable() {}

    public static int activator_bg_freq_item_bottom_corner = 2131230807;

    public static int activator_bg_freq_item_corner = 2131230808;

    public static int activator_bg_freq_item_top_corner = 2131230809;

    public static int activator_dialog_page_bg_shape = 2131230810;

    public static int activator_freq_refresh = 2131230811;

    public static int bleconfig_bg_device_not_find = 2131230913;

    public static int config_choose_wifi_input_password_hide = 2131231107;

    public static int config_choose_wifi_input_password_look = 2131231109;

    public static int config_wifi_pwd_lock = 2131231151;

    public static int config_wifi_rssi_0 = 2131231152;

    public static int config_wifi_rssi_1 = 2131231153;

    public static int config_wifi_rssi_2 = 2131231154;

    public static int config_wifi_rssi_3 = 2131231155;

    public static int config_wifi_rssi_4 = 2131231156;

    public static int icon_ble_connect_title_tip = 2131231544;

    public static int icon_ble_connect_title_tip_bg = 2131231545;

    public static int icon_refresh_wifi = 2131231576;

    public static int icon_right_arrow = 2131231577;
  }

  public static final class id {
    private id() {}

    public static int action_ble_activator_tip = 2131361890;

    public static int action_ble_activator_tip_back = 2131361891;

    public static int action_fragment_freq_list_to_fragment_manual_input = 2131361910;

    public static int action_fragment_freq_list_to_fragment_pwd_input = 2131361911;

    public static int action_go_hotspot_list = 2131361912;

    public static int action_go_matter_wifi_list = 2131361913;

    public static int action_go_wifi_freq = 2131361914;

    public static int activator_wifi_input_navigation = 2131361950;

    public static int btnDoneNext = 2131362088;

    public static int btnNext = 2131362093;

    public static int chooseAndInputWifiView = 2131362187;

    public static int container = 2131362234;

    public static int divide_view = 2131362356;

    public static int divider_line = 2131362362;

    public static int etPassword = 2131362417;

    public static int fl_toolbar = 2131362534;

    public static int fragment_ap_hotspot_list = 2131362548;

    public static int fragment_ble_activator_tip = 2131362549;

    public static int fragment_manual_input = 2131362553;

    public static int fragment_pwd_input = 2131362554;

    public static int fragment_wifi_freq_list = 2131362560;

    public static int fragment_wifiinput_home = 2131362561;

    public static int fragment_wifilist_failure_tip = 2131362562;

    public static int iMvback = 2131362640;

    public static int iconLock = 2131362644;

    public static int iconWifi = 2131362648;

    public static int imvble = 2131362702;

    public static int ivSwitch = 2131362823;

    public static int iv_lock = 2131362890;

    public static int iv_refresh = 2131362918;

    public static int iv_refresh_wifi = 2131362919;

    public static int leftActionIcon = 2131362997;

    public static int ll_left = 2131363056;

    public static int ll_manual_input = 2131363059;

    public static int ll_middle = 2131363060;

    public static int ll_refresh = 2131363078;

    public static int ll_second_title = 2131363087;

    public static int nav_host_wifiinput_fragment = 2131363265;

    public static int recyclerview = 2131363526;

    public static int rightActionIcon = 2131363545;

    public static int right_iv = 2131363559;

    public static int rl_skip_wifi = 2131363613;

    public static int rvWifiList = 2131363668;

    public static int scroll_view = 2131363714;

    public static int toolbar = 2131363997;

    public static int tvBleConnect = 2131364038;

    public static int tvConfirm = 2131364045;

    public static int tvPwdError = 2131364131;

    public static int tvSkip = 2131364175;

    public static int tvSubtitle = 2131364179;

    public static int tvTitle = 2131364197;

    public static int tvTitleDes = 2131364198;

    public static int tvWifiName = 2131364205;

    public static int tvWifiTitle = 2131364206;

    public static int tvWifiTitleDes = 2131364207;

    public static int tv_24g_title = 2131364211;

    public static int tv_5g_tag = 2131364217;

    public static int tv_choose_other_hotspot = 2131364262;

    public static int tv_cotent = 2131364278;

    public static int tv_no_wifi = 2131364399;

    public static int tv_not_find_wifi = 2131364402;

    public static int tv_refresh = 2131364430;

    public static int tv_skip_wifi_content = 2131364465;

    public static int tv_skip_wifi_title = 2131364466;

    public static int tv_title = 2131364499;
  }

  public static final class layout {
    private layout() {}

    public static int activator_activity_input_wifi_new = 2131558428;

    public static int activator_fragment_device_wifi_list = 2131558430;

    public static int activator_fragment_wifi_password_input = 2131558431;

    public static int activator_recycle_wifi_list_item = 2131558434;

    public static int fragment_plugplay_ble_activator_tip = 2131558714;

    public static int fragment_plugplay_wifilist_failure_tip = 2131558715;

    public static int fragment_wifi_freq_type_list = 2131558729;

    public static int fragment_wifi_manual_input = 2131558730;

    public static int fragment_wifiinput_home = 2131558731;

    public static int item_matter_wifi_refresh_quest = 2131558777;

    public static int item_wifi_freq_refresh = 2131558811;

    public static int item_wifi_freq_type = 2131558812;
  }

  /** The Wi-Fi entry's navigation graph, packed as xml (aapt 1 has no navigation type). */
  public static final class xml {
    private xml() {}

    public static int activator_wifi_input_navigation = 0x7f167800;
  }

  public static final class navigation {
    private navigation() {}

    public static int activator_wifi_input_navigation = 2131755008;
  }

  public static final class string {
    private string() {}

    public static int activator_24g_wifi_title = 2131951819;

    public static int activator_5g_wifi_title = 2131951820;

    public static int activator_manual_input = 2131951834;

    public static int activator_wifi_not_available_please_change = 2131951846;

    public static int cancel = 2131952618;

    public static int choose_other_hotspot = 2131952727;

    public static int choose_wifi_connect_in_app = 2131952729;

    public static int choose_wifi_match_prefix_connect = 2131952730;

    public static int click_5g_wifi_toast_content = 2131952734;

    public static int config_connect_fail_title = 2131952846;

    public static int config_wifi_connect_fail_tip = 2131952908;

    public static int config_wifi_continue = 2131952910;

    public static int config_wifi_input_wifi_password_tip = 2131952915;

    public static int current_wifi_name = 2131952985;

    public static int input_24g_wifi = 2131954272;

    public static int matter_device_wifi_sub_title = 2131955867;

    public static int no_available_wifi = 2131956154;

    public static int no_find_wifi = 2131956159;

    public static int open_wifi_no_password_content = 2131956227;

    public static int open_wifi_no_password_title = 2131956228;

    public static int setup = 2131957146;

    public static int skip_wifi_config = 2131957176;

    public static int skip_wifi_content = 2131957177;

    public static int thing_activactor_plugplay_bleconnect = 2131957340;

    public static int thing_activator_ble_alert_desc = 2131957387;

    public static int thing_activator_ble_alert_title = 2131957388;

    public static int thing_activator_check_wifi_name_correct = 2131957405;

    public static int thing_activator_config_wifipwd_error_tip = 2131957416;

    public static int thing_activator_input_wifi_title = 2131957488;

    public static int thing_activator_input_wifi_title_des = 2131957489;

    public static int thing_activator_no_wifi_content = 2131957564;

    public static int thing_activator_passwd_input_desc = 2131957612;

    public static int thing_activator_passwd_input_title = 2131957613;

    public static int thing_activator_passwd_wrong_input_desc = 2131957614;

    public static int thing_activator_passwd_wrong_input_title = 2131957615;

    public static int thing_activator_skip_not_wifi_device = 2131957672;

    public static int thing_activator_still_continue = 2131957674;

    public static int thing_activator_wifi_input_alert_desc = 2131957689;

    public static int thing_activator_wifi_input_alert_title = 2131957690;

    public static int thing_activator_wifi_list_ble_connect = 2131957691;

    public static int thing_activator_wifi_list_desc = 2131957692;

    public static int thing_activator_wifi_list_empty_desc = 2131957693;

    public static int thing_activator_wifi_list_empty_title = 2131957694;

    public static int thing_activator_wifi_list_title = 2131957695;

    public static int thing_add_network_nocode = 2131957749;

    public static int thing_add_network_nocode_goon = 2131957750;

    public static int thing_ap_connect_go = 2131957814;

    public static int thing_cancel = 2131957951;

    public static int thing_config_dev_pwd_length_over_tip = 2131957979;

    public static int thing_detect_network_status = 2131958087;

    public static int thing_ez_current_no_wifi = 2131958288;

    public static int thing_notify_location_setup = 2131959000;

    public static int thing_simple_confirm_title = 2131959523;

    public static int ty_activator_input_wifi_title = 2131959973;

    public static int vo_close = 2131961517;

    public static int wifi_name_contain_blank_content = 2131961710;

    public static int wifi_ssid_empty = 2131961715;

    public static int wifi_to_reopen_permission_location = 2131961722;
  }
}
