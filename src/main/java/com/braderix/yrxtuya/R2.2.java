package com.braderix.yrxtuya;

import androidx.annotation.StringRes;

/**
 * Holds string resource IDs as compile-time constants, so they can be used where Java requires
 * constant expressions, such as annotation arguments and switch case labels. javac copies the
 * value of each field into every class that reads it. If a value changes, every user must be
 * recompiled, or it keeps the old number.
 */
public final class R2 {


  /**
   * The lowercase nested class name follows the Android R class layout, so references read as
   * R2.string.name. Keep the name as it is, or every such reference breaks.
   */
  public static final class string {

    @StringRes public static final int ty_home_addhub_scene = 0x12ec;

    @StringRes public static final int ty_home_banner_card_energy_set_device_power = 0x12ed;

    @StringRes public static final int ty_home_banner_card_energy_tips_no_data = 0x12ee;

    @StringRes public static final int ty_home_banner_card_energy_tips_set_device_power = 0x12ef;

    @StringRes public static final int ty_home_banner_card_energy_title = 0x12f0;

    @StringRes public static final int ty_home_banner_card_security_sub_title = 0x12f1;

    @StringRes public static final int ty_home_banner_card_security_title = 0x12f2;

    @StringRes public static final int ty_home_banner_card_weather_title = 0x12f3;

    @StringRes public static final int ty_home_ble_location_no_permission_tip = 0x12f4;

    @StringRes public static final int ty_home_default_home_name = 0x12f5;

    @StringRes public static final int ty_home_device_over_limit = 0x12f6;

    @StringRes public static final int ty_home_dialog_go_blue_permission_tip = 0x12f7;

    @StringRes public static final int ty_home_dialog_go_fine_location_permission_tip = 0x12f8;

    @StringRes public static final int ty_home_dialog_go_location_permission_tip = 0x12f9;

    @StringRes public static final int ty_home_dialog_go_set_permission = 0x12fa;

    @StringRes public static final int ty_home_dialog_no_blue_and_location_permission_tip = 0x12fb;

    @StringRes public static final int ty_home_dialog_setted_permission = 0x12fc;

    @StringRes public static final int ty_home_dont_show_again = 0x12fd;

    @StringRes public static final int ty_home_empty_more = 0x12fe;

    @StringRes public static final int ty_home_empty_tip = 0x12ff;

    @StringRes public static final int ty_home_guide_dialog_no_permission_go_skip = 0x1300;

    @StringRes public static final int ty_home_guide_no_blue_permission_title = 0x1301;

    @StringRes public static final int ty_home_guide_no_blue_permission_title_tip = 0x1302;

    @StringRes public static final int ty_home_guide_no_fine_location_permission_title = 0x1303;

    @StringRes public static final int ty_home_guide_no_fine_location_permission_title_tip = 0x1304;

    @StringRes public static final int ty_home_guide_no_location_permission_title = 0x1305;

    @StringRes public static final int ty_home_guide_no_location_permission_title_tip = 0x1306;

    @StringRes public static final int ty_home_nav_family = 0x1307;

    @StringRes public static final int ty_home_nav_intelligence = 0x1308;

    @StringRes public static final int ty_home_nav_light_scene = 0x1309;

    @StringRes public static final int ty_home_nav_mall = 0x130a;

    @StringRes public static final int ty_home_nav_me = 0x130b;

    @StringRes public static final int ty_home_nav_scene = 0x130c;

    @StringRes public static final int ty_home_privacy_second_confirm_again = 0x130d;

    @StringRes public static final int ty_home_privacy_second_confirm_content = 0x130e;

    @StringRes public static final int ty_home_privacy_second_confirm_exit_app = 0x130f;

    @StringRes public static final int ty_home_tip_add_all_device = 0x1310;

    @StringRes public static final int ty_home_tip_add_device = 0x1311;

    @StringRes public static final int ty_home_tip_none_device = 0x1312;

    @StringRes public static final int ty_home_tip_refresh_over = 0x1313;

    @StringRes public static final int ty_home_tip_refresh_release = 0x1314;

    @StringRes public static final int ty_home_tip_refresh_start = 0x1315;

    @StringRes public static final int ty_home_tip_refreshing = 0x1316;

    @StringRes public static final int ty_homekit_accessory_remove_failure = 0x1317;

    @StringRes public static final int ty_homekit_accessory_remove_tips = 0x1318;

    @StringRes public static final int ty_homekit_auth_home_data = 0x1319;

    @StringRes public static final int ty_homekit_auth_home_title = 0x131a;

    @StringRes public static final int ty_homekit_bindable = 0x131b;

    @StringRes public static final int ty_homekit_binded = 0x131c;

    @StringRes public static final int ty_homekit_device = 0x131d;

    @StringRes public static final int ty_homekit_device_add = 0x131e;

    @StringRes public static final int ty_homekit_device_binding = 0x131f;

    @StringRes public static final int ty_homekit_device_code = 0x1320;

    @StringRes public static final int ty_homekit_device_empty = 0x1321;

    @StringRes public static final int ty_homekit_sub_device_check = 0x1322;

    @StringRes public static final int ty_homekit_unbindable = 0x1323;

    @StringRes public static final int ty_homekit_unbindable_tips = 0x1324;

    @StringRes public static final int ty_hosting_selectdevice_limit_tip = 0x1325;

    /**
     * The mixed-case name is used as it stands. Any reference must match it exactly, because Java
     * field names are case-sensitive.
     */
    @StringRes public static final int ty_iOS_app_share = 0x1326;

    @StringRes public static final int ty_iap_can_not_pay = 0x1327;

    @StringRes public static final int ty_iap_is_gray_test = 0x1328;

    @StringRes public static final int ty_iap_jailbroken = 0x1329;

    @StringRes public static final int ty_iap_no_products = 0x132a;

    @StringRes public static final int ty_iap_pay_canceled = 0x132b;

    @StringRes public static final int ty_iap_pay_failed = 0x132c;

    @StringRes public static final int ty_iap_pay_has_other_payment = 0x132d;

    @StringRes public static final int ty_iap_pay_success = 0x132e;

    @StringRes public static final int ty_iap_waiting = 0x132f;

    /**
     * The field name is used as spelled, so references must use this exact spelling.
     */
    @StringRes public static final int ty_igonre_tip = 0x1330;

    @StringRes public static final int ty_illegal_dp_data = 0x1331;

    @StringRes public static final int ty_input_email = 0x1332;

    @StringRes public static final int ty_input_name = 0x1333;

    @StringRes public static final int ty_input_old_keyword = 0x1334;

    @StringRes public static final int ty_input_validate_code = 0x1335;

    @StringRes public static final int ty_iot_card_auth_tip = 0x1336;

    @StringRes public static final int ty_iot_card_data_exhausted_tip = 0x1337;

    @StringRes public static final int ty_iot_card_data_recharge = 0x1338;

    @StringRes public static final int ty_iot_card_data_reminder = 0x1339;

    @StringRes public static final int ty_iot_card_data_shared_exhausted_tip = 0x133a;

    @StringRes public static final int ty_iot_card_go_auth = 0x133b;

    @StringRes public static final int ty_iot_card_iccid_not_found = 0x133c;

    @StringRes public static final int ty_ip_addr = 0x133d;

    @StringRes public static final int ty_ipc_qr_tip_txt = 0x133e;

    @StringRes public static final int ty_join_testflight = 0x133f;

    @StringRes public static final int ty_jump = 0x1340;

    @StringRes public static final int ty_keep_alive_notification_content = 0x1341;

    @StringRes public static final int ty_keep_alive_notification_title = 0x1342;

    @StringRes public static final int ty_keep_power_working = 0x1343;

    @StringRes public static final int ty_later = 0x1344;

    @StringRes public static final int ty_light_lamp_add_area_empty = 0x1345;

    @StringRes public static final int ty_light_mode = 0x1346;

    @StringRes public static final int ty_light_scene_add = 0x1347;

    @StringRes public static final int ty_light_scene_add_area_tip = 0x1348;

    @StringRes public static final int ty_light_scene_add_device_tip = 0x1349;

    @StringRes public static final int ty_light_scene_add_success = 0x134a;

    @StringRes public static final int ty_light_scene_create = 0x134b;

    @StringRes public static final int ty_light_scene_default_name = 0x134c;

    @StringRes public static final int ty_light_scene_delete_tips = 0x134d;

    @StringRes public static final int ty_light_scene_edit = 0x134e;

    @StringRes public static final int ty_light_scene_edit_quit_tip = 0x134f;

    @StringRes public static final int ty_light_scene_edit_quit_tip_detail = 0x1350;

    @StringRes public static final int ty_light_scene_icon_select = 0x1351;

    @StringRes public static final int ty_light_scene_list_empty_tip = 0x1352;

    @StringRes public static final int ty_light_scene_main_light = 0x1353;

    @StringRes public static final int ty_light_scene_manage_delete_scene_tips_detail = 0x1354;

    @StringRes public static final int ty_light_scene_manage_delete_tips = 0x1355;

    @StringRes public static final int ty_light_scene_secondary_light = 0x1356;

    @StringRes public static final int ty_light_scene_secondary_light_source = 0x1357;

    @StringRes public static final int ty_light_scene_set_name_icon = 0x1358;

    @StringRes public static final int ty_lightskin_edit_info = 0x1359;

    @StringRes public static final int ty_line_notify_device_remove = 0x135a;

    @StringRes public static final int ty_line_notify_device_remove_desc = 0x135b;

    @StringRes public static final int ty_line_notify_devices = 0x135c;

    @StringRes public static final int ty_line_notify_devices_management = 0x135d;

    @StringRes public static final int ty_line_notify_no_device_tip = 0x135e;

    @StringRes public static final int ty_line_notify_service = 0x135f;

    @StringRes public static final int ty_line_notify_service_entry = 0x1360;

    @StringRes public static final int ty_line_notify_tip = 0x1361;

    @StringRes public static final int ty_line_notify_tip_desc = 0x1362;

    @StringRes public static final int ty_load_error = 0x1363;

    @StringRes public static final int ty_loading = 0x1364;

    @StringRes public static final int ty_loading_failed_please_try_again_later = 0x1365;

    @StringRes public static final int ty_location_auth_apply_allowed = 0x1366;

    @StringRes public static final int ty_location_auth_apply_content = 0x1367;

    @StringRes public static final int ty_location_auth_apply_not_allowed = 0x1368;

    @StringRes public static final int ty_location_auth_apply_refuse = 0x1369;

    @StringRes public static final int ty_location_auth_apply_sub_title = 0x136a;

    @StringRes public static final int ty_location_auth_apply_title = 0x136b;

    @StringRes public static final int ty_location_details_step = 0x136c;

    @StringRes public static final int ty_location_notify_location_setup = 0x136d;

    @StringRes public static final int ty_location_tips = 0x136e;

    @StringRes public static final int ty_login_apple_id = 0x136f;

    @StringRes public static final int ty_login_btn_continue = 0x1370;

    @StringRes public static final int ty_login_change_email = 0x1371;

    @StringRes public static final int ty_login_change_email_title = 0x1372;

    @StringRes public static final int ty_login_change_mobile = 0x1373;

    @StringRes public static final int ty_login_change_overtime = 0x1374;

    @StringRes public static final int ty_login_cloud_platform = 0x1375;

    @StringRes public static final int ty_login_fb = 0x1376;

    @StringRes public static final int ty_login_finger_attention_button_text = 0x1377;

    @StringRes public static final int ty_login_finger_cancel = 0x1378;

    @StringRes public static final int ty_login_finger_close_dialog_content = 0x1379;

    @StringRes public static final int ty_login_finger_close_dialog_title = 0x137a;

    @StringRes public static final int ty_login_finger_confirm = 0x137b;

    @StringRes public static final int ty_login_finger_enter_cloud_info_overtime_content = 0x137c;

    @StringRes public static final int ty_login_finger_enter_cloud_info_overtime_title = 0x137d;

    @StringRes public static final int ty_login_finger_enter_dialog_content = 0x137e;

    @StringRes public static final int ty_login_finger_enter_dialog_title = 0x137f;

    @StringRes public static final int ty_login_finger_enter_no_data_dialog_content = 0x1380;

    @StringRes public static final int ty_login_finger_enter_no_data_dialog_title = 0x1381;

    @StringRes public static final int ty_login_finger_info_change_content = 0x1382;

    @StringRes public static final int ty_login_finger_login_finger_info_invalid = 0x1383;

    @StringRes public static final int ty_login_finger_login_title = 0x1384;

    @StringRes public static final int ty_login_finger_open_finger_info_invalid = 0x1385;

    @StringRes public static final int ty_login_finger_switch_title = 0x1386;

    @StringRes public static final int ty_login_forget_keyword = 0x1387;

    @StringRes public static final int ty_login_forget_keyword_find = 0x1388;

    @StringRes public static final int ty_login_modify_password = 0x1389;

    @StringRes public static final int ty_login_qq = 0x138a;

    @StringRes public static final int ty_login_register = 0x138b;

    @StringRes public static final int ty_login_register_nostate = 0x138c;

    @StringRes public static final int ty_login_sms = 0x138d;

    @StringRes public static final int ty_login_sure = 0x138e;

    @StringRes public static final int ty_login_thirdparty = 0x138f;

    @StringRes public static final int ty_login_thirdparty_call = 0x1390;

    @StringRes public static final int ty_login_thirdparty_sms = 0x1391;

    @StringRes public static final int ty_login_tw = 0x1392;

    /**
     * The field name is used as spelled, so references must use this exact spelling. The
     * neighbouring mobile entry spells the word differently.
     */
    @StringRes public static final int ty_login_waring_email = 0x1393;

    @StringRes public static final int ty_login_warning_mobile = 0x1394;

    @StringRes public static final int ty_login_wechat = 0x1395;

    @StringRes public static final int ty_login_youremail = 0x1396;

    @StringRes public static final int ty_login_yourmobile = 0x1397;

    @StringRes public static final int ty_logoff_conform = 0x1398;

    @StringRes public static final int ty_logoff_continue = 0x1399;

    @StringRes public static final int ty_logoff_forever = 0x139a;

    @StringRes public static final int ty_logoff_getcode = 0x139b;

    @StringRes public static final int ty_logoff_password = 0x139c;

    @StringRes public static final int ty_logoff_query_sure = 0x139d;

    @StringRes public static final int ty_logoff_setpassword_skip = 0x139e;

    @StringRes public static final int ty_logoff_title = 0x139f;

    @StringRes public static final int ty_logout_loading = 0x13a0;

    @StringRes public static final int ty_mac_addr = 0x13a1;

    @StringRes public static final int ty_make_call = 0x13a2;

    @StringRes public static final int ty_mall_disabled = 0x13a3;

    @StringRes public static final int ty_manager = 0x13a4;

    @StringRes public static final int ty_manager_banner_card_energy = 0x13a5;

    @StringRes public static final int ty_manager_banner_card_security = 0x13a6;

    @StringRes public static final int ty_manager_banner_card_weather = 0x13a7;

    @StringRes public static final int ty_manager_banner_delete_weather_tips = 0x13a8;

    @StringRes public static final int ty_manager_banner_other_title = 0x13a9;

    @StringRes public static final int ty_manager_banner_show_title = 0x13aa;

    @StringRes public static final int ty_manager_banner_title = 0x13ab;

    @StringRes public static final int ty_manual_tips = 0x13ac;

    @StringRes public static final int ty_map_title = 0x13ad;

    @StringRes public static final int ty_max_pick_tip = 0x13ae;

    @StringRes public static final int ty_member_not_operate = 0x13af;

    @StringRes public static final int ty_mesh_ble_add_complete = 0x13b0;

    @StringRes public static final int ty_mesh_ble_add_device = 0x13b1;

    @StringRes public static final int ty_mesh_ble_add_failure = 0x13b2;

    @StringRes public static final int ty_mesh_ble_add_group_tip = 0x13b3;

    @StringRes public static final int ty_mesh_ble_addgroup_full = 0x13b4;

    @StringRes public static final int ty_mesh_ble_can_add = 0x13b5;

    @StringRes public static final int ty_mesh_ble_discard = 0x13b6;

    @StringRes public static final int ty_mesh_ble_discover_device = 0x13b7;

    @StringRes public static final int ty_mesh_ble_discover_noconnect = 0x13b8;

    /**
     * The field name is used as spelled, so references must use this exact spelling.
     */
    @StringRes public static final int ty_mesh_ble_disvocer_success = 0x13b9;

    @StringRes public static final int ty_mesh_ble_group_list_failure = 0x13ba;

    @StringRes public static final int ty_mesh_ble_group_list_save = 0x13bb;

    @StringRes public static final int ty_mesh_ble_group_nodevice = 0x13bc;

    @StringRes public static final int ty_mesh_ble_group_retain = 0x13bd;

    @StringRes public static final int ty_mesh_ble_group_unadmin = 0x13be;

    @StringRes public static final int ty_mesh_ble_have_add = 0x13bf;

    @StringRes public static final int ty_mesh_ble_light_full = 0x13c0;

    @StringRes public static final int ty_mesh_ble_lowpower_state = 0x13c1;

    @StringRes public static final int ty_mesh_ble_new_gateway = 0x13c2;

    @StringRes public static final int ty_mesh_ble_not_cnnct_gw = 0x13c3;

    @StringRes public static final int ty_mesh_ble_open_help = 0x13c4;

    @StringRes public static final int ty_mesh_ble_openble_detail = 0x13c5;

    @StringRes public static final int ty_mesh_ble_openble_no = 0x13c6;

    @StringRes public static final int ty_mesh_ble_openble_title = 0x13c7;

    @StringRes public static final int ty_mesh_ble_openble_yes = 0x13c8;

    @StringRes public static final int ty_mesh_ble_rescan = 0x13c9;

    @StringRes public static final int ty_mesh_ble_scan = 0x13ca;

    @StringRes public static final int ty_mesh_ble_scan_device = 0x13cb;

    @StringRes public static final int ty_mesh_ble_scan_newdevice = 0x13cc;

    @StringRes public static final int ty_mesh_ble_scan_tip = 0x13cd;

    @StringRes public static final int ty_mesh_ble_status_cloud_online = 0x13ce;

    @StringRes public static final int ty_mesh_ble_status_local_online = 0x13cf;

    @StringRes public static final int ty_mesh_ble_status_offline = 0x13d0;

    @StringRes public static final int ty_mesh_ble_status_unadmin = 0x13d1;

    @StringRes public static final int ty_mesh_ble_unable_alarm = 0x13d2;

    @StringRes public static final int ty_mesh_ble_user_help_title = 0x13d3;

    /**
     * The camel-case segment in this name must be matched exactly by callers, unlike the
     * snake-case names around it.
     */
    @StringRes public static final int ty_messageCenter_autoRemove_tips = 0x13d4;

    @StringRes public static final int ty_messageCenter_autoShowInHome_tips = 0x13d5;

    @StringRes public static final int ty_messageCenter_change_home = 0x13d6;

    @StringRes public static final int ty_messageCenter_deviceRemove_tips = 0x13d7;

    @StringRes public static final int ty_messageCenter_deviceShowInHome_tips = 0x13d8;

    @StringRes public static final int ty_message_alarm_dnd_schedule_none = 0x13d9;

    @StringRes public static final int ty_message_alarm_dnd_schedule_off = 0x13da;

    @StringRes public static final int ty_message_alarm_dnd_schedule_on = 0x13db;

    @StringRes public static final int ty_message_alarm_dnd_title = 0x13dc;

    @StringRes public static final int ty_message_alarm_enable = 0x13dd;

    @StringRes public static final int ty_message_all_device = 0x13de;

    @StringRes public static final int ty_message_all_device_dnd_tip = 0x13df;

    @StringRes public static final int ty_message_allow_no = 0x13e0;

    @StringRes public static final int ty_message_allow_yes = 0x13e1;

    @StringRes public static final int ty_message_center_device = 0x13e2;

    @StringRes public static final int ty_message_device_enable = 0x13e3;

    @StringRes public static final int ty_message_dnd_device_count_tip = 0x13e4;

    @StringRes public static final int ty_message_family_enable = 0x13e5;

    @StringRes public static final int ty_message_had_read = 0x13e6;

    @StringRes public static final int ty_message_had_read_all = 0x13e7;

    @StringRes public static final int ty_message_info_selected_too_many = 0x13e8;

    @StringRes public static final int ty_message_item_selected = 0x13e9;

    @StringRes public static final int ty_message_limit = 0x13ea;

    @StringRes public static final int ty_message_more = 0x13eb;

    @StringRes public static final int ty_message_more_normal_push = 0x13ec;

    @StringRes public static final int ty_message_more_other_push = 0x13ed;

    @StringRes public static final int ty_message_more_push_setting_title = 0x13ee;

    @StringRes public static final int ty_message_notice = 0x13ef;

    @StringRes public static final int ty_message_notice_content = 0x13f0;

    @StringRes public static final int ty_message_notice_enable = 0x13f1;

    @StringRes public static final int ty_message_notice_open = 0x13f2;

    @StringRes public static final int ty_message_push_enable = 0x13f3;

    @StringRes public static final int ty_message_push_title = 0x13f4;

    @StringRes public static final int ty_message_selected_dnd_device = 0x13f5;

    @StringRes public static final int ty_message_sub_device = 0x13f6;

    @StringRes public static final int ty_migration_choose_gateway = 0x13f7;

    @StringRes public static final int ty_migration_choose_gateway_save = 0x13f8;

    @StringRes public static final int ty_migration_choose_gateway_title = 0x13f9;

    @StringRes public static final int ty_migration_content_text = 0x13fa;

    @StringRes public static final int ty_migration_device_config_init_fail = 0x13fb;

    @StringRes public static final int ty_migration_device_data_init_fail = 0x13fc;

    @StringRes public static final int ty_migration_device_helper = 0x13fd;

    @StringRes public static final int ty_migration_device_tip = 0x13fe;

    @StringRes public static final int ty_migration_empty_gateway = 0x13ff;

    /**
     * The value crosses from 0x13ff to 0x1400 here, still one more than the field before it. The
     * order stays unbroken across the hex digit change.
     */
    @StringRes public static final int ty_migration_fail_desc = 0x1400;

    @StringRes public static final int ty_migration_get_code_from_device_list = 0x1401;

    @StringRes public static final int ty_migration_initialization_tip = 0x1402;

    @StringRes public static final int ty_migration_input_code_hint = 0x1403;

    @StringRes public static final int ty_migration_os_config_init_fail = 0x1404;

    @StringRes public static final int ty_migration_retry = 0x1405;

    @StringRes public static final int ty_migration_state_device_init = 0x1406;

    @StringRes public static final int ty_migration_state_failed = 0x1407;

    @StringRes public static final int ty_migration_state_gateway_init = 0x1408;

    @StringRes public static final int ty_migration_state_initialization = 0x1409;

    @StringRes public static final int ty_migration_state_os_init = 0x140a;

    @StringRes public static final int ty_migration_state_success = 0x140b;

    @StringRes public static final int ty_migration_success_desc = 0x140c;

    @StringRes public static final int ty_migration_timeout_fail = 0x140d;

    @StringRes public static final int ty_migration_toolbar_title = 0x140e;

    @StringRes public static final int ty_mobile_binding_tip = 0x140f;

    @StringRes public static final int ty_mobile_change_button = 0x1410;

    @StringRes public static final int ty_mobile_change_phone = 0x1411;

    /**
     * This is the last entry, at 0x1412. A new field appended after it with the next value would
     * not collide with any value listed above.
     */
    @StringRes public static final int ty_mobile_change_tip = 0x1412;
  }
}
