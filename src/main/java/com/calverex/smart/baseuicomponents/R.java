package com.calverex.smart.baseuicomponents;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int thing_base_ui_popup_hide = 2130772177;
        public static int thing_base_ui_popup_show = 2130772178;
        public static int thing_base_ui_rotate_anim = 2130772179;
        public static int thing_base_ui_scale_in_win = 2130772180;
        public static int thing_base_ui_scale_out_win = 2130772181;

        private anim() {
        }
    }

    public static final class attr {
        public static int arrow_color = 2130968668;
        public static int arrow_direction = 2130968669;
        public static int arrow_resolutionHeight = 2130968671;
        public static int arrow_resolutionWidth = 2130968672;
        public static int badgeXOffset = 2130968714;
        public static int badgeYOffset = 2130968715;
        public static int borderColor = 2130968768;
        public static int borderWidth = 2130968772;
        public static int color_center_halo_radius = 2130968964;
        public static int color_center_radius = 2130968965;
        public static int color_circle_halo_thickness = 2130968967;
        public static int color_pointer_halo_radius = 2130968968;
        public static int color_pointer_radius = 2130968969;
        public static int color_wheel_radius = 2130968973;
        public static int color_wheel_thickness = 2130968974;
        public static int cornerRadius = 2130969011;
        public static int drawableHeight = 2130969151;
        public static int drawableWidth = 2130969159;
        public static int fillColor = 2130969249;
        public static int fullDisplay = 2130969305;
        public static int hasIconFont = 2130969320;
        public static int hint = 2130969334;
        public static int imageIcon = 2130969369;
        public static int imageLeftHeight = 2130969370;
        public static int imageLeftThemeId = 2130969371;
        public static int imageLeftVisibility = 2130969372;
        public static int imageLeftWidth = 2130969373;
        public static int imagePosition = 2130969376;
        public static int internalLayout = 2130969403;
        public static int internalMaxHeight = 2130969404;
        public static int internalMaxWidth = 2130969405;
        public static int internalMinHeight = 2130969406;
        public static int internalMinWidth = 2130969407;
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
        public static int lineSpacingExtra = 2130969625;
        public static int list_line_color = 2130969643;
        public static int maxInputCount = 2130969739;
        public static int numberPickerStyle = 2130969871;
        public static int numberTextColor = 2130969872;
        public static int numberTextSize = 2130969873;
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
        public static int ptHItemPadding = 2130970034;
        public static int ptHasIndicator = 2130970035;
        public static int ptIndicatorLineColor = 2130970036;
        public static int ptIndicatorLineHeight = 2130970037;
        public static int ptIndicatorLineRadius = 2130970038;
        public static int ptIndicatorLineScrollMode = 2130970039;
        public static int ptIndicatorLineWidth = 2130970040;
        public static int ptIndicatorMode = 2130970041;
        public static int ptIndicatorToEnd = 2130970043;
        public static int ptIsIndicatorDynamic = 2130970044;
        public static int ptMaxTextWidth = 2130970045;
        public static int ptSelectBackgroundColor = 2130970046;
        public static int ptSelectCornerRadius = 2130970047;
        public static int ptSelectIconFontSize = 2130970048;
        public static int ptSelectTextColor = 2130970050;
        public static int ptSelectTextSize = 2130970051;
        public static int ptSelectTextStyle = 2130970052;
        public static int ptTabToIndicator = 2130970053;
        public static int ptTabToTab = 2130970054;
        public static int ptUnSelectBackgroundColor = 2130970055;
        public static int ptUnSelectCornerRadius = 2130970056;
        public static int ptUnSelectIconFontSize = 2130970057;
        public static int ptUnSelectTextColor = 2130970059;
        public static int ptUnSelectTextSize = 2130970060;
        public static int ptUnSelectTextStyle = 2130970061;
        public static int ptVItemPadding = 2130970062;
        public static int scaleTypeThing = 2130970283;
        public static int selectTextColor = 2130970307;
        public static int selectTextPaddingHorizontal = 2130970308;
        public static int selectTextSize = 2130970309;
        public static int selectTextTruncateAtEnd = 2130970310;
        public static int selectionDivider = 2130970315;
        public static int selectionDividerHeight = 2130970316;
        public static int selectionDividersDistance = 2130970317;
        public static int selectorMiddleItemIndex = 2130970319;
        public static int shadowColor = 2130970322;
        public static int shadowOffset = 2130970323;
        public static int shadowRadius = 2130970324;
        public static int showItemCount = 2130970400;
        public static int solidColor = 2130970438;
        public static int subtitleThemeId = 2130970553;
        public static int subtitleVisibility = 2130970554;
        public static int text = 2130970619;
        public static int textBgColor = 2130970648;
        public static int textColor = 2130970649;
        public static int textColorHint = 2130970652;
        public static int thingTextSize = 2130970694;
        public static int thingThemeID = 2130970695;
        public static int thing_bottom_left_radius = 2130970699;
        public static int thing_bottom_right_radius = 2130970700;
        public static int thing_radius = 2130970822;
        public static int thing_top_left_radius = 2130970827;
        public static int thing_top_right_radius = 2130970828;
        public static int tintColor = 2130970858;
        public static int titleThemeId = 2130970875;
        public static int titleVisibility = 2130970876;
        public static int unSelectTextColor = 2130970955;
        public static int unSelectTextSize = 2130970956;
        public static int virtualButtonPressedDrawable = 2130971006;

        private attr() {
        }
    }

    public static final class color {
        public static int switch_button_thumb_shadow_color = 2131100697;
        public static int thing_base_ui_badge_bgcolor_default = 2131100837;
        public static int thing_base_ui_badge_textcolor_default = 2131100838;
        public static int thing_base_ui_bg_selector_default = 2131100839;
        public static int thing_base_ui_button_default_bgcolor = 2131100840;
        public static int thing_base_ui_cancel_default_color = 2131100841;
        public static int thing_base_ui_default_hint_color = 2131100842;
        public static int thing_base_ui_default_input_text_color = 2131100843;
        public static int thing_base_ui_default_number_color = 2131100844;
        public static int thing_base_ui_dialog_btn_color = 2131100845;
        public static int thing_base_ui_dialog_btn_pressed = 2131100846;
        public static int thing_base_ui_dialog_line = 2131100847;
        public static int thing_base_ui_dialog_scroll_color = 2131100848;
        public static int thing_base_ui_dialog_scroll_text = 2131100849;
        public static int thing_base_ui_dialog_text_default = 2131100850;
        public static int thing_base_ui_listitem_text_color_default = 2131100851;
        public static int thing_base_ui_listitem_text_color_default2 = 2131100852;
        public static int thing_base_ui_tab_dot_red = 2131100853;
        public static int thing_base_ui_textview_default_textcolor = 2131100854;
        public static int thing_base_ui_themed_indicator_unselected_color = 2131100855;
        public static int thing_base_ui_themed_picker_divider_color = 2131100856;
        public static int thing_base_ui_themed_picker_selected_color = 2131100857;
        public static int thing_base_ui_themed_picker_tip_color = 2131100858;
        public static int thing_base_ui_themed_picker_title_color = 2131100859;
        public static int thing_base_ui_themed_picker_unselected_color = 2131100860;
        public static int thing_base_ui_themed_switch_selected_color = 2131100861;
        public static int thing_base_ui_themed_switch_thumb_color = 2131100862;
        public static int thing_base_ui_themed_switch_unselected_color = 2131100863;
        public static int thing_base_ui_themed_tab_indicator_color = 2131100864;
        public static int thing_base_ui_themed_tab_selected_text_color = 2131100865;
        public static int thing_base_ui_themed_tab_unselected_text_color = 2131100866;
        public static int tytips_default_bg = 2131101887;

        private color() {
        }
    }

    public static final class dimen {
        public static int thing_base_ui_color_center_halo_radius = 2131166335;
        public static int thing_base_ui_color_center_radius = 2131166336;
        public static int thing_base_ui_color_circle_halo_thickness = 2131166337;
        public static int thing_base_ui_color_pointer_halo_radius = 2131166338;
        public static int thing_base_ui_color_pointer_radius = 2131166339;
        public static int thing_base_ui_color_wheel_radius = 2131166340;
        public static int thing_base_ui_color_wheel_thickness = 2131166341;
        public static int thing_base_ui_dp_40 = 2131166342;
        public static int thing_base_ui_dp_5 = 2131166343;
        public static int thing_base_ui_line_dip = 2131166344;
        public static int thing_base_ui_listitem_height1 = 2131166345;
        public static int thing_base_ui_listitem_height2 = 2131166346;
        public static int thing_base_ui_listitem_margin_default = 2131166347;
        public static int thing_base_ui_listitem_space_default = 2131166348;
        public static int thing_base_ui_listitem_text_size = 2131166349;
        public static int thing_base_ui_listitem_text_size2 = 2131166350;
        public static int thing_base_ui_mg_16 = 2131166351;
        public static int thing_base_ui_mg_20 = 2131166352;
        public static int thing_base_ui_mg_3 = 2131166353;
        public static int thing_base_ui_mg_32 = 2131166354;
        public static int thing_base_ui_mg_4 = 2131166355;
        public static int thing_base_ui_mg_40 = 2131166356;
        public static int thing_base_ui_mg_6 = 2131166357;
        public static int thing_base_ui_ts_18 = 2131166358;
        public static int thing_base_ui_ts_32 = 2131166359;
        public static int thing_base_ui_tybadge_default_height = 2131166360;
        public static int thing_base_ui_tybadge_default_padding = 2131166361;
        public static int thing_base_ui_tybadge_default_size = 2131166362;
        public static int thing_base_ui_tybadge_default_text_size = 2131166363;
        public static int thing_base_ui_wh_140 = 2131166364;
        public static int tytips_default_arrow = 2131167349;
        public static int tytips_default_arrow_padding = 2131167350;
        public static int tytips_default_padding = 2131167351;
        public static int tytips_default_radius = 2131167352;
        public static int tytips_default_radius_margin = 2131167353;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int divider_picker = 2131231246;
        public static int thing_base_ui_dialog_scroll = 2131232105;
        public static int thing_base_ui_ic_loading_56dp = 2131232106;
        public static int thing_base_ui_scene_indicator_gray_radius = 2131232107;
        public static int thing_base_ui_scene_indicator_radius = 2131232108;
        public static int thing_base_ui_tab_shape_red_dot = 2131232109;
        public static int thing_base_ui_widget_btn_select = 2131232110;
        public static int thing_widget_divider = 2131232212;

        private drawable() {
        }
    }

    public static final class id {
        public static int area_edt_input = 2131362002;
        public static int area_number_group = 2131362003;
        public static int area_root = 2131362004;
        public static int area_tv_divider = 2131362005;
        public static int area_tv_input_number = 2131362006;
        public static int area_tv_max_number = 2131362007;
        public static int autoScrollHorizontalScrollView = 2131362015;
        public static int autoScrollView = 2131362016;
        public static int bold = 2131362040;
        public static int bottom = 2131362041;
        public static int card_layout = 2131362156;
        public static int center = 2131362166;
        public static int centerCrop = 2131362169;
        public static int dialog_content = 2131362335;
        public static int dialog_head_content = 2131362336;
        public static int dialog_head_scroll = 2131362337;
        public static int dialog_head_title = 2131362338;
        public static int dialog_operate = 2131362339;
        public static int dialog_operate_line = 2131362340;
        public static int dialog_text_layout = 2131362343;
        public static int dialog_title = 2131362345;
        public static int dialog_title_image = 2131362346;
        public static int dynamic = 2131362373;
        public static int end_hour = 2131362400;
        public static int end_minute = 2131362401;
        public static int end_time_mode = 2131362403;
        public static int fitCenter = 2131362504;
        public static int fitXY = 2131362508;
        public static int fx_input_touch_key = 2131362574;
        public static int gone = 2131362586;
        public static int icon = 2131362641;
        public static int iconBottom = 2131362642;
        public static int iconLeft = 2131362643;
        public static int iconRight = 2131362645;
        public static int iconTop = 2131362646;
        public static int image_left = 2131362662;
        public static int invisible = 2131362723;
        public static int iv_dot = 2131362867;
        public static int iv_icon = 2131362882;
        public static int iv_widet_image_toast_icon = 2131362959;
        public static int iv_widget_thing_icon_toast_icon = 2131362960;
        public static int layout_main = 2131362986;
        public static int layout_title = 2131362994;
        public static int left = 2131362996;
        public static int ll_tabParent = 2131363089;
        public static int ll_time = 2131363091;
        public static int ll_top = 2131363093;
        public static int normal = 2131363292;
        public static int np__decrement = 2131363298;
        public static int np__increment = 2131363299;
        public static int np__numberpicker_input = 2131363300;
        public static int picker_day = 2131363426;
        public static int picker_month = 2131363429;
        public static int picker_one = 2131363430;
        public static int picker_three = 2131363431;
        public static int picker_two = 2131363432;
        public static int picker_year = 2131363433;
        public static int pop_layout = 2131363452;
        public static int right = 2131363544;
        public static int rl = 2131363565;
        public static int rl_np = 2131363595;
        public static int rl_rv = 2131363610;
        public static int root_content = 2131363646;
        public static int scrollable = 2131363715;
        public static int scrollable_center = 2131363716;
        public static int start_hour = 2131363836;
        public static int start_minute = 2131363837;
        public static int start_time_mode = 2131363838;
        public static int text_view_badge = 2131363935;
        public static int text_view_subtitle = 2131363939;
        public static int text_view_title = 2131363940;
        public static int top = 2131364003;
        public static int transform = 2131364011;
        public static int tv_cancel = 2131364258;
        public static int tv_day = 2131364287;
        public static int tv_end_day_mode = 2131364312;
        public static int tv_end_hour = 2131364313;
        public static int tv_end_mh = 2131364314;
        public static int tv_end_minute = 2131364315;
        public static int tv_iconfont = 2131364345;
        public static int tv_start_day_mode = 2131364469;
        public static int tv_start_hour = 2131364470;
        public static int tv_start_mh = 2131364471;
        public static int tv_start_minute = 2131364472;
        public static int tv_tip = 2131364495;
        public static int tv_title = 2131364499;
        public static int tv_widet_image_toast_tip = 2131364517;
        public static int tv_widget_thing_icon_toast_tip = 2131364518;
        public static int tv_widget_thing_simple_toast_tip = 2131364519;
        public static int v_line_down = 2131364573;
        public static int v_line_up = 2131364574;
        public static int visible = 2131364646;

        private id() {
        }
    }

    public static final class layout {
        public static int thing_base_ui_down_up_popwindow = 2131559126;
        public static int thing_base_ui_effective_period = 2131559127;
        public static int thing_base_ui_tab_layout_horizontal = 2131559128;
        public static int thing_base_ui_tab_layout_horizontal_item = 2131559129;
        public static int thing_base_ui_tab_layout_vertical = 2131559130;
        public static int thing_base_ui_tab_layout_vertical_item = 2131559131;
        public static int thing_base_ui_widget_area_edit_text = 2131559132;
        public static int widget_thing_badge = 2131559308;
        public static int widget_thing_dialog = 2131559309;
        public static int widget_thing_icon_toast = 2131559310;
        public static int widget_thing_image_toast = 2131559311;
        public static int widget_thing_list_item = 2131559312;
        public static int widget_thing_picker_date = 2131559313;
        public static int widget_thing_picker_item = 2131559314;
        public static int widget_thing_picker_item_18 = 2131559315;
        public static int widget_thing_picker_multi = 2131559316;
        public static int widget_thing_simple_toast = 2131559317;
        public static int widget_thing_toast_loading = 2131559318;

        private layout() {
        }
    }

    public static final class string {
        public static int thing_base_ui_auto_test_page_tab = 2131957868;
        public static int thing_base_ui_cancel = 2131957869;
        public static int thing_base_ui_edit_number_divider = 2131957870;
        public static int thing_base_ui_scene_end_time = 2131957871;
        public static int thing_base_ui_scene_next_day = 2131957872;
        public static int thing_base_ui_scene_start_time = 2131957873;
        public static int thing_base_ui_scene_today = 2131957874;
        public static int thing_base_ui_timer_am = 2131957875;
        public static int thing_base_ui_timer_pm = 2131957876;

        private string() {
        }
    }

    public static final class style {
        public static int ThingBaseUI = 2132017936;
        public static int ThingBaseUIDialog = 2132017941;
        public static int ThingBaseUILineLong = 2132017942;
        public static int ThingBaseUIScaleInOut = 2132017943;
        public static int ThingBaseUIToastLoading = 2132017944;
        public static int ThingBaseUI_NPWidget = 2132017937;
        public static int ThingBaseUI_NPWidget_Holo_NumberPicker = 2132017938;
        public static int ThingBaseUI_NPWidget_NumberPicker = 2132017939;
        public static int ThingBaseUI_NumberPickerTheme = 2132017940;

        private style() {
        }
    }

    public static final class styleable {
        public static int ArrowView_arrow_color = 0;
        public static int ArrowView_arrow_direction = 1;
        public static int ArrowView_arrow_resolutionHeight = 2;
        public static int ArrowView_arrow_resolutionWidth = 3;
        public static int ColorPicker_color_center_halo_radius = 0;
        public static int ColorPicker_color_center_radius = 1;
        public static int ColorPicker_color_circle_halo_thickness = 2;
        public static int ColorPicker_color_pointer_halo_radius = 3;
        public static int ColorPicker_color_pointer_radius = 4;
        public static int ColorPicker_color_wheel_radius = 5;
        public static int ColorPicker_color_wheel_thickness = 6;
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
        public static int RoundAngleFrameLayout_thing_bottom_left_radius = 0;
        public static int RoundAngleFrameLayout_thing_bottom_right_radius = 1;
        public static int RoundAngleFrameLayout_thing_radius = 2;
        public static int RoundAngleFrameLayout_thing_top_left_radius = 3;
        public static int RoundAngleFrameLayout_thing_top_right_radius = 4;
        public static int ThingAreaEditText_hint = 0;
        public static int ThingAreaEditText_lineSpacingExtra = 1;
        public static int ThingAreaEditText_maxInputCount = 2;
        public static int ThingAreaEditText_numberTextColor = 3;
        public static int ThingAreaEditText_numberTextSize = 4;
        public static int ThingAreaEditText_textColor = 5;
        public static int ThingAreaEditText_textColorHint = 6;
        public static int ThingAreaEditText_thingTextSize = 7;
        public static int ThingAreaEditText_thingThemeID = 8;
        public static int ThingBadge_badgeXOffset = 0;
        public static int ThingBadge_badgeYOffset = 1;
        public static int ThingBadge_borderColor = 2;
        public static int ThingBadge_borderWidth = 3;
        public static int ThingBadge_cornerRadius = 4;
        public static int ThingBadge_fullDisplay = 5;
        public static int ThingBadge_text = 6;
        public static int ThingBadge_textBgColor = 7;
        public static int ThingBadge_textColor = 8;
        public static int ThingBadge_thingThemeID = 9;
        public static int ThingButton_borderColor = 0;
        public static int ThingButton_borderWidth = 1;
        public static int ThingButton_cornerRadius = 2;
        public static int ThingButton_fillColor = 3;
        public static int ThingButton_imageIcon = 4;
        public static int ThingButton_imagePosition = 5;
        public static int ThingButton_thingThemeID = 6;
        public static int ThingEditText_thingThemeID = 0;
        public static int ThingImageView_borderColor = 0;
        public static int ThingImageView_borderWidth = 1;
        public static int ThingImageView_cornerRadius = 2;
        public static int ThingImageView_scaleTypeThing = 3;
        public static int ThingImageView_shadowColor = 4;
        public static int ThingImageView_shadowOffset = 5;
        public static int ThingImageView_shadowRadius = 6;
        public static int ThingImageView_thingThemeID = 7;
        public static int ThingListItem_imageLeftHeight = 0;
        public static int ThingListItem_imageLeftThemeId = 1;
        public static int ThingListItem_imageLeftVisibility = 2;
        public static int ThingListItem_imageLeftWidth = 3;
        public static int ThingListItem_subtitleThemeId = 4;
        public static int ThingListItem_subtitleVisibility = 5;
        public static int ThingListItem_thingThemeID = 6;
        public static int ThingListItem_titleThemeId = 7;
        public static int ThingListItem_titleVisibility = 8;
        public static int ThingRadioButton_drawableHeight = 0;
        public static int ThingRadioButton_drawableWidth = 1;
        public static int ThingRadioButton_thingThemeID = 2;
        public static int ThingSimpleDraweeView_borderColor = 0;
        public static int ThingSimpleDraweeView_borderWidth = 1;
        public static int ThingSimpleDraweeView_cornerRadius = 2;
        public static int ThingSimpleDraweeView_scaleTypeThing = 3;
        public static int ThingSimpleDraweeView_shadowColor = 4;
        public static int ThingSimpleDraweeView_shadowOffset = 5;
        public static int ThingSimpleDraweeView_shadowRadius = 6;
        public static int ThingSimpleDraweeView_thingThemeID = 7;
        public static int ThingSimpleDraweeView_tintColor = 8;
        public static int ThingSwitch_kswAnimationDuration = 0;
        public static int ThingSwitch_kswBackColor = 1;
        public static int ThingSwitch_kswBackDrawable = 2;
        public static int ThingSwitch_kswBackMeasureRatio = 3;
        public static int ThingSwitch_kswBackRadius = 4;
        public static int ThingSwitch_kswFadeBack = 5;
        public static int ThingSwitch_kswTextMarginH = 6;
        public static int ThingSwitch_kswTextOff = 7;
        public static int ThingSwitch_kswTextOn = 8;
        public static int ThingSwitch_kswThumbColor = 9;
        public static int ThingSwitch_kswThumbDrawable = 10;
        public static int ThingSwitch_kswThumbHeight = 11;
        public static int ThingSwitch_kswThumbMargin = 12;
        public static int ThingSwitch_kswThumbMarginBottom = 13;
        public static int ThingSwitch_kswThumbMarginLeft = 14;
        public static int ThingSwitch_kswThumbMarginRight = 15;
        public static int ThingSwitch_kswThumbMarginTop = 16;
        public static int ThingSwitch_kswThumbRadius = 17;
        public static int ThingSwitch_kswThumbWidth = 18;
        public static int ThingSwitch_kswTintColor = 19;
        public static int ThingSwitch_thingThemeID = 20;
        public static int ThingTextView_borderColor = 0;
        public static int ThingTextView_borderWidth = 1;
        public static int ThingTextView_cornerRadius = 2;
        public static int ThingTextView_thingThemeID = 3;
        public static int ThingTips_borderColor = 0;
        public static int ThingTips_borderWidth = 1;
        public static int ThingTips_cornerRadius = 2;
        public static int ThingTips_thingThemeID = 3;
        public static int[] ArrowView = {2130968668, 2130968669, 2130968671, 2130968672};
        public static int[] ColorPicker = {2130968964, 2130968965, 2130968967, 2130968968, 2130968969, 2130968973,
                2130968974};
        public static int[] NumberPicker = {2130969320, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407,
                2130970307, 2130970308, 2130970309, 2130970310, 2130970315, 2130970316, 2130970317, 2130970319,
                2130970400, 2130970438, 2130970955, 2130970956, 2130971006};
        public static int[] PagerSlidingTabStrip = {2130970003, 2130970004, 2130970005, 2130970006, 2130970007,
                2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014};
        public static int[] PagerTab = {2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039,
                2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046, 2130970047,
                2130970048, 2130970049, 2130970050, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055,
                2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062};
        public static int[] RoundAngleFrameLayout = {2130970699, 2130970700, 2130970822, 2130970827, 2130970828};
        public static int[] ThingAreaEditText = {2130969334, 2130969625, 2130969739, 2130969872, 2130969873, 2130970649,
                2130970652, 2130970694, 2130970695};
        public static int[] ThingBadge = {2130968714, 2130968715, 2130968768, 2130968772, 2130969011, 2130969305,
                2130970619, 2130970648, 2130970649, 2130970695};
        public static int[] ThingButton = {2130968768, 2130968772, 2130969011, 2130969249, 2130969369, 2130969376,
                2130970695};
        public static int[] ThingEditText = {2130970695};
        public static int[] ThingImageView = {2130968768, 2130968772, 2130969011, 2130970283, 2130970322, 2130970323,
                2130970324, 2130970695};
        public static int[] ThingListItem = {2130969370, 2130969371, 2130969372, 2130969373, 2130970553, 2130970554,
                2130970695, 2130970875, 2130970876};
        public static int[] ThingRadioButton = {2130969151, 2130969159, 2130970695};
        public static int[] ThingSimpleDraweeView = {2130968768, 2130968772, 2130969011, 2130970283, 2130970322,
                2130970323, 2130970324, 2130970695, 2130970858};
        public static int[] ThingSwitch = {2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492,
                2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500,
                2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130970695};
        public static int[] ThingTextView = {2130968768, 2130968772, 2130969011, 2130970695};
        public static int[] ThingTips = {2130968768, 2130968772, 2130969011, 2130970695};

        private styleable() {
        }
    }
}
