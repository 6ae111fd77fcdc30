package com.zalnorel.osaio;

public final class R {

    public static final class anim {
        private anim() {}

        public static int activity_theme_in = 2130771984;
        public static int activity_theme_out = 2130771986;
        public static int pop_enter_from_bottom_anim = 2130772082;
        public static int pop_exit_to_bottom_anim = 2130772084;
        public static int trm_popup_enter = 2130772195;
        public static int trm_popup_exit = 2130772196;
    }

    public static final class attr {
        private attr() {}

        public static int arrowDrawable = 2130968664;
        public static int arrowTint = 2130968667;
        public static int backgroundSelector = 2130968704;
        public static int dropDownListPaddingBottom = 2130969162;
        public static int hideArrow = 2130969328;
        public static int input_theme = 2130969398;
        public static int isHorizontal = 2130969410;
        public static int lottie_autoPlay = 2130969663;
        public static int lottie_cacheComposition = 2130969664;
        public static int lottie_clipToCompositionBounds = 2130969666;
        public static int lottie_colorFilter = 2130969667;
        public static int lottie_enableMergePathsForKitKatAndAbove = 2130969669;
        public static int lottie_fallbackRes = 2130969670;
        public static int lottie_fileName = 2130969671;
        public static int lottie_ignoreDisabledSystemAnimations = 2130969672;
        public static int lottie_imageAssetsFolder = 2130969673;
        public static int lottie_loop = 2130969674;
        public static int lottie_progress = 2130969675;
        public static int lottie_rawRes = 2130969676;
        public static int lottie_renderMode = 2130969677;
        public static int lottie_repeatCount = 2130969678;
        public static int lottie_repeatMode = 2130969679;
        public static int lottie_scale = 2130969680;
        public static int lottie_speed = 2130969681;
        public static int lottie_url = 2130969682;
        public static int max = 2130969732;
        public static int radius = 2130970132;
        public static int roundColor = 2130970221;
        public static int roundProgressColor = 2130970223;
        public static int roundWidth = 2130970228;
        public static int roundtextColor = 2130970234;
        public static int roundtextSize = 2130970235;
        public static int rpb_autoStart = 2130970237;
        public static int rpb_centerBackgroundColor = 2130970238;
        public static int rpb_centerPicture = 2130970239;
        public static int rpb_centerText = 2130970240;
        public static int rpb_centerTextColor = 2130970241;
        public static int rpb_centerTextSize = 2130970242;
        public static int rpb_countDownTimeInMillis = 2130970243;
        public static int rpb_drawOutsideWrapper = 2130970244;
        public static int rpb_outsideWrapperColor = 2130970245;
        public static int rpb_progressDirection = 2130970246;
        public static int rpb_supportEndToStart = 2130970247;
        public static int rpb_sweepStartAngle = 2130970248;
        public static int rpb_sweepStrokeColor = 2130970249;
        public static int rpb_sweepStrokeWidth = 2130970250;
        public static int selectColor = 2130970306;
        public static int space = 2130970439;
        public static int style = 2130970545;
        public static int textColorError = 2130970651;
        public static int textIsDisplayable = 2130970660;
        public static int textTint = 2130970669;
        public static int unselectedColor = 2130970958;
        public static int unselectedFillCircle = 2130970959;
    }

    public static final class color {
        private color() {}

        public static int ColorPrimary = 2131099648;
        public static int ColorPrimaryDark = 2131099649;
        public static int button_color = 2131099786;
        public static int button_un_click_bg = 2131099792;
        public static int colorAccent = 2131099811;
        public static int colorPrimary = 2131099829;
        public static int colorPrimaryDark = 2131099830;
        public static int dividerColor = 2131100006;
        public static int divider_line_of_white_bg = 2131100008;
        public static int gray_9a9a9a = 2131100136;
        public static int gray_a1a1a1 = 2131100137;
        public static int red_eb1510 = 2131100627;
        public static int textColorPrimary = 2131100723;
        public static int textColorSecondary = 2131100724;
        public static int theme_background_color = 2131100739;
        public static int theme_button_color = 2131100744;
        public static int theme_button_text_color = 2131100747;
        public static int theme_color = 2131100748;
        public static int theme_link_color = 2131100758;
        public static int theme_secondary_background_color = 2131100773;
        public static int theme_sub_color = 2131100778;
        public static int theme_text_color = 2131100784;
    }

    public static final class dimen {
        private dimen() {}

        public static int alerter_alert_negative_margin_top = 2131165275;
        public static int mg_2 = 2131165948;
        public static int theme_button_radius_size = 2131166318;
    }

    public static final class drawable {
        private drawable() {}

        public static int active_close = 2131230813;
        public static int add_icon = 2131230820;
        public static int bg = 2131230858;
        public static int button_gray_state_list_radius_22 = 2131230952;
        public static int checkbox_normal = 2131230967;
        public static int circle = 2131230973;
        public static int circle_selected = 2131230978;
        public static int close_gray = 2131230980;
        public static int dot_gray = 2131231251;
        public static int dot_white = 2131231252;
        public static int edit_cursor = 2131231258;
        public static int ic_notification = 2131231507;
        public static int ic_options_selected_off = 2131231508;
        public static int ic_options_selected_on = 2131231509;
        public static int left_arrow_black = 2131231615;
        public static int loading_gif_1 = 2131231638;
        public static int loading_gif_10 = 2131231639;
        public static int loading_gif_11 = 2131231640;
        public static int loading_gif_12 = 2131231641;
        public static int loading_gif_2 = 2131231642;
        public static int loading_gif_3 = 2131231643;
        public static int loading_gif_4 = 2131231644;
        public static int loading_gif_5 = 2131231645;
        public static int loading_gif_6 = 2131231646;
        public static int loading_gif_7 = 2131231647;
        public static int loading_gif_8 = 2131231648;
        public static int loading_gif_9 = 2131231649;
    }

    public static final class id {
        private id() {}

        public static int FILL = 2131361803;
        public static int STROKE = 2131361819;
        public static int alerterText = 2131361979;
        public static int alerterTitle = 2131361980;
        public static int automatic = 2131362018;
        public static int buttonPanel = 2131362137;
        public static int buttonPanel_include = 2131362138;
        public static int checkbox_remind = 2131362180;
        public static int contentPanel = 2131362264;
        public static int forward = 2131362546;
        public static int hardware = 2131362612;
        public static int img_header = 2131362679;
        public static int imv_center = 2131362701;
        public static int iv_negative = 2131362906;
        public static int iv_positive = 2131362914;
        public static int line2Middle = 2131363015;
        public static int lineMiddle = 2131363018;
        public static int ll_negative = 2131363062;
        public static int ll_positive = 2131363074;
        public static int mainLayout = 2131363135;
        public static int parent = 2131363394;
        public static int rb_app_version_1 = 2131363498;
        public static int rb_app_version_2 = 2131363499;
        public static int rb_app_version_3 = 2131363500;
        public static int restart = 2131363538;
        public static int reverse = 2131363541;
        public static int rgVersion = 2131363543;
        public static int root_remind = 2131363648;
        public static int smartEditBox = 2131363794;
        public static int software = 2131363800;
        public static int tvVersion = 2131364203;
        public static int txt_content = 2131364526;
        public static int txt_negative = 2131364528;
        public static int txt_positive = 2131364530;
        public static int txt_reminds = 2131364533;
        public static int txt_title = 2131364537;
    }

    public static final class layout {
        private layout() {}

        public static int activity_test_panel_mode = 2131558499;
        public static int awesome_dilaog_ios_style = 2131558541;
        public static int layout_ios_style_bottom_button = 2131558840;
        public static int layout_normal_alerter = 2131558856;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
    }

    public static final class raw {
        private raw() {}

        public static int player_loading = 2131886113;
        public static int search_for_device = 2131886120;
        public static int yr_widget_loading = 2131886126;
    }

    public static final class string {
        private string() {}

        public static int application_name = 2131952145;
        public static int default_web_client_id = 2131953005;
        public static int exit_app_tip = 2131953324;
        public static int gcm_defaultSenderId = 2131953569;
        public static int google_api_key = 2131953587;
        public static int google_app_id = 2131953588;
        public static int google_crash_reporting_api_key = 2131953590;
        public static int google_storage_bucket = 2131953616;
        public static int project_id = 2131956508;
        public static int srl_footer_failed = 2131957240;
        public static int srl_footer_finish = 2131957241;
        public static int srl_footer_loading = 2131957242;
        public static int srl_footer_nothing = 2131957243;
        public static int srl_footer_pulling = 2131957244;
        public static int srl_footer_refreshing = 2131957245;
        public static int srl_footer_release = 2131957246;
        public static int srl_header_failed = 2131957247;
        public static int srl_header_finish = 2131957248;
        public static int srl_header_loading = 2131957249;
        public static int srl_header_pulling = 2131957250;
        public static int srl_header_refreshing = 2131957251;
        public static int srl_header_release = 2131957252;
        public static int srl_header_secondary = 2131957253;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2132017181;
        public static int Autocomplete = 2132017188;
        public static int CheckBox = 2132017428;
        public static int Dialog = 2132017441;
        public static int EasyPermissionsDialogStyle = 2132017453;
        public static int Ecift_CropTheme = 2132017454;
        public static int HeaderText = 2132017495;
        public static int MyEditText = 2132017523;
        public static int DorbevoAlertDialog = 2132017528;
        public static int DorbevoAutocompleteTextStyle = 2132017529;
        public static int DorbevoButtonWhiteTextStyle = 2132017530;
        public static int DorbevoCheckBox = 2132017531;
        public static int DorbevoEditTextStyle = 2132017532;
        public static int DorbevoSeekBarStyle = 2132017533;
        public static int DorbevoTextView = 2132017534;
        public static int DorbevoTheme = 2132017535;
        public static int SplashTheme = 2132017657;
        public static int Switch = 2132017658;
        public static int TRM_ANIM_STYLE = 2132017664;
        public static int VictureAutocomplete = 2132017974;
        public static int VictureInputFrameTextCenter = 2132017975;
        public static int dialogFragmentAnim = 2132018218;
        public static int divider_thin = 2132018227;
        public static int divider_thin_vertical = 2132018228;
        public static int divider_white = 2132018230;
        public static int from_bottom_anim = 2132018236;
        public static int spinnerTextFieldLabel = 2132018281;
        public static int stretch_space = 2132018282;
        public static int stretch_space_vertical = 2132018283;
        public static int textFieldLabel = 2132018286;
        public static int textfieldContainer = 2132018290;
        public static int textfieldSubLabel = 2132018291;
        public static int theme_mivizo_normal_btn_style = 2132018292;
        public static int theme_yr_normal_btn_style_dialog = 2132018300;
        public static int theme_yr_normal_btn_style_second = 2132018301;
        public static int toast_text = 2132018307;
        public static int transparent_background_dialog = 2132018314;
        public static int transparent_background_transparent_dialog = 2132018315;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] DateSelect = {2130969410};
        public static int DateSelect_isHorizontal;
        public static int[] ExternalAttr = {2130970651};
        public static int ExternalAttr_textColorError;
        public static int[] InputFrameView = {2130969398};
        public static int InputFrameView_input_theme;
        public static int[] LandscapeCircle = {2130970132, 2130970306, 2130970439, 2130970958, 2130970959};
        public static int LandscapeCircle_radius;
        public static int LandscapeCircle_selectColor = 1;
        public static int LandscapeCircle_space = 2;
        public static int LandscapeCircle_unselectedColor = 3;
        public static int LandscapeCircle_unselectedFillCircle = 4;
        public static int[] LottieAnimationView = {2130969660, 2130969661, 2130969662, 2130969663, 2130969664,
                2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672,
                2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680,
                2130969681, 2130969682, 2130969683};
        public static int LottieAnimationView_lottie_applyOpacityToLayers;
        public static int LottieAnimationView_lottie_applyShadowToLayers = 1;
        public static int LottieAnimationView_lottie_asyncUpdates = 2;
        public static int LottieAnimationView_lottie_autoPlay = 3;
        public static int LottieAnimationView_lottie_cacheComposition = 4;
        public static int LottieAnimationView_lottie_clipTextToBoundingBox = 5;
        public static int LottieAnimationView_lottie_clipToCompositionBounds = 6;
        public static int LottieAnimationView_lottie_colorFilter = 7;
        public static int LottieAnimationView_lottie_defaultFontFileExtension = 8;
        public static int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 9;
        public static int LottieAnimationView_lottie_fallbackRes = 10;
        public static int LottieAnimationView_lottie_fileName = 11;
        public static int LottieAnimationView_lottie_ignoreDisabledSystemAnimations = 12;
        public static int LottieAnimationView_lottie_imageAssetsFolder = 13;
        public static int LottieAnimationView_lottie_loop = 14;
        public static int LottieAnimationView_lottie_progress = 15;
        public static int LottieAnimationView_lottie_rawRes = 16;
        public static int LottieAnimationView_lottie_renderMode = 17;
        public static int LottieAnimationView_lottie_repeatCount = 18;
        public static int LottieAnimationView_lottie_repeatMode = 19;
        public static int LottieAnimationView_lottie_scale = 20;
        public static int LottieAnimationView_lottie_speed = 21;
        public static int LottieAnimationView_lottie_url = 22;
        public static int LottieAnimationView_lottie_useCompositionFrameRate = 23;
        public static int[] NiceSpinner = {2130968664, 2130968667, 2130968704, 2130969162, 2130969328, 2130970669};
        public static int NiceSpinner_arrowDrawable;
        public static int NiceSpinner_arrowTint = 1;
        public static int NiceSpinner_backgroundSelector = 2;
        public static int NiceSpinner_dropDownListPaddingBottom = 3;
        public static int NiceSpinner_hideArrow = 4;
        public static int NiceSpinner_textTint = 5;
        public static int[] RoundProgressBar = {2130969732, 2130970221, 2130970223, 2130970228, 2130970234, 2130970235,
                2130970545, 2130970660};
        public static int RoundProgressBar_max;
        public static int RoundProgressBar_roundColor = 1;
        public static int RoundProgressBar_roundProgressColor = 2;
        public static int RoundProgressBar_roundWidth = 3;
        public static int RoundProgressBar_roundtextColor = 4;
        public static int RoundProgressBar_roundtextSize = 5;
        public static int RoundProgressBar_style = 6;
        public static int RoundProgressBar_textIsDisplayable = 7;
        public static int[] TeckinRoundProgressBar = {2130970237, 2130970238, 2130970239, 2130970240, 2130970241,
                2130970242, 2130970243, 2130970244, 2130970245, 2130970246, 2130970247, 2130970248, 2130970249,
                2130970250};
        public static int TeckinRoundProgressBar_rpb_autoStart;
        public static int TeckinRoundProgressBar_rpb_centerBackgroundColor = 1;
        public static int TeckinRoundProgressBar_rpb_centerPicture = 2;
        public static int TeckinRoundProgressBar_rpb_centerText = 3;
        public static int TeckinRoundProgressBar_rpb_centerTextColor = 4;
        public static int TeckinRoundProgressBar_rpb_centerTextSize = 5;
        public static int TeckinRoundProgressBar_rpb_countDownTimeInMillis = 6;
        public static int TeckinRoundProgressBar_rpb_drawOutsideWrapper = 7;
        public static int TeckinRoundProgressBar_rpb_outsideWrapperColor = 8;
        public static int TeckinRoundProgressBar_rpb_progressDirection = 9;
        public static int TeckinRoundProgressBar_rpb_supportEndToStart = 10;
        public static int TeckinRoundProgressBar_rpb_sweepStartAngle = 11;
        public static int TeckinRoundProgressBar_rpb_sweepStrokeColor = 12;
        public static int TeckinRoundProgressBar_rpb_sweepStrokeWidth = 13;
    }

    public static final class xml {
        private xml() {}

        public static int file_paths = 2132213760;
    }
}
