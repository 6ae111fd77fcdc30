package com.calverex.smart.base;

public final class R {
    public static final class string {

        public static int thing_smart_scene_error_add_work = 2131959566;

        public static int thing_smart_scene_error_enter_name = 2131959567;

        public static int thing_smart_scene_error_no_device = 2131959568;

        public static int thing_smart_scene_feedback_no_respond = 2131959569;

        public static int thing_smart_scene_feedback_offline = 2131959570;

        public static int thing_smart_scene_name_enter = 2131959571;

        public static int thing_smart_scene_nocity = 2131959572;

        public static int thing_smart_scene_pop_know = 2131959573;

        public static int thing_smart_scene_save = 2131959574;

        public static int thing_smart_scene_select_condition = 2131959575;

        public static int thing_smart_scene_start = 2131959576;

        public static int thing_smart_scene_start_succ = 2131959577;

        public static int thing_smart_scene_titile_demo = 2131959578;

        public static int thing_smart_search_city = 2131959579;

        public static int thing_smart_setting = 2131959580;

        public static int thing_sms = 2131959581;

        public static int thing_sort_fail = 2131959599;

        public static int thing_sort_suc = 2131959600;

        public static int thing_sure_delete_scene = 2131959654;

        public static int thing_thanks = 2131959671;

        public static int thing_time_correct = 2131959676;

        public static int thing_time_error = 2131959679;

        public static int thing_timer_repeat = 2131959682;

        public static int thing_tool_integration_tip = 2131959685;

        public static int thing_touch = 2131959686;

        public static int thing_touch_smart = 2131959687;

        public static int thing_touch_start = 2131959688;

        public static int thing_touch_stop = 2131959689;

        public static int thing_tp_timer_zone_remian = 2131959691;

        public static int thing_update_cover = 2131959707;

        public static int thing_update_name = 2131959709;

        public static int thing_update_scene = 2131959710;

        public static int thing_update_smart = 2131959711;

        public static int thing_use_exists_account = 2131959714;

        public static int thing_useful_tool = 2131959716;

        public static int thing_user_agreement = 2131959718;

        public static int thing_virtual_device_add_fail = 2131959719;

        public static int thing_virtual_device_add_succ = 2131959720;

        public static int thing_wifi_name = 2131959742;

        public static int thing_wifi_remind_step1 = 2131959743;

        public static int thing_wifi_remind_step2 = 2131959744;

        public static int thing_wifi_remind_title = 2131959745;

        public static int thing_wifi_strength = 2131959746;

        public static int thing_will_exe = 2131959747;

        public static int thing_will_remove = 2131959748;

        public static int thing_will_touch = 2131959749;

        public static int thing_zigbee_gateway_connect = 2131959756;

        public static int thing_zigbee_gateway_connecting = 2131959757;

        public static int thursday = 2131959787;

        public static int timer = 2131959802;

        public static int timer_add_failure = 2131959803;

        public static int timer_add_out_limited = 2131959804;

        public static int timer_am = 2131959805;

        public static int timer_close_failure = 2131959806;

        public static int timer_data_load_failure = 2131959807;

        public static int timer_delete_failure = 2131959808;

        public static int timer_edit_failure = 2131959810;

        public static int timer_open_failure = 2131959811;

        public static int timer_pm = 2131959812;

        public static int timer_remind = 2131959813;

        public static int timer_task = 2131959814;

        public static int timer_time = 2131959815;

        public static int tip_get_device_log = 2131959816;

        public static int title_device_offline = 2131959818;

        public static int toolbar_menu_refresh = 2131959826;

        public static int triggering_condition = 2131959830;

        public static int tuesday = 2131959833;

        public static int tv_add_clock_time = 2131959837;

        public static int update_data_finish = 2131961438;

        public static int update_data_wait = 2131961439;

        public static int update_download_later_hint = 2131961440;

        public static int update_download_now_hint = 2131961441;

        public static int update_downloading = 2131961442;

        public static int update_failure = 2131961443;

        public static int update_install_later_hint = 2131961444;

        public static int update_install_now_hint = 2131961445;

        public static int update_no_new_version = 2131961446;

        public static int update_notify_desc = 2131961447;

        public static int update_notify_install_desc = 2131961448;

        public static int update_notify_title = 2131961449;

        public static int update_ready_download_title = 2131961451;

        public static int update_ready_install_title = 2131961452;

        public static int upgrade_at_once = 2131961454;

        public static int upgrade_error = 2131961455;

        public static int upgrade_get_infoing = 2131961456;

        public static int upgrade_remind = 2131961457;

        public static int upgrade_success = 2131961458;

        public static int upgrading = 2131961460;

        public static int user_exists = 2131961465;

        public static int user_now = 2131961478;


        /**
         * user share
         */
        public static int user_share_detail = 2131961479;

        public static int user_share_device_list = 2131961480;

        public static int user_share_oren = 2131961481;

        public static int user_share_oren_from = 2131961482;

        public static int user_tz = 2131961483;

        public static int username_phone_is_null = 2131961485;

        public static int verification_code_is_not_correct = 2131961489;

        public static int verify_code_error = 2131961491;

        public static int version_check = 2131961498;

        public static int voice_guidance = 2131961591;

        public static int voice_guidance_click = 2131961592;

        public static int voice_guidance_content = 2131961593;

        public static int voice_guidance_example = 2131961594;

        public static int voice_guidance_example_content = 2131961595;

        public static int voice_guidance_ok = 2131961596;

        public static int voice_guidance_start = 2131961597;

        public static int voice_nonetwork = 2131961599;

        public static int voice_nopermissions_content = 2131961600;

        public static int voice_nopermissions_contentaz = 2131961601;

        public static int voice_nopermissions_title = 2131961602;

        public static int voice_not_found_error = 2131961603;

        public static int voice_not_support_error = 2131961604;

        public static int voice_same_name_different_type_error = 2131961605;

        public static int voice_time_error = 2131961606;

        public static int voice_timing_over_limit_error = 2131961607;

        public static int wait_reply = 2131961608;

        public static int wednesday = 2131961635;

        public static int weekday = 2131961636;

        public static int weekend = 2131961637;

        public static int which_room_has_device = 2131961638;

        public static int widget_no_device = 2131961688;

        public static int widget_not_registed = 2131961690;

        public static int widgt_not_regist = 2131961701;

        public static int wifi_signal_strength = 2131961714;

        public static int you_are_only_manage = 2131961733;

        public static int zigbee_dev = 2131962132;

        private string() {}
    }

    public static final class style {

        public static int AbStyle = 2132017152;
        public static int ActivityTranslucent = 2132017156;

        public static int AnimBottom = 2132017168;
        public static int Animation_OnScreenHint = 2132017176;
        public static int Animation_OnScreenToast = 2132017177;
        public static int AppPopupAnim = 2132017180;
        public static int AppTheme = 2132017181;
        public static int AppTheme_Base = 2132017182;
        public static int AppTheme_FullScreen = 2132017183;
        public static int AppTheme_Launcher = 2132017184;
        public static int AppTheme_Translucent = 2132017185;
        public static int Button_Normal = 2132017419;
        public static int Button_Shape = 2132017420;
        public static int CameraControls = 2132017423;
        public static int CheckBox = 2132017428;
        public static int CustomDialogTheme = 2132017432;
        public static int CustomerDateDialog = 2132017437;
        public static int Dialog_Alert = 2132017442;
        public static int Dialog_Alert_Multichoice = 2132017443;
        public static int Dialog_Alert_NoTitle = 2132017444;
        public static int Dialog_Alert_Singlechoice = 2132017445;
        public static int EditText_Bounded = 2132017455;
        public static int EditText_Normal = 2132017456;
        public static int EditText_Number = 2132017457;
        public static int ImageButton_Normal = 2132017496;
        public static int ListItem_Divider = 2132017504;
        public static int ListItem_ItemNormal = 2132017505;
        public static int ListItem_ItemNormal_left = 2132017506;
        public static int MenuIndicator = 2132017522;
        public static int MyTheme = 2132017524;
        public static int OnScreenHintTextAppearance = 2132017537;
        public static int OnScreenHintTextAppearance_Small = 2132017538;
        public static int OnViewfinderLabel = 2132017539;
        public static int PanoCustomDialogText = 2132017546;
        public static int PanoCustomDialogText_xlarge = 2132017547;
        public static int PanoViewHorizontalBar = 2132017548;
        public static int PopupAnimation = 2132017571;
        public static int PopupTitleSeparator = 2132017572;
        public static int PopupTitleText = 2132017573;
        public static int PopupTitleText_xlarge = 2132017574;
        public static int ProgressBar_Normal = 2132017577;
        public static int ProgressBar_Small_Normal = 2132017578;
        public static int RadioButton = 2132017580;
        public static int ReviewControlIcon = 2132017581;
        public static int ReviewControlText_xlarge = 2132017582;
        public static int SettingPopupWindow = 2132017626;
        public static int SettingPopupWindow_xlarge = 2132017627;
        public static int SwitcherButton = 2132017659;
        public static int THING_List_Normal = 2132017661;
        public static int THING_RecyclerView_Normal = 2132017662;
        public static int THING_SingleLine_Normal = 2132017663;
        public static int TextAppearance_DialogWindowTitle = 2132017745;
        public static int TextAppearance_Medium = 2132017766;
        public static int TextView_Button = 2132017771;
        public static int TextView_HintText = 2132017772;
        public static int TextView_Normal = 2132017773;
        public static int TextView_SectionText = 2132017774;
        public static int TextView_SpinnerItem = 2132017775;
        public static int TextView_SubTitle = 2132017776;
        public static int TextView_Title = 2132017777;
        public static int Theme_BottomDialog = 2132017801;
        public static int Theme_CustomDialog = 2132017805;
        public static int Theme_CustomDialog_Activity = 2132017806;
        public static int Theme_CustomDialog_Activity2 = 2132017810;
        public static int Theme_CustomDialog_Activity3 = 2132017811;
        public static int Theme_CustomDialog_Activity_Bottom = 2132017807;
        public static int Theme_CustomDialog_Animation = 2132017814;
        public static int Theme_CustomDialog_Animation_Fullscreen = 2132017815;
        public static int Theme_CustomDialog_Fullscreen = 2132017816;
        public static int Theme_CustomDialog_Fullscreen_Animation = 2132017817;
        public static int Theme_CustomDialog_Fullscreen_Animation_TopIn = 2132017818;
        public static int Thing_Progress_Dialog = 2132017934;
        public static int ToolBarStyle = 2132017957;
        public static int ToolBarStyle_Base = 2132017958;
        public static int ToolbarPopupTheme = 2132017959;
        public static int UndoBarSeparator = 2132017971;
        public static int UndoBarTextAppearance = 2132017972;
        public static int UndoButton = 2132017973;
        public static int ViewfinderLabelLayout = 2132017977;
        public static int ViewfinderLabelLayout_xlarge = 2132017978;
        public static int Widget_Design_AppBarLayout_Family = 2132018056;
        public static int Widget_MorphButton = 2132018188;
        public static int WindowBottomTranslateAnim = 2132018192;
        public static int action_bar_icon = 2132018193;
        public static int action_mode_layout = 2132018194;
        public static int animation_bottom_dialog = 2132018201;
        public static int arrow_more = 2132018203;
        public static int button = 2132018208;
        public static int button_login = 2132018209;
        public static int choose_image_dialog_options = 2132018210;
        public static int choose_image_dialog_title = 2132018211;
        public static int dialog_alert = 2132018219;
        public static int dialog_animation = 2132018220;
        public static int dialog_animation_top = 2132018221;
        public static int dialog_base = 2132018222;
        public static int dialog_channel = 2132018223;
        public static int dialog_confirm = 2132018224;
        public static int dialog_style = 2132018225;
        public static int divider_horizontal = 2132018226;
        public static int divider_vertical = 2132018229;
        public static int edit_text_input = 2132018231;
        public static int edit_text_input2 = 2132018232;
        public static int edit_text_input_password = 2132018233;
        public static int edit_text_input_password_with_no_bg = 2132018234;
        public static int edittext_base = 2132018235;
        public static int item_base = 2132018237;
        public static int item_left = 2132018238;
        public static int item_left_title = 2132018239;
        public static int item_main_title = 2132018240;
        public static int item_middle_subtitle = 2132018241;
        public static int item_middle_title = 2132018242;
        public static int item_right = 2132018243;
        public static int item_right_invisible = 2132018244;
        public static int item_right_subtitle = 2132018245;
        public static int item_right_subtitle_invisible = 2132018246;
        public static int item_right_title = 2132018247;
        public static int item_right_title_invisible = 2132018248;
        public static int item_subtitle_base = 2132018249;
        public static int item_title_base = 2132018250;
        public static int layout_list = 2132018251;
        public static int layout_list_item = 2132018252;
        public static int layout_main = 2132018253;
        public static int layout_main_vertical = 2132018254;
        public static int line_long = 2132018255;
        public static int line_long_v = 2132018256;
        public static int line_middle = 2132018257;
        public static int line_normal = 2132018258;
        public static int list_view = 2132018260;
        public static int login_input_text = 2132018267;
        public static int myActionCenterMenuTextAppearance = 2132018269;
        public static int myActionMenuTextAppearance = 2132018270;
        public static int myActionTitleTextAppearance = 2132018271;
        public static int noAnimation = 2132018273;
        public static int pinned_section_gridview = 2132018278;
        public static int pinned_section_listview = 2132018279;
        public static int textViewCenter = 2132018287;
        public static int textViewLefter = 2132018288;
        public static int text_view_tip = 2132018289;
        public static int toolbar_action_text = 2132018308;
        public static int toolbar_subtitle = 2132018309;
        public static int toolbar_tab_bottom_text = 2132018310;
        public static int toolbar_tab_top_text = 2132018311;
        public static int toolbar_text = 2132018312;
        public static int toolbar_title = 2132018313;
        public static int upgrade_item_base = 2132018331;
        public static int upgrade_item_list = 2132018332;
        private style() {}
    }

    public static final class styleable {


        public static int AnimatedVectorDrawableTarget_android_animation = 1;
        public static int AnimatedVectorDrawableTarget_android_name = 0;
        public static int AnimatedVectorDrawable_android_drawable = 0;
        public static int[] Animator = {
            16843073, 16843160, 16843198, 16843199, 16843200, 16843486,
            16843487, 2130970995
        };
        public static int Animator_android_duration = 1;
        public static int Animator_android_interpolator = 0;
        public static int Animator_android_repeatCount = 3;
        public static int Animator_android_repeatMode = 4;
        public static int Animator_android_startOffset = 2;
        public static int Animator_android_valueFrom = 5;
        public static int Animator_android_valueTo = 6;
        public static int Animator_vc_valueType = 7;


        public static int MorphButton_android_scaleType = 0;
        public static int MorphButton_vc_autoStartAnimation = 1;
        public static int MorphButton_vc_backgroundTint = 2;
        public static int MorphButton_vc_backgroundTintMode = 3;
        public static int MorphButton_vc_endDrawable = 4;
        public static int MorphButton_vc_foregroundTint = 5;
        public static int MorphButton_vc_foregroundTintMode = 6;
        public static int MorphButton_vc_startDrawable = 7;

        public static int PropertyAnimator_android_propertyName = 0;
        public static int PropertyAnimator_vc_pathData = 1;

        public static int Theme_discreteSeekBarStyle = 0;
        public static int Theme_morphButtonStyle = 1;


        public static int VectorDrawableClipPath_android_name = 0;
        public static int VectorDrawableClipPath_vc_pathData = 1;

        public static int VectorDrawableGroup_android_name = 0;
        public static int VectorDrawableGroup_android_pivotX = 1;
        public static int VectorDrawableGroup_android_pivotY = 2;
        public static int VectorDrawableGroup_android_rotation = 5;
        public static int VectorDrawableGroup_android_scaleX = 3;
        public static int VectorDrawableGroup_android_scaleY = 4;
        public static int VectorDrawableGroup_vc_translateX = 6;
        public static int VectorDrawableGroup_vc_translateY = 7;

        public static int VectorDrawablePath_android_name = 0;
        public static int VectorDrawablePath_vc_fillAlpha = 1;
        public static int VectorDrawablePath_vc_fillColor = 2;
        public static int VectorDrawablePath_vc_pathData = 3;
        public static int VectorDrawablePath_vc_strokeAlpha = 4;
        public static int VectorDrawablePath_vc_strokeColor = 5;
        public static int VectorDrawablePath_vc_strokeLineCap = 6;
        public static int VectorDrawablePath_vc_strokeLineJoin = 7;
        public static int VectorDrawablePath_vc_strokeMiterLimit = 8;
        public static int VectorDrawablePath_vc_strokeWidth = 9;
        public static int VectorDrawablePath_vc_trimPathEnd = 10;
        public static int VectorDrawablePath_vc_trimPathOffset = 11;
        public static int VectorDrawablePath_vc_trimPathStart = 12;

        public static int VectorDrawable_android_alpha = 3;
        public static int VectorDrawable_android_height = 1;
        public static int VectorDrawable_android_name = 0;
        public static int VectorDrawable_android_width = 2;
        public static int VectorDrawable_vc_autoMirrored = 4;
        public static int VectorDrawable_vc_tint = 5;
        public static int VectorDrawable_vc_tintMode = 6;
        public static int VectorDrawable_vc_viewportHeight = 7;
        public static int VectorDrawable_vc_viewportWidth = 8;
        public static int[] AnimatedVectorDrawable = {
            16843161
        };
        public static int[] AnimatedVectorDrawableTarget = {
            16842755, 16843213
        };
        public static int[] MorphButton = {
            16843037, 2130970972, 2130970973, 2130970974, 2130970975, 2130970978,
            2130970979, 2130970981
        };
        public static int[] PropertyAnimator = {
            16843489, 2130970980
        };
        public static int[] Theme = {
            2130969134, 2130969788
        };
        public static int[] VectorDrawable = {
            16842755, 16843093, 16843097, 16843551, 2130970971, 2130970988,
            2130970989, 2130970996, 2130970997
        };
        public static int[] VectorDrawableClipPath = {
            16842755, 2130970980
        };
        public static int[] VectorDrawableGroup = {
            16842755, 16843189, 16843190, 16843556, 16843557, 16843558,
            2130970990, 2130970991
        };
        public static int[] VectorDrawablePath = {
            16842755, 2130970976, 2130970977, 2130970980, 2130970982, 2130970983,
            2130970984, 2130970985, 2130970986, 2130970987, 2130970992, 2130970993,
            2130970994
        };
        private styleable() {}
    }
}
