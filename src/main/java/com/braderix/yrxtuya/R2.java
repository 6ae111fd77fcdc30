/*
 * Holds compile-time int constants that name Android resources by kind: view ids, styles, strings,
 * styleable entries, colors, booleans, attributes and animations, each kind in its own nested
 * class. Nothing here runs; other code reads values such as R2.string.cancel or passes them to
 * annotations, which accept only constant expressions. Within every nested class the values rise
 * as the field names go up in character-code order, and no value appears twice anywhere in the
 * file. The attr and styleable classes are tied together: every attr name reappears as the suffix
 * of exactly one styleable field.
 */
package com.braderix.yrxtuya;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Every member is a nested static class holding static final int fields with literal initializers,
 * so each field is a compile-time constant. That is what lets a field stand as an annotation
 * element or a switch case label. javac copies such a value into every class that reads it, so
 * editing a number here changes nothing in already compiled callers until they are rebuilt as
 * well. Callers use qualified names such as R2.style.TuyaTheme and never need an instance.
 */
public final class R2 {
    /** The ids DeviceInfoActivity's ButterKnife annotations name, at their R values. */
    public static final class id {
        /**
         * Values in this class rise in the same order as the names sort, but they are not dense:
         * containerInfoDeviceId and containerInfoModel are 2131362244 - 2131362242 = 2 apart.
         * Nothing in the class lets code derive one id from another by adding an offset. Every id
         * is far above every other constant in R2, so no id equals a style, string or color value.
         */
        public static final int containerInfoDeviceId = 2131362242;
        public static final int containerInfoModel = 2131362244;
        /**
         * ivLeft (2131362778) sorts after the container names because 'i' follows 'c', and before
         * model_thin because 'i' precedes 'm'. A new id placed among these would keep the pattern
         * only if its value is chosen to fall between its neighbours.
         */
        public static final int ivLeft = 2131362778;
        /**
         * model_thin is the only id written with an underscore. Its value 2131363216 still sits
         * between ivLeft and the tv names, so the order follows the full character string and not
         * the naming style.
         */
        public static final int model_thin = 2131363216;
        /**
         * tvInfoDeviceId through tvInfoOwner hold five consecutive values, 2131364082 to
         * 2131364086, matching their adjacent names. tvMac follows at 2131364109 and tvTitle at
         * 2131364197, so code keyed on these values must treat each one as an opaque number and
         * not as the start of a range.
         */
        public static final int tvInfoDeviceId = 2131364082;
        public static final int tvInfoIp = 2131364083;
        public static final int tvInfoModel = 2131364084;
        public static final int tvInfoName = 2131364085;
        public static final int tvInfoOwner = 2131364086;
        public static final int tvMac = 2131364109;
        public static final int tvTitle = 2131364197;
    }

    public static final class style {
        @StyleRes
        public static final int MyEditText = 5807;
        /**
         * TRM_ANIM_STYLE (5808) comes between MyEditText and TuyaTheme because names compare by
         * character code. 'M' is below 'T', and inside the two T names the 'R' of TRM (82) is
         * below the 'u' of Tuya (117).
         */
        @StyleRes
        public static final int TRM_ANIM_STYLE = 5808;
        @StyleRes
        public static final int TuyaTheme = 5809;
        /**
         * from_bottom_anim and transparent_background_dialog start with lower-case letters, whose
         * codes exceed every capital. They therefore take the last two values, 5810 and 5811, even
         * though a case-blind sort would mix 'f' and 't' in among the capitals.
         */
        @StyleRes
        public static final int from_bottom_anim = 5810;
        @StyleRes
        public static final int transparent_background_dialog = 5811;
    }

    public static final class string {
        /**
         * AES_KEY_LOAD_ERROR holds 1480, the smallest string value. Names that begin with a
         * capital come first because capital letters (65 to 90) sort below both '_' (95) and every
         * lower-case letter (97 and up).
         */
        @StringRes
        public static final int AES_KEY_LOAD_ERROR = 1480;
        @StringRes
        public static final int CATEGORY_ICON_ELECTRICAL_APPLIANCES = 1481;
        @StringRes
        public static final int CATEGORY_ICON_LAMPS = 1482;
        /**
         * Confirm (1483) falls after CATEGORY_ICON_LAMPS and before
         * DEVICE_RULE_DOOR_LOCK_DESC_GEOGRAPHYARRIVE. Between the two C names the second
         * characters decide, 'A' (65) against 'o' (111), and against the D name the first letters
         * decide.
         */
        @StringRes
        public static final int Confirm = 1483;
        @StringRes
        public static final int DEVICE_RULE_DOOR_LOCK_DESC_GEOGRAPHYARRIVE = 1484;
        @StringRes
        public static final int DEVICE_RULE_DOOR_LOCK_DESC_GEOGRAPHYLEAVE = 1485;
        @StringRes
        public static final int DEVICE_RULE_DOOR_LOCK_TITLE_GEOGRAPHYARRIVE = 1486;
        @StringRes
        public static final int DEVICE_RULE_DOOR_LOCK_TITLE_GEOGRAPHYLEAVE = 1487;
        @StringRes
        public static final int DONE = 1488;
        /**
         * HOME_BANNER_CARD_ENERGY_DATA_DESC (1489) precedes Help (1490). Both start with 'H', and
         * at the second character 'O' (79) is lower than 'e' (101). A new name must be placed by
         * the same character-code comparison, not by a dictionary order that ignores case.
         */
        @StringRes
        public static final int HOME_BANNER_CARD_ENERGY_DATA_DESC = 1489;
        @StringRes
        public static final int Help = 1490;
        @StringRes
        public static final int MULTI_CONTROL_GROUP_EXCEED_MAX_COUNT = 1491;
        /**
         * The NS names take 1492 to 1507, sixteen consecutive values. Within them
         * NSHealthShareUsageDescription precedes NSHealthUpdateUsageDescription because at the
         * first differing position 'S' is below 'U'.
         */
        @StringRes
        public static final int NSAppleMusicUsageDescription = 1492;
        @StringRes
        public static final int NSBluetoothAlwaysUsageDescription = 1493;
        @StringRes
        public static final int NSBluetoothPeripheralUsageDescription = 1494;
        @StringRes
        public static final int NSCameraUsageDescription = 1495;
        @StringRes
        public static final int NSFaceIDUsageDescription = 1496;
        @StringRes
        public static final int NSHealthShareUsageDescription = 1497;
        @StringRes
        public static final int NSHealthUpdateUsageDescription = 1498;
        @StringRes
        public static final int NSHomeKitUsageDescription = 1499;
        @StringRes
        public static final int NSLocalNetworkUsageDescription = 1500;
        @StringRes
        public static final int NSLocationAlwaysAndWhenInUseUsageDescription = 1501;
        @StringRes
        public static final int NSLocationAlwaysUsageDescription = 1502;
        @StringRes
        public static final int NSLocationWhenInUseUsageDescription = 1503;
        @StringRes
        public static final int NSMicrophoneUsageDescription = 1504;
        @StringRes
        public static final int NSPhotoLibraryAddUsageDescription = 1505;
        @StringRes
        public static final int NSPhotoLibraryUsageDescription = 1506;
        @StringRes
        public static final int NSUserTrackingUsageDescription = 1507;
        /**
         * NUMEN_SET_OWNER_FOR_LOCATION_MSG_TITLE (1508) follows the whole NS run because at the
         * second character 'S' (83) is below 'U' (85).
         */
        @StringRes
        public static final int NUMEN_SET_OWNER_FOR_LOCATION_MSG_TITLE = 1508;
        @StringRes
        public static final int OUT_OF_DEV_STORAGE_CAPACITY = 1509;
        @StringRes
        public static final int OUT_OF_FILE_CAPACITY = 1510;
        @StringRes
        public static final int PRODUCT_NOT_EXISTS = 1511;
        @StringRes
        public static final int QR_LOGIN_CROSS_REGION_NOT_SUPPORT = 1512;
        @StringRes
        public static final int ROOM_EXIST_DONT_ADD = 1513;
        @StringRes
        public static final int USER_AVATAR_UPLOAD_REJECT_FOR_COMPLIANCE = 1514;
        @StringRes
        public static final int USER_TEXT_MODERATION_CHECK_NOT_PASS = 1515;
        /**
         * _device (1516) and _room (1517) start with '_', code 95, which is above every capital
         * and below every lower-case letter. These two therefore sit between the capitalised
         * names, which end at 1515, and the lower-case names, which start at 1518.
         */
        @StringRes
        public static final int _device = 1516;
        @StringRes
        public static final int _room = 1517;
        @StringRes
        public static final int about = 1518;
        /**
         * about (1518) precedes about_select_email_application (1519) because a name always sorts
         * before any longer name that begins with it.
         */
        @StringRes
        public static final int about_select_email_application = 1519;
        @StringRes
        public static final int access = 1520;
        @StringRes
        public static final int account = 1521;
        @StringRes
        public static final int account_facebook = 1522;
        @StringRes
        public static final int account_not_empty = 1523;
        @StringRes
        public static final int account_qq = 1524;
        @StringRes
        public static final int account_security = 1525;
        @StringRes
        public static final int account_setting = 1526;
        @StringRes
        public static final int account_twitter = 1527;
        @StringRes
        public static final int account_update_finish = 1528;
        @StringRes
        public static final int account_vertify = 1529;
        @StringRes
        public static final int account_vertify_message_for_email = 1530;
        @StringRes
        public static final int account_vertify_message_for_phone = 1531;
        @StringRes
        public static final int account_wechat = 1532;
        @StringRes
        public static final int account_weibo = 1533;
        /**
         * The action_ names run from 1534 to 1546. actions_not_empty (1547) comes after all of
         * them because the '_' after action (95) is below 's' (115).
         */
        @StringRes
        public static final int action_back = 1534;
        @StringRes
        public static final int action_cancel = 1535;
        @StringRes
        public static final int action_close = 1536;
        @StringRes
        public static final int action_copy_log = 1537;
        @StringRes
        public static final int action_done = 1538;
        @StringRes
        public static final int action_more = 1539;
        @StringRes
        public static final int action_send = 1540;
        @StringRes
        public static final int action_send_email = 1541;
        @StringRes
        public static final int action_send_wechat = 1542;
        @StringRes
        public static final int action_share_log = 1543;
        @StringRes
        public static final int action_tips_exit_hint = 1544;
        @StringRes
        public static final int action_upload_log = 1545;
        @StringRes
        public static final int action_upload_log_choose = 1546;
        @StringRes
        public static final int actions_not_empty = 1547;
        @StringRes
        public static final int activate = 1548;
        @StringRes
        public static final int activate_all = 1549;
        @StringRes
        public static final int activate_gateway = 1550;
        /**
         * activatedevice__activation_complete, with a doubled underscore, takes 1551, ahead of
         * activatedevice_activate (1552). At the position after the first underscore, '_' (95) is
         * below 'a' (97). Each value here is a separate literal, so removing or renaming a field
         * never renumbers its neighbours.
         */
        @StringRes
        public static final int activatedevice__activation_complete = 1551;
        @StringRes
        public static final int activatedevice_activate = 1552;
        @StringRes
        public static final int activatedevice_after_activate_tip = 1553;
        @StringRes
        public static final int activatedevice_cancel_activation = 1554;
        @StringRes
        public static final int activatedevice_cancel_dialog_msg = 1555;
        @StringRes
        public static final int activatedevice_device_activation = 1556;
        @StringRes
        public static final int activatedevice_keep_app_open = 1557;
        @StringRes
        public static final int activatedevice_please_wait = 1558;
        /**
         * The activator_ names (1559 to 1567) follow the activatedevice_ names because the eighth
         * character 'o' is above 'e'. activity_title_setting (1568) then follows because at the
         * sixth character 'i' exceeds 'a'.
         */
        @StringRes
        public static final int activator_addDevice_title = 1559;
        @StringRes
        public static final int activator_device_work = 1560;
        @StringRes
        public static final int activator_guide_tips = 1561;
        @StringRes
        public static final int activator_reset_first = 1562;
        @StringRes
        public static final int activator_search_overtime_tips = 1563;
        @StringRes
        public static final int activator_wifi_input_des = 1564;
        @StringRes
        public static final int activator_wifi_input_tips = 1565;
        @StringRes
        public static final int activator_wifi_setting_help = 1566;
        @StringRes
        public static final int activator_wifi_work = 1567;
        @StringRes
        public static final int activity_title_setting = 1568;
        @StringRes
        public static final int add = 1569;
        @StringRes
        public static final int add_access = 1570;
        @StringRes
        public static final int add_air_purifier_tips = 1571;
        @StringRes
        public static final int add_alarm_timer = 1572;
        @StringRes
        public static final int add_camera_connected = 1573;
        @StringRes
        public static final int add_camera_go_to_connect = 1574;
        @StringRes
        public static final int add_camera_input_wifi_24g_tip = 1575;
        @StringRes
        public static final int add_camera_input_wifi_format_tip = 1576;
        @StringRes
        public static final int add_camera_input_wifi_go_to_change = 1577;
        @StringRes
        public static final int add_camera_input_wifi_psd_location_enable = 1578;
        @StringRes
        public static final int add_camera_input_wifi_psd_wifi_enter_name = 1579;
        @StringRes
        public static final int add_camera_input_wifi_psd_wifi_no_perm_for_ssid = 1580;
        @StringRes
        public static final int add_camera_input_wifi_psd_wifi_no_ssid = 1581;
        @StringRes
        public static final int add_child_dev = 1582;
        @StringRes
        public static final int add_dev = 1583;
        /**
         * add_dev (1583), add_dev_sharing (1584) and add_device (1585) show two rules at once. A
         * shorter name sorts before any longer name it starts, and '_' (95) falls below 'i' (105).
         */
        @StringRes
        public static final int add_dev_sharing = 1584;
        @StringRes
        public static final int add_device = 1585;
        @StringRes
        public static final int add_execute_action = 1586;
        @StringRes
        public static final int add_family = 1587;
        @StringRes
        public static final int add_feedback = 1588;
        @StringRes
        public static final int add_guest = 1589;
        @StringRes
        public static final int add_link = 1590;
        @StringRes
        public static final int add_member = 1591;
        @StringRes
        public static final int add_member_tips = 1592;
        @StringRes
        public static final int add_new_friend = 1593;
        @StringRes
        public static final int add_new_user_tip = 1594;
        @StringRes
        public static final int add_other_room = 1595;
        @StringRes
        public static final int add_owner_tip = 1596;
        @StringRes
        public static final int add_room = 1597;
        @StringRes
        public static final int add_subDevice = 1598;
        /**
         * alaxa_success_title (1599) precedes alert_action_not_now (1600) and the alexa_ run (1601
         * to 1621) because its third character 'a' is below 'e'. alert precedes alexa because at
         * the fourth character 'r' is below 'x'.
         */
        @StringRes
        public static final int alaxa_success_title = 1599;
        @StringRes
        public static final int alert_action_not_now = 1600;
        @StringRes
        public static final int alexa = 1601;
        @StringRes
        public static final int alexa_binding = 1602;
        @StringRes
        public static final int alexa_flip_auth_info = 1603;
        @StringRes
        public static final int alexa_flip_confirm = 1604;
        @StringRes
        public static final int alexa_flip_info = 1605;
        @StringRes
        public static final int alexa_flip_permission = 1606;
        @StringRes
        public static final int alexa_flip_refuse_auth = 1607;
        @StringRes
        public static final int alexa_flip_unbind_info = 1608;
        @StringRes
        public static final int alexa_guidance_tip = 1609;
        @StringRes
        public static final int alexa_how_to_link = 1610;
        @StringRes
        public static final int alexa_how_to_remove_link = 1611;
        @StringRes
        public static final int alexa_link_alexa_info = 1612;
        @StringRes
        public static final int alexa_link_fail = 1613;
        @StringRes
        public static final int alexa_link_success = 1614;
        @StringRes
        public static final int alexa_link_success_android = 1615;
        @StringRes
        public static final int alexa_login = 1616;
        @StringRes
        public static final int alexa_relink = 1617;
        @StringRes
        public static final int alexa_skill = 1618;
        @StringRes
        public static final int alexa_success_tip_content = 1619;
        @StringRes
        public static final int alexa_success_tip_title = 1620;
        @StringRes
        public static final int alexa_your_device_has_supported = 1621;
        /**
         * all_dev (1622) and all_dev_shared (1623) follow every alexa_ name because at the third
         * character 'l' is above 'e'. already_add_dev (1624) then follows because 'r' is above
         * '_'.
         */
        @StringRes
        public static final int all_dev = 1622;
        @StringRes
        public static final int all_dev_shared = 1623;
        @StringRes
        public static final int already_add_dev = 1624;
        /**
         * ap_mode (1625) precedes app_experience (1626) because at the third character '_' (95) is
         * below 'p' (112).
         */
        @StringRes
        public static final int ap_mode = 1625;
        @StringRes
        public static final int app_experience = 1626;
        @StringRes
        public static final int app_experience_debug = 1627;
        @StringRes
        public static final int app_experience_enterprise = 1628;
        @StringRes
        public static final int app_experience_timeout = 1629;
        @StringRes
        public static final int app_guide_comment_content = 1630;
        @StringRes
        public static final int app_guide_comment_ok = 1631;
        @StringRes
        public static final int app_guide_comment_title = 1632;
        @StringRes
        public static final int app_guide_feedback_content = 1633;
        @StringRes
        public static final int app_guide_feedback_ok = 1634;
        @StringRes
        public static final int app_guide_feedback_title = 1635;
        @StringRes
        public static final int app_guide_satis_bad = 1636;
        @StringRes
        public static final int app_guide_satis_content = 1637;
        @StringRes
        public static final int app_guide_satis_ok = 1638;
        @StringRes
        public static final int app_guide_satis_title = 1639;
        @StringRes
        public static final int at_login_sns = 1640;
        /**
         * auto_discover_device (1641) comes before autolock_delay_level_undefined (1642) because
         * the fifth character '_' is below 'l'.
         */
        @StringRes
        public static final int auto_discover_device = 1641;
        @StringRes
        public static final int autolock_delay_level_undefined = 1642;
        @StringRes
        public static final int before_add_activate_gateway = 1643;
        @StringRes
        public static final int biometric_finger_error_tip = 1644;
        @StringRes
        public static final int ble_system_unbind_alert_confirm_title = 1645;
        @StringRes
        public static final int ble_system_unbind_alert_message = 1646;
        @StringRes
        public static final int ble_system_unbind_alert_new_message = 1647;
        @StringRes
        public static final int ble_system_unbind_alert_title = 1648;
        /**
         * ble_wifi (1649) sorts after the ble_system_ names and before every bleconfig_ name,
         * because at the fourth character '_' is below 'c'.
         */
        @StringRes
        public static final int ble_wifi = 1649;
        @StringRes
        public static final int bleconfig_ble_not_open = 1650;
        @StringRes
        public static final int bleconfig_ble_scan = 1651;
        @StringRes
        public static final int bleconfig_ble_scan_tip = 1652;
        @StringRes
        public static final int bleconfig_open_gps_tip = 1653;
        @StringRes
        public static final int bleconfig_scan_know_mesh_tip = 1654;
        @StringRes
        public static final int bleconfig_scan_know_mesh_tip_android = 1655;
        @StringRes
        public static final int bleconfig_scan_unknow_mesh_tip = 1656;
        @StringRes
        public static final int blex_device_active_fail_front_error = 1657;
        @StringRes
        public static final int blex_device_active_fail_timeout = 1658;
        @StringRes
        public static final int blex_device_offline = 1659;
        /**
         * blub_tips (1660) precedes blue_mode (1661) and all bluemesh_ and bluetooth_ names.
         * blue_mode precedes the bluemesh_ names because at the fifth character '_' is below 'm'.
         */
        @StringRes
        public static final int blub_tips = 1660;
        @StringRes
        public static final int blue_mode = 1661;
        @StringRes
        public static final int bluemesh_config_fail_tip = 1662;
        @StringRes
        public static final int bluemesh_deal_with = 1663;
        @StringRes
        public static final int bluemesh_device_add_group_full = 1664;
        @StringRes
        public static final int bluemesh_device_disconnect_tip = 1665;
        @StringRes
        public static final int bluemesh_lowpower_no_state = 1666;
        @StringRes
        public static final int bluemesh_please_open_bluetooth = 1667;
        @StringRes
        public static final int bluemesh_stop_config = 1668;
        @StringRes
        public static final int bluetooth_add = 1669;
        @StringRes
        public static final int bluetooth_beadded = 1670;
        @StringRes
        public static final int bluetooth_dev = 1671;
        @StringRes
        public static final int bluetooth_failure = 1672;
        @StringRes
        public static final int bluetooth_firmware_downloadfailure = 1673;
        @StringRes
        public static final int bluetooth_firmware_upgrade = 1674;
        @StringRes
        public static final int bluetooth_firmware_upgradefailure = 1675;
        @StringRes
        public static final int bluetooth_location_permission_request_tip = 1676;
        @StringRes
        public static final int bluetooth_notsupport = 1677;
        @StringRes
        public static final int bluetooth_notsupport_ex = 1678;
        /**
         * bluetooth_off and bluetooth_off_ex (1679, 1680) precede bluetooth_on_add (1681) because
         * in the word after the underscore the second letter 'f' is below 'n'.
         */
        @StringRes
        public static final int bluetooth_off = 1679;
        @StringRes
        public static final int bluetooth_off_ex = 1680;
        @StringRes
        public static final int bluetooth_on_add = 1681;
        @StringRes
        public static final int bluetooth_on_failure = 1682;
        @StringRes
        public static final int bluetooth_on_failure_ex = 1683;
        @StringRes
        public static final int bluetooth_on_ok = 1684;
        @StringRes
        public static final int bluetooth_on_ok_ex = 1685;
        @StringRes
        public static final int bluetooth_on_viewdevices = 1686;
        @StringRes
        public static final int bluetooth_reconnection = 1687;
        @StringRes
        public static final int bluetooth_scan_item_connect_btn = 1688;
        @StringRes
        public static final int bluetooth_scan_location_request_allow = 1689;
        @StringRes
        public static final int bluetooth_scan_location_request_content = 1690;
        @StringRes
        public static final int bluetooth_scan_location_request_title = 1691;
        @StringRes
        public static final int bluetooth_scan_operation_tip_disconnect_content = 1692;
        @StringRes
        public static final int bluetooth_scan_operation_tip_disconnect_ok = 1693;
        @StringRes
        public static final int bluetooth_scan_operation_tip_disconnect_title = 1694;
        /**
         * bluetooth_scanningdevice (1695) is the last of the bluetooth_ run because the 'n' after
         * scan outranks the '_' in the scan_ names before it.
         */
        @StringRes
        public static final int bluetooth_scanningdevice = 1695;
        @StringRes
        public static final int camera_permissions = 1696;
        @StringRes
        public static final int camera_permissions_access = 1697;
        @StringRes
        public static final int camera_permissions_methods = 1698;
        @StringRes
        public static final int camera_permissions_settings = 1699;
        @StringRes
        public static final int camera_permissions_settings_manager = 1700;
        /**
         * camera_permisssions_camera (1701) and camera_permisssions_privacy (1702) follow every
         * camera_permissions_ name. At the position where those names read 'i', these read 's',
         * which has the higher code. Code that refers to either field must use the name exactly as
         * declared.
         */
        @StringRes
        public static final int camera_permisssions_camera = 1701;
        @StringRes
        public static final int camera_permisssions_privacy = 1702;
        @StringRes
        public static final int can_connect = 1703;
        @StringRes
        public static final int can_not_leave = 1704;
        @StringRes
        public static final int can_not_locate = 1705;
        /**
         * cancel (1706) is followed by cancel_connect, cancel_normal, cancel_tip and
         * cancel_upper_case (1707 to 1710). Then come cannot_input_empty_string (1711),
         * cannot_load_image (1712) and cant_share_reason (1713), ordered by the fourth characters
         * 'c', 'n' and 't'.
         */
        @StringRes
        public static final int cancel = 1706;
        @StringRes
        public static final int cancel_connect = 1707;
        @StringRes
        public static final int cancel_normal = 1708;
        @StringRes
        public static final int cancel_tip = 1709;
        @StringRes
        public static final int cancel_upper_case = 1710;
        @StringRes
        public static final int cannot_input_empty_string = 1711;
        @StringRes
        public static final int cannot_load_image = 1712;
        @StringRes
        public static final int cant_share_reason = 1713;
        @StringRes
        public static final int change_wifi_title = 1714;
        @StringRes
        public static final int check_family = 1715;
        @StringRes
        public static final int check_firmware_update = 1716;
        @StringRes
        public static final int check_update = 1717;
        @StringRes
        public static final int checking = 1718;
        @StringRes
        public static final int choose_country_code = 1719;
        @StringRes
        public static final int choose_email_client = 1720;
        @StringRes
        public static final int choose_link = 1721;
        @StringRes
        public static final int choose_wifi = 1722;
        /**
         * classTips (1723) has a capital in the middle but orders by its leading 'cla'. That
         * places it after choose_wifi and before click_bind_email.
         */
        @StringRes
        public static final int classTips = 1723;
        @StringRes
        public static final int click_bind_email = 1724;
        @StringRes
        public static final int click_bind_phone = 1725;
        @StringRes
        public static final int click_set_neekname = 1726;
        @StringRes
        public static final int clock_timer_everyday = 1727;
        @StringRes
        public static final int clock_timer_once = 1728;
        /**
         * clock_timer_weekEND (1729) comes before clock_timer_weekday (1730) because the capital
         * 'E' (69) is lower than 'd' (100).
         */
        @StringRes
        public static final int clock_timer_weekEND = 1729;
        @StringRes
        public static final int clock_timer_weekday = 1730;
        @StringRes
        public static final int close = 1731;
        @StringRes
        public static final int close_device = 1732;
        @StringRes
        public static final int code_has_send_to_email = 1733;
        @StringRes
        public static final int code_has_send_to_phone = 1734;
        /**
         * commonDetails_title (1735) precedes the commonbiz_ names (1736 to 1739) because at the
         * seventh character 'D' (68) is below 'b' (98).
         * commonbiz_device_shortcut_create_dialog_title, at 1739, is the highest value in the
         * decimal run.
         */
        @StringRes
        public static final int commonDetails_title = 1735;
        @StringRes
        public static final int commonbiz_device_shortcut_create_dialog_negative = 1736;
        @StringRes
        public static final int commonbiz_device_shortcut_create_dialog_positive = 1737;
        @StringRes
        public static final int commonbiz_device_shortcut_create_dialog_tip = 1738;
        @StringRes
        public static final int commonbiz_device_shortcut_create_dialog_title = 1739;
        /**
         * From here the string values are written as hexadecimal literals, one declaration per
         * line, starting at 0x12ec and rising by one per line. The notation does not change the
         * field: 0x12ec is an ordinary int literal. The name order still holds, so the run ends at
         * 0x1412 with ty_mobile_change_tip.
         */
        @StringRes public static final int ty_home_addhub_scene = 0x12ec;
        @StringRes public static final int ty_home_banner_card_energy_set_device_power = 0x12ed;
        @StringRes public static final int ty_home_banner_card_energy_tips_no_data = 0x12ee;
        @StringRes public static final int ty_home_banner_card_energy_tips_set_device_power = 0x12ef;
        /**
         * ty_home_banner_card_energy_tips_set_device_power (0x12ef) precedes
         * ty_home_banner_card_energy_title (0x12f0) because after 'ti' the letter 'p' is lower
         * than 't'.
         */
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
        /**
         * ty_home_guide_dialog_no_permission_go_skip takes 0x1300, the value right after 0x12ff.
         * The carry from ff to 00 only changes the digits; the values stay consecutive.
         */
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
        /**
         * ty_home_tip_refreshing (0x1316) follows ty_home_tip_refresh_over, _release and _start
         * (0x1313 to 0x1315) because 'i' (105) is above '_' (95).
         */
        @StringRes public static final int ty_home_tip_refreshing = 0x1316;
        /**
         * The ty_homekit_ names (0x1317 to 0x1324) come after every ty_home_ name because at the
         * eighth character 'k' outranks the '_' of ty_home_.
         */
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
        /**
         * ty_hosting_selectdevice_limit_tip (0x1325) follows the ty_homekit_ run because the 's'
         * in hos is above the 'm' in hom.
         */
        @StringRes public static final int ty_hosting_selectdevice_limit_tip = 0x1325;
        /**
         * ty_iOS_app_share (0x1326) precedes the ty_iap_ names because at the fifth character the
         * capital 'O' (79) is below 'a' (97).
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
        /**
         * ty_ip_addr (0x133d) precedes ty_ipc_qr_tip_txt (0x133e) because '_' is below 'c'. Both
         * follow the ty_iot_card_ names because 'o' is below 'p'.
         */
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
        /**
         * ty_load_error (0x1363) precedes ty_loading (0x1364), which precedes
         * ty_loading_failed_please_try_again_later (0x1365). '_' beats 'i' at the eighth
         * character, and a name sorts ahead of its own extensions.
         */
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
         * ty_login_waring_email (0x1393) precedes ty_login_warning_mobile (0x1394) because the
         * names first differ after 'war', where 'i' is below 'n'. Each name must be used exactly
         * as declared.
         */
        @StringRes public static final int ty_login_waring_email = 0x1393;
        @StringRes public static final int ty_login_warning_mobile = 0x1394;
        @StringRes public static final int ty_login_wechat = 0x1395;
        @StringRes public static final int ty_login_youremail = 0x1396;
        @StringRes public static final int ty_login_yourmobile = 0x1397;
        /**
         * The ty_logoff_ names (0x1398 to 0x139f) follow every ty_login_ name because after 'log'
         * the letter 'o' is above 'i'. ty_logout_loading (0x13a0) then follows them because 'u' is
         * above 'f'.
         */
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
        /**
         * ty_manager (0x13a4) and the seven ty_manager_banner_ names (0x13a5 to 0x13ab) come
         * before ty_manual_tips (0x13ac) because after 'man' the letter 'g' is below 'u'.
         */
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
        /**
         * The ty_mesh_ble_ names fill 0x13b0 to 0x13d3: 0x13d3 - 0x13b0 + 1 = 0x24 = 36 values,
         * ending with ty_mesh_ble_user_help_title.
         */
        @StringRes public static final int ty_mesh_ble_add_complete = 0x13b0;
        @StringRes public static final int ty_mesh_ble_add_device = 0x13b1;
        @StringRes public static final int ty_mesh_ble_add_failure = 0x13b2;
        @StringRes public static final int ty_mesh_ble_add_group_tip = 0x13b3;
        @StringRes public static final int ty_mesh_ble_addgroup_full = 0x13b4;
        @StringRes public static final int ty_mesh_ble_can_add = 0x13b5;
        @StringRes public static final int ty_mesh_ble_discard = 0x13b6;
        @StringRes public static final int ty_mesh_ble_discover_device = 0x13b7;
        @StringRes public static final int ty_mesh_ble_discover_noconnect = 0x13b8;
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
         * The ty_messageCenter_ names (0x13d4 to 0x13d8) come before every ty_message_ name
         * because 'C' (67) is below '_' (95). Both groups follow ty_mesh_ because at the fourth
         * character 's' is above 'h'.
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
        /**
         * The ty_migration_ names run from 0x13f7 to 0x140e, which is 0x17 + 1 = 24 values, and
         * ty_migration_toolbar_title closes the run.
         */
        @StringRes public static final int ty_migration_choose_gateway = 0x13f7;
        @StringRes public static final int ty_migration_choose_gateway_save = 0x13f8;
        @StringRes public static final int ty_migration_choose_gateway_title = 0x13f9;
        @StringRes public static final int ty_migration_content_text = 0x13fa;
        @StringRes public static final int ty_migration_device_config_init_fail = 0x13fb;
        @StringRes public static final int ty_migration_device_data_init_fail = 0x13fc;
        @StringRes public static final int ty_migration_device_helper = 0x13fd;
        @StringRes public static final int ty_migration_device_tip = 0x13fe;
        @StringRes public static final int ty_migration_empty_gateway = 0x13ff;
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
         * ty_mobile_change_tip, at 0x1412, holds the highest string value. The four ty_mobile_
         * names take the last four slots, 0x140f to 0x1412.
         */
        @StringRes public static final int ty_mobile_change_tip = 0x1412;
    }

    public static final class styleable {
        /**
         * DateSelect, ExternalAttr and InputFrameView each contribute a single entry (5812 to
         * 5814). The group name decides order first, and the attribute suffix decides order only
         * inside a group.
         */
        @StyleableRes
        public static final int DateSelect_isHorizontal = 5812;
        @StyleableRes
        public static final int ExternalAttr_textColorError = 5813;
        @StyleableRes
        public static final int InputFrameView_input_theme = 5814;
        /**
         * The LandscapeCircle group holds five entries, 5815 to 5819, matching the attr fields
         * radius, selectColor, space, unselectedColor and unselectedFillCircle (18, 38, 39, 44,
         * 45). No single offset maps this group to attr: 5815 pairs with 18, but 5816 pairs with
         * 38.
         */
        @StyleableRes
        public static final int LandscapeCircle_radius = 5815;
        @StyleableRes
        public static final int LandscapeCircle_selectColor = 5816;
        @StyleableRes
        public static final int LandscapeCircle_space = 5817;
        @StyleableRes
        public static final int LandscapeCircle_unselectedColor = 5818;
        @StyleableRes
        public static final int LandscapeCircle_unselectedFillCircle = 5819;
        /**
         * NiceSpinner holds six entries, 5820 to 5825. Its first five pair with attr 10 to 14 at a
         * fixed difference of 5810, but textTint (5825) pairs with attr 43, so the difference does
         * not hold for the whole group.
         */
        @StyleableRes
        public static final int NiceSpinner_arrowDrawable = 5820;
        @StyleableRes
        public static final int NiceSpinner_arrowTint = 5821;
        @StyleableRes
        public static final int NiceSpinner_backgroundSelector = 5822;
        @StyleableRes
        public static final int NiceSpinner_dropDownListPaddingBottom = 5823;
        @StyleableRes
        public static final int NiceSpinner_hideArrow = 5824;
        @StyleableRes
        public static final int NiceSpinner_textTint = 5825;
        /**
         * RoundProgressBar holds eight entries, 5826 to 5833. They include RoundProgressBar_style,
         * whose suffix matches attr.style (40) and has nothing to do with the nested class
         * R2.style.
         */
        @StyleableRes
        public static final int RoundProgressBar_max = 5826;
        @StyleableRes
        public static final int RoundProgressBar_roundColor = 5827;
        @StyleableRes
        public static final int RoundProgressBar_roundProgressColor = 5828;
        @StyleableRes
        public static final int RoundProgressBar_roundWidth = 5829;
        @StyleableRes
        public static final int RoundProgressBar_roundtextColor = 5830;
        @StyleableRes
        public static final int RoundProgressBar_roundtextSize = 5831;
        @StyleableRes
        public static final int RoundProgressBar_style = 5832;
        @StyleableRes
        public static final int RoundProgressBar_textIsDisplayable = 5833;
        /**
         * TeckinRoundProgressBar holds 14 entries, 5834 to 5847, each with a suffix beginning
         * rpb_. They pair, in the same order, with the 14 attr values 24 to 37, so within this
         * group every pair differs by 5834 - 24 = 5810.
         */
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_autoStart = 5834;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_centerBackgroundColor = 5835;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_centerPicture = 5836;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_centerText = 5837;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_centerTextColor = 5838;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_centerTextSize = 5839;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_countDownTimeInMillis = 5840;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_drawOutsideWrapper = 5841;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_outsideWrapperColor = 5842;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_progressDirection = 5843;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_supportEndToStart = 5844;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_sweepStartAngle = 5845;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_sweepStrokeColor = 5846;
        @StyleableRes
        public static final int TeckinRoundProgressBar_rpb_sweepStrokeWidth = 5847;
    }
    /**
     * Holds 193 color constants, 389 to 581, with no resource-type annotation. Most follow one
     * pattern per theme group: a base name, _1 and _2 each followed by _n1 to _n9, 19 _alpha_
     * steps, then _n1 to _n9. That gives 1 + 10 + 10 + 19 + 9 = 49 values, so m3 covers 431 to 479
     * and m4 starts at 480.
     */
    public static final class color {
        /**
         * The m2 entries here begin with ty_theme_color_m2_1_n6 (389) and run to
         * ty_theme_color_m2_n9 (430), which is 42 values.
         */
        public static final int ty_theme_color_m2_1_n6 = 389;
        public static final int ty_theme_color_m2_1_n7 = 390;
        public static final int ty_theme_color_m2_1_n8 = 391;
        public static final int ty_theme_color_m2_1_n9 = 392;
        public static final int ty_theme_color_m2_2 = 393;
        public static final int ty_theme_color_m2_2_n1 = 394;
        public static final int ty_theme_color_m2_2_n2 = 395;
        public static final int ty_theme_color_m2_2_n3 = 396;
        public static final int ty_theme_color_m2_2_n4 = 397;
        public static final int ty_theme_color_m2_2_n5 = 398;
        public static final int ty_theme_color_m2_2_n6 = 399;
        public static final int ty_theme_color_m2_2_n7 = 400;
        public static final int ty_theme_color_m2_2_n8 = 401;
        public static final int ty_theme_color_m2_2_n9 = 402;
        /**
         * The alpha steps sort as text, not as numbers. ty_theme_color_m2_alpha_5 (411) comes
         * after alpha_45 (410) and before alpha_50 (412), because '4' is below '5' and alpha_5 is
         * a prefix of alpha_50.
         */
        public static final int ty_theme_color_m2_alpha_10 = 403;
        public static final int ty_theme_color_m2_alpha_15 = 404;
        public static final int ty_theme_color_m2_alpha_20 = 405;
        public static final int ty_theme_color_m2_alpha_25 = 406;
        public static final int ty_theme_color_m2_alpha_30 = 407;
        public static final int ty_theme_color_m2_alpha_35 = 408;
        public static final int ty_theme_color_m2_alpha_40 = 409;
        public static final int ty_theme_color_m2_alpha_45 = 410;
        public static final int ty_theme_color_m2_alpha_5 = 411;
        public static final int ty_theme_color_m2_alpha_50 = 412;
        public static final int ty_theme_color_m2_alpha_55 = 413;
        public static final int ty_theme_color_m2_alpha_60 = 414;
        public static final int ty_theme_color_m2_alpha_65 = 415;
        public static final int ty_theme_color_m2_alpha_70 = 416;
        public static final int ty_theme_color_m2_alpha_75 = 417;
        public static final int ty_theme_color_m2_alpha_80 = 418;
        public static final int ty_theme_color_m2_alpha_85 = 419;
        public static final int ty_theme_color_m2_alpha_90 = 420;
        public static final int ty_theme_color_m2_alpha_95 = 421;
        /**
         * ty_theme_color_m2_n1 to _n9 come after the alpha steps because 'n' is above 'a'. They
         * come before ty_theme_color_m3 (431) because '2' is below '3'.
         */
        public static final int ty_theme_color_m2_n1 = 422;
        public static final int ty_theme_color_m2_n2 = 423;
        public static final int ty_theme_color_m2_n3 = 424;
        public static final int ty_theme_color_m2_n4 = 425;
        public static final int ty_theme_color_m2_n5 = 426;
        public static final int ty_theme_color_m2_n6 = 427;
        public static final int ty_theme_color_m2_n7 = 428;
        public static final int ty_theme_color_m2_n8 = 429;
        public static final int ty_theme_color_m2_n9 = 430;
        /**
         * ty_theme_color_m3, with no suffix, comes first in its group because a name sorts before
         * every longer name it begins. The group's 49 values end with ty_theme_color_m3_n9 at 479.
         */
        public static final int ty_theme_color_m3 = 431;
        public static final int ty_theme_color_m3_1 = 432;
        public static final int ty_theme_color_m3_1_n1 = 433;
        public static final int ty_theme_color_m3_1_n2 = 434;
        public static final int ty_theme_color_m3_1_n3 = 435;
        public static final int ty_theme_color_m3_1_n4 = 436;
        public static final int ty_theme_color_m3_1_n5 = 437;
        public static final int ty_theme_color_m3_1_n6 = 438;
        public static final int ty_theme_color_m3_1_n7 = 439;
        public static final int ty_theme_color_m3_1_n8 = 440;
        public static final int ty_theme_color_m3_1_n9 = 441;
        public static final int ty_theme_color_m3_2 = 442;
        public static final int ty_theme_color_m3_2_n1 = 443;
        public static final int ty_theme_color_m3_2_n2 = 444;
        public static final int ty_theme_color_m3_2_n3 = 445;
        public static final int ty_theme_color_m3_2_n4 = 446;
        public static final int ty_theme_color_m3_2_n5 = 447;
        public static final int ty_theme_color_m3_2_n6 = 448;
        public static final int ty_theme_color_m3_2_n7 = 449;
        public static final int ty_theme_color_m3_2_n8 = 450;
        public static final int ty_theme_color_m3_2_n9 = 451;
        public static final int ty_theme_color_m3_alpha_10 = 452;
        public static final int ty_theme_color_m3_alpha_15 = 453;
        public static final int ty_theme_color_m3_alpha_20 = 454;
        public static final int ty_theme_color_m3_alpha_25 = 455;
        public static final int ty_theme_color_m3_alpha_30 = 456;
        public static final int ty_theme_color_m3_alpha_35 = 457;
        public static final int ty_theme_color_m3_alpha_40 = 458;
        public static final int ty_theme_color_m3_alpha_45 = 459;
        public static final int ty_theme_color_m3_alpha_5 = 460;
        public static final int ty_theme_color_m3_alpha_50 = 461;
        public static final int ty_theme_color_m3_alpha_55 = 462;
        public static final int ty_theme_color_m3_alpha_60 = 463;
        public static final int ty_theme_color_m3_alpha_65 = 464;
        public static final int ty_theme_color_m3_alpha_70 = 465;
        public static final int ty_theme_color_m3_alpha_75 = 466;
        public static final int ty_theme_color_m3_alpha_80 = 467;
        public static final int ty_theme_color_m3_alpha_85 = 468;
        public static final int ty_theme_color_m3_alpha_90 = 469;
        public static final int ty_theme_color_m3_alpha_95 = 470;
        public static final int ty_theme_color_m3_n1 = 471;
        public static final int ty_theme_color_m3_n2 = 472;
        public static final int ty_theme_color_m3_n3 = 473;
        public static final int ty_theme_color_m3_n4 = 474;
        public static final int ty_theme_color_m3_n5 = 475;
        public static final int ty_theme_color_m3_n6 = 476;
        public static final int ty_theme_color_m3_n7 = 477;
        public static final int ty_theme_color_m3_n8 = 478;
        public static final int ty_theme_color_m3_n9 = 479;
        /**
         * The m4 group repeats the m3 layout exactly, 480 to 528, and each m4 field is the
         * matching m3 field plus 49. For example, ty_theme_color_m4_alpha_5 is 460 + 49 = 509.
         */
        public static final int ty_theme_color_m4 = 480;
        public static final int ty_theme_color_m4_1 = 481;
        public static final int ty_theme_color_m4_1_n1 = 482;
        public static final int ty_theme_color_m4_1_n2 = 483;
        public static final int ty_theme_color_m4_1_n3 = 484;
        public static final int ty_theme_color_m4_1_n4 = 485;
        public static final int ty_theme_color_m4_1_n5 = 486;
        public static final int ty_theme_color_m4_1_n6 = 487;
        public static final int ty_theme_color_m4_1_n7 = 488;
        public static final int ty_theme_color_m4_1_n8 = 489;
        public static final int ty_theme_color_m4_1_n9 = 490;
        public static final int ty_theme_color_m4_2 = 491;
        public static final int ty_theme_color_m4_2_n1 = 492;
        public static final int ty_theme_color_m4_2_n2 = 493;
        public static final int ty_theme_color_m4_2_n3 = 494;
        public static final int ty_theme_color_m4_2_n4 = 495;
        public static final int ty_theme_color_m4_2_n5 = 496;
        public static final int ty_theme_color_m4_2_n6 = 497;
        public static final int ty_theme_color_m4_2_n7 = 498;
        public static final int ty_theme_color_m4_2_n8 = 499;
        public static final int ty_theme_color_m4_2_n9 = 500;
        public static final int ty_theme_color_m4_alpha_10 = 501;
        public static final int ty_theme_color_m4_alpha_15 = 502;
        public static final int ty_theme_color_m4_alpha_20 = 503;
        public static final int ty_theme_color_m4_alpha_25 = 504;
        public static final int ty_theme_color_m4_alpha_30 = 505;
        public static final int ty_theme_color_m4_alpha_35 = 506;
        public static final int ty_theme_color_m4_alpha_40 = 507;
        public static final int ty_theme_color_m4_alpha_45 = 508;
        public static final int ty_theme_color_m4_alpha_5 = 509;
        public static final int ty_theme_color_m4_alpha_50 = 510;
        public static final int ty_theme_color_m4_alpha_55 = 511;
        public static final int ty_theme_color_m4_alpha_60 = 512;
        public static final int ty_theme_color_m4_alpha_65 = 513;
        public static final int ty_theme_color_m4_alpha_70 = 514;
        public static final int ty_theme_color_m4_alpha_75 = 515;
        public static final int ty_theme_color_m4_alpha_80 = 516;
        public static final int ty_theme_color_m4_alpha_85 = 517;
        public static final int ty_theme_color_m4_alpha_90 = 518;
        public static final int ty_theme_color_m4_alpha_95 = 519;
        public static final int ty_theme_color_m4_n1 = 520;
        public static final int ty_theme_color_m4_n2 = 521;
        public static final int ty_theme_color_m4_n3 = 522;
        public static final int ty_theme_color_m4_n4 = 523;
        public static final int ty_theme_color_m4_n5 = 524;
        public static final int ty_theme_color_m4_n6 = 525;
        public static final int ty_theme_color_m4_n7 = 526;
        public static final int ty_theme_color_m4_n8 = 527;
        public static final int ty_theme_color_m4_n9 = 528;
        /**
         * The m5 group uses the same layout again, 529 to 577, 49 above m4. ty_theme_color_m5_n9
         * at 577 ends the theme colors.
         */
        public static final int ty_theme_color_m5 = 529;
        public static final int ty_theme_color_m5_1 = 530;
        public static final int ty_theme_color_m5_1_n1 = 531;
        public static final int ty_theme_color_m5_1_n2 = 532;
        public static final int ty_theme_color_m5_1_n3 = 533;
        public static final int ty_theme_color_m5_1_n4 = 534;
        public static final int ty_theme_color_m5_1_n5 = 535;
        public static final int ty_theme_color_m5_1_n6 = 536;
        public static final int ty_theme_color_m5_1_n7 = 537;
        public static final int ty_theme_color_m5_1_n8 = 538;
        public static final int ty_theme_color_m5_1_n9 = 539;
        public static final int ty_theme_color_m5_2 = 540;
        public static final int ty_theme_color_m5_2_n1 = 541;
        public static final int ty_theme_color_m5_2_n2 = 542;
        public static final int ty_theme_color_m5_2_n3 = 543;
        public static final int ty_theme_color_m5_2_n4 = 544;
        public static final int ty_theme_color_m5_2_n5 = 545;
        public static final int ty_theme_color_m5_2_n6 = 546;
        public static final int ty_theme_color_m5_2_n7 = 547;
        public static final int ty_theme_color_m5_2_n8 = 548;
        public static final int ty_theme_color_m5_2_n9 = 549;
        public static final int ty_theme_color_m5_alpha_10 = 550;
        public static final int ty_theme_color_m5_alpha_15 = 551;
        public static final int ty_theme_color_m5_alpha_20 = 552;
        public static final int ty_theme_color_m5_alpha_25 = 553;
        public static final int ty_theme_color_m5_alpha_30 = 554;
        public static final int ty_theme_color_m5_alpha_35 = 555;
        public static final int ty_theme_color_m5_alpha_40 = 556;
        public static final int ty_theme_color_m5_alpha_45 = 557;
        public static final int ty_theme_color_m5_alpha_5 = 558;
        public static final int ty_theme_color_m5_alpha_50 = 559;
        public static final int ty_theme_color_m5_alpha_55 = 560;
        public static final int ty_theme_color_m5_alpha_60 = 561;
        public static final int ty_theme_color_m5_alpha_65 = 562;
        public static final int ty_theme_color_m5_alpha_70 = 563;
        public static final int ty_theme_color_m5_alpha_75 = 564;
        public static final int ty_theme_color_m5_alpha_80 = 565;
        public static final int ty_theme_color_m5_alpha_85 = 566;
        public static final int ty_theme_color_m5_alpha_90 = 567;
        public static final int ty_theme_color_m5_alpha_95 = 568;
        public static final int ty_theme_color_m5_n1 = 569;
        public static final int ty_theme_color_m5_n2 = 570;
        public static final int ty_theme_color_m5_n3 = 571;
        public static final int ty_theme_color_m5_n4 = 572;
        public static final int ty_theme_color_m5_n5 = 573;
        public static final int ty_theme_color_m5_n6 = 574;
        public static final int ty_theme_color_m5_n7 = 575;
        public static final int ty_theme_color_m5_n8 = 576;
        public static final int ty_theme_color_m5_n9 = 577;
        /**
         * unable_clickable_color (578) and the three yrxtuya_ colors (579 to 581) close the class,
         * because 'u' and 'y' both sort after the 't' of every ty_theme_ name.
         */
        public static final int unable_clickable_color = 578;
        public static final int yrxtuya_theme_background = 579;
        public static final int yrxtuya_theme_text = 580;
        public static final int yrxtuya_theme_text_color = 581;
    }
    /**
     * Ten boolean resource constants, 46 to 55, continuing directly from attr's last value, 45,
     * with no annotation. is_need_ble_support (50) precedes is_need_blemesh_support (51) because
     * '_' is below 'm'.
     */
    public static final class bool {
        public static final int is_alexa_flip_support = 46;
        public static final int is_alexa_to_thingpp_support = 47;
        public static final int is_darkMode_support = 48;
        public static final int is_huawei_pkg = 49;
        public static final int is_need_ble_support = 50;
        public static final int is_need_blemesh_support = 51;
        /**
         * is_scan_support (52), is_show_alexa_oem_account (53) and is_support_google_iap (54) are
         * ordered by the letter after 's': 'c', 'h', 'u'.
         */
        public static final int is_scan_support = 52;
        public static final int is_show_alexa_oem_account = 53;
        public static final int is_support_google_iap = 54;
        /**
         * use_device_detail_mini_program (55) is the only bool whose name does not start with is_,
         * and its leading 'u' places it last.
         */
        public static final int use_device_detail_mini_program = 55;
    }
    /**
     * Holds 36 attribute constants, 10 to 45, taking up where anim ends at 9. Every name here is
     * the suffix of one styleable field, so a rename here has to be matched there to keep the
     * pairing. For example, radius (18) pairs with LandscapeCircle_radius (5815).
     */
    public static final class attr {
        public static final int arrowDrawable = 10;
        public static final int arrowTint = 11;
        public static final int backgroundSelector = 12;
        public static final int dropDownListPaddingBottom = 13;
        public static final int hideArrow = 14;
        public static final int input_theme = 15;
        public static final int isHorizontal = 16;
        public static final int max = 17;
        public static final int radius = 18;
        public static final int roundColor = 19;
        public static final int roundProgressColor = 20;
        public static final int roundWidth = 21;
        /**
         * roundtextColor (22) follows roundWidth (21) because the capital 'W' (87) is below 't'
         * (116). The rpb_ names then follow every round name because 'p' is above 'o'.
         */
        public static final int roundtextColor = 22;
        public static final int roundtextSize = 23;
        public static final int rpb_autoStart = 24;
        public static final int rpb_centerBackgroundColor = 25;
        public static final int rpb_centerPicture = 26;
        public static final int rpb_centerText = 27;
        public static final int rpb_centerTextColor = 28;
        public static final int rpb_centerTextSize = 29;
        /**
         * rpb_countDownTimeInMillis (30) follows rpb_centerTextSize (29) because after 'c' the
         * letter 'o' is above 'e'. Its styleable partner is
         * TeckinRoundProgressBar_rpb_countDownTimeInMillis at 30 + 5810 = 5840.
         */
        public static final int rpb_countDownTimeInMillis = 30;
        public static final int rpb_drawOutsideWrapper = 31;
        public static final int rpb_outsideWrapperColor = 32;
        public static final int rpb_progressDirection = 33;
        public static final int rpb_supportEndToStart = 34;
        public static final int rpb_sweepStartAngle = 35;
        public static final int rpb_sweepStrokeColor = 36;
        public static final int rpb_sweepStrokeWidth = 37;
        /**
         * selectColor (38) follows every rpb_ name because 's' is above 'r'. space (39) and style
         * (40) follow it in turn, by their second letters 'p' and 't' against 'e'.
         */
        public static final int selectColor = 38;
        public static final int space = 39;
        /**
         * attr.style is an int field, while R2.style is a nested class. They live in different
         * scopes, so both compile. Inside attr, though, the simple name style means this field, so
         * the class must be written R2.style there.
         */
        public static final int style = 40;
        public static final int textColorError = 41;
        public static final int textIsDisplayable = 42;
        public static final int textTint = 43;
        public static final int unselectedColor = 44;
        public static final int unselectedFillCircle = 45;
    }
    /**
     * Nine animation constants, 1 to 9, the lowest values in R2. anim, attr and bool together
     * cover 1 to 55 with no gaps.
     */
    public static final class anim {
        public static final int activity_theme_in = 1;
        public static final int activity_theme_out = 2;
        /**
         * pop_enter_from_bottom_anim (3) precedes pop_exit_to_bottom_anim (4) because after 'e'
         * the letter 'n' is below 'x'.
         */
        public static final int pop_enter_from_bottom_anim = 3;
        public static final int pop_exit_to_bottom_anim = 4;
        /**
         * rotate_down, rotate_loop and rotate_up (5 to 7) are ordered by the first letter of their
         * last word: 'd', 'l', 'u'.
         */
        public static final int rotate_down = 5;
        public static final int rotate_loop = 6;
        public static final int rotate_up = 7;
        /**
         * trm_popup_enter (8) and trm_popup_exit (9) take the highest anim values because 't' is
         * above 'r'. Between them, 'n' is below 'x'.
         */
        public static final int trm_popup_enter = 8;
        public static final int trm_popup_exit = 9;
    }
}
