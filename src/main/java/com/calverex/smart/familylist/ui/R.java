package com.calverex.smart.familylist.ui;

public final class R {
    private R() {}

    public static final class attr {
        public static int extra_view = 2130969230;

        private attr() {}
    }

    public static final class drawable {
        public static int familylist_choosed = 2131231407;
        public static int familylist_dialog_window_bg = 2131231408;
        public static int familylist_pad_popup = 2131231409;
        public static int familylist_pad_popup_bg = 2131231410;
        public static int familylist_pad_popup_shape = 2131231411;
        public static int homepage_thing_family_manager = 2131231446;
        public static int homepage_thing_more_grey = 2131231447;
        public static int ics_home_adv_arrow_right = 2131231589;
        public static int ics_home_adv_family_manage = 2131231591;
        public static int ics_home_adv_room_manage = 2131231592;
        public static int smart_space = 2131232066;
        public static int smb_space = 2131232067;
        public static int thing_pad_pop_triangle_up = 2131232171;

        private drawable() {}
    }

    public static final class id {
        public static int action_bar_container = 2131361884;
        public static int container = 2131362234;
        public static int divider = 2131362357;
        public static int immersion_fits_layout_overlap = 2131362691;
        public static int immersion_navigation_bar_view = 2131362692;
        public static int immersion_status_bar_view = 2131362693;
        public static int iv_arrow = 2131362837;
        public static int iv_checked = 2131362851;
        public static int iv_icon = 2131362882;
        public static int iv_more = 2131362904;
        public static int iv_smart_space = 2131362942;
        public static int rl_family_manager = 2131363580;
        public static int rl_room_manager = 2131363609;
        public static int rv_func = 2131363678;
        public static int tv_status = 2131364473;
        public static int tv_title = 2131364499;

        private id() {}
    }

    public static final class layout {
        public static int home_adv_popup_family_select = 2131558737;
        public static int homepage_dialog_family_shift = 2131558739;
        public static int homepage_dialog_family_shift_pad = 2131558740;
        public static int homepage_recycle_item_family = 2131558747;
        public static int homepage_recycle_item_family_manager = 2131558748;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 2131952107;
        public static int auto_test_about_back = 2131952154;
        public static int auto_test_about_privacy = 2131952155;
        public static int auto_test_about_service = 2131952156;
        public static int auto_test_about_version = 2131952157;
        public static int auto_test_about_website = 2131952158;
        public static int auto_test_add_auto = 2131952159;
        public static int auto_test_add_cancel = 2131952160;
        public static int auto_test_add_scene = 2131952166;
        public static int auto_test_addfamily_account = 2131952170;
        public static int auto_test_addfamily_back = 2131952171;
        public static int auto_test_addfamily_name = 2131952173;
        public static int auto_test_addfamily_portrait = 2131952174;
        public static int auto_test_addfamily_save = 2131952175;
        public static int auto_test_addfamily_setadmin = 2131952179;
        public static int auto_test_addroom_back = 2131952181;
        public static int auto_test_addroom_list = 2131952183;
        public static int auto_test_addroom_name = 2131952184;
        public static int auto_test_addroom_save = 2131952185;
        public static int auto_test_autosort_back = 2131952197;
        public static int auto_test_autosort_list = 2131952198;
        public static int auto_test_autosort_save = 2131952199;
        public static int auto_test_blockup_back = 2131952201;
        public static int auto_test_blockup_confirm = 2131952202;
        public static int auto_test_center_account = 2131952206;
        public static int auto_test_center_blockup = 2131952207;
        public static int auto_test_center_blockup_confirm = 2131952208;
        public static int auto_test_center_changepw = 2131952210;
        public static int auto_test_center_gesture = 2131952211;
        public static int auto_test_center_logout = 2131952212;
        public static int auto_test_center_nickname = 2131952213;
        public static int auto_test_center_portrait = 2131952215;
        public static int auto_test_center_site = 2131952216;
        public static int auto_test_center_temp = 2131952217;
        public static int auto_test_center_temp_c = 2131952218;
        public static int auto_test_center_temp_f = 2131952219;
        public static int auto_test_center_timezone = 2131952220;
        public static int auto_test_chooseauto_list = 2131952223;
        public static int auto_test_chooseauto_nextstep = 2131952224;
        public static int auto_test_chooseauto_start = 2131952225;
        public static int auto_test_chooseauto_stop = 2131952226;
        public static int auto_test_enterfeedback_back = 2131952252;
        public static int auto_test_enterfeedback_contact = 2131952253;
        public static int auto_test_enterfeedback_issue = 2131952254;
        public static int auto_test_enterfeedback_send = 2131952255;
        public static int auto_test_family_add = 2131952256;
        public static int auto_test_family_list = 2131952258;
        public static int auto_test_familylocate_cancel = 2131952259;
        public static int auto_test_familylocate_confirm = 2131952260;
        public static int auto_test_familyname_set = 2131952261;
        public static int auto_test_familyset_back = 2131952262;
        public static int auto_test_familyset_backnotsave = 2131952263;
        public static int auto_test_familyset_backsave = 2131952264;
        public static int auto_test_familyset_location = 2131952265;
        public static int auto_test_familyset_memberadd = 2131952266;
        public static int auto_test_familyset_memberlist = 2131952267;
        public static int auto_test_familyset_name = 2131952268;
        public static int auto_test_familyset_remove = 2131952269;
        public static int auto_test_familyset_room = 2131952270;
        public static int auto_test_familyset_share = 2131952271;
        public static int auto_test_feedback_add = 2131952272;
        public static int auto_test_feedback_back = 2131952273;
        public static int auto_test_feedback_list = 2131952274;
        public static int auto_test_feedbacktype_list = 2131952275;
        public static int auto_test_feedbacktype_other = 2131952276;
        public static int auto_test_homepage_adddevice = 2131952282;
        public static int auto_test_homepage_devicelist = 2131952283;
        public static int auto_test_homepage_emptyadd = 2131952284;
        public static int auto_test_homepage_family = 2131952285;
        public static int auto_test_homepage_familylist = 2131952286;
        public static int auto_test_homepage_familyset = 2131952287;
        public static int auto_test_homepage_room = 2131952290;
        public static int auto_test_homepage_roomedit = 2131952291;
        public static int auto_test_homepage_scene = 2131952292;
        public static int auto_test_homepage_speech = 2131952293;
        public static int auto_test_homepage_weather = 2131952295;
        public static int auto_test_login_QQ = 2131952308;
        public static int auto_test_login_account = 2131952309;
        public static int auto_test_login_agree = 2131952310;
        public static int auto_test_login_country = 2131952311;
        public static int auto_test_login_forget = 2131952312;
        public static int auto_test_login_login = 2131952313;
        public static int auto_test_login_pw = 2131952314;
        public static int auto_test_login_text = 2131952315;
        public static int auto_test_login_verification = 2131952316;
        public static int auto_test_login_weixin = 2131952317;
        public static int auto_test_me_family = 2131952318;
        public static int auto_test_me_feedback = 2131952319;
        public static int auto_test_me_info = 2131952321;
        public static int auto_test_me_more = 2131952322;
        public static int auto_test_me_portrait = 2131952323;
        public static int auto_test_me_problem = 2131952324;
        public static int auto_test_me_scan = 2131952325;
        public static int auto_test_me_set = 2131952326;
        public static int auto_test_newcreate_create = 2131952349;
        public static int auto_test_newcreate_logout = 2131952350;
        public static int auto_test_news_back = 2131952351;
        public static int auto_test_news_delete = 2131952352;
        public static int auto_test_news_list = 2131952353;
        public static int auto_test_privacy_agree = 2131952356;
        public static int auto_test_privacy_disagree = 2131952357;
        public static int auto_test_register_account = 2131952358;
        public static int auto_test_register_agree = 2131952359;
        public static int auto_test_register_country = 2131952360;
        public static int auto_test_register_text = 2131952361;
        public static int auto_test_register_verification = 2131952362;
        public static int auto_test_room_add = 2131952370;
        public static int auto_test_room_edit = 2131952371;
        public static int auto_test_room_list = 2131952372;
        public static int auto_test_roomname_set = 2131952374;
        public static int auto_test_roomset_back = 2131952375;
        public static int auto_test_roomset_backnotsave = 2131952376;
        public static int auto_test_roomset_backsave = 2131952377;
        public static int auto_test_roomset_inroom = 2131952378;
        public static int auto_test_roomset_name = 2131952379;
        public static int auto_test_roomset_outroom = 2131952380;
        public static int auto_test_roomset_remove = 2131952381;
        public static int auto_test_roomset_save = 2131952382;
        public static int auto_test_samrt_sceneedit = 2131952384;
        public static int auto_test_samrt_sceneexecute = 2131952385;
        public static int auto_test_samrt_scenelist = 2131952386;
        public static int auto_test_scenesort_back = 2131952389;
        public static int auto_test_scenesort_list = 2131952390;
        public static int auto_test_scenesort_save = 2131952391;
        public static int auto_test_setaction_auto = 2131952410;
        public static int auto_test_setaction_devicelist = 2131952411;
        public static int auto_test_setauto_addcondition = 2131952412;
        public static int auto_test_setauto_adddevice = 2131952413;
        public static int auto_test_setauto_back = 2131952414;
        public static int auto_test_setauto_changecondition = 2131952415;
        public static int auto_test_setauto_editname = 2131952416;
        public static int auto_test_setauto_picture = 2131952417;
        public static int auto_test_setauto_save = 2131952418;
        public static int auto_test_setpw_complete = 2131952419;
        public static int auto_test_setpw_delete = 2131952420;
        public static int auto_test_setpw_display = 2131952421;
        public static int auto_test_setpw_pw = 2131952422;
        public static int auto_test_setpw_text = 2131952423;
        public static int auto_test_setscene_adddevice = 2131952424;
        public static int auto_test_setscene_back = 2131952425;
        public static int auto_test_setscene_cover = 2131952426;
        public static int auto_test_setscene_editname = 2131952427;
        public static int auto_test_setscene_homepage = 2131952428;
        public static int auto_test_setscene_picture = 2131952429;
        public static int auto_test_setscene_save = 2131952430;
        public static int auto_test_setting_about = 2131952431;
        public static int auto_test_smart_autohide = 2131952435;
        public static int auto_test_smart_autolist = 2131952436;
        public static int auto_test_smart_edit = 2131952437;
        public static int auto_test_smart_edit_auto = 2131952438;
        public static int auto_test_smart_edit_scene = 2131952439;
        public static int auto_test_smart_emptyadd = 2131952440;
        public static int auto_test_smart_scenehide = 2131952441;
        public static int auto_test_start_login = 2131952442;
        public static int auto_test_start_register = 2131952443;
        public static int auto_test_tab_home = 2131952447;
        public static int auto_test_tab_me = 2131952448;
        public static int auto_test_tab_smart = 2131952449;
        public static int auto_test_verification_enter = 2131952466;
        public static int auto_test_verification_text = 2131952467;
        public static int home_adv_current_family = 2131953742;
        public static int home_wait_join = 2131953882;

        private string() {}
    }

    public static final class style {
        public static int AppTheme_Transparent = 2132017186;
        public static int Panel = 2132017540;
        public static int btn = 2132018207;

        private style() {}
    }

    public static final class styleable {
        public static int[] ExtraLayout_Layout = {2130969230};
        public static int ExtraLayout_Layout_extra_view = 0;

        private styleable() {}
    }
}
