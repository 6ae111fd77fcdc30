package com.calverex.smart.uispecs;

public final class R {
  private R() {}

  public static final class anim {
    public static int uispecs_dialog_translate_alpha_enter = 2130772199;

    public static int uispecs_dialog_translate_alpha_exit = 2130772200;

    public static int uispecs_dialog_translate_enter = 2130772201;

    public static int uispecs_dialog_translate_exit = 2130772202;

    public static int uispecs_fade_in_anim_set = 2130772203;

    public static int uispecs_fade_out_anim_set = 2130772204;

    public static int uispecs_window_bottom_alpha_enter = 2130772205;

    public static int uispecs_window_bottom_alpha_exit = 2130772206;

    private anim() {}
  }

  public static final class animator {
    public static int uispecs_fade_in_object_animator = 2130837534;

    public static int uispecs_fade_out_object_animator = 2130837535;

    private animator() {}
  }

  public static final class array {
    public static int checkbox = 2130903041;

    private array() {}
  }

  public static final class attr {
    public static int adapterSubtitle = 2130968627;

    public static int adapterTitle = 2130968628;

    public static int bar_length = 2130968740;

    public static int bar_orientation_horizontal = 2130968741;

    public static int bar_pointer_halo_radius = 2130968742;

    public static int bar_pointer_radius = 2130968743;

    public static int bar_thickness = 2130968744;

    public static int border_color = 2130968773;

    public static int border_width = 2130968775;

    public static int cb_duration = 2130968840;

    public static int cb_hasStroke = 2130968841;

    public static int cb_solidColor = 2130968842;

    public static int cb_strokeColor = 2130968843;

    public static int cb_strokeWidth = 2130968844;

    public static int cb_tickColor = 2130968845;

    public static int cb_uncheckSolidColor = 2130968846;

    public static int cbd_animDuration = 2130968847;

    public static int cbd_boxSize = 2130968848;

    public static int cbd_cornerRadius = 2130968849;

    public static int cbd_height = 2130968850;

    public static int cbd_strokeColor = 2130968851;

    public static int cbd_strokeSize = 2130968852;

    public static int cbd_strokeUncheckColor = 2130968853;

    public static int cbd_strokeUncheckSize = 2130968854;

    public static int cbd_tickColor = 2130968855;

    public static int cbd_width = 2130968856;

    public static int color = 2130968941;

    public static int color_center_halo_radius = 2130968964;

    public static int color_center_radius = 2130968965;

    public static int color_circle_halo_thickness = 2130968967;

    public static int color_pointer_halo_radius = 2130968968;

    public static int color_pointer_radius = 2130968969;

    public static int color_wheel_radius = 2130968973;

    public static int color_wheel_thickness = 2130968974;

    public static int cpv_autoTextColor = 2130969025;

    public static int cpv_autoTextSize = 2130969026;

    public static int cpv_barColor = 2130969027;

    public static int cpv_barColor1 = 2130969028;

    public static int cpv_barColor2 = 2130969029;

    public static int cpv_barColor3 = 2130969030;

    public static int cpv_barWidth = 2130969031;

    public static int cpv_blockCount = 2130969032;

    public static int cpv_blockScale = 2130969033;

    public static int cpv_contourColor = 2130969034;

    public static int cpv_contourSize = 2130969035;

    public static int cpv_decimalFormat = 2130969036;

    public static int cpv_fillColor = 2130969037;

    public static int cpv_maxValue = 2130969041;

    public static int cpv_rimColor = 2130969059;

    public static int cpv_rimWidth = 2130969060;

    public static int cpv_seekMode = 2130969061;

    public static int cpv_showTextInSpinningMode = 2130969062;

    public static int cpv_showUnit = 2130969063;

    public static int cpv_spinBarLength = 2130969064;

    public static int cpv_spinColor = 2130969065;

    public static int cpv_spinSpeed = 2130969066;

    public static int cpv_startAngle = 2130969067;

    public static int cpv_text = 2130969068;

    public static int cpv_textColor = 2130969069;

    public static int cpv_textMode = 2130969070;

    public static int cpv_textScale = 2130969071;

    public static int cpv_textSize = 2130969072;

    public static int cpv_textTypeface = 2130969073;

    public static int cpv_unit = 2130969074;

    public static int cpv_unitColor = 2130969075;

    public static int cpv_unitPosition = 2130969076;

    public static int cpv_unitScale = 2130969077;

    public static int cpv_unitSize = 2130969078;

    public static int cpv_unitToTextScale = 2130969079;

    public static int cpv_unitTypeface = 2130969080;

    public static int cpv_value = 2130969081;

    public static int csb_indicatorFormatter = 2130969083;

    public static int csb_indicatorPopupEnabled = 2130969084;

    public static int csb_indicatorSeparation = 2130969085;

    public static int csb_indicatorType = 2130969086;

    public static int csb_max = 2130969087;

    public static int csb_min = 2130969088;

    public static int csb_scale = 2130969089;

    public static int csb_step = 2130969090;

    public static int csb_unit = 2130969091;

    public static int csb_value = 2130969092;

    public static int csvSize = 2130969093;

    public static int csvStrokeColor = 2130969094;

    public static int csvStrokeWidth = 2130969095;

    public static int defaultPadding = 2130969119;

    public static int default_to_loading_more_scrolling_duration = 2130969124;

    public static int default_to_refreshing_scrolling_duration = 2130969125;

    public static int disableDrawable = 2130969133;

    public static int discreteSeekBarStyle = 2130969134;

    public static int drag_ratio = 2130969147;

    public static int dsb_allowTrackClickToDrag = 2130969165;

    public static int dsb_bgdrawable = 2130969166;

    public static int dsb_indicatorColor = 2130969167;

    public static int dsb_indicatorElevation = 2130969168;

    public static int dsb_indicatorPopupEnabled = 2130969169;

    public static int dsb_indicatorSeparation = 2130969170;

    public static int dsb_indicatorTextAppearance = 2130969171;

    public static int dsb_max = 2130969172;

    public static int dsb_min = 2130969173;

    public static int dsb_mirrorForRtl = 2130969174;

    public static int dsb_progressColor = 2130969175;

    public static int dsb_progress_type = 2130969176;

    public static int dsb_rippleColor = 2130969177;

    public static int dsb_scrubberHeight = 2130969178;

    public static int dsb_step = 2130969179;

    public static int dsb_thumbColor = 2130969180;

    public static int dsb_thumbShadowColor = 2130969181;

    public static int dsb_thumbSize = 2130969182;

    public static int dsb_trackColor = 2130969183;

    public static int dsb_trackHeight = 2130969184;

    public static int dsb_value = 2130969185;

    public static int duration = 2130969186;

    public static int gif_loading_view_height = 2130969309;

    public static int gif_loading_view_width = 2130969310;

    public static int hasIconFont = 2130969320;

    public static int horizontal_size = 2130969344;

    public static int horizontal_space = 2130969345;

    public static int internalLayout = 2130969403;

    public static int internalMaxHeight = 2130969404;

    public static int internalMaxWidth = 2130969405;

    public static int internalMinHeight = 2130969406;

    public static int internalMinWidth = 2130969407;

    public static int ismoveExpandedY = 2130969447;

    public static int itImageView = 2130969448;

    public static int itMaxLines = 2130969449;

    public static int itText = 2130969450;

    public static int iv_icon_res = 2130969479;

    public static int iv_icon_type = 2130969480;

    public static int iv_theme_color = 2130969481;

    public static int kswAnimationDuration = 2130969487;

    public static int kswBackColor = 2130969488;

    public static int kswBackDrawable = 2130969489;

    public static int kswBackMeasureRatio = 2130969490;

    public static int kswBackRadius = 2130969491;

    public static int kswFadeBack = 2130969492;

    public static int kswTextMarginH = 2130969493;

    public static int kswTextOff = 2130969494;

    public static int kswTextOn = 2130969495;

    public static int kswThumbColor = 2130969496;

    public static int kswThumbDrawable = 2130969497;

    public static int kswThumbHeight = 2130969498;

    public static int kswThumbMargin = 2130969499;

    public static int kswThumbMarginBottom = 2130969500;

    public static int kswThumbMarginLeft = 2130969501;

    public static int kswThumbMarginRight = 2130969502;

    public static int kswThumbMarginTop = 2130969503;

    public static int kswThumbRadius = 2130969504;

    public static int kswThumbWidth = 2130969505;

    public static int kswTintColor = 2130969506;

    public static int lcpv_center_color = 2130969610;

    public static int lcpv_center_radius = 2130969611;

    public static int lcpv_circle_bg = 2130969612;

    public static int lcpv_circle_radius = 2130969613;

    public static int lcpv_view_bg = 2130969614;

    public static int lcpv_view_width = 2130969615;

    public static int list_line_color = 2130969643;

    public static int list_secondary_color = 2130969645;

    public static int load_more_complete_delay_duration = 2130969648;

    public static int load_more_complete_to_default_scrolling_duration = 2130969649;

    public static int load_more_enabled = 2130969650;

    public static int load_more_final_drag_offset = 2130969651;

    public static int load_more_trigger_offset = 2130969652;

    public static int loadingDrawable = 2130969653;

    public static int maxheight = 2130969745;

    public static int moveFromHeight = 2130969817;

    public static int moveToHeight = 2130969818;

    public static int normalDrawable = 2130969834;

    public static int numberPickerStyle = 2130969871;

    public static int offsetTranslateTop = 2130969875;

    public static int offsetTranslateX = 2130969876;

    public static int offsetTranslateY = 2130969877;

    public static int pstsDividerColor = 2130970003;

    public static int pstsDividerPadding = 2130970004;

    public static int pstsIndicatorColor = 2130970005;

    public static int pstsIndicatorHeight = 2130970006;

    public static int pstsScrollOffset = 2130970007;

    public static int pstsShouldExpand = 2130970008;

    public static int pstsTabBackground = 2130970009;

    public static int pstsTabMarginRight = 2130970010;

    public static int pstsTabPaddingLeftRight = 2130970011;

    public static int pstsTextAllCaps = 2130970012;

    public static int pstsUnderlineColor = 2130970013;

    public static int pstsUnderlineHeight = 2130970014;

    public static int ptHasIndicator = 2130970035;

    public static int ptIndicatorLineColor = 2130970036;

    public static int ptIndicatorLineHeight = 2130970037;

    public static int ptIndicatorLineRadius = 2130970038;

    public static int ptIndicatorLineScrollMode = 2130970039;

    public static int ptIndicatorLineWidth = 2130970040;

    public static int ptIndicatorMode = 2130970041;

    public static int ptIndicatorToBottom = 2130970042;

    public static int ptSelectIconfontSize = 2130970049;

    public static int ptSelectTextColor = 2130970050;

    public static int ptSelectTextSize = 2130970051;

    public static int ptSelectTextStyle = 2130970052;

    public static int ptTabToIndicator = 2130970053;

    public static int ptTabToTab = 2130970054;

    public static int ptUnSelectIconfontSize = 2130970058;

    public static int ptUnSelectTextColor = 2130970059;

    public static int ptUnSelectTextSize = 2130970060;

    public static int ptUnSelectTextStyle = 2130970061;

    public static int rb_color = 2130970137;

    public static int rb_duration = 2130970138;

    public static int rb_radius = 2130970139;

    public static int rb_rippleAmount = 2130970140;

    public static int rb_scale = 2130970141;

    public static int rb_strokeWidth = 2130970142;

    public static int rb_type = 2130970143;

    public static int rbd_animDuration = 2130970144;

    public static int rbd_height = 2130970145;

    public static int rbd_innerRadius = 2130970146;

    public static int rbd_radius = 2130970147;

    public static int rbd_strokeColor = 2130970148;

    public static int rbd_strokeSize = 2130970149;

    public static int rbd_width = 2130970150;

    public static int rd_backgroundAnimDuration = 2130970151;

    public static int rd_backgroundColor = 2130970152;

    public static int rd_bottomLeftCornerRadius = 2130970153;

    public static int rd_bottomPadding = 2130970154;

    public static int rd_bottomRightCornerRadius = 2130970155;

    public static int rd_cornerRadius = 2130970156;

    public static int rd_delayClick = 2130970157;

    public static int rd_delayRipple = 2130970158;

    public static int rd_enable = 2130970159;

    public static int rd_inInterpolator = 2130970160;

    public static int rd_leftPadding = 2130970161;

    public static int rd_maskType = 2130970162;

    public static int rd_maxRippleRadius = 2130970163;

    public static int rd_outInterpolator = 2130970164;

    public static int rd_padding = 2130970165;

    public static int rd_rightPadding = 2130970166;

    public static int rd_rippleAnimDuration = 2130970167;

    public static int rd_rippleColor = 2130970168;

    public static int rd_rippleType = 2130970169;

    public static int rd_style = 2130970170;

    public static int rd_topLeftCornerRadius = 2130970171;

    public static int rd_topPadding = 2130970172;

    public static int rd_topRightCornerRadius = 2130970173;

    public static int refresh_complete_delay_duration = 2130970179;

    public static int refresh_complete_to_default_scrolling_duration = 2130970180;

    public static int refresh_enabled = 2130970181;

    public static int refresh_final_drag_offset = 2130970182;

    public static int refresh_trigger_offset = 2130970183;

    public static int release_to_loading_more_scrolling_duration = 2130970188;

    public static int release_to_refreshing_scrolling_duration = 2130970189;

    public static int scb_background_theme_color = 2130970287;

    public static int searchViewBackground = 2130970299;

    public static int selectTextColor = 2130970307;

    public static int selectTextSize = 2130970309;

    public static int selectionDivider = 2130970315;

    public static int selectionDividerHeight = 2130970316;

    public static int selectionDividersDistance = 2130970317;

    public static int selectorMiddleItemIndex = 2130970319;

    public static int showItemCount = 2130970400;

    public static int si_animation_duration = 2130970418;

    public static int si_disabled_alpha = 2130970419;

    public static int si_disabled_color = 2130970420;

    public static int si_enabled = 2130970421;

    public static int si_no_dash = 2130970422;

    public static int si_tint_color = 2130970423;

    public static int solidColor = 2130970438;

    public static int state = 2130970525;

    public static int sw_animDuration = 2130970569;

    public static int sw_interpolator = 2130970570;

    public static int sw_thumbColor = 2130970571;

    public static int sw_thumbElevation = 2130970572;

    public static int sw_thumbRadius = 2130970573;

    public static int sw_trackCap = 2130970574;

    public static int sw_trackColor = 2130970575;

    public static int sw_trackSize = 2130970576;

    public static int swipe_style = 2130970579;

    public static int swiping_to_load_more_to_default_scrolling_duration = 2130970580;

    public static int swiping_to_refresh_to_default_scrolling_duration = 2130970581;

    public static int text = 2130970619;

    public static int textColor = 2130970649;

    public static int textDisableColor = 2130970654;

    public static int thing_content_view_id = 2130970807;

    public static int thing_left_view_id = 2130970815;

    public static int thing_right_view_id = 2130970823;

    public static int tv_fontFamily = 2130970923;

    public static int type = 2130970930;

    public static int unSelectTextColor = 2130970955;

    public static int unSelectTextSize = 2130970956;

    public static int v_styleId = 2130970969;

    public static int vertical_space = 2130970999;

    public static int virtualButtonPressedDrawable = 2130971006;

    private attr() {}
  }

  public static final class color {
    public static int app_bg_color = 2131099708;

    public static int background_main = 2131099723;

    public static int black = 2131099732;

    public static int blue = 2131099749;

    public static int colorAccent = 2131099811;

    public static int colorButton = 2131099816;

    public static int colorButtonPress = 2131099817;

    public static int colorControlActivated = 2131099818;

    public static int colorControlActivatedHalf = 2131099819;

    public static int colorControlNormal = 2131099820;

    public static int colorControlNormalHalf = 2131099821;

    public static int color_1 = 2131099838;

    public static int color_CC4600 = 2131099857;

    public static int color_bdbdbd = 2131099865;

    public static int color_primary = 2131099873;

    public static int custom = 2131099904;

    public static int default_color_expanded = 2131099925;

    public static int dsb_disabled_color = 2131100011;

    public static int dsb_progress_color = 2131100012;

    public static int dsb_progress_color_list = 2131100013;

    public static int dsb_ripple_color_focused = 2131100014;

    public static int dsb_ripple_color_list = 2131100015;

    public static int dsb_ripple_color_pressed = 2131100016;

    public static int dsb_track_color = 2131100017;

    public static int dsb_track_color_list = 2131100018;

    public static int edittext_textcolor = 2131100040;

    public static int gray = 2131100124;

    public static int line = 2131100261;

    public static int list_bg_color = 2131100265;

    public static int list_line_color = 2131100268;

    public static int list_secondary_color = 2131100270;

    public static int menu_title_textcolor = 2131100315;

    public static int navbar_bg_color = 2131100379;

    public static int navbar_font_color = 2131100380;

    public static int notice_bg_color = 2131100414;

    public static int notice_font_color = 2131100415;

    public static int primary_button_bg_color = 2131100518;

    public static int primary_button_disable_color = 2131100519;

    public static int primary_button_font_color = 2131100520;

    public static int primary_button_select_color = 2131100521;

    public static int ratateimgdefault = 2131100599;

    public static int recycler_swipe_color_loading_color1 = 2131100606;

    public static int recycler_swipe_color_loading_color2 = 2131100607;

    public static int recycler_swipe_color_loading_color3 = 2131100608;

    public static int recycler_swipe_color_text_gray = 2131100609;

    public static int rippelColor = 2131100640;

    public static int search_shortcut_background_color = 2131100654;

    public static int search_shortcut_icon_color = 2131100655;

    public static int searchbox_background_color = 2131100656;

    public static int searchbox_background_color2 = 2131100657;

    public static int searchbox_hint_text_color = 2131100658;

    public static int searchbox_hint_text_color2 = 2131100659;

    public static int searchbox_icon_tint = 2131100660;

    public static int searchbox_text_color = 2131100661;

    public static int searchbox_text_color2 = 2131100662;

    public static int secondary_button_bg_color = 2131100663;

    public static int secondary_button_font_color = 2131100664;

    public static int shortcut_dialog_enum_choose = 2131100677;

    public static int shortcut_dialog_normal_text = 2131100679;

    public static int status_bg_color = 2131100688;

    public static int status_font_color = 2131100691;

    public static int status_system_bg_color = 2131100692;

    public static int switch_bg_color = 2131100696;

    public static int switch_button_thumb_shadow_color = 2131100697;

    public static int text_color = 2131100727;

    public static int text_gray = 2131100731;

    public static int theme_primary_color = 2131100761;

    public static int theme_search_box_bg_color = 2131100763;

    public static int theme_search_box_desc_color = 2131100764;

    public static int theme_search_box_line_color = 2131100765;

    public static int theme_search_icon_tint_color = 2131100766;

    public static int theme_search_input_bg_color = 2131100767;

    public static int theme_search_input_hint_color = 2131100768;

    public static int theme_search_input_text_color = 2131100769;

    public static int theme_search_item_normal_color = 2131100770;

    public static int theme_search_item_pressed_color = 2131100771;

    public static int theme_search_item_text_color = 2131100772;

    public static int themed_checkbox_solid_color = 2131100791;

    public static int themed_checkbox_stroke_color = 2131100792;

    public static int themed_checkbox_unchecked_solid_color = 2131100793;

    public static int themed_dialog_bg_color = 2131100794;

    public static int themed_dialog_desc_color = 2131100795;

    public static int themed_dialog_subtitle_color = 2131100796;

    public static int themed_dialog_tip_color = 2131100797;

    public static int themed_dialog_title_color = 2131100798;

    public static int themed_indicator_unselected_color = 2131100799;

    public static int themed_list_divider_color = 2131100800;

    public static int themed_list_item_arrow_color = 2131100801;

    public static int themed_list_item_bg_color = 2131100802;

    public static int themed_list_item_subtitle_color = 2131100803;

    public static int themed_list_item_title_color = 2131100804;

    public static int themed_loading_dialog_bg_color = 2131100805;

    public static int themed_loading_page_text_color = 2131100806;

    public static int themed_page_bg_color = 2131100807;

    public static int themed_personal_image_color = 2131100808;

    public static int themed_picker_divider_color = 2131100809;

    public static int themed_picker_selected_color = 2131100810;

    public static int themed_picker_tip_color = 2131100811;

    public static int themed_picker_title_color = 2131100812;

    public static int themed_picker_unselected_color = 2131100813;

    public static int themed_primary_btn_color = 2131100814;

    public static int themed_primary_btn_disable_color = 2131100815;

    public static int themed_primary_btn_disable_text_color = 2131100816;

    public static int themed_primary_btn_pressed_color = 2131100817;

    public static int themed_primary_btn_text_color = 2131100818;

    public static int themed_primary_color = 2131100819;

    public static int themed_progress_color = 2131100820;

    public static int themed_progress_disable_color = 2131100821;

    public static int themed_progress_text_color = 2131100822;

    public static int themed_progress_thumb_color = 2131100823;

    public static int themed_progress_track_color = 2131100824;

    public static int themed_seek_bar_indicator_color = 2131100825;

    public static int themed_switch_selected_color = 2131100826;

    public static int themed_switch_thumb_color = 2131100827;

    public static int themed_switch_unselected_color = 2131100828;

    public static int themed_tab_indicator_color = 2131100829;

    public static int themed_tab_selected_text_color = 2131100830;

    public static int themed_tab_unselected_text_color = 2131100831;

    public static int themed_toolbar_bg_color = 2131100832;

    public static int themed_toolbar_icon_tint_color = 2131100833;

    public static int themed_toolbar_line_color = 2131100834;

    public static int themed_toolbar_subtitle_color = 2131100835;

    public static int themed_toolbar_title_color = 2131100836;

    public static int thing_red = 2131100877;

    public static int uispecs_check_color = 2131101915;

    public static int uispecs_dialog_item_select = 2131101916;

    public static int uispecs_indicator_back = 2131101917;

    public static int uispecs_primary_color = 2131101918;

    public static int uispecs_progress_color_full_page = 2131101919;

    public static int uispecs_progress_color_in_page = 2131101920;

    public static int uispecs_shadow_color = 2131101921;

    public static int uispecs_text_blue = 2131101922;

    public static int uispecs_text_color_black = 2131101923;

    public static int uispecs_text_color_deep_background = 2131101924;

    public static int uispecs_text_color_desc = 2131101925;

    public static int uispecs_text_color_desc_second = 2131101926;

    public static int uispecs_text_color_disabled = 2131101927;

    public static int uispecs_text_color_title = 2131101928;

    public static int uispecs_text_color_title_second = 2131101929;

    public static int uispecs_view_background = 2131101930;

    public static int white = 2131101979;

    private color() {}
  }

  public static final class dimen {
    public static int bar_length = 2131165287;

    public static int bar_pointer_halo_radius = 2131165288;

    public static int bar_pointer_radius = 2131165289;

    public static int bar_thickness = 2131165290;

    public static int color_center_halo_radius = 2131165307;

    public static int color_center_radius = 2131165308;

    public static int color_circle_halo_thickness = 2131165309;

    public static int color_pointer_halo_radius = 2131165310;

    public static int color_pointer_radius = 2131165311;

    public static int color_wheel_radius = 2131165312;

    public static int color_wheel_thickness = 2131165313;

    public static int line_dip = 2131165895;

    public static int phase_two_distance_a = 2131166180;

    public static int phase_two_distance_b = 2131166181;

    public static int phase_two_distance_c = 2131166182;

    public static int phase_two_distance_r = 2131166183;

    public static int rippleRadius = 2131166214;

    public static int rippleStrokeWidth = 2131166215;

    public static int search_bottom_margin = 2131166216;

    public static int search_box_close_icon_margin = 2131166217;

    public static int search_box_close_icon_size = 2131166218;

    public static int search_box_collapsed_text_margin_left = 2131166219;

    public static int search_box_elevation = 2131166220;

    public static int search_box_height = 2131166221;

    public static int search_box_icon_margin = 2131166222;

    public static int search_box_icon_size = 2131166223;

    public static int search_box_left_padding = 2131166224;

    public static int search_box_navigation_icon_margin = 2131166225;

    public static int search_box_right_padding = 2131166226;

    public static int search_box_search_icon_padding = 2131166227;

    public static int search_box_text_left_margin = 2131166228;

    public static int search_collapsed_text_size = 2131166229;

    public static int search_height = 2131166230;

    public static int search_list_padding_top = 2131166231;

    public static int search_margin_horizontal = 2131166232;

    public static int search_padding = 2131166233;

    public static int search_text_size = 2131166234;

    public static int search_top_margin = 2131166235;

    public static int themed_button_corner = 2131166331;

    public static int themed_toast_corner = 2131166332;

    public static int thing_mg_10 = 2131166975;

    public static int thing_mg_11 = 2131166981;

    public static int thing_mg_12 = 2131166985;

    public static int thing_mg_14 = 2131166991;

    public static int thing_mg_15 = 2131166995;

    public static int thing_mg_16 = 2131166997;

    public static int thing_mg_18 = 2131167002;

    public static int thing_mg_19 = 2131167003;

    public static int thing_mg_2 = 2131167005;

    public static int thing_mg_20 = 2131167006;

    public static int thing_mg_24 = 2131167012;

    public static int thing_mg_25 = 2131167015;

    public static int thing_mg_26 = 2131167016;

    public static int thing_mg_3 = 2131167019;

    public static int thing_mg_30 = 2131167020;

    public static int thing_mg_32 = 2131167022;

    public static int thing_mg_35 = 2131167024;

    public static int thing_mg_36 = 2131167025;

    public static int thing_mg_4 = 2131167028;

    public static int thing_mg_40 = 2131167029;

    public static int thing_mg_5 = 2131167039;

    public static int thing_mg_56 = 2131167045;

    public static int thing_mg_6 = 2131167048;

    public static int thing_mg_60 = 2131167049;

    public static int thing_mg_66 = 2131167053;

    public static int thing_mg_7 = 2131167056;

    public static int thing_mg_8 = 2131167066;

    public static int thing_mg_9 = 2131167073;

    public static int thing_mg_90 = 2131167074;

    public static int thing_title_size = 2131167222;

    public static int toolbar_height = 2131167228;

    public static int ts_13 = 2131167241;

    public static int ts_14 = 2131167242;

    public static int ts_15 = 2131167243;

    public static int ts_16 = 2131167244;

    public static int ts_17 = 2131167245;

    public static int ts_18 = 2131167246;

    public static int ts_20 = 2131167247;

    public static int ts_24 = 2131167250;

    public static int ts_32 = 2131167254;

    public static int uispecs_refresh_pull_offset = 2131167376;

    public static int uispecs_search_view_layout_margin_top = 2131167377;

    public static int uispecs_tab_height = 2131167378;

    public static int uispecs_text_desc_extra_small = 2131167379;

    public static int uispecs_text_desc_normal = 2131167380;

    public static int uispecs_text_desc_small = 2131167381;

    public static int uispecs_text_progress_larger = 2131167382;

    public static int uispecs_text_title_extra_large = 2131167383;

    public static int uispecs_text_title_large = 2131167384;

    public static int uispecs_text_title_normal = 2131167385;

    public static int wh_140 = 2131167395;

    public static int wh_16 = 2131167399;

    public static int wh_30 = 2131167415;

    public static int wh_50 = 2131167430;

    public static int wh_54 = 2131167431;

    public static int wh_60 = 2131167436;

    private dimen() {}
  }

  public static final class drawable {
    public static int baselist_global_reddot = 2131230848;

    public static int baselist_text_more = 2131230849;

    public static int device_list_dp_icon_bright = 2131231203;

    public static int device_list_dp_icon_drop = 2131231204;

    public static int device_list_dp_icon_pattle = 2131231205;

    public static int device_list_dp_icon_temp = 2131231206;

    public static int device_list_light_dp_bright_bg = 2131231207;

    public static int device_list_light_dp_temp_bg = 2131231208;

    public static int device_list_light_temp_bg = 2131231209;

    public static int ic_ai_loading = 2131231451;

    public static int ic_ai_loading_arrow = 2131231452;

    public static int ic_search = 2131231524;

    public static int ic_search2 = 2131231525;

    public static int ic_search3 = 2131231526;

    public static int rounded_corners = 2131231944;

    public static int scene_indicator_gray_radius = 2131232031;

    public static int scene_indicator_radius = 2131232032;

    public static int scene_lighting_temp_rectangle_bg2 = 2131232033;

    public static int shape_transparent = 2131232063;

    public static int switch_button_back_color = 2131232082;

    public static int switch_checked_false = 2131232083;

    public static int switch_checked_true = 2131232085;

    public static int thingsmart_back = 2131232215;

    public static int uispecs_add = 2131232266;

    public static int uispecs_arrow_bottom = 2131232267;

    public static int uispecs_bg_circle = 2131232268;

    public static int uispecs_bg_dialog = 2131232269;

    public static int uispecs_bg_dialog_btn = 2131232270;

    public static int uispecs_bg_dialog_btn_left = 2131232271;

    public static int uispecs_bg_dialog_btn_right = 2131232272;

    public static int uispecs_bg_dialog_center = 2131232273;

    public static int uispecs_bg_dialog_no_space = 2131232274;

    public static int uispecs_bg_loading_dialog = 2131232275;

    public static int uispecs_bg_operators_radius8 = 2131232276;

    public static int uispecs_choose_icon_iv_bg = 2131232277;

    public static int uispecs_choose_image_gray_cover = 2131232278;

    public static int uispecs_choose_image_iv_bg = 2131232279;

    public static int uispecs_clear_icon = 2131232280;

    public static int uispecs_color_seekbar_indicator = 2131232281;

    public static int uispecs_color_switch_dark = 2131232282;

    public static int uispecs_delete = 2131232283;

    public static int uispecs_dialog_footer_select_bg = 2131232284;

    public static int uispecs_dialog_footer_select_bg_left = 2131232285;

    public static int uispecs_dialog_footer_select_bg_right = 2131232286;

    public static int uispecs_dialog_input_clear_btn_drawable = 2131232287;

    public static int uispecs_dialog_select_bg = 2131232288;

    public static int uispecs_dialog_select_top_corner_bg = 2131232289;

    public static int uispecs_disable_action_icon = 2131232290;

    public static int uispecs_display_view_left = 2131232291;

    public static int uispecs_display_view_right = 2131232292;

    public static int uispecs_edit_clear = 2131232293;

    public static int uispecs_homepage_anim_upgrade = 2131232294;

    public static int uispecs_icon_add = 2131232295;

    public static int uispecs_icon_close = 2131232296;

    public static int uispecs_icon_election_gateway = 2131232297;

    public static int uispecs_icon_minus = 2131232298;

    public static int uispecs_icon_tick = 2131232299;

    public static int uispecs_icon_warn = 2131232300;

    public static int uispecs_indicator_color_img = 2131232301;

    public static int uispecs_indicator_tv_bg = 2131232302;

    public static int uispecs_loading = 2131232303;

    public static int uispecs_loading_white = 2131232304;

    public static int uispecs_menu_add = 2131232305;

    public static int uispecs_menu_back = 2131232306;

    public static int uispecs_menu_back_black = 2131232307;

    public static int uispecs_menu_back_white = 2131232308;

    public static int uispecs_menu_close = 2131232309;

    public static int uispecs_menu_edit = 2131232310;

    public static int uispecs_menu_energy = 2131232311;

    public static int uispecs_menu_ipc = 2131232312;

    public static int uispecs_menu_name_more = 2131232313;

    public static int uispecs_menu_new_back = 2131232314;

    public static int uispecs_menu_scan = 2131232315;

    public static int uispecs_menu_security = 2131232316;

    public static int uispecs_menu_setting = 2131232317;

    public static int uispecs_menu_voice = 2131232318;

    public static int uispecs_oval_fill_red_nomal = 2131232319;

    public static int uispecs_oval_fill_red_pressed = 2131232320;

    public static int uispecs_oval_stroke_gray_nomal = 2131232321;

    public static int uispecs_oval_stroke_gray_pressed = 2131232322;

    public static int uispecs_palette_circle_fill = 2131232323;

    public static int uispecs_rotate_loading = 2131232324;

    public static int uispecs_rotate_loading_white = 2131232325;

    public static int uispecs_sbbrightness_icon = 2131232326;

    public static int uispecs_sbbrightness_left = 2131232327;

    public static int uispecs_sbbrightness_right = 2131232328;

    public static int uispecs_sbcolor_icon = 2131232329;

    public static int uispecs_sbcolor_left = 2131232330;

    public static int uispecs_sbcolor_right = 2131232331;

    public static int uispecs_sbsaturation_icon = 2131232332;

    public static int uispecs_sbsaturation_left = 2131232333;

    public static int uispecs_sbsaturation_right = 2131232334;

    public static int uispecs_sbtemp_cold = 2131232335;

    public static int uispecs_sbtemp_cold_icon = 2131232336;

    public static int uispecs_sbtemp_warm = 2131232337;

    public static int uispecs_scene_bg_circle_white_20 = 2131232338;

    public static int uispecs_scene_grey_arrow = 2131232339;

    public static int uispecs_seek_lightness = 2131232340;

    public static int uispecs_seek_temp = 2131232341;

    public static int uispecs_seek_value_data = 2131232342;

    public static int uispecs_seekbar_indicator = 2131232343;

    public static int uispecs_selector_button = 2131232344;

    public static int uispecs_selector_button_white = 2131232345;

    public static int uispecs_selector_countdown_cancel = 2131232346;

    public static int uispecs_selector_countdown_start = 2131232347;

    public static int uispecs_selector_item_bg = 2131232348;

    public static int uispecs_shadow_bg = 2131232349;

    public static int uispecs_shape_btn_disable = 2131232350;

    public static int uispecs_shape_btn_disable_white = 2131232351;

    public static int uispecs_shape_btn_normal = 2131232352;

    public static int uispecs_shape_btn_pressed = 2131232353;

    public static int uispecs_shape_btn_pressed_white = 2131232354;

    public static int uispecs_shape_loading_radius_8 = 2131232355;

    public static int uispecs_shape_progress_dialog_8 = 2131232356;

    public static int uispecs_shape_raduis_14 = 2131232357;

    public static int uispecs_shape_raduis_22 = 2131232358;

    public static int uispecs_shape_raduis_b1_c3_3 = 2131232359;

    public static int uispecs_shape_red_dot = 2131232360;

    public static int uispecs_shape_red_dot_8 = 2131232361;

    public static int uispecs_shape_search_item_bg_normal = 2131232362;

    public static int uispecs_shape_search_item_bg_pressed = 2131232363;

    public static int uispecs_single_choose_bar_select_bg = 2131232364;

    public static int uispecs_svg_add = 2131232365;

    public static int uispecs_svg_add_26 = 2131232366;

    public static int uispecs_svg_checked = 2131232367;

    public static int uispecs_svg_home = 2131232368;

    public static int uispecs_svg_selected = 2131232369;

    public static int uispecs_svg_unchecked = 2131232370;

    public static int uispecs_svg_warn = 2131232371;

    public static int uispecs_switch_bg = 2131232372;

    public static int uispecs_switch_close = 2131232373;

    public static int uispecs_switch_close_bg = 2131232374;

    public static int uispecs_switch_open = 2131232375;

    public static int uispecs_switch_open_bg = 2131232376;

    public static int uispecs_switch_open_center = 2131232377;

    public static int uispecs_toast_attention = 2131232378;

    public static int uispecs_toast_bg = 2131232379;

    public static int uispecs_toast_right = 2131232380;

    public static int uispecs_toast_theme_bg = 2131232381;

    public static int uispecs_toast_time = 2131232382;

    public static int uispecs_toast_untheme_bg = 2131232383;

    private drawable() {}
  }

  public static final class id {
    public static int Percent = 2131361814;

    public static int Text = 2131361828;

    public static int Value = 2131361830;

    public static int above = 2131361832;

    public static int action_bar_layout = 2131361885;

    public static int add = 2131361953;

    public static int afterRelease = 2131361962;

    public static int autoScrollHorizontalScrollView = 2131362015;

    public static int blew = 2131362038;

    public static int bold = 2131362040;

    public static int bottom = 2131362041;

    public static int btn_clear = 2131362116;

    public static int butt = 2131362136;

    public static int checkbox = 2131362179;

    public static int circle = 2131362193;

    public static int circleView = 2131362194;

    public static int classic = 2131362213;

    public static int close = 2131362218;

    public static int customView = 2131362294;

    public static int disable = 2131362349;

    public static int divider = 2131362357;

    public static int dynamic = 2131362373;

    public static int end_hour = 2131362400;

    public static int end_minute = 2131362401;

    public static int end_time_mode = 2131362403;

    public static int et_content = 2131362422;

    public static int et_search_expanded_edit_text = 2131362428;

    public static int fillRipple = 2131362494;

    public static int fl_brightness = 2131362517;

    public static int fl_color = 2131362518;

    public static int fl_item = 2131362524;

    public static int fl_left = 2131362525;

    public static int fl_right = 2131362528;

    public static int fl_saturation = 2131362529;

    public static int fl_search_expanded_content = 2131362530;

    public static int fl_switch = 2131362531;

    public static int fl_temp = 2131362533;

    public static int icon = 2131362641;

    public static int iv = 2131362741;

    public static int ivArrow = 2131362745;

    public static int iv_arrow = 2131362837;

    public static int iv_brightness_icon = 2131362847;

    public static int iv_brightness_left = 2131362848;

    public static int iv_brightness_right = 2131362849;

    public static int iv_circle = 2131362853;

    public static int iv_color_icon = 2131362859;

    public static int iv_dot = 2131362867;

    public static int iv_fill = 2131362872;

    public static int iv_grey_icon = 2131362876;

    public static int iv_icon = 2131362882;

    public static int iv_left = 2131362885;

    public static int iv_load = 2131362887;

    public static int iv_loading = 2131362888;

    public static int iv_long_arrow = 2131362892;

    public static int iv_menu_election_gateway = 2131362893;

    public static int iv_menu_energy = 2131362894;

    public static int iv_menu_first = 2131362895;

    public static int iv_menu_ipc = 2131362896;

    public static int iv_menu_left_1 = 2131362898;

    public static int iv_menu_left_2 = 2131362899;

    public static int iv_menu_list_item_image = 2131362900;

    public static int iv_menu_placeholder = 2131362901;

    public static int iv_menu_second = 2131362902;

    public static int iv_menu_security = 2131362903;

    public static int iv_more = 2131362904;

    public static int iv_progressCircle = 2131362915;

    public static int iv_red_dot = 2131362917;

    public static int iv_right = 2131362921;

    public static int iv_saturation_icon = 2131362928;

    public static int iv_search_expanded_magnifying_glass = 2131362932;

    public static int iv_search_magnifying_glass = 2131362933;

    public static int iv_short_arrow = 2131362940;

    public static int iv_stroke = 2131362948;

    public static int iv_switch_center = 2131362950;

    public static int iv_temp_icon = 2131362951;

    public static int iv_temp_left = 2131362952;

    public static int iv_temp_right = 2131362953;

    public static int left_bottom = 2131363005;

    public static int left_top = 2131363007;

    public static int ll_btn = 2131363038;

    public static int ll_content = 2131363044;

    public static int ll_countdown = 2131363045;

    public static int ll_footer = 2131363048;

    public static int ll_head = 2131363050;

    public static int ll_item = 2131363053;

    public static int ll_numberpicker = 2131363064;

    public static int ll_search_box_start_search = 2131363083;

    public static int ll_search_expanded_box = 2131363084;

    public static int ll_search_expanded_inputlayout = 2131363085;

    public static int ll_search_expanded_root = 2131363086;

    public static int ll_switch = 2131363088;

    public static int ll_tabParent = 2131363089;

    public static int ll_time = 2131363091;

    public static int ll_title = 2131363092;

    public static int ll_top = 2131363093;

    public static int loading = 2131363112;

    public static int loading_view = 2131363119;

    public static int lv_search_static_list = 2131363127;

    public static int main_content = 2131363138;

    public static int match_view = 2131363151;

    public static int menu_list_layout = 2131363196;

    public static int menu_list_sub_title = 2131363197;

    public static int menu_list_title = 2131363199;

    public static int minus = 2131363212;

    public static int nameView = 2131363258;

    public static int none = 2131363291;

    public static int normal = 2131363292;

    public static int np__decrement = 2131363298;

    public static int np__increment = 2131363299;

    public static int np__numberpicker_input = 2131363300;

    public static int np_formatter = 2131363302;

    public static int np_hour = 2131363303;

    public static int np_minute = 2131363305;

    public static int np_second = 2131363306;

    public static int num = 2131363308;

    public static int oval = 2131363343;

    public static int pagertab = 2131363357;

    public static int pb = 2131363404;

    public static int pb_upgrade_device_cut_off = 2131363411;

    public static int percent = 2131363418;

    public static int phase_one = 2131363421;

    public static int phase_two = 2131363422;

    public static int progress = 2131363468;

    public static int rectangle = 2131363516;

    public static int right_bottom = 2131363553;

    public static int right_top = 2131363563;

    public static int rl = 2131363565;

    public static int rl_brightness = 2131363575;

    public static int rl_formatter = 2131363583;

    public static int rl_hour = 2131363584;

    public static int rl_left = 2131363588;

    public static int rl_minute = 2131363594;

    public static int rl_np = 2131363595;

    public static int rl_num = 2131363596;

    public static int rl_right = 2131363608;

    public static int rl_rv = 2131363610;

    public static int rl_search_box_collapsed = 2131363611;

    public static int rl_second = 2131363612;

    public static int rl_temp = 2131363615;

    public static int root_view = 2131363649;

    public static int round = 2131363651;

    public static int rounded_rectangle = 2131363655;

    public static int rv_base_list = 2131363671;

    public static int rv_text = 2131363688;

    public static int sb_subtitle = 2131363698;

    public static int scale = 2131363702;

    public static int scrollable = 2131363715;

    public static int scrollable_center = 2131363716;

    public static int sdv_device = 2131363721;

    public static int sdv_icon = 2131363722;

    public static int search_expanded_back_button = 2131363734;

    public static int search_expanded_cancel = 2131363735;

    public static int search_expanded_magnifying_glass = 2131363736;

    public static int search_view_container = 2131363741;

    public static int sectionTextView = 2131363746;

    public static int seek_brightness = 2131363748;

    public static int seek_color = 2131363749;

    public static int seek_num = 2131363750;

    public static int seek_saturation = 2131363751;

    public static int seek_temp = 2131363752;

    public static int seek_value = 2131363753;

    public static int square = 2131363815;

    public static int start_hour = 2131363836;

    public static int start_minute = 2131363837;

    public static int start_time_mode = 2131363838;

    public static int strokeRipple = 2131363850;

    public static int sun = 2131363856;

    public static int swipe_content = 2131363873;

    public static int swipe_layout_container = 2131363874;

    public static int swipe_left = 2131363875;

    public static int swipe_load_more_footer = 2131363876;

    public static int swipe_refresh_header = 2131363877;

    public static int swipe_right = 2131363878;

    public static int swipe_target = 2131363879;

    public static int text = 2131363920;

    public static int thing_common_sv = 2131363955;

    public static int thing_common_sv_collaped = 2131363956;

    public static int tick = 2131363981;

    public static int toast = 2131363995;

    public static int toolbar_left_title = 2131363999;

    public static int toolbar_pb = 2131364000;

    public static int toolbar_title = 2131364001;

    public static int toolbar_top_view = 2131364002;

    public static int top = 2131364003;

    public static int touch = 2131364009;

    public static int transform = 2131364011;

    public static int tv = 2131364021;

    public static int tvHour = 2131364079;

    public static int tvMinute = 2131364116;

    public static int tvRefresh = 2131364136;

    public static int tvSecond = 2131364171;

    public static int tvStart = 2131364177;

    public static int tv_1 = 2131364209;

    public static int tv_2 = 2131364210;

    public static int tv_3 = 2131364212;

    public static int tv_cancel = 2131364258;

    public static int tv_config_fragment_search_no_device_tv = 2131364274;

    public static int tv_confirm = 2131364275;

    public static int tv_day = 2131364287;

    public static int tv_display = 2131364305;

    public static int tv_end_day_mode = 2131364312;

    public static int tv_end_hour = 2131364313;

    public static int tv_end_mh = 2131364314;

    public static int tv_end_minute = 2131364315;

    public static int tv_iconfont = 2131364345;

    public static int tv_load_more_message = 2131364368;

    public static int tv_loading = 2131364369;

    public static int tv_long_subtitle = 2131364377;

    public static int tv_long_title = 2131364378;

    public static int tv_mh_1 = 2131364390;

    public static int tv_mh_2 = 2131364391;

    public static int tv_name = 2131364394;

    public static int tv_np_minute = 2131364404;

    public static int tv_num_left = 2131364406;

    public static int tv_num_right = 2131364407;

    public static int tv_progress = 2131364423;

    public static int tv_progressText = 2131364424;

    public static int tv_right_color = 2131364436;

    public static int tv_search_box_collapsed_hint = 2131364453;

    public static int tv_short_subtitle = 2131364460;

    public static int tv_short_title = 2131364461;

    public static int tv_start_day_mode = 2131364469;

    public static int tv_start_hour = 2131364470;

    public static int tv_start_mh = 2131364471;

    public static int tv_start_minute = 2131364472;

    public static int tv_status = 2131364473;

    public static int tv_subheading = 2131364477;

    public static int tv_tip = 2131364495;

    public static int tv_title = 2131364499;

    public static int tv_unit_hour = 2131364507;

    public static int tv_unit_minute = 2131364508;

    public static int tv_unit_second = 2131364509;

    public static int tv_upgrade_device_cut_off = 2131364510;

    public static int tv_upgrade_progress_tip = 2131364511;

    public static int unit_minute = 2131364544;

    public static int untilRelease = 2131364546;

    public static int v_empty = 2131364569;

    public static int v_line_bottom = 2131364572;

    public static int v_line_down = 2131364573;

    public static int v_line_up = 2131364574;

    public static int v_title_down_line = 2131364576;

    public static int view_collaped_rl = 2131364620;

    public static int view_cover = 2131364622;

    public static int view_cover_back = 2131364623;

    public static int view_line = 2131364626;

    public static int viewpager = 2131364642;

    public static int warn = 2131364651;

    public static int wave = 2131364652;

    private id() {}
  }

  public static final class integer {
    public static int animation_duration = 2131427331;

    private integer() {}
  }

  public static final class layout {
    public static int baselist_activity = 2131558542;

    public static int baselist_delegate_empty = 2131558544;

    public static int baselist_delegate_subheading = 2131558547;

    public static int baselist_delegate_text_button = 2131558548;

    public static int baselist_delegate_text_button2 = 2131558549;

    public static int baselist_delegate_text_clickable = 2131558550;

    public static int baselist_delegate_text_clickable2 = 2131558551;

    public static int baselist_delegate_text_clickable_subtitle = 2131558552;

    public static int baselist_delegate_text_clickable_subtitle2 = 2131558553;

    public static int baselist_delegate_text_image_click = 2131558554;

    public static int baselist_delegate_text_switch = 2131558556;

    public static int baselist_delegate_text_switch2 = 2131558557;

    public static int baselist_delegate_text_title = 2131558558;

    public static int baselist_fragment = 2131558560;

    public static int baselist_toolbar_top_view = 2131558561;

    public static int uipsecs_item_family_dialog_content_choose_icon = 2131559207;

    public static int uipsecs_item_family_dialog_content_choose_image = 2131559208;

    public static int uipsecs_item_family_dialog_content_item_click = 2131559209;

    public static int uipsecs_item_family_dialog_content_palette = 2131559210;

    public static int uipsecs_item_family_dialog_content_single_choice = 2131559211;

    public static int uipsecs_item_family_dialog_content_text = 2131559212;

    public static int uipsecs_item_family_dialog_footer_confirm = 2131559213;

    public static int uipsecs_layout_adaptive_itemview = 2131559214;

    public static int uipsecs_layout_family_dialog = 2131559215;

    public static int uipsecs_layout_family_dialog_content_input = 2131559216;

    public static int uipsecs_layout_family_dialog_content_list = 2131559217;

    public static int uipsecs_layout_family_dialog_content_numberpicker = 2131559218;

    public static int uipsecs_layout_family_dialog_content_percent_progress = 2131559219;

    public static int uipsecs_layout_family_dialog_content_percent_progress_simplestyle = 2131559220;

    public static int uipsecs_layout_family_dialog_content_rv = 2131559221;

    public static int uipsecs_layout_family_dialog_content_rv_center = 2131559222;

    public static int uipsecs_layout_family_dialog_content_seekbar = 2131559223;

    public static int uipsecs_layout_family_dialog_content_switch = 2131559224;

    public static int uipsecs_layout_family_dialog_content_viewpager = 2131559225;

    public static int uipsecs_layout_family_dialog_footer_bottom = 2131559226;

    public static int uipsecs_layout_family_dialog_footer_confirm_and_cancel = 2131559227;

    public static int uipsecs_layout_family_dialog_title = 2131559228;

    public static int uipsecs_layout_family_dialog_title_and_tip = 2131559229;

    public static int uipsecs_loading_button = 2131559230;

    public static int uispces_dialog_loading_full_page = 2131559231;

    public static int uispces_dialog_loading_in_page = 2131559232;

    public static int uispces_dialog_loading_in_page_anim = 2131559233;

    public static int uispces_dialog_progress = 2131559234;

    public static int uispces_dialog_progress_loading = 2131559235;

    public static int uispec_guide_mask_fragment = 2131559236;

    public static int uispecs_base_multi_pull_header = 2131559237;

    public static int uispecs_country_list_item = 2131559238;

    public static int uispecs_dialog_loading = 2131559239;

    public static int uispecs_dialog_tip_view = 2131559240;

    public static int uispecs_effective_period = 2131559241;

    public static int uispecs_formatter_np_dialog = 2131559242;

    public static int uispecs_fragment_search_static_list = 2131559243;

    public static int uispecs_iconfont_np_countdown_dialog = 2131559244;

    public static int uispecs_item_family_dailog_content_list_item = 2131559245;

    public static int uispecs_item_single_choice_dialog = 2131559246;

    public static int uispecs_layout_custom_refresh = 2131559247;

    public static int uispecs_layout_display_data = 2131559248;

    public static int uispecs_layout_family_dialog_content_list_item = 2131559249;

    public static int uispecs_layout_family_dialog_title_pagertab = 2131559250;

    public static int uispecs_layout_family_dialog_title_pagertab_colorful = 2131559251;

    public static int uispecs_layout_indicator = 2131559252;

    public static int uispecs_layout_ln_seekbar = 2131559253;

    public static int uispecs_layout_np_choose_timer = 2131559254;

    public static int uispecs_layout_pagertab = 2131559255;

    public static int uispecs_layout_pagertab_imagetabview = 2131559256;

    public static int uispecs_layout_single_choose_bar = 2131559257;

    public static int uispecs_layout_swipe_to_load_hasfooter = 2131559258;

    public static int uispecs_number_picker_with_selector_wheel = 2131559259;

    public static int uispecs_number_picker_with_selector_wheel_18 = 2131559260;

    public static int uispecs_recycler_swipe_view_item = 2131559261;

    public static int uispecs_recycler_swipe_view_load_more = 2131559262;

    public static int uispecs_search_toolbar = 2131559263;

    public static int uispecs_search_toolbar2 = 2131559264;

    public static int uispecs_search_toolbar3 = 2131559265;

    public static int uispecs_search_toolbar_top_view = 2131559266;

    public static int uispecs_search_toolbar_top_view2 = 2131559267;

    public static int uispecs_search_toolbar_top_view3 = 2131559268;

    public static int uispecs_toolbar_top_view = 2131559269;

    public static int uispecs_view_simple_toast = 2131559270;

    public static int uispecs_view_toast = 2131559271;

    public static int uispecs_widget_search_bar = 2131559272;

    public static int uispecs_widget_search_bar2 = 2131559273;

    public static int uispecs_widget_search_bar3 = 2131559274;

    public static int uispecs_widget_search_bar_collapsed2 = 2131559275;

    public static int uispecs_widget_search_bar_collapsed3 = 2131559276;

    public static int uispecs_widget_search_bar_expanded = 2131559277;

    public static int uispecs_widget_search_bar_expanded2 = 2131559278;

    public static int uispecs_widget_search_bar_expanded3 = 2131559279;

    public static int uispesc_item_search_view = 2131559280;

    private layout() {}
  }

  public static final class string {
    public static int action_back = 2131951772;

    public static int ai_deep_floor = 2131952027;

    public static int app_name = 2131952107;

    public static int auto_test_add_smart_task = 2131952168;

    public static int auto_test_auto_left_delete = 2131952196;

    public static int auto_test_dialog_button_list_item = 2131952234;

    public static int auto_test_dialog_cancel = 2131952235;

    public static int auto_test_dialog_confirm = 2131952236;

    public static int auto_test_dialog_delete = 2131952237;

    public static int auto_test_dialog_edit = 2131952238;

    public static int auto_test_dialog_list = 2131952239;

    public static int auto_test_dialog_modify = 2131952240;

    public static int auto_test_dialog_smart_colour = 2131952241;

    public static int auto_test_dialog_smart_icon = 2131952242;

    public static int auto_test_dialog_smart_picture = 2131952243;

    public static int auto_test_dialog_switch_list_item = 2131952244;

    public static int auto_test_dialog_viewpager_add = 2131952245;

    public static int auto_test_dialog_viewpager_del = 2131952246;

    public static int auto_test_dialog_viewpager_progress = 2131952247;

    public static int auto_test_dialog_viewpager_sb_list_item = 2131952248;

    public static int auto_test_dialog_viewpager_sb_progress = 2131952249;

    public static int auto_test_page_tab = 2131952355;

    public static int auto_test_scene_name = 2131952387;

    public static int auto_test_search_country = 2131952399;

    public static int auto_test_search_list = 2131952401;

    public static int auto_test_search_visitor = 2131952406;

    public static int auto_test_smart_add = 2131952434;

    public static int auto_test_timezone_list = 2131952460;

    public static int auto_test_timezone_search = 2131952461;

    public static int auto_test_toolbar_right_save = 2131952464;

    public static int cancel = 2131952618;

    public static int drawer_closed = 2131953273;

    public static int drawer_open = 2131953274;

    public static int finish = 2131953525;

    public static int loading = 2131955727;

    public static int loading_default_messsage = 2131955728;

    public static int no_search_result = 2131956168;

    public static int recycler_swipe_click_load_more = 2131956637;

    public static int recycler_swipe_data_empty = 2131956638;

    public static int recycler_swipe_load_error = 2131956639;

    public static int recycler_swipe_load_more_message = 2131956640;

    public static int recycler_swipe_more_not = 2131956641;

    public static int save = 2131956780;

    public static int scene_end_time = 2131956908;

    public static int scene_next_day = 2131956957;

    public static int scene_start_time = 2131957022;

    public static int scene_time_unit_hour = 2131957043;

    public static int scene_time_unit_minute = 2131957044;

    public static int scene_time_unit_second = 2131957045;

    public static int scene_today = 2131957050;

    public static int search = 2131957074;

    public static int success = 2131957273;

    public static int thing_cancel = 2131957951;

    public static int thing_confirm = 2131957989;

    public static int thing_countdown_start = 2131958022;

    public static int thing_dp_control_color_blue = 2131958250;

    public static int thing_dp_control_color_cyan = 2131958251;

    public static int thing_dp_control_color_cyan_green = 2131958252;

    public static int thing_dp_control_color_green = 2131958253;

    public static int thing_dp_control_color_indigo = 2131958254;

    public static int thing_dp_control_color_magenta = 2131958255;

    public static int thing_dp_control_color_orange = 2131958256;

    public static int thing_dp_control_color_purple = 2131958257;

    public static int thing_dp_control_color_purple_red = 2131958258;

    public static int thing_dp_control_color_red = 2131958259;

    public static int thing_dp_control_color_yellow = 2131958260;

    public static int thing_dp_control_color_yellow_green = 2131958261;

    public static int thing_home_banner_card_energy_title = 2131958401;

    public static int thing_home_tip_refresh_over = 2131958440;

    public static int thing_home_tip_refresh_release = 2131958441;

    public static int thing_home_tip_refresh_start = 2131958442;

    public static int thing_home_tip_refreshing = 2131958443;

    public static int thing_simple_confirm_title = 2131959523;

    public static int thing_smart_scene_pop_know = 2131959573;

    public static int timer_am = 2131959805;

    public static int timer_pm = 2131959812;

    public static int uispecs_switch_close = 2131961430;

    public static int uispecs_switch_open = 2131961431;

    public static int vo_home_close = 2131961533;

    public static int vo_home_open = 2131961542;

    public static int vo_menu_more = 2131961549;

    public static int vo_not_selected = 2131961553;

    public static int vo_selected = 2131961579;

    public static int warn = 2131961609;

    private string() {}
  }

  public static final class style {
    public static int ButtenTextDelegate = 2132017418;

    public static int CustomSeekTextAppearance = 2132017434;

    public static int CustomSeekbarStyle = 2132017435;

    public static int DarkCheckBoxDrawable = 2132017438;

    public static int FamilyDialog = 2132017490;

    public static int LightCheckBoxDrawable = 2132017502;

    public static int ListItem_ItemNormal = 2132017505;

    public static int LoadingStyleDialog = 2132017507;

    public static int Material = 2132017509;

    public static int Material_Drawable = 2132017510;

    public static int Material_Drawable_CheckBox = 2132017511;

    public static int NPWidget = 2132017525;

    public static int NPWidget_Holo_NumberPicker = 2132017526;

    public static int NPWidget_NumberPicker = 2132017527;

    public static int NumberPickerTheme = 2132017536;

    public static int SampleTheme = 2132017604;

    public static int SlidingTextViewStyle = 2132017650;

    public static int TextDelegate = 2132017770;

    public static int TitleTextDelegate = 2132017956;

    public static int UiSpec_Dialog_FullScreen = 2132017965;

    public static int UiSpec_Guide_Dialog_FullScreen = 2132017966;

    public static int Uispec_SeekbarStyle = 2132017967;

    public static int Uispec_SeekbarStyle_Transparent = 2132017968;

    public static int Uispec_custom_btn = 2132017969;

    public static int Uispecs_PopupWindow_Dialog = 2132017970;

    public static int Widget_DiscreteIndicatorTextAppearance = 2132018067;

    public static int Widget_DiscreteSeekBar = 2132018068;

    public static int WindowBottomAlphaAnim = 2132018191;

    public static int dialogBottomAnimation = 2132018216;

    public static int dialogCenterAnimation = 2132018217;

    public static int line_long = 2132018255;

    public static int line_normal = 2132018258;

    public static int line_normal_searchview = 2132018259;

    public static int loadingButton_style = 2132018261;

    public static int loadingButton_style_white = 2132018262;

    public static int loadingDialog = 2132018263;

    public static int loadingDialog_Loading = 2132018264;

    public static int loadingDialog_Loading_NoDimAmount = 2132018265;

    public static int loadingDialog_Loading_NoDimAmount_NoWindowStyle = 2132018266;

    public static int myActionCenterMenuTextAppearance = 2132018269;

    public static int myActionTitleTextAppearance = 2132018271;

    public static int toolbar_action_text = 2132018308;

    public static int uispecs_button_style_common = 2132018322;

    public static int uispecs_text_style_desc_extra_small = 2132018323;

    public static int uispecs_text_style_desc_normal = 2132018324;

    public static int uispecs_text_style_desc_small = 2132018325;

    public static int uispecs_text_style_extra_large = 2132018326;

    public static int uispecs_text_style_large = 2132018327;

    public static int uispecs_text_style_normal = 2132018328;

    public static int uispecs_text_style_selected = 2132018329;

    public static int uispecs_text_style_unselected = 2132018330;

    private style() {}
  }

  public static final class styleable {
    public static int AdaptiveItemView_adapterSubtitle = 0;

    public static int AdaptiveItemView_adapterTitle = 1;

    public static int AutoCompleteTextView_android_completionHint = 0;

    public static int AutoCompleteTextView_android_completionThreshold = 1;

    public static int AutoCompleteTextView_android_dropDownAnchor = 4;

    public static int AutoCompleteTextView_android_dropDownHeight = 5;

    public static int AutoCompleteTextView_android_dropDownHorizontalOffset = 6;

    public static int AutoCompleteTextView_android_dropDownVerticalOffset = 7;

    public static int AutoCompleteTextView_android_dropDownWidth = 3;

    public static int AutoCompleteTextView_android_popupBackground = 2;

    public static int CheckBoxDrawable_cbd_animDuration = 0;

    public static int CheckBoxDrawable_cbd_boxSize = 1;

    public static int CheckBoxDrawable_cbd_cornerRadius = 2;

    public static int CheckBoxDrawable_cbd_height = 3;

    public static int CheckBoxDrawable_cbd_strokeColor = 4;

    public static int CheckBoxDrawable_cbd_strokeSize = 5;

    public static int CheckBoxDrawable_cbd_strokeUncheckColor = 6;

    public static int CheckBoxDrawable_cbd_strokeUncheckSize = 7;

    public static int CheckBoxDrawable_cbd_tickColor = 8;

    public static int CheckBoxDrawable_cbd_width = 9;

    public static int CheckBoxWithAnim_cb_duration = 0;

    public static int CheckBoxWithAnim_cb_hasStroke = 1;

    public static int CheckBoxWithAnim_cb_solidColor = 2;

    public static int CheckBoxWithAnim_cb_strokeColor = 3;

    public static int CheckBoxWithAnim_cb_strokeWidth = 4;

    public static int CheckBoxWithAnim_cb_tickColor = 5;

    public static int CheckBoxWithAnim_cb_uncheckSolidColor = 6;

    public static int CheckedTextTagLayout_horizontal_size = 0;

    public static int CheckedTextTagLayout_horizontal_space = 1;

    public static int CheckedTextTagLayout_maxheight = 2;

    public static int CheckedTextTagLayout_vertical_space = 3;

    public static int CircleImageView_border_color = 0;

    public static int CircleImageView_border_width = 1;

    public static int CircleImageView_rStrokeColor = 2;

    public static int CircleImageView_rStrokeWidth = 3;

    public static int CircleProgressView_cpv_autoTextColor = 0;

    public static int CircleProgressView_cpv_autoTextSize = 1;

    public static int CircleProgressView_cpv_barColor = 2;

    public static int CircleProgressView_cpv_barColor1 = 3;

    public static int CircleProgressView_cpv_barColor2 = 4;

    public static int CircleProgressView_cpv_barColor3 = 5;

    public static int CircleProgressView_cpv_barWidth = 6;

    public static int CircleProgressView_cpv_blockCount = 7;

    public static int CircleProgressView_cpv_blockScale = 8;

    public static int CircleProgressView_cpv_contourColor = 9;

    public static int CircleProgressView_cpv_contourSize = 10;

    public static int CircleProgressView_cpv_decimalFormat = 11;

    public static int CircleProgressView_cpv_fillColor = 12;

    public static int CircleProgressView_cpv_innerBackgroundColor = 13;

    public static int CircleProgressView_cpv_innerPadding = 14;

    public static int CircleProgressView_cpv_innerProgressColor = 15;

    public static int CircleProgressView_cpv_maxValue = 16;

    public static int CircleProgressView_cpv_outerColor = 17;

    public static int CircleProgressView_cpv_outerSize = 18;

    public static int CircleProgressView_cpv_progressNormalColor = 19;

    public static int CircleProgressView_cpv_progressNormalSize = 20;

    public static int CircleProgressView_cpv_progressReachColor = 21;

    public static int CircleProgressView_cpv_progressReachSize = 22;

    public static int CircleProgressView_cpv_progressStartArc = 23;

    public static int CircleProgressView_cpv_progressStyle = 24;

    public static int CircleProgressView_cpv_progressTextColor = 25;

    public static int CircleProgressView_cpv_progressTextOffset = 26;

    public static int CircleProgressView_cpv_progressTextPrefix = 27;

    public static int CircleProgressView_cpv_progressTextSize = 28;

    public static int CircleProgressView_cpv_progressTextSkewX = 29;

    public static int CircleProgressView_cpv_progressTextSuffix = 30;

    public static int CircleProgressView_cpv_progressTextVisible = 31;

    public static int CircleProgressView_cpv_radius = 32;

    public static int CircleProgressView_cpv_reachCapRound = 33;

    public static int CircleProgressView_cpv_rimColor = 34;

    public static int CircleProgressView_cpv_rimWidth = 35;

    public static int CircleProgressView_cpv_seekMode = 36;

    public static int CircleProgressView_cpv_showTextInSpinningMode = 37;

    public static int CircleProgressView_cpv_showUnit = 38;

    public static int CircleProgressView_cpv_spinBarLength = 39;

    public static int CircleProgressView_cpv_spinColor = 40;

    public static int CircleProgressView_cpv_spinSpeed = 41;

    public static int CircleProgressView_cpv_startAngle = 42;

    public static int CircleProgressView_cpv_text = 43;

    public static int CircleProgressView_cpv_textColor = 44;

    public static int CircleProgressView_cpv_textMode = 45;

    public static int CircleProgressView_cpv_textScale = 46;

    public static int CircleProgressView_cpv_textSize = 47;

    public static int CircleProgressView_cpv_textTypeface = 48;

    public static int CircleProgressView_cpv_unit = 49;

    public static int CircleProgressView_cpv_unitColor = 50;

    public static int CircleProgressView_cpv_unitPosition = 51;

    public static int CircleProgressView_cpv_unitScale = 52;

    public static int CircleProgressView_cpv_unitSize = 53;

    public static int CircleProgressView_cpv_unitToTextScale = 54;

    public static int CircleProgressView_cpv_unitTypeface = 55;

    public static int CircleProgressView_cpv_value = 56;

    public static int ColorBars_bar_length = 0;

    public static int ColorBars_bar_orientation_horizontal = 1;

    public static int ColorBars_bar_pointer_halo_radius = 2;

    public static int ColorBars_bar_pointer_radius = 3;

    public static int ColorBars_bar_thickness = 4;

    public static int ColorPicker_color_center_halo_radius = 0;

    public static int ColorPicker_color_center_radius = 1;

    public static int ColorPicker_color_circle_halo_thickness = 2;

    public static int ColorPicker_color_pointer_halo_radius = 3;

    public static int ColorPicker_color_pointer_radius = 4;

    public static int ColorPicker_color_wheel_radius = 5;

    public static int ColorPicker_color_wheel_thickness = 6;

    public static int ColorSeekBar_csb_indicatorFormatter = 0;

    public static int ColorSeekBar_csb_indicatorPopupEnabled = 1;

    public static int ColorSeekBar_csb_indicatorSeparation = 2;

    public static int ColorSeekBar_csb_indicatorType = 3;

    public static int ColorSeekBar_csb_max = 4;

    public static int ColorSeekBar_csb_min = 5;

    public static int ColorSeekBar_csb_scale = 6;

    public static int ColorSeekBar_csb_step = 7;

    public static int ColorSeekBar_csb_unit = 8;

    public static int ColorSeekBar_csb_value = 9;

    public static int CustomStatusView_csvSize = 0;

    public static int CustomStatusView_csvStrokeColor = 1;

    public static int CustomStatusView_csvStrokeWidth = 2;

    public static int GifLoadingView_gif_loading_view_height = 0;

    public static int GifLoadingView_gif_loading_view_width = 1;

    public static int IconView_iv_icon_res = 0;

    public static int IconView_iv_icon_type = 1;

    public static int IconView_iv_theme_color = 2;

    public static int ImageTextView_itImageView = 0;

    public static int ImageTextView_itMaxLines = 1;

    public static int ImageTextView_itText = 2;

    public static int LightColorPickView_lcpv_center_color = 0;

    public static int LightColorPickView_lcpv_center_radius = 1;

    public static int LightColorPickView_lcpv_circle_bg = 2;

    public static int LightColorPickView_lcpv_circle_radius = 3;

    public static int LightColorPickView_lcpv_view_bg = 4;

    public static int LightColorPickView_lcpv_view_width = 5;

    public static int LoadingButton_disableDrawable = 0;

    public static int LoadingButton_loadingDrawable = 1;

    public static int LoadingButton_normalDrawable = 2;

    public static int LoadingButton_state = 3;

    public static int LoadingButton_text = 4;

    public static int LoadingButton_textColor = 5;

    public static int LoadingButton_textDisableColor = 6;

    public static int MDSwitchButton_android_checked = 1;

    public static int MDSwitchButton_android_gravity = 0;

    public static int MDSwitchButton_sw_animDuration = 2;

    public static int MDSwitchButton_sw_interpolator = 3;

    public static int MDSwitchButton_sw_thumbColor = 4;

    public static int MDSwitchButton_sw_thumbElevation = 5;

    public static int MDSwitchButton_sw_thumbRadius = 6;

    public static int MDSwitchButton_sw_trackCap = 7;

    public static int MDSwitchButton_sw_trackColor = 8;

    public static int MDSwitchButton_sw_trackSize = 9;

    public static int NumberPicker_hasIconFont = 0;

    public static int NumberPicker_internalLayout = 1;

    public static int NumberPicker_internalMaxHeight = 2;

    public static int NumberPicker_internalMaxWidth = 3;

    public static int NumberPicker_internalMinHeight = 4;

    public static int NumberPicker_internalMinWidth = 5;

    public static int NumberPicker_selectTextColor = 6;

    public static int NumberPicker_selectTextPaddingHorizontal = 7;

    public static int NumberPicker_selectTextSize = 8;

    public static int NumberPicker_selectTextTruncateAtEnd = 9;

    public static int NumberPicker_selectionDivider = 10;

    public static int NumberPicker_selectionDividerHeight = 11;

    public static int NumberPicker_selectionDividersDistance = 12;

    public static int NumberPicker_selectorMiddleItemIndex = 13;

    public static int NumberPicker_showItemCount = 14;

    public static int NumberPicker_solidColor = 15;

    public static int NumberPicker_unSelectTextColor = 16;

    public static int NumberPicker_unSelectTextSize = 17;

    public static int NumberPicker_virtualButtonPressedDrawable = 18;

    public static int PagerSlidingTabStrip_pstsDividerColor = 0;

    public static int PagerSlidingTabStrip_pstsDividerPadding = 1;

    public static int PagerSlidingTabStrip_pstsIndicatorColor = 2;

    public static int PagerSlidingTabStrip_pstsIndicatorHeight = 3;

    public static int PagerSlidingTabStrip_pstsScrollOffset = 4;

    public static int PagerSlidingTabStrip_pstsShouldExpand = 5;

    public static int PagerSlidingTabStrip_pstsTabBackground = 6;

    public static int PagerSlidingTabStrip_pstsTabMarginRight = 7;

    public static int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 8;

    public static int PagerSlidingTabStrip_pstsTextAllCaps = 9;

    public static int PagerSlidingTabStrip_pstsUnderlineColor = 10;

    public static int PagerSlidingTabStrip_pstsUnderlineHeight = 11;

    public static int PagerTab_ptHItemPadding = 0;

    public static int PagerTab_ptHasIndicator = 1;

    public static int PagerTab_ptIndicatorLineColor = 2;

    public static int PagerTab_ptIndicatorLineHeight = 3;

    public static int PagerTab_ptIndicatorLineRadius = 4;

    public static int PagerTab_ptIndicatorLineScrollMode = 5;

    public static int PagerTab_ptIndicatorLineWidth = 6;

    public static int PagerTab_ptIndicatorMode = 7;

    public static int PagerTab_ptIndicatorToBottom = 8;

    public static int PagerTab_ptIndicatorToEnd = 9;

    public static int PagerTab_ptIsIndicatorDynamic = 10;

    public static int PagerTab_ptMaxTextWidth = 11;

    public static int PagerTab_ptSelectBackgroundColor = 12;

    public static int PagerTab_ptSelectCornerRadius = 13;

    public static int PagerTab_ptSelectIconFontSize = 14;

    public static int PagerTab_ptSelectIconfontSize = 15;

    public static int PagerTab_ptSelectTextColor = 16;

    public static int PagerTab_ptSelectTextSize = 17;

    public static int PagerTab_ptSelectTextStyle = 18;

    public static int PagerTab_ptTabToIndicator = 19;

    public static int PagerTab_ptTabToTab = 20;

    public static int PagerTab_ptUnSelectBackgroundColor = 21;

    public static int PagerTab_ptUnSelectCornerRadius = 22;

    public static int PagerTab_ptUnSelectIconFontSize = 23;

    public static int PagerTab_ptUnSelectIconfontSize = 24;

    public static int PagerTab_ptUnSelectTextColor = 25;

    public static int PagerTab_ptUnSelectTextSize = 26;

    public static int PagerTab_ptUnSelectTextStyle = 27;

    public static int PagerTab_ptVItemPadding = 28;

    public static int RadioButtonDrawable_rbd_animDuration = 0;

    public static int RadioButtonDrawable_rbd_height = 1;

    public static int RadioButtonDrawable_rbd_innerRadius = 2;

    public static int RadioButtonDrawable_rbd_radius = 3;

    public static int RadioButtonDrawable_rbd_strokeColor = 4;

    public static int RadioButtonDrawable_rbd_strokeSize = 5;

    public static int RadioButtonDrawable_rbd_width = 6;

    public static int RefreshView_type = 0;

    public static int RippleBackground_rb_color = 0;

    public static int RippleBackground_rb_duration = 1;

    public static int RippleBackground_rb_radius = 2;

    public static int RippleBackground_rb_rippleAmount = 3;

    public static int RippleBackground_rb_scale = 4;

    public static int RippleBackground_rb_strokeWidth = 5;

    public static int RippleBackground_rb_type = 6;

    public static int RippleDrawable_rd_backgroundAnimDuration = 0;

    public static int RippleDrawable_rd_backgroundColor = 1;

    public static int RippleDrawable_rd_bottomLeftCornerRadius = 2;

    public static int RippleDrawable_rd_bottomPadding = 3;

    public static int RippleDrawable_rd_bottomRightCornerRadius = 4;

    public static int RippleDrawable_rd_cornerRadius = 5;

    public static int RippleDrawable_rd_delayClick = 6;

    public static int RippleDrawable_rd_delayRipple = 7;

    public static int RippleDrawable_rd_inInterpolator = 8;

    public static int RippleDrawable_rd_leftPadding = 9;

    public static int RippleDrawable_rd_maskType = 10;

    public static int RippleDrawable_rd_maxRippleRadius = 11;

    public static int RippleDrawable_rd_outInterpolator = 12;

    public static int RippleDrawable_rd_padding = 13;

    public static int RippleDrawable_rd_rightPadding = 14;

    public static int RippleDrawable_rd_rippleAnimDuration = 15;

    public static int RippleDrawable_rd_rippleColor = 16;

    public static int RippleDrawable_rd_rippleType = 17;

    public static int RippleDrawable_rd_topLeftCornerRadius = 18;

    public static int RippleDrawable_rd_topPadding = 19;

    public static int RippleDrawable_rd_topRightCornerRadius = 20;

    public static int RippleView_rd_enable = 0;

    public static int RippleView_rd_style = 1;

    public static int SearchViewLayout_defaultPadding = 0;

    public static int SearchViewLayout_ismoveExpandedY = 1;

    public static int SearchViewLayout_moveFromHeight = 2;

    public static int SearchViewLayout_moveToHeight = 3;

    public static int SearchViewLayout_searchViewBackground = 4;

    public static int SeekBar_dsb_allowTrackClickToDrag = 0;

    public static int SeekBar_dsb_bgdrawable = 1;

    public static int SeekBar_dsb_indicatorColor = 2;

    public static int SeekBar_dsb_indicatorElevation = 3;

    public static int SeekBar_dsb_indicatorPopupEnabled = 4;

    public static int SeekBar_dsb_indicatorSeparation = 5;

    public static int SeekBar_dsb_indicatorTextAppearance = 6;

    public static int SeekBar_dsb_max = 7;

    public static int SeekBar_dsb_min = 8;

    public static int SeekBar_dsb_mirrorForRtl = 9;

    public static int SeekBar_dsb_progressColor = 10;

    public static int SeekBar_dsb_progress_type = 11;

    public static int SeekBar_dsb_rippleColor = 12;

    public static int SeekBar_dsb_scrubberHeight = 13;

    public static int SeekBar_dsb_step = 14;

    public static int SeekBar_dsb_thumbColor = 15;

    public static int SeekBar_dsb_thumbShadowColor = 16;

    public static int SeekBar_dsb_thumbSize = 17;

    public static int SeekBar_dsb_trackColor = 18;

    public static int SeekBar_dsb_trackHeight = 19;

    public static int SeekBar_dsb_value = 20;

    public static int SingleChooseBar_scb_background_theme_color = 0;

    public static int SwipeToLoadLayout_default_to_loading_more_scrolling_duration = 0;

    public static int SwipeToLoadLayout_default_to_refreshing_scrolling_duration = 1;

    public static int SwipeToLoadLayout_drag_ratio = 2;

    public static int SwipeToLoadLayout_load_more_complete_delay_duration = 3;

    public static int SwipeToLoadLayout_load_more_complete_to_default_scrolling_duration = 4;

    public static int SwipeToLoadLayout_load_more_enabled = 5;

    public static int SwipeToLoadLayout_load_more_final_drag_offset = 6;

    public static int SwipeToLoadLayout_load_more_trigger_offset = 7;

    public static int SwipeToLoadLayout_refresh_complete_delay_duration = 8;

    public static int SwipeToLoadLayout_refresh_complete_to_default_scrolling_duration = 9;

    public static int SwipeToLoadLayout_refresh_enabled = 10;

    public static int SwipeToLoadLayout_refresh_final_drag_offset = 11;

    public static int SwipeToLoadLayout_refresh_trigger_offset = 12;

    public static int SwipeToLoadLayout_release_to_loading_more_scrolling_duration = 13;

    public static int SwipeToLoadLayout_release_to_refreshing_scrolling_duration = 14;

    public static int SwipeToLoadLayout_swipe_style = 15;

    public static int SwipeToLoadLayout_swiping_to_load_more_to_default_scrolling_duration = 16;

    public static int SwipeToLoadLayout_swiping_to_refresh_to_default_scrolling_duration = 17;

    public static int SwitchButton_kswAnimationDuration = 0;

    public static int SwitchButton_kswBackColor = 1;

    public static int SwitchButton_kswBackDrawable = 2;

    public static int SwitchButton_kswBackMeasureRatio = 3;

    public static int SwitchButton_kswBackRadius = 4;

    public static int SwitchButton_kswFadeBack = 5;

    public static int SwitchButton_kswTextMarginH = 6;

    public static int SwitchButton_kswTextOff = 7;

    public static int SwitchButton_kswTextOn = 8;

    public static int SwitchButton_kswThumbColor = 9;

    public static int SwitchButton_kswThumbDrawable = 10;

    public static int SwitchButton_kswThumbHeight = 11;

    public static int SwitchButton_kswThumbMargin = 12;

    public static int SwitchButton_kswThumbMarginBottom = 13;

    public static int SwitchButton_kswThumbMarginLeft = 14;

    public static int SwitchButton_kswThumbMarginRight = 15;

    public static int SwitchButton_kswThumbMarginTop = 16;

    public static int SwitchButton_kswThumbRadius = 17;

    public static int SwitchButton_kswThumbWidth = 18;

    public static int SwitchButton_kswTintColor = 19;

    public static int SwitchButton_sb_background = 20;

    public static int SwitchButton_sb_border_width = 21;

    public static int SwitchButton_sb_button_color = 22;

    public static int SwitchButton_sb_checked = 23;

    public static int SwitchButton_sb_checked_button_color = 24;

    public static int SwitchButton_sb_checked_button_unenable_color = 25;

    public static int SwitchButton_sb_checked_color = 26;

    public static int SwitchButton_sb_checked_unenable_color = 27;

    public static int SwitchButton_sb_checkline_color = 28;

    public static int SwitchButton_sb_checkline_width = 29;

    public static int SwitchButton_sb_click_auto_switch = 30;

    public static int SwitchButton_sb_effect_duration = 31;

    public static int SwitchButton_sb_enable = 32;

    public static int SwitchButton_sb_enable_effect = 33;

    public static int SwitchButton_sb_shadow_color = 34;

    public static int SwitchButton_sb_shadow_effect = 35;

    public static int SwitchButton_sb_shadow_offset = 36;

    public static int SwitchButton_sb_shadow_radius = 37;

    public static int SwitchButton_sb_show_indicator = 38;

    public static int SwitchButton_sb_uncheck_button_color = 39;

    public static int SwitchButton_sb_uncheck_button_unenable_color = 40;

    public static int SwitchButton_sb_uncheck_color = 41;

    public static int SwitchButton_sb_uncheck_unenable_color = 42;

    public static int SwitchButton_sb_uncheckcircle_color = 43;

    public static int SwitchButton_sb_uncheckcircle_radius = 44;

    public static int SwitchButton_sb_uncheckcircle_width = 45;

    public static int SwitchButton_sb_unenable_background = 46;

    public static int SwitchIconView_si_animation_duration = 0;

    public static int SwitchIconView_si_disabled_alpha = 1;

    public static int SwitchIconView_si_disabled_color = 2;

    public static int SwitchIconView_si_enabled = 3;

    public static int SwitchIconView_si_no_dash = 4;

    public static int SwitchIconView_si_tint_color = 5;

    public static int TextAppearance_android_elegantTextHeight = 13;

    public static int TextAppearance_android_fontFamily = 12;

    public static int TextAppearance_android_fontFeatureSettings = 15;

    public static int TextAppearance_android_letterSpacing = 14;

    public static int TextAppearance_android_shadowColor = 7;

    public static int TextAppearance_android_shadowDx = 8;

    public static int TextAppearance_android_shadowDy = 9;

    public static int TextAppearance_android_shadowRadius = 10;

    public static int TextAppearance_android_textAllCaps = 11;

    public static int TextAppearance_android_textColor = 3;

    public static int TextAppearance_android_textColorHighlight = 4;

    public static int TextAppearance_android_textColorHint = 5;

    public static int TextAppearance_android_textColorLink = 6;

    public static int TextAppearance_android_textFontWeight = 16;

    public static int TextAppearance_android_textSize = 0;

    public static int TextAppearance_android_textStyle = 2;

    public static int TextAppearance_android_typeface = 1;

    public static int TextAppearance_fontFamily = 17;

    public static int TextAppearance_fontVariationSettings = 18;

    public static int TextAppearance_textAllCaps = 19;

    public static int TextAppearance_textLocale = 20;

    public static int TextAppearance_tv_fontFamily = 21;

    public static int TextViewAppearance_android_textAppearance = 0;

    public static int TextView_android_cursorVisible = 13;

    public static int TextView_android_drawableBottom = 31;

    public static int TextView_android_drawableEnd = 39;

    public static int TextView_android_drawableLeft = 32;

    public static int TextView_android_drawablePadding = 34;

    public static int TextView_android_drawableRight = 33;

    public static int TextView_android_drawableStart = 38;

    public static int TextView_android_drawableTop = 30;

    public static int TextView_android_elegantTextHeight = 41;

    public static int TextView_android_ems = 19;

    public static int TextView_android_fontFamily = 40;

    public static int TextView_android_fontFeatureSettings = 43;

    public static int TextView_android_gravity = 7;

    public static int TextView_android_height = 16;

    public static int TextView_android_includeFontPadding = 24;

    public static int TextView_android_letterSpacing = 42;

    public static int TextView_android_lineSpacingExtra = 35;

    public static int TextView_android_lineSpacingMultiplier = 36;

    public static int TextView_android_lines = 15;

    public static int TextView_android_maxEms = 18;

    public static int TextView_android_maxHeight = 9;

    public static int TextView_android_maxLength = 25;

    public static int TextView_android_maxLines = 14;

    public static int TextView_android_maxWidth = 8;

    public static int TextView_android_minEms = 21;

    public static int TextView_android_minHeight = 11;

    public static int TextView_android_minLines = 17;

    public static int TextView_android_minWidth = 10;

    public static int TextView_android_scrollHorizontally = 22;

    public static int TextView_android_shadowColor = 26;

    public static int TextView_android_shadowDx = 27;

    public static int TextView_android_shadowDy = 28;

    public static int TextView_android_shadowRadius = 29;

    public static int TextView_android_singleLine = 23;

    public static int TextView_android_textAllCaps = 37;

    public static int TextView_android_textColor = 3;

    public static int TextView_android_textColorHighlight = 4;

    public static int TextView_android_textColorHint = 5;

    public static int TextView_android_textColorLink = 6;

    public static int TextView_android_textScaleX = 12;

    public static int TextView_android_textSize = 0;

    public static int TextView_android_textStyle = 2;

    public static int TextView_android_typeface = 1;

    public static int TextView_android_width = 20;

    public static int TextView_tv_fontFamily = 44;

    public static int ThemableView_v_styleId = 0;

    public static int Theme_discreteSeekBarStyle = 0;

    public static int Theme_morphButtonStyle = 1;

    public static int TouchImageView_offsetTranslateTop = 0;

    public static int TouchImageView_offsetTranslateX = 1;

    public static int TouchImageView_offsetTranslateY = 2;

    public static int View_android_background = 3;

    public static int View_android_backgroundTint = 26;

    public static int View_android_backgroundTintMode = 27;

    public static int View_android_elevation = 25;

    public static int View_android_fadeScrollbars = 18;

    public static int View_android_fadingEdgeLength = 11;

    public static int View_android_focusable = 9;

    public static int View_android_layoutDirection = 22;

    public static int View_android_minHeight = 14;

    public static int View_android_minWidth = 13;

    public static int View_android_padding = 4;

    public static int View_android_paddingBottom = 8;

    public static int View_android_paddingEnd = 24;

    public static int View_android_paddingLeft = 5;

    public static int View_android_paddingRight = 7;

    public static int View_android_paddingStart = 23;

    public static int View_android_paddingTop = 6;

    public static int View_android_requiresFadingEdge = 19;

    public static int View_android_scrollbarDefaultDelayBeforeFade = 17;

    public static int View_android_scrollbarFadeDuration = 16;

    public static int View_android_scrollbarSize = 1;

    public static int View_android_scrollbarStyle = 2;

    public static int View_android_soundEffectsEnabled = 15;

    public static int View_android_src = 12;

    public static int View_android_textAlignment = 21;

    public static int View_android_textDirection = 20;

    public static int View_android_theme = 0;

    public static int View_android_visibility = 10;

    public static int View_paddingEnd = 28;

    public static int View_paddingStart = 29;

    public static int View_theme = 30;

    public static int ratateImage_color = 0;

    public static int ratateImage_duration = 1;

    public static int recycler_swipe_SwipeMenuLayout_thing_content_view_id = 0;

    public static int recycler_swipe_SwipeMenuLayout_thing_left_view_id = 1;

    public static int recycler_swipe_SwipeMenuLayout_thing_right_view_id = 2;

    public static int[] AdaptiveItemView = new int[] {
      2130968627,
      2130968628
    };

    public static int[] AutoCompleteTextView = new int[] {
      16843122,
      16843124,
      16843126,
      16843362,
      16843363,
      16843395,
      16843436,
      16843437
    };

    public static int[] CheckBoxDrawable = new int[] {
      2130968847,
      2130968848,
      2130968849,
      2130968850,
      2130968851,
      2130968852,
      2130968853,
      2130968854,
      2130968855,
      2130968856
    };

    public static int[] CheckBoxWithAnim = new int[] {
      2130968840,
      2130968841,
      2130968842,
      2130968843,
      2130968844,
      2130968845,
      2130968846
    };

    public static int[] CheckedTextTagLayout = new int[] {
      2130969344,
      2130969345,
      2130969745,
      2130970999
    };

    public static int[] CircleImageView = new int[] {
      2130968773,
      2130968775,
      2130970126,
      2130970127
    };

    public static int[] CircleProgressView = new int[] {
      2130969025,
      2130969026,
      2130969027,
      2130969028,
      2130969029,
      2130969030,
      2130969031,
      2130969032,
      2130969033,
      2130969034,
      2130969035,
      2130969036,
      2130969037,
      2130969038,
      2130969039,
      2130969040,
      2130969041,
      2130969042,
      2130969043,
      2130969044,
      2130969045,
      2130969046,
      2130969047,
      2130969048,
      2130969049,
      2130969050,
      2130969051,
      2130969052,
      2130969053,
      2130969054,
      2130969055,
      2130969056,
      2130969057,
      2130969058,
      2130969059,
      2130969060,
      2130969061,
      2130969062,
      2130969063,
      2130969064,
      2130969065,
      2130969066,
      2130969067,
      2130969068,
      2130969069,
      2130969070,
      2130969071,
      2130969072,
      2130969073,
      2130969074,
      2130969075,
      2130969076,
      2130969077,
      2130969078,
      2130969079,
      2130969080,
      2130969081
    };

    public static int[] ColorBars = new int[] {
      2130968740,
      2130968741,
      2130968742,
      2130968743,
      2130968744
    };

    public static int[] ColorPicker = new int[] {
      2130968964,
      2130968965,
      2130968967,
      2130968968,
      2130968969,
      2130968973,
      2130968974
    };

    public static int[] ColorSeekBar = new int[] {
      2130969083,
      2130969084,
      2130969085,
      2130969086,
      2130969087,
      2130969088,
      2130969089,
      2130969090,
      2130969091,
      2130969092
    };

    public static int[] CustomStatusView = new int[] {
      2130969093,
      2130969094,
      2130969095
    };

    public static int[] GifLoadingView = new int[] {
      2130969309,
      2130969310
    };

    public static int[] IconView = new int[] {
      2130969479,
      2130969480,
      2130969481
    };

    public static int[] ImageTextView = new int[] {
      2130969448,
      2130969449,
      2130969450
    };

    public static int[] LightColorPickView = new int[] {
      2130969610,
      2130969611,
      2130969612,
      2130969613,
      2130969614,
      2130969615
    };

    public static int[] LoadingButton = new int[] {
      2130969133,
      2130969653,
      2130969834,
      2130970525,
      2130970619,
      2130970649,
      2130970654
    };

    public static int[] MDSwitchButton = new int[] {
      16842927,
      16843014,
      2130970569,
      2130970570,
      2130970571,
      2130970572,
      2130970573,
      2130970574,
      2130970575,
      2130970576
    };

    public static int[] NumberPicker = new int[] {
      2130969320,
      2130969403,
      2130969404,
      2130969405,
      2130969406,
      2130969407,
      2130970307,
      2130970308,
      2130970309,
      2130970310,
      2130970315,
      2130970316,
      2130970317,
      2130970319,
      2130970400,
      2130970438,
      2130970955,
      2130970956,
      2130971006
    };

    public static int[] PagerSlidingTabStrip = new int[] {
      2130970003,
      2130970004,
      2130970005,
      2130970006,
      2130970007,
      2130970008,
      2130970009,
      2130970010,
      2130970011,
      2130970012,
      2130970013,
      2130970014
    };

    public static int[] PagerTab = new int[] {
      2130970034,
      2130970035,
      2130970036,
      2130970037,
      2130970038,
      2130970039,
      2130970040,
      2130970041,
      2130970042,
      2130970043,
      2130970044,
      2130970045,
      2130970046,
      2130970047,
      2130970048,
      2130970049,
      2130970050,
      2130970051,
      2130970052,
      2130970053,
      2130970054,
      2130970055,
      2130970056,
      2130970057,
      2130970058,
      2130970059,
      2130970060,
      2130970061,
      2130970062
    };

    public static int[] RadioButtonDrawable = new int[] {
      2130970144,
      2130970145,
      2130970146,
      2130970147,
      2130970148,
      2130970149,
      2130970150
    };

    public static int[] RefreshView = new int[] {
      2130970930
    };

    public static int[] RippleBackground = new int[] {
      2130970137,
      2130970138,
      2130970139,
      2130970140,
      2130970141,
      2130970142,
      2130970143
    };

    public static int[] RippleDrawable = new int[] {
      2130970151,
      2130970152,
      2130970153,
      2130970154,
      2130970155,
      2130970156,
      2130970157,
      2130970158,
      2130970160,
      2130970161,
      2130970162,
      2130970163,
      2130970164,
      2130970165,
      2130970166,
      2130970167,
      2130970168,
      2130970169,
      2130970171,
      2130970172,
      2130970173
    };

    public static int[] RippleView = new int[] {
      2130970159,
      2130970170
    };

    public static int[] SearchViewLayout = new int[] {
      2130969119,
      2130969447,
      2130969817,
      2130969818,
      2130970299
    };

    public static int[] SeekBar = new int[] {
      2130969165,
      2130969166,
      2130969167,
      2130969168,
      2130969169,
      2130969170,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
      2130969178,
      2130969179,
      2130969180,
      2130969181,
      2130969182,
      2130969183,
      2130969184,
      2130969185
    };

    public static int[] SingleChooseBar = new int[] {
      2130970287
    };

    public static int[] SwipeToLoadLayout = new int[] {
      2130969124,
      2130969125,
      2130969147,
      2130969648,
      2130969649,
      2130969650,
      2130969651,
      2130969652,
      2130970179,
      2130970180,
      2130970181,
      2130970182,
      2130970183,
      2130970188,
      2130970189,
      2130970579,
      2130970580,
      2130970581
    };

    public static int[] SwitchButton = new int[] {
      2130969487,
      2130969488,
      2130969489,
      2130969490,
      2130969491,
      2130969492,
      2130969493,
      2130969494,
      2130969495,
      2130969496,
      2130969497,
      2130969498,
      2130969499,
      2130969500,
      2130969501,
      2130969502,
      2130969503,
      2130969504,
      2130969505,
      2130969506,
      2130970252,
      2130970253,
      2130970254,
      2130970255,
      2130970256,
      2130970257,
      2130970258,
      2130970259,
      2130970260,
      2130970261,
      2130970262,
      2130970263,
      2130970264,
      2130970265,
      2130970266,
      2130970267,
      2130970268,
      2130970269,
      2130970270,
      2130970271,
      2130970272,
      2130970273,
      2130970274,
      2130970275,
      2130970276,
      2130970277,
      2130970278
    };

    public static int[] SwitchIconView = new int[] {
      2130970418,
      2130970419,
      2130970420,
      2130970421,
      2130970422,
      2130970423
    };

    public static int[] TextAppearance = new int[] {
      16842901,
      16842902,
      16842903,
      16842904,
      16842905,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843660,
      16843692,
      16843869,
      16843958,
      16843959,
      16844165,
      2130969278,
      2130969288,
      2130970620,
      2130970661,
      2130970923
    };

    public static int[] TextView = new int[] {
      16842901,
      16842902,
      16842903,
      16842904,
      16842905,
      16842906,
      16842907,
      16842927,
      16843039,
      16843040,
      16843071,
      16843072,
      16843089,
      16843090,
      16843091,
      16843092,
      16843093,
      16843094,
      16843095,
      16843096,
      16843097,
      16843098,
      16843099,
      16843101,
      16843103,
      16843104,
      16843105,
      16843106,
      16843107,
      16843108,
      16843117,
      16843118,
      16843119,
      16843120,
      16843121,
      16843287,
      16843288,
      16843660,
      16843666,
      16843667,
      16843692,
      16843869,
      16843958,
      16843959,
      2130970923
    };

    public static int[] TextViewAppearance = new int[] {
      16842804
    };

    public static int[] ThemableView = new int[] {
      2130970969
    };

    public static int[] Theme = new int[] {
      2130969134,
      2130969788
    };

    public static int[] TouchImageView = new int[] {
      2130969875,
      2130969876,
      2130969877
    };

    public static int[] View = new int[] {
      16842752,
      16842851,
      16842879,
      16842964,
      16842965,
      16842966,
      16842967,
      16842968,
      16842969,
      16842970,
      16842972,
      16842976,
      16843033,
      16843071,
      16843072,
      16843285,
      16843432,
      16843433,
      16843434,
      16843685,
      16843696,
      16843697,
      16843698,
      16843699,
      16843700,
      16843840,
      16843883,
      16843884,
      2130969897,
      2130969900,
      2130970675
    };

    public static int[] ratateImage = new int[] {
      2130968941,
      2130969186
    };

    public static int[] recycler_swipe_SwipeMenuLayout = new int[] {
      2130970807,
      2130970815,
      2130970823
    };

    private styleable() {}
  }
}
