package com.braderix.yrxmultilive;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int activity_theme_null = 2130771985;

        private anim() {
        }
    }

    public static final class attr {
        public static int radius = 2130970132;
        public static int selectColor = 2130970306;
        public static int space = 2130970439;
        public static int unselectedColor = 2130970958;
        public static int unselectedFillCircle = 2130970959;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099732;
        public static int black_alpha_150 = 2131099745;
        public static int drag_bg = 2131100010;
        public static int dorbevo_button_edit_gray = 2131100382;
        public static int dorbevo_mutil_landscape_bg_color = 2131100384;
        public static int dorbevo_mutil_list_bg_color = 2131100385;
        public static int dorbevo_text_assistant3 = 2131100388;
        public static int playback_land_bottom_bg = 2131100503;
        public static int purple_200 = 2131100575;
        public static int purple_500 = 2131100579;
        public static int purple_700 = 2131100582;
        public static int show_device_list_bg_color = 2131100682;
        public static int teal_200 = 2131100705;
        public static int teal_700 = 2131100711;
        public static int theme_green = 2131100753;
        public static int white = 2131101979;
        public static int xp_theme_background_color = 0x7f067019;
        public static int theme_white = 0x7f066a01;
        public static int theme_warning_color = 0x7f067010;
        public static int theme_gray = 2131127808;

        private color() {
        }
    }

    public static final class drawable {
        public static int battery_fourty = 2131230850;
        public static int battery_fourty_off = 2131230851;
        public static int battery_full = 2131230852;
        public static int battery_full_off = 2131230853;
        public static int battery_seventy = 2131230854;
        public static int battery_seventy_off = 2131230855;
        public static int battery_ten = 2131230856;
        public static int battery_ten_off = 2131230857;
        public static int button_black_state_list_radius_5 = 2131230943;
        public static int button_edit_gray_state_list_radius = 2131230951;
        public static int item_device_offline_state_list_radius = 2131231610;
        public static int dorbevo_live_player = 2131231720;
        public static int dorbevo_live_sort_add = 2131231721;
        public static int dorbevo_live_sort_remove = 2131231722;
        public static int dorbevo_multi_push_bg = 2131231724;
        public static int dorbevo_multi_rotate = 2131231725;
        public static int dorbevo_start_play = 2131231727;
        public static int xp_ic_control_panel_landscape_mode = 2131232453;
        public static int xp_ic_control_panel_photo = 2131232454;
        public static int xp_ic_control_panel_photo_on = 2131232455;
        public static int xp_ic_control_panel_portrait_mode = 2131232456;
        public static int xp_ic_control_panel_record = 2131232457;
        public static int xp_ic_control_panel_record_on = 2131232458;
        public static int xp_ic_control_panel_sound = 2131232459;
        public static int xp_ic_control_panel_talk = 2131232460;
        public static int yr_multi_player_push_bg = 2131232540;
        public static int yr_xmulti_live_brand_logo = 2131232541;
        public static int yrxmultilive_bg_btn = 2131232637;
        public static int common_ic_edit = 2131258880;
        public static int common_ic_nav_confirm_on = 2131258881;
        public static int default_preview = 0x7f086000;
        public static int audio_off_land_icon_state_list = 0x7f086e03;
        public static int alarm_off_land_icon_state_list = 0x7f086e04;
        public static int talk_off_land_icon_state_list = 0x7f086e05;
        public static int record_land_icon_state_list = 0x7f086e06;
        public static int audio_on_land_icon_state_list = 0x7f086e07;
        public static int talk_on_land_icon_state_list = 0x7f086e08;
        public static int recording_land_icon_state_list = 0x7f086e09;
        public static int alarm_on_land_icon_state_list = 0x7f086e0a;
        public static int solid_circle_red = 0x7f080544;
        public static int solid_circle_white = 0x7f086e0c;
        public static int left_arrow_icon_state_list = 2131258882;

        private drawable() {
        }
    }

    public static final class id {
        public static int addHomeMenuBar = 2131361955;
        public static int add_rv = 2131361958;
        public static int container = 2131362234;
        public static int containerPush0 = 2131362251;
        public static int containerPush1 = 2131362252;
        public static int containerPush2 = 2131362253;
        public static int containerRotateScreen = 2131362254;
        public static int cslRoot = 2131362283;
        public static int ivBattery = 2131362746;
        public static int ivCover = 2131362751;
        public static int ivLeft = 2131362778;
        public static int ivLeftDrag = 2131362779;
        public static int ivMantle = 2131362786;
        public static int ivOperate = 2131362795;
        public static int ivPlay = 2131362799;
        public static int ivPreview = 2131362801;
        public static int ivRight1Drag = 2131362806;
        public static int ivRightDrag = 2131362807;
        public static int ivTitleDrag = 2131362826;
        public static int landscapeCircle = 2131362969;
        public static int player = 2131363436;
        public static int playerMenuBar = 2131363437;
        public static int relativeLayout = 2131363530;
        public static int remove_rv = 2131363533;
        public static int root = 2131363641;
        public static int rvDeviceList = 2131363665;
        public static int titlebar_root = 2131363994;
        public static int tvDeviceName0 = 2131364057;
        public static int tvDeviceName1 = 2131364058;
        public static int tvDeviceName2 = 2131364059;
        public static int tvName = 2131364118;
        public static int tvPushType0 = 2131364128;
        public static int tvPushType1 = 2131364129;
        public static int tvPushType2 = 2131364130;
        public static int tvRight = 2131364146;
        public static int tvRightDrag = 2131364147;
        public static int tvTips = 2131364196;
        public static int tvTitle = 2131364197;
        public static int tvTitleDrag = 2131364199;
        public static int vLine = 2131364561;
        public static int vRoundBg = 2131364565;
        public static int vSettingComponentBgDrag = 2131364568;
        public static int yr_multi_player_control_panel = 2131364842;
        public static int yr_multi_player_control_panel_recoding_time = 2131364843;
        public static int yr_multi_player_control_panel_recoding_time_bar = 2131364844;
        public static int yr_multi_player_control_panel_recoding_time_dot = 2131364845;
        public static int yr_multi_player_control_panel_view = 2131364846;
        public static int yr_multi_player_detection_warning_container = 2131364847;
        public static int yr_multi_player_detection_warning_title = 2131364848;
        public static int conatainerPush0 = 0x7f0a6e06;
        public static int conatainerPush1 = 0x7f0a6e07;
        public static int conatainerPush2 = 0x7f0a6e08;
        public static int conatainerPush3 = 0x7f0a6e09;
        public static int container0 = 0x7f0a6e0a;
        public static int container1 = 0x7f0a6e0b;
        public static int container2 = 0x7f0a6e0c;
        public static int container3 = 0x7f0a6e0d;
        public static int containerCtrlLand = 0x7f0a6e0e;
        public static int dorbevoMultiPushView = 0x7f0a6e01;
        public static int ivAlarmLand = 0x7f0a6e0f;
        public static int ivAudioLand = 0x7f0a6e10;
        public static int ivBattery0 = 0x7f0a6e11;
        public static int ivBattery1 = 0x7f0a6e12;
        public static int ivBattery2 = 0x7f0a6e13;
        public static int ivBattery3 = 0x7f0a6e14;
        public static int ivCover0 = 0x7f0a6e15;
        public static int ivCover1 = 0x7f0a6e16;
        public static int ivCover2 = 0x7f0a6e17;
        public static int ivCover3 = 0x7f0a6e18;
        public static int ivMantle0 = 0x7f0a6e19;
        public static int ivMantle1 = 0x7f0a6e1a;
        public static int ivMantle2 = 0x7f0a6e1b;
        public static int ivMantle3 = 0x7f0a6e1c;
        public static int ivPlay0 = 0x7f0a6e1d;
        public static int ivPlay1 = 0x7f0a6e1e;
        public static int ivPlay2 = 0x7f0a6e1f;
        public static int ivPlay3 = 0x7f0a6e20;
        public static int ivPortraitScreen = 0x7f0a6e21;
        public static int ivPreviewShadow = 0x7f0a6e22;
        public static int ivRecordLand = 0x7f0a6e23;
        public static int ivSnapShotLand = 0x7f0a6e24;
        public static int ivTalkLand = 0x7f0a6e25;
        public static int ivThumbnail = 0x7f0a6d1e;
        public static int ivTimeDot = 0x7f0a6e27;
        public static int player0 = 0x7f0a6e28;
        public static int player1 = 0x7f0a6e29;
        public static int player2 = 0x7f0a6e2a;
        public static int player3 = 0x7f0a6e2b;
        public static int tvBitrate = 0x7f0a6e2c;
        public static int tvDeviceName = 0x7f0a08d8;
        public static int tvName0 = 0x7f0a6e2d;
        public static int tvName1 = 0x7f0a6e2e;
        public static int tvName2 = 0x7f0a6e2f;
        public static int tvName3 = 0x7f0a6e30;
        public static int tvPush0 = 0x7f0a6e31;
        public static int tvPush1 = 0x7f0a6e32;
        public static int tvPush2 = 0x7f0a6e33;
        public static int tvPush3 = 0x7f0a6e34;
        public static int tvRecordTimeLand = 0x7f0a6e35;
        public static int tvTime = 0x7f0a6e36;
        public static int vPlayerControl = 0x7f0a6e37;
        public static int vRecodingTimeBar = 0x7f0a6e38;
        public static int vScreen = 0x7f0a6e39;
        public static int vScreen0 = 0x7f0a6e3a;
        public static int vScreen1 = 0x7f0a6e3b;
        public static int vScreen2 = 0x7f0a6e3c;
        public static int vScreen3 = 0x7f0a6e3d;
        public static int view0 = 0x7f0a6e3e;
        public static int view1 = 0x7f0a0af6;
        public static int view2 = 0x7f0a6e3f;
        public static int view3 = 0x7f0a6e40;
        public static int viewGroup = 0x7f0a6e41;
        public static int viewPager = 0x7f0a6e05;
        public static int view_page = 0x7f0a6e42;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_yr_multi_player = 2131558510;
        public static int activity_yr_multi_player_sort = 2131558511;
        public static int item_multi_live_sort = 2131558781;
        public static int item_yr_multi_player = 2131558813;
        public static int layout_dorbevo_multi_push = 2131558855;
        public static int menu_bar_drag = 2131558900;
        public static int activity_dorbevo_multi_live = 0x7f0d6e00;
        public static int item_webrtc_multi_live = 0x7f0d6e01;
        public static int item_dorbevo_multi_live = 0x7f0d6e02;
        public static int fragment_webrtc_multi_live = 0x7f0d6e03;
        public static int fragment_webrtc_landscape_live = 0x7f0d6e04;
        public static int fragment_multi_live = 0x7f0d6e05;
        public static int fragment_landscape_live = 0x7f0d6e06;
        public static int activity_landscape_live = 0x7f0d6e07;
        public static int menu_bar_sort = 2131558902;

        private layout() {
        }
    }

    public static final class string {
        public static int yr_xplayer_low_power_play_timeout_title = 2131979776;
        public static int yr_xplayer_low_power_play_timeout_unlimited_content = 2131979777;
        public static int yr_yrxmultilive_allow = 2131962082;
        public static int yr_yrxmultilive_cam_setting_human_detection = 2131962083;
        public static int yr_yrxmultilive_cancel = 2131962084;
        public static int yr_yrxmultilive_confirm = 2131962085;
        public static int yr_yrxmultilive_get_fail = 2131962086;
        public static int yr_yrxmultilive_home_item_off_tip = 2131962087;
        public static int yr_yrxmultilive_living_file_save_to_album = 2131962088;
        public static int yr_yrxmultilive_living_photo_file_save_to_album = 2131962089;
        public static int yr_yrxmultilive_multi_feed_stream = 2131962090;
        public static int yr_yrxmultilive_permission_microphone_content = 2131962091;
        public static int yr_yrxmultilive_permission_microphone_title = 2131962092;
        public static int yr_yrxmultilive_permission_storage_content = 2131962093;
        public static int yr_yrxmultilive_permission_storage_title = 2131962094;
        public static int yr_yrxmultilive_photo_permission_content = 2131962095;
        public static int yr_yrxmultilive_photo_permission_ok = 2131962096;
        public static int yr_yrxmultilive_photo_permission_title = 2131962097;
        public static int yr_yrxmultilive_reminder = 2131962098;
        public static int yr_yrxmultilive_reminder_message = 2131962099;
        public static int yr_yrxmultilive_rotate_screen_for_better_view = 2131962100;
        public static int yr_yrxmultilive_router_save = 2131962101;
        public static int yr_yrxmultilive_scene_edit = 2131962102;
        public static int yr_yrxmultilive_sort_device_save_tip = 2131962103;
        public static int yr_yrxmultilive_tips = 2131962104;
        public static int yr_yrxmultilive_warn_message_animal = 2131962105;
        public static int yr_yrxmultilive_warn_message_cry = 2131962106;
        public static int yr_yrxmultilive_warn_message_face = 2131962107;
        public static int yr_yrxmultilive_warn_message_motion = 2131962108;
        public static int yr_yrxmultilive_warn_message_package = 2131962109;
        public static int yr_yrxmultilive_warn_message_pir = 2131962110;
        public static int yr_yrxmultilive_warn_message_sdcard = 2131962111;
        public static int yr_yrxmultilive_warn_message_sound = 2131962112;
        public static int yr_xplayer_screen_shot_success = 0x7f137083;
        public static int yr_xplayer_recording_success = 0x7f137082;
        public static int yr_xplayer_permission_lose = 0x7f137055;
        public static int request_title = 0x7f136006;
        public static int key_base_settings = 0x7f136001;
        public static int key_base_cancel = 0x7f136000;
        public static int yr_yrxmultilive_warn_message_vehicle = 2131962113;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Osaio = 2132017879;
        public static int yrxmultilive_sort_btn_style = 2132018343;

        private style() {
        }
    }

    public static final class styleable {
        public static int LandscapeCircle_radius = 0;
        public static int[] LandscapeCircle = {2130970132, 2130970306, 2130970439, 2130970958, 2130970959};
        public static int LandscapeCircle_selectColor = 1;
        public static int LandscapeCircle_space = 2;
        public static int LandscapeCircle_unselectedColor = 3;
        public static int LandscapeCircle_unselectedFillCircle = 4;

        private styleable() {
        }
    }
}
