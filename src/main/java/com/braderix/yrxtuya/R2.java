package com.braderix.yrxtuya;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Resource IDs held as static final int fields with literal values, so each one is a compile-time
 * constant. That lets them be used where Java requires constants, such as annotation arguments and
 * switch case labels. Code that only needs a runtime resource lookup gains nothing from this class
 * over reading the value elsewhere.
 */
public final class R2 {
    /**
     * Style IDs run from 5807 to 5811, one per name, rising by one in name order. The styleable
     * run begins at 5812, the very next number, so a sixth style here would need 5812. That number
     * is already held by DateSelect_isHorizontal below.
     */
    public static final class style {
        @StyleRes
        public static final int MyEditText = 5807;
        @StyleRes
        public static final int TRM_ANIM_STYLE = 5808;
        @StyleRes
        public static final int TuyaTheme = 5809;
        @StyleRes
        public static final int from_bottom_anim = 5810;
        @StyleRes
        public static final int transparent_background_dialog = 5811;
    }

    /**
     * String IDs run from 1480 to 1739, which is 260 entries, each one above the previous. The
     * names are in plain character-code order. Upper-case letters sort before the underscore, and
     * the underscore sorts before lower-case letters. That is why AES_KEY_LOAD_ERROR through
     * USER_TEXT_MODERATION_CHECK_NOT_PASS come first, then _device and _room, then about onward.
     */
    public static final class string {
        @StringRes
        public static final int AES_KEY_LOAD_ERROR = 1480;
        @StringRes
        public static final int CATEGORY_ICON_ELECTRICAL_APPLIANCES = 1481;
        @StringRes
        public static final int CATEGORY_ICON_LAMPS = 1482;
        /**
         * Confirm sits between the CATEGORY_ and DEVICE_ names because comparison goes character
         * by character. The second character A has a lower code than o, and o is lower than E only
         * when compared case-sensitively against later entries. Mixed-case names therefore do not
         * group with their lower-case relatives such as close or cancel.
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
        @StringRes
        public static final int HOME_BANNER_CARD_ENERGY_DATA_DESC = 1489;
        /**
         * Help follows HOME_BANNER_CARD_ENERGY_DATA_DESC for the same reason. Upper-case O, at 79,
         * sorts before lower-case e, at 101.
         */
        @StringRes
        public static final int Help = 1490;
        @StringRes
        public static final int MULTI_CONTROL_GROUP_EXCEED_MAX_COUNT = 1491;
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
         * A name may start with an underscore. _device and _room get 1516 and 1517, placed after
         * every upper-case-led name and before every lower-case-led one.
         */
        @StringRes
        public static final int _device = 1516;
        @StringRes
        public static final int _room = 1517;
        @StringRes
        public static final int about = 1518;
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
        @StringRes
        public static final int all_dev = 1622;
        @StringRes
        public static final int all_dev_shared = 1623;
        @StringRes
        public static final int already_add_dev = 1624;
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
         * classTips keeps its mixed case. Its position among the c names follows character codes,
         * with upper-case T below lower-case letters. Renaming it would move it in the order and
         * change the numbers around it.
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
         * clock_timer_weekEND sorts before clock_timer_weekday because upper-case E is below
         * lower-case d. The two names differ only in case from the fifth-from-last letter on, so
         * they are distinct fields.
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
    }

    /**
     * Styleable entries here are single int constants, not the int arrays that describe a whole
     * attribute set. Each one stands for one attribute of one custom view, named View_attribute.
     * Values run from 5812 to 5847, continuing straight on from the style run.
     */
    public static final class styleable {
        @StyleableRes
        public static final int DateSelect_isHorizontal = 5812;
        @StyleableRes
        public static final int ExternalAttr_textColorError = 5813;
        @StyleableRes
        public static final int InputFrameView_input_theme = 5814;
        /**
         * The LandscapeCircle_ entries are five consecutive values, 5815 to 5819, kept in name
         * order: radius, selectColor, space, unselectedColor, unselectedFillCircle.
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
         * The NiceSpinner_ entries take 5820 to 5825. dropDownListPaddingBottom sorts before
         * hideArrow because d comes before h, regardless of word length.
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
         * The RoundProgressBar_ entries take 5826 to 5833. roundColor, roundProgressColor and
         * roundWidth come before roundtextColor because upper-case letters sort below lower-case
         * t. The resulting order is C, P, W, then t.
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
         * The TeckinRoundProgressBar_rpb_ entries are the last fourteen values, 5834 to 5847. A
         * new attribute whose name sorts inside this group would renumber the ones after it. An
         * attribute sorting after sweepStrokeWidth would take 5848.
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
}
