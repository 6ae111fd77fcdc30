package com.calverex.smart.uicommoncomponents;

public final class R {

    public static final class anim {
        public static int thing_common_actionsheet_translate_enter = 2130772182;
        public static int thing_common_actionsheet_translate_exit = 2130772183;
        public static int thing_common_alpha = 2130772184;
        public static int thing_common_dialog_translate_enter = 2130772185;
        public static int thing_common_dialog_translate_exit = 2130772186;

        private anim() {
        }
    }

    public static final class attr {
        public static int thing_common_bottom_left_radius = 2130970702;
        public static int thing_common_bottom_right_radius = 2130970703;
        public static int thing_common_button_size = 2130970704;
        public static int thing_common_button_type = 2130970705;
        public static int thing_common_cell_arrow_size = 2130970706;
        public static int thing_common_cell_arrow_src = 2130970707;
        public static int thing_common_cell_arrow_tint_color = 2130970708;
        public static int thing_common_cell_background_color = 2130970709;
        public static int thing_common_cell_caption = 2130970710;
        public static int thing_common_cell_icon_height = 2130970711;
        public static int thing_common_cell_icon_src = 2130970712;
        public static int thing_common_cell_icon_uri = 2130970713;
        public static int thing_common_cell_icon_width = 2130970714;
        public static int thing_common_cell_info_common_button_text = 2130970715;
        public static int thing_common_cell_info_func_button_src = 2130970716;
        public static int thing_common_cell_info_func_button_uri = 2130970717;
        public static int thing_common_cell_info_switch_checked = 2130970718;
        public static int thing_common_cell_info_text = 2130970719;
        public static int thing_common_cell_info_text_color = 2130970720;
        public static int thing_common_cell_info_text_ellipsize_end = 2130970721;
        public static int thing_common_cell_info_text_size = 2130970722;
        public static int thing_common_cell_info_type = 2130970723;
        public static int thing_common_cell_main_func_button_src = 2130970724;
        public static int thing_common_cell_main_func_button_uri = 2130970725;
        public static int thing_common_cell_show_arrow = 2130970726;
        public static int thing_common_cell_show_icon = 2130970727;
        public static int thing_common_cell_show_main_func_button = 2130970728;
        public static int thing_common_cell_title = 2130970729;
        public static int thing_common_cet_backgroundColor = 2130970730;
        public static int thing_common_cet_deleteIcon = 2130970731;
        public static int thing_common_cet_deleteIconTintColor = 2130970732;
        public static int thing_common_cet_hint = 2130970733;
        public static int thing_common_cet_isSingleOmit = 2130970734;
        public static int thing_common_cet_maxInputCount = 2130970735;
        public static int thing_common_cet_paddingBottom = 2130970736;
        public static int thing_common_cet_paddingLeft = 2130970737;
        public static int thing_common_cet_paddingRight = 2130970738;
        public static int thing_common_cet_paddingTop = 2130970739;
        public static int thing_common_cet_showClearButton = 2130970740;
        public static int thing_common_cet_textSize = 2130970741;
        public static int thing_common_clp_arrowDirection = 2130970742;
        public static int thing_common_clp_arrowLeftMargin = 2130970743;
        public static int thing_common_clp_arrowOrientation = 2130970744;
        public static int thing_common_clp_arrowRightMargin = 2130970745;
        public static int thing_common_clp_icon = 2130970746;
        public static int thing_common_clp_icon_tint = 2130970747;
        public static int thing_common_clp_showIcon = 2130970748;
        public static int thing_common_ctp_arrowDirection = 2130970749;
        public static int thing_common_ctp_content = 2130970750;
        public static int thing_common_etwwc_backgroundColor = 2130970751;
        public static int thing_common_etwwc_hint = 2130970752;
        public static int thing_common_etwwc_wordCount = 2130970753;
        public static int thing_common_mcet_background = 2130970754;
        public static int thing_common_mcet_deleteIcon = 2130970755;
        public static int thing_common_mcet_deleteIconTintColor = 2130970756;
        public static int thing_common_mcet_hint = 2130970757;
        public static int thing_common_mcet_isSingleOmit = 2130970758;
        public static int thing_common_mcet_showClearButton = 2130970759;
        public static int thing_common_met_accentTypeface = 2130970760;
        public static int thing_common_met_floatingLabelAlwaysShown = 2130970761;
        public static int thing_common_met_floatingLabelAnimating = 2130970762;
        public static int thing_common_met_floatingLabelPadding = 2130970763;
        public static int thing_common_met_floatingLabelText = 2130970764;
        public static int thing_common_met_floatingLabelTextColor = 2130970765;
        public static int thing_common_met_floatingLabelTextSize = 2130970766;
        public static int thing_common_met_showLable = 2130970767;
        public static int thing_common_met_typeface = 2130970768;
        public static int thing_common_pet_textboxMaxNum = 2130970769;
        public static int thing_common_pet_textboxMaxTextNum = 2130970770;
        public static int thing_common_pet_textboxSpacing = 2130970771;
        public static int thing_common_pet_textboxWidth = 2130970772;
        public static int thing_common_pwtet_edittextColor = 2130970773;
        public static int thing_common_pwtet_textboxMaxNum = 2130970774;
        public static int thing_common_pwtet_textboxMaxTextNum = 2130970775;
        public static int thing_common_pwtet_textboxSpacing = 2130970776;
        public static int thing_common_pwtet_textboxWidth = 2130970777;
        public static int thing_common_pwtet_title = 2130970778;
        public static int thing_common_pwtet_titleTextColor = 2130970779;
        public static int thing_common_radius = 2130970780;
        public static int thing_common_sv_background = 2130970781;
        public static int thing_common_sv_editBackgroundColor = 2130970782;
        public static int thing_common_sv_height = 2130970783;
        public static int thing_common_sv_inputHint = 2130970784;
        public static int thing_common_sv_inputMaxCount = 2130970785;
        public static int thing_common_sv_paddingBottom = 2130970786;
        public static int thing_common_sv_paddingTop = 2130970787;
        public static int thing_common_sv_searchIcon = 2130970788;
        public static int thing_common_tabs_indicatorMode = 2130970789;
        public static int thing_common_tabs_lineScrollType = 2130970790;
        public static int thing_common_toolbar_action_color = 2130970791;
        public static int thing_common_toolbar_background = 2130970792;
        public static int thing_common_toolbar_centerTitle = 2130970793;
        public static int thing_common_top_left_radius = 2130970794;
        public static int thing_common_top_right_radius = 2130970795;
        public static int thing_common_vcv_cursorVisible = 2130970796;
        public static int thing_common_vcv_etBgFocus = 2130970797;
        public static int thing_common_vcv_etBgNormal = 2130970798;
        public static int thing_common_vcv_etDividerDrawable = 2130970799;
        public static int thing_common_vcv_etHeight = 2130970800;
        public static int thing_common_vcv_etNumber = 2130970801;
        public static int thing_common_vcv_etPwd = 2130970802;
        public static int thing_common_vcv_etPwdRadius = 2130970803;
        public static int thing_common_vcv_etTextColor = 2130970804;
        public static int thing_common_vcv_etTextSize = 2130970805;
        public static int thing_common_vcv_etWidth = 2130970806;

        private attr() {
        }
    }

    public static final class color {
        public static int thing_common_actionsheet_button_primary_text = 2131100867;
        public static int thing_common_actionsheet_button_secondary_text = 2131100868;
        public static int thing_common_dialog_button_primary_text = 2131100869;
        public static int thing_common_dialog_button_secondary_text = 2131100870;

        private color() {
        }
    }

    public static final class dimen {
        public static int thing_common_line_dip = 2131166367;
        public static int thing_common_toolbar_height = 2131166370;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int thing_common_actionsheet_button_background = 2131232113;
        public static int thing_common_cell_ic_arrow_24dp = 2131232114;
        public static int thing_common_dialog_button_background = 2131232115;
        public static int thing_common_dialog_guide_button_secondary = 2131232116;
        public static int thing_common_dialog_ic_close_24dp = 2131232117;
        public static int thing_common_edittext_curso_style = 2131232118;
        public static int thing_common_ic_home_btn_delete_ic2_n6 = 2131232119;
        public static int thing_common_ic_home_topbar_add_ic4_m1 = 2131232120;
        public static int thing_common_ic_home_topbar_energy_ic3_n2 = 2131232121;
        public static int thing_common_ic_home_topbar_gateway_ic3_n2 = 2131232122;
        public static int thing_common_ic_home_topbar_ipc_ic3_n2 = 2131232123;
        public static int thing_common_ic_home_topbar_security_ic3_n2 = 2131232124;
        public static int thing_common_ic_home_topbar_voice_ic3_n2 = 2131232125;
        public static int thing_common_ic_navbar_arrow_left_ic3_b2 = 2131232126;
        public static int thing_common_ic_navbar_arrow_left_ic3_n1 = 2131232127;
        public static int thing_common_ic_navbar_scanning_ic3_n1 = 2131232128;
        public static int thing_common_ic_popover_device_ic3_n1 = 2131232129;
        public static int thing_common_ic_popover_management_ic3_n1 = 2131232130;
        public static int thing_common_ic_popover_room_ic3_n1 = 2131232131;
        public static int thing_common_ic_popup_arrow_down_ic3_n4 = 2131232132;
        public static int thing_common_ic_search = 2131232133;
        public static int thing_common_ic_smart_topbar_add_ic4_n1 = 2131232134;
        public static int thing_common_input_delete_ic3_n4 = 2131232135;
        public static int thing_common_materialedittext_bg = 2131232136;
        public static int thing_common_popver_bg = 2131232137;
        public static int thing_common_searchview_bg_b2 = 2131232138;
        public static int thing_common_searchview_bg_gray = 2131232139;
        public static int thing_common_shape_paragraph_edit_bg = 2131232140;
        public static int thing_common_shape_transparent = 2131232141;
        public static int thing_common_shape_vcv_et_bg_focus = 2131232142;
        public static int thing_common_shape_vcv_et_bg_normal = 2131232143;
        public static int thing_common_shape_vcv_et_divider_verifying = 2131232144;
        public static int thing_common_shape_vcv_et_line_bg_focus = 2131232145;
        public static int thing_common_shape_vcv_et_line_bg_normal = 2131232146;
        public static int thing_common_shape_vcv_et_line_divider_verifying = 2131232147;
        public static int thing_common_toast_icon_alarm = 2131232148;
        public static int thing_common_toast_icon_error = 2131232149;
        public static int thing_common_toast_icon_success = 2131232150;
        public static int thing_common_triangle_down = 2131232151;
        public static int thing_common_triangle_left = 2131232152;
        public static int thing_common_triangle_right = 2131232153;
        public static int thing_common_triangle_up = 2131232154;

        private drawable() {
        }
    }

    public static final class font {
        public static int iconfont = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static int arrowView = 2131362008;
        public static int auto = 2131362011;
        public static int bottom = 2131362041;
        public static int buttonsDivider = 2131362141;
        public static int cancelButton = 2131362147;
        public static int captionView = 2131362152;
        public static int center = 2131362166;
        public static int closeButton = 2131362219;
        public static int commonButton = 2131362227;
        public static int contentLayout = 2131362263;
        public static int customView = 2131362294;
        public static int customViewContainer = 2131362295;
        public static int down = 2131362363;
        public static int et = 2131362415;
        public static int et_text = 2131362429;
        public static int fixed = 2131362509;
        public static int funcButton = 2131362570;
        public static int iconView = 2131362647;
        public static int img_text_clear = 2131362686;
        public static int infoCommonButton = 2131362710;
        public static int infoCustomViewWrapper = 2131362711;
        public static int infoFunctionButton = 2131362712;
        public static int infoSwitchButton = 2131362713;
        public static int infoTextView = 2131362714;
        public static int iv_arrow = 2131362837;
        public static int iv_arrow_bottom = 2131362838;
        public static int iv_arrow_down = 2131362839;
        public static int iv_arrow_left = 2131362841;
        public static int iv_arrow_right = 2131362842;
        public static int iv_arrow_top = 2131362844;
        public static int iv_curso = 2131362861;
        public static int iv_icon = 2131362882;
        public static int iv_menu_left = 2131362897;
        public static int iv_toolbar_title = 2131362955;
        public static int large = 2131362971;
        public static int left = 2131362996;
        public static int ll_container_et = 2131363043;
        public static int ll_left = 2131363056;
        public static int ll_right = 2131363079;
        public static int ll_search = 2131363082;
        public static int mainFunctionButton = 2131363134;
        public static int main_content = 2131363138;
        public static int messageScrollView = 2131363205;
        public static int messageView = 2131363207;
        public static int met_text = 2131363209;
        public static int negativeButton = 2131363281;
        public static int neutralButton = 2131363283;
        public static int optionsView = 2131363318;
        public static int pet = 2131363420;
        public static int picker_ampm = 2131363425;
        public static int picker_hour = 2131363427;
        public static int picker_minute = 2131363428;
        public static int positiveButton = 2131363454;
        public static int primary = 2131363463;
        public static int primary_guide = 2131363464;
        public static int rcv = 2131363502;
        public static int right = 2131363544;
        public static int rl_content = 2131363578;
        public static int rootLayout = 2131363642;
        public static int scrollable = 2131363715;
        public static int scrollable_center = 2131363716;
        public static int scrollable_match = 2131363717;
        public static int secondary = 2131363744;
        public static int secondary_guide = 2131363745;
        public static int small = 2131363793;
        public static int switchButton = 2131363880;
        public static int text = 2131363920;
        public static int thing_common_cet = 2131363953;
        public static int thing_common_cet_supernatant = 2131363954;
        public static int thing_img_search = 2131363966;
        public static int thing_tabs = 2131363967;
        public static int thing_tabs_vertical = 2131363968;
        public static int thing_time_picker = 2131363969;
        public static int thing_tv_cancel = 2131363970;
        public static int thing_tv_done = 2131363971;
        public static int titleView = 2131363987;
        public static int toolbar_title = 2131364001;
        public static int toolbar_top_view = 2131364002;
        public static int top = 2131364003;
        public static int tv_countnum = 2131364279;
        public static int tv_left_cancel = 2131364365;
        public static int tv_msg = 2131364393;
        public static int tv_num = 2131364405;
        public static int tv_option = 2131364412;
        public static int tv_pwd = 2131364428;
        public static int tv_title = 2131364499;
        public static int up = 2131364547;
        public static int v_title_down_line = 2131364576;

        private id() {
        }
    }

    public static final class layout {
        public static int thing_common_actionsheet_content_layout = 2131559134;
        public static int thing_common_actionsheet_option_button = 2131559135;
        public static int thing_common_cell_layout = 2131559136;
        public static int thing_common_clearedittext_material_view = 2131559137;
        public static int thing_common_clearedittext_view = 2131559138;
        public static int thing_common_dialog_content_layout = 2131559139;
        public static int thing_common_dialog_guide_double_buttons_layout_horizontal = 2131559140;
        public static int thing_common_dialog_guide_double_buttons_layout_vertical = 2131559141;
        public static int thing_common_dialog_guide_single_button_layout = 2131559142;
        public static int thing_common_dialog_guide_tripple_buttons_layout = 2131559143;
        public static int thing_common_dialog_primary_double_buttons_layout_horizontal = 2131559144;
        public static int thing_common_dialog_primary_double_buttons_layout_vertical = 2131559145;
        public static int thing_common_dialog_primary_single_button_layout = 2131559146;
        public static int thing_common_dialog_primary_tripple_buttons_layout = 2131559147;
        public static int thing_common_edittext_with_wordcount = 2131559148;
        public static int thing_common_item_code_view = 2131559149;
        public static int thing_common_list_popover_layout = 2131559150;
        public static int thing_common_paragraph_edittext_layout = 2131559151;
        public static int thing_common_popover_item_layout = 2131559152;
        public static int thing_common_searchview = 2131559153;
        public static int thing_common_searchview_supernatant = 2131559154;
        public static int thing_common_tabs = 2131559155;
        public static int thing_common_tabs_vertical = 2131559156;
        public static int thing_common_text_popover_layout = 2131559157;
        public static int thing_common_timepicker = 2131559158;
        public static int thing_common_timepicker_dialog_view = 2131559159;
        public static int thing_common_toolbar_icon = 2131559160;
        public static int thing_common_toolbar_text = 2131559161;
        public static int thing_common_toolbar_view = 2131559162;
        public static int thing_common_verifycode_view = 2131559163;

        private layout() {
        }
    }

    public static final class string {
        public static int ipc_record_timing_set_clear = 2131955019;
        public static int thing_common_digits = 2131957969;
        public static int thing_common_ui_cancel = 2131957970;

        private string() {
        }
    }

    public static final class style {
        public static int ThingCommonActionSheetAnimation = 2132017945;
        public static int ThingCommonActionSheetButtonStyle = 2132017946;
        public static int ThingCommonActionSheetButtonStyle_Secondary = 2132017947;
        public static int ThingCommonDialogBottomAnimation = 2132017948;
        public static int ThingCommonDialogButtonStyle = 2132017949;
        public static int ThingCommonDialogButtonStyle_GuideSecondary = 2132017950;
        public static int ThingCommonDialogButtonStyle_Secondary = 2132017951;
        public static int ThingCommonDialogButtonStyle_Secondary_Neutral = 2132017952;
        public static int thing_common_line_normal = 2132018303;
        public static int thing_common_myActionCenterMenuTextAppearance = 2132018304;
        public static int thing_common_myActionTitleTextAppearance = 2132018305;
        public static int thing_common_toolbar_action_text = 2132018306;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ThingCommonButton = {2130970704, 2130970705};
        public static int ThingCommonButton_thing_common_button_size = 0;
        public static int ThingCommonButton_thing_common_button_type = 1;
        public static int[] ThingCommonCell = {2130970706, 2130970707, 2130970708, 2130970709, 2130970710, 2130970711, 2130970712, 2130970713, 2130970714, 2130970715, 2130970716, 2130970717, 2130970718, 2130970719, 2130970720, 2130970721, 2130970722, 2130970723, 2130970724, 2130970725, 2130970726, 2130970727, 2130970728, 2130970729};
        public static int ThingCommonCell_thing_common_cell_arrow_size = 0;
        public static int ThingCommonCell_thing_common_cell_arrow_src = 1;
        public static int ThingCommonCell_thing_common_cell_arrow_tint_color = 2;
        public static int ThingCommonCell_thing_common_cell_background_color = 3;
        public static int ThingCommonCell_thing_common_cell_caption = 4;
        public static int ThingCommonCell_thing_common_cell_icon_height = 5;
        public static int ThingCommonCell_thing_common_cell_icon_src = 6;
        public static int ThingCommonCell_thing_common_cell_icon_uri = 7;
        public static int ThingCommonCell_thing_common_cell_icon_width = 8;
        public static int ThingCommonCell_thing_common_cell_info_common_button_text = 9;
        public static int ThingCommonCell_thing_common_cell_info_func_button_src = 10;
        public static int ThingCommonCell_thing_common_cell_info_func_button_uri = 11;
        public static int ThingCommonCell_thing_common_cell_info_switch_checked = 12;
        public static int ThingCommonCell_thing_common_cell_info_text = 13;
        public static int ThingCommonCell_thing_common_cell_info_text_color = 14;
        public static int ThingCommonCell_thing_common_cell_info_text_ellipsize_end = 15;
        public static int ThingCommonCell_thing_common_cell_info_text_size = 16;
        public static int ThingCommonCell_thing_common_cell_info_type = 17;
        public static int ThingCommonCell_thing_common_cell_main_func_button_src = 18;
        public static int ThingCommonCell_thing_common_cell_main_func_button_uri = 19;
        public static int ThingCommonCell_thing_common_cell_show_arrow = 20;
        public static int ThingCommonCell_thing_common_cell_show_icon = 21;
        public static int ThingCommonCell_thing_common_cell_show_main_func_button = 22;
        public static int ThingCommonCell_thing_common_cell_title = 23;
        public static int[] ThingCommonClearEditText = {2130970730, 2130970731, 2130970732, 2130970733, 2130970734, 2130970735, 2130970736, 2130970737, 2130970738, 2130970739, 2130970740, 2130970741};
        public static int ThingCommonClearEditText_thing_common_cet_backgroundColor = 0;
        public static int ThingCommonClearEditText_thing_common_cet_deleteIcon = 1;
        public static int ThingCommonClearEditText_thing_common_cet_deleteIconTintColor = 2;
        public static int ThingCommonClearEditText_thing_common_cet_hint = 3;
        public static int ThingCommonClearEditText_thing_common_cet_isSingleOmit = 4;
        public static int ThingCommonClearEditText_thing_common_cet_maxInputCount = 5;
        public static int ThingCommonClearEditText_thing_common_cet_paddingBottom = 6;
        public static int ThingCommonClearEditText_thing_common_cet_paddingLeft = 7;
        public static int ThingCommonClearEditText_thing_common_cet_paddingRight = 8;
        public static int ThingCommonClearEditText_thing_common_cet_paddingTop = 9;
        public static int ThingCommonClearEditText_thing_common_cet_showClearButton = 10;
        public static int ThingCommonClearEditText_thing_common_cet_textSize = 11;
        public static int[] ThingCommonComponents = {2130970702, 2130970703, 2130970780, 2130970794, 2130970795};
        public static int ThingCommonComponents_thing_common_bottom_left_radius = 0;
        public static int ThingCommonComponents_thing_common_bottom_right_radius = 1;
        public static int ThingCommonComponents_thing_common_radius = 2;
        public static int ThingCommonComponents_thing_common_top_left_radius = 3;
        public static int ThingCommonComponents_thing_common_top_right_radius = 4;
        public static int[] ThingCommonEditTextWithWordCount = {2130970751, 2130970752, 2130970753};
        public static int ThingCommonEditTextWithWordCount_thing_common_etwwc_backgroundColor = 0;
        public static int ThingCommonEditTextWithWordCount_thing_common_etwwc_hint = 1;
        public static int ThingCommonEditTextWithWordCount_thing_common_etwwc_wordCount = 2;
        public static int[] ThingCommonListPopover = {2130970742, 2130970743, 2130970744, 2130970745, 2130970746, 2130970747, 2130970748};
        public static int ThingCommonListPopover_thing_common_clp_arrowDirection = 0;
        public static int ThingCommonListPopover_thing_common_clp_arrowLeftMargin = 1;
        public static int ThingCommonListPopover_thing_common_clp_arrowOrientation = 2;
        public static int ThingCommonListPopover_thing_common_clp_arrowRightMargin = 3;
        public static int ThingCommonListPopover_thing_common_clp_icon = 4;
        public static int ThingCommonListPopover_thing_common_clp_icon_tint = 5;
        public static int ThingCommonListPopover_thing_common_clp_showIcon = 6;
        public static int[] ThingCommonMaterialClearEditText = {2130970754, 2130970755, 2130970756, 2130970757, 2130970758, 2130970759};
        public static int ThingCommonMaterialClearEditText_thing_common_mcet_background = 0;
        public static int ThingCommonMaterialClearEditText_thing_common_mcet_deleteIcon = 1;
        public static int ThingCommonMaterialClearEditText_thing_common_mcet_deleteIconTintColor = 2;
        public static int ThingCommonMaterialClearEditText_thing_common_mcet_hint = 3;
        public static int ThingCommonMaterialClearEditText_thing_common_mcet_isSingleOmit = 4;
        public static int ThingCommonMaterialClearEditText_thing_common_mcet_showClearButton = 5;
        public static int[] ThingCommonMaterialEditText = {2130970760, 2130970761, 2130970762, 2130970763, 2130970764, 2130970765, 2130970766, 2130970767, 2130970768};
        public static int ThingCommonMaterialEditText_thing_common_met_accentTypeface = 0;
        public static int ThingCommonMaterialEditText_thing_common_met_floatingLabelAlwaysShown = 1;
        public static int ThingCommonMaterialEditText_thing_common_met_floatingLabelAnimating = 2;
        public static int ThingCommonMaterialEditText_thing_common_met_floatingLabelPadding = 3;
        public static int ThingCommonMaterialEditText_thing_common_met_floatingLabelText = 4;
        public static int ThingCommonMaterialEditText_thing_common_met_floatingLabelTextColor = 5;
        public static int ThingCommonMaterialEditText_thing_common_met_floatingLabelTextSize = 6;
        public static int ThingCommonMaterialEditText_thing_common_met_showLable = 7;
        public static int ThingCommonMaterialEditText_thing_common_met_typeface = 8;
        public static int[] ThingCommonParagraphEditText = {16842901, android.R.attr.textColor, android.R.attr.textCursorDrawable, 16843692, 2130970769, 2130970770, 2130970771, 2130970772};
        public static int ThingCommonParagraphEditText_android_fontFamily = 3;
        public static int ThingCommonParagraphEditText_android_textColor = 1;
        public static int ThingCommonParagraphEditText_android_textCursorDrawable = 2;
        public static int ThingCommonParagraphEditText_android_textSize = 0;
        public static int ThingCommonParagraphEditText_thing_common_pet_textboxMaxNum = 4;
        public static int ThingCommonParagraphEditText_thing_common_pet_textboxMaxTextNum = 5;
        public static int ThingCommonParagraphEditText_thing_common_pet_textboxSpacing = 6;
        public static int ThingCommonParagraphEditText_thing_common_pet_textboxWidth = 7;
        public static int[] ThingCommonParagraphWithTitleEditText = {2130970773, 2130970774, 2130970775, 2130970776, 2130970777, 2130970778, 2130970779};
        public static int ThingCommonParagraphWithTitleEditText_thing_common_pwtet_edittextColor = 0;
        public static int ThingCommonParagraphWithTitleEditText_thing_common_pwtet_textboxMaxNum = 1;
        public static int ThingCommonParagraphWithTitleEditText_thing_common_pwtet_textboxMaxTextNum = 2;
        public static int ThingCommonParagraphWithTitleEditText_thing_common_pwtet_textboxSpacing = 3;
        public static int ThingCommonParagraphWithTitleEditText_thing_common_pwtet_textboxWidth = 4;
        public static int ThingCommonParagraphWithTitleEditText_thing_common_pwtet_title = 5;
        public static int ThingCommonParagraphWithTitleEditText_thing_common_pwtet_titleTextColor = 6;
        public static int[] ThingCommonSearchView = {2130970781, 2130970782, 2130970783, 2130970784, 2130970785, 2130970786, 2130970787, 2130970788};
        public static int ThingCommonSearchView_thing_common_sv_background = 0;
        public static int ThingCommonSearchView_thing_common_sv_editBackgroundColor = 1;
        public static int ThingCommonSearchView_thing_common_sv_height = 2;
        public static int ThingCommonSearchView_thing_common_sv_inputHint = 3;
        public static int ThingCommonSearchView_thing_common_sv_inputMaxCount = 4;
        public static int ThingCommonSearchView_thing_common_sv_paddingBottom = 5;
        public static int ThingCommonSearchView_thing_common_sv_paddingTop = 6;
        public static int ThingCommonSearchView_thing_common_sv_searchIcon = 7;
        public static int[] ThingCommonTabs = {2130970789, 2130970790};
        public static int ThingCommonTabs_thing_common_tabs_indicatorMode = 0;
        public static int ThingCommonTabs_thing_common_tabs_lineScrollType = 1;
        public static int[] ThingCommonTextPopover = {2130970749, 2130970750};
        public static int ThingCommonTextPopover_thing_common_ctp_arrowDirection = 0;
        public static int ThingCommonTextPopover_thing_common_ctp_content = 1;
        public static int[] ThingCommonToolbar = {2130970791, 2130970792, 2130970793};
        public static int ThingCommonToolbar_thing_common_toolbar_action_color = 0;
        public static int ThingCommonToolbar_thing_common_toolbar_background = 1;
        public static int ThingCommonToolbar_thing_common_toolbar_centerTitle = 2;
        public static int[] ThingCommonVerifyCodeView = {2130970796, 2130970797, 2130970798, 2130970799, 2130970800, 2130970801, 2130970802, 2130970803, 2130970804, 2130970805, 2130970806};
        public static int ThingCommonVerifyCodeView_thing_common_vcv_cursorVisible = 0;
        public static int ThingCommonVerifyCodeView_thing_common_vcv_etBgFocus = 1;
        public static int ThingCommonVerifyCodeView_thing_common_vcv_etBgNormal = 2;
        public static int ThingCommonVerifyCodeView_thing_common_vcv_etDividerDrawable = 3;
        public static int ThingCommonVerifyCodeView_thing_common_vcv_etHeight = 4;
        public static int ThingCommonVerifyCodeView_thing_common_vcv_etNumber = 5;
        public static int ThingCommonVerifyCodeView_thing_common_vcv_etPwd = 6;
        public static int ThingCommonVerifyCodeView_thing_common_vcv_etPwdRadius = 7;
        public static int ThingCommonVerifyCodeView_thing_common_vcv_etTextColor = 8;
        public static int ThingCommonVerifyCodeView_thing_common_vcv_etTextSize = 9;
        public static int ThingCommonVerifyCodeView_thing_common_vcv_etWidth = 10;

        private styleable() {
        }
    }

    private R() {
    }
}
