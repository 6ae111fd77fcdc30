package com.calverex.smart.jsbridge;

/**
 * 配置文件相关的类，所有资源引用，都应该从该类中引用
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static int webcontainer_bottom_down_out = 2130772211;

        public static int webcontainer_bottom_up_in = 2130772212;

        private anim() {
        }
    }

    public static final class bool {
        public static int is_support_google_iap = 2131034165;

        private bool() {
        }
    }

    public static final class color {
        public static int primary_button_bg_color = 2131100518;

        public static int thing_web_view_scroll_color = 2131101369;

        private color() {
        }
    }

    public static final class drawable {
        public static int error_txt_bg = 2131231269;

        public static int exclamation_icon = 2131231270;

        public static int thing_bg_btn_web_url_intercept = 2131232111;

        public static int thing_web_url_intercept = 2131232211;

        public static int thingsmart_toolbar_back = 2131232218;

        public static int thingsmart_toolbar_close = 2131232219;

        public static int web_bg_circle_grey = 2131232389;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361885;

        public static int action_commit = 2131361895;

        public static int error_content_ly = 2131362409;

        public static int error_page_component = 2131362410;

        public static int error_page_hide_action = 2131362411;

        public static int error_page_show_action = 2131362412;

        public static int error_tv = 2131362413;

        public static int fire_event_component = 2131362498;

        public static int fire_event_ready_action = 2131362499;

        public static int full_page_component = 2131362567;

        public static int full_page_hide_action = 2131362568;

        public static int full_page_show_action = 2131362569;

        public static int hy_sub_title = 2131362633;

        public static int hy_toolbar_close = 2131362634;

        public static int hy_toolbar_left_menu = 2131362635;

        public static int hy_toolbar_title = 2131362636;

        public static int hy_toolbar_top_view = 2131362637;

        public static int layout = 2131362978;

        public static int lifecycle_status_component = 2131363009;

        public static int lifecycle_status_first_show_off_action = 2131363010;

        public static int lifecycle_status_is_first_show_action = 2131363011;

        public static int navigator_close_icon_display_action = 2131363271;

        public static int navigator_component = 2131363272;

        public static int navigator_hide_toolbar_action = 2131363273;

        public static int navigator_rest_title_by_page_action = 2131363274;

        public static int navigator_set_righturl_clickurl_action = 2131363275;

        public static int navigator_set_righturl_notification_clickurl_action = 2131363276;

        public static int navigator_set_title_action = 2131363277;

        public static int navigator_set_toolbar_bg_color_action = 2131363278;

        public static int navigator_show_toolbar_action = 2131363279;

        public static int navigator_start_title_page_action = 2131363280;

        public static int pageloading_component = 2131363353;

        public static int pageloading_display_action = 2131363354;

        public static int plugin_dispatch_component = 2131363447;

        public static int plugin_dispatch_exe_action = 2131363448;

        public static int preview_component = 2131363457;

        public static int preview_media_action = 2131363460;

        public static int reload_tv = 2131363531;

        public static int thing_browser = 2131363952;

        public static int thing_web_loading = 2131363972;

        public static int thing_web_url_image = 2131363974;

        public static int thing_web_url_intercept_confirm = 2131363975;

        public static int thing_web_url_intercept_tip = 2131363976;

        public static int thing_web_url_intercept_tip2 = 2131363977;

        public static int thing_web_url_iv_back = 2131363978;

        public static int thing_web_url_tv_title_hint = 2131363979;

        public static int url_component = 2131364548;

        public static int url_is_intercept_url_action = 2131364549;

        public static int url_is_override_url_action = 2131364550;

        public static int url_update_old_url_action = 2131364551;

        public static int viewError = 2131364606;

        public static int web_container = 2131364654;

        public static int webbview_reload_action = 2131364655;

        public static int webview_can_forward_action = 2131364657;

        public static int webview_can_go_back_action = 2131364658;

        public static int webview_component = 2131364659;

        public static int webview_go_page_action = 2131364660;

        public static int webview_hide_action = 2131364661;

        public static int webview_invisiable_action = 2131364662;

        public static int webview_load_header_action = 2131364663;

        public static int webview_load_url_action = 2131364664;

        public static int webview_shwow_action = 2131364665;

        public static int whitelist_component = 2131364671;

        public static int whitelist_request_list_action = 2131364672;

        public static int whitelist_update_list_action = 2131364673;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_thing_web_intercept = 2131558501;

        public static int error_content_ly = 2131558644;

        public static int thing_browser_ly = 2131559133;

        public static int web_conatainer_ly = 2131559307;

        private layout() {
        }
    }

    public static final class menu {
        public static int hy_menu_config = 2131623939;

        private menu() {
        }
    }

    public static final class string {
        public static int app_name = 2131952107;

        public static int app_scheme = 2131952119;

        public static int cancel = 2131952618;

        public static int complete_submit = 2131952827;

        public static int discover_choose_pic_source = 2131953175;

        public static int hy_toolbar_navigation_desc = 2131954240;

        public static int load_failed_check_network = 2131955725;

        public static int my_profile_choose_pic_from_local = 2131956101;

        public static int second_confirm_terminate_account = 2131957080;

        public static int select_image_from_album = 2131957084;

        public static int select_video_from_album = 2131957089;

        public static int terminate_account_introductions = 2131957300;

        public static int thingHybrid_alipay_app_no_find_download = 2131957306;

        public static int thingHybrid_download_latest_wechat = 2131957307;

        public static int thing_add_new_contact = 2131957751;

        public static int thing_cancel = 2131957951;

        public static int thing_copy = 2131958016;

        public static int thing_make_call = 2131958720;

        public static int thing_web_url_intercept_black_list_tip = 2131959737;

        public static int thing_web_url_intercept_continue_visit = 2131959738;

        public static int thing_web_url_intercept_tip = 2131959739;

        public static int thing_web_url_intercept_tip2 = 2131959740;

        public static int thing_web_url_intercept_title = 2131959741;

        public static int title_activity_test = 2131959817;

        public static int video_size_limit_40MB = 2131961501;

        public static int webview_reload = 2131961630;

        private string() {
        }
    }

    public static final class style {
        public static int PopupWebDialog = 2132017575;

        public static int PopupWebDialog_Animate = 2132017576;

        private style() {
        }
    }
}
