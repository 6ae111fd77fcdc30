package com.calverex.smart.native_uibizcomponents;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int auto_item_type = 2130968684;
        public static int borderRadius = 2130968769;
        public static int manual_item_type = 2130969686;
        public static int siv_backgroundStyle = 2130970427;
        public static int siv_mainImagePlaceholderRes = 2130970428;
        public static int siv_mainImageRes = 2130970429;
        public static int siv_statusIconRes = 2130970430;

        private attr() {
        }
    }

    public static final class color {
        public static int home_weather_gradient_start = 2131100184;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_home_shop_mall_detail_native = 2131230876;
        public static int bg_home_weather_native_card = 2131230877;
        public static int bg_home_weather_native_empty_card = 2131230878;
        public static int bg_shop_detail_stock_label = 2131230892;
        public static int icon_dev_hide_in_list = 2131231552;
        public static int icon_home = 2131231559;
        public static int icon_new_tag = 2131231567;
        public static int icon_weather_new = 2131231586;
        public static int thing_home_weather_empty_background = 2131232166;
        public static int thing_ui_biz_home_nav_icon = 2131232180;
        public static int thing_ui_biz_right_arrow = 2131232181;
        public static int thing_ui_biz_right_triangle_bag = 2131232182;
        public static int thing_ui_biz_scene_auto_card_bg = 2131232183;
        public static int thing_ui_biz_scene_detail = 2131232184;
        public static int thing_ui_biz_scene_exception_warning = 2131232185;
        public static int thing_ui_biz_scene_nav_icon = 2131232186;
        public static int thing_ui_biz_scene_one_click_bg = 2131232187;
        public static int thing_ui_biz_scene_status_view_grey_bg = 2131232188;
        public static int thing_ui_biz_scene_status_view_transparent_bg = 2131232189;
        public static int thing_ui_biz_scene_status_view_white_bg = 2131232190;
        public static int thing_ui_biz_switch_off = 2131232191;
        public static int thing_ui_biz_switch_on = 2131232192;
        public static int thing_ui_biz_weather_cloud_s1 = 2131232193;
        public static int thing_ui_biz_weather_cloud_s3 = 2131232194;
        public static int thing_ui_biz_weather_cloud_s4 = 2131232195;
        public static int thing_ui_biz_weather_fog_s1 = 2131232196;
        public static int thing_ui_biz_weather_fog_s3 = 2131232197;
        public static int thing_ui_biz_weather_fog_s4 = 2131232198;
        public static int thing_ui_biz_weather_none_s1 = 2131232199;
        public static int thing_ui_biz_weather_none_s3 = 2131232200;
        public static int thing_ui_biz_weather_none_s4 = 2131232201;
        public static int thing_ui_biz_weather_rainy_s1 = 2131232202;
        public static int thing_ui_biz_weather_rainy_s3 = 2131232203;
        public static int thing_ui_biz_weather_rainy_s4 = 2131232204;
        public static int thing_ui_biz_weather_snow_s1 = 2131232205;
        public static int thing_ui_biz_weather_snow_s3 = 2131232206;
        public static int thing_ui_biz_weather_snow_s4 = 2131232207;
        public static int thing_ui_biz_weather_sunny_s1 = 2131232208;
        public static int thing_ui_biz_weather_sunny_s3 = 2131232209;
        public static int thing_ui_biz_weather_sunny_s4 = 2131232210;
        public static int uibiz_device_card_large_bg = 2131232264;
        public static int uibiz_device_card_small_bg = 2131232265;

        private drawable() {
        }
    }

    public static final class id {
        public static int action = 2131361873;
        public static int anchorX = 2131361990;
        public static int anchorY = 2131361991;
        public static int arrowView = 2131362008;
        public static int barrier2 = 2131362024;
        public static int cb_linkage = 2131362163;
        public static int devFuncView = 2131362323;
        public static int deviceName = 2131362326;
        public static int dividerView = 2131362358;
        public static int dividerViewfirst = 2131362359;
        public static int grey = 2131362589;
        public static int groupIcon = 2131362592;
        public static int guide = 2131362596;
        public static int hb = 2131362613;
        public static int horizontal_container = 2131362625;
        public static int icon = 2131362641;
        public static int iconView = 2131362647;
        public static int im_background = 2131362655;
        public static int im_image = 2131362656;
        public static int im_menu = 2131362657;
        public static int im_new_tag = 2131362658;
        public static int im_weather_icon = 2131362659;
        public static int img_sdv_icon = 2131362684;
        public static int imvIsHide = 2131362699;
        public static int iv_arrow = 2131362837;
        public static int iv_icon = 2131362882;
        public static int iv_right_icon = 2131362924;
        public static int iv_switch = 2131362949;
        public static int layout_title = 2131362994;
        public static int location_hint = 2131363121;
        public static int mask = 2131363142;
        public static int name = 2131363257;
        public static int none = 2131363291;
        public static int offlineView = 2131363310;
        public static int one_click_go_wrapper = 2131363316;
        public static int recommendView = 2131363515;
        public static int recyclerView = 2131363519;
        public static int recycler_view = 2131363525;
        public static int roomName = 2131363634;
        public static int root_content = 2131363646;
        public static int sdv_main_image = 2131363723;
        public static int sdv_status_icon = 2131363724;
        public static int secondGuide = 2131363743;
        public static int select_root = 2131363760;
        public static int statusView = 2131363844;
        public static int switchButton = 2131363880;
        public static int switchCompat = 2131363881;
        public static int tab = 2131363886;
        public static int tabs = 2131363890;
        public static int title_end_barrier = 2131363990;
        public static int tv_action_num = 2131364227;
        public static int tv_add_scene = 2131364238;
        public static int tv_arrow = 2131364246;
        public static int tv_arrow_invalid = 2131364247;
        public static int tv_content = 2131364277;
        public static int tv_delete = 2131364290;
        public static int tv_exception_status = 2131364321;
        public static int tv_icon = 2131364343;
        public static int tv_lock = 2131364374;
        public static int tv_more_view = 2131364392;
        public static int tv_name = 2131364394;
        public static int tv_old_price = 2131364408;
        public static int tv_one_name = 2131364409;
        public static int tv_one_value = 2131364410;
        public static int tv_price = 2131364422;
        public static int tv_right_top_icon = 2131364439;
        public static int tv_stock_label = 2131364474;
        public static int tv_sub_title = 2131364476;
        public static int tv_switch = 2131364482;
        public static int tv_temperature = 2131364487;
        public static int tv_three_name = 2131364490;
        public static int tv_three_value = 2131364491;
        public static int tv_title = 2131364499;
        public static int tv_two_name = 2131364504;
        public static int tv_two_value = 2131364505;
        public static int tv_welcome = 2131364516;
        public static int view_split_line = 2131364629;
        public static int white = 2131364670;

        private id() {
        }
    }

    public static final class integer {
        public static int ui_biz_auto_list = 2131427375;
        public static int ui_biz_auto_manage = 2131427376;
        public static int ui_biz_scene_list = 2131427377;
        public static int ui_biz_scene_manage = 2131427378;

        private integer() {
        }
    }

    public static final class layout {
        public static int layout_comfortable_space_empty_native = 2131558819;
        public static int layout_comfortable_space_native = 2131558820;
        public static int layout_home_shopping_mall_detail_native = 2131558832;
        public static int layout_home_shopping_mall_native = 2131558833;
        public static int layout_home_weather_empty_native = 2131558834;
        public static int layout_home_weather_native = 2131558835;
        public static int oneclick_wrapper_layout = 2131558965;
        public static int thing_ui_biz_home_scene_tab = 2131559175;
        public static int thing_ui_biz_home_scene_tab_v6 = 2131559176;
        public static int thing_ui_biz_one_click_go = 2131559177;
        public static int thing_ui_biz_one_click_go_v6 = 2131559178;
        public static int thing_ui_biz_scene_auto_card = 2131559179;
        public static int thing_ui_biz_scene_auto_card_v6 = 2131559180;
        public static int thing_ui_biz_scene_nav = 2131559181;
        public static int thing_ui_biz_scene_nav_v6 = 2131559182;
        public static int thing_ui_biz_scene_recommend_card = 2131559183;
        public static int thing_ui_biz_scene_recommend_tab = 2131559184;
        public static int thing_ui_biz_scene_recommend_tab_v6 = 2131559185;
        public static int thing_ui_biz_scene_tab = 2131559186;
        public static int thing_ui_biz_scene_widget_view_status_icon = 2131559187;
        public static int uibiz_device_card_large = 2131559200;
        public static int uibiz_device_card_small = 2131559201;
        public static int uibiz_home_nav = 2131559204;
        public static int uibiz_home_nav_2 = 2131559205;
        public static int uibiz_home_room_tab = 2131559206;

        private layout() {
        }
    }

    public static final class raw {
        public static int keep = 2131886107;

        private raw() {
        }
    }

    public static final class string {
        public static int tyuibiz_home_btn_delete_IC2_N6 = 2131961420;
        public static int vo_menu_more = 2131961549;

        private string() {
        }
    }

    public static final class styleable {
        public static int OneClickGoItemViewWrapper_manual_item_type;
        public static int[] OneClickGoItemViewWrapper = {2130969686};
        public static int RoundImageView_borderRadius;
        public static int RoundImageView_rBottomLeftRadius = 1;
        public static int RoundImageView_rBottomRadius = 2;
        public static int RoundImageView_rBottomRightRadius = 3;
        public static int RoundImageView_rLeftRadius = 4;
        public static int RoundImageView_rRadius = 5;
        public static int RoundImageView_rRightRadius = 6;
        public static int RoundImageView_rStrokeColor = 7;
        public static int RoundImageView_rStrokeWidth = 8;
        public static int RoundImageView_rTopLeftRadius = 9;
        public static int RoundImageView_rTopRadius = 10;
        public static int RoundImageView_rTopRightRadius = 11;
        public static int[] RoundImageView = {2130968769, 2130970119, 2130970120, 2130970121, 2130970122, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129, 2130970130};
        public static int SceneAutoCardViewWrapper_auto_item_type;
        public static int[] SceneAutoCardViewWrapper = {2130968684};
        public static int StatusImageView_siv_backgroundStyle = 0;
        public static int StatusImageView_siv_mainImagePlaceholderRes = 1;
        public static int StatusImageView_siv_mainImageRes = 2;
        public static int StatusImageView_siv_statusIconRes = 3;
        public static int[] StatusImageView = {2130970427, 2130970428, 2130970429, 2130970430};

        private styleable() {
        }
    }
}
