package com.calverex.smart.panelcaller;

public final class R {
  private R() {}

  public static final class anim {
    public static int paneltab_translate_xy = 2130772081;

    public static int slide_bottom_to_top = 2130772167;

    public static int slide_none_medium_time = 2130772171;

    private anim() {}
  }

  public static final class bool {
    public static int is_need_ble_support = 2131034149;

    public static int is_need_blemesh_support = 2131034150;

    private bool() {}
  }

  public static final class color {
    public static int loading_bg = 2131100272;

    public static int panel_caller_location_permission_dialog_skip = 2131100473;

    public static int text_hint_color = 2131100734;

    public static int thing_panelcaller_theme_color_b1 = 2131100874;

    public static int thing_panelcaller_theme_color_b4_n2 = 2131100875;

    private color() {}
  }

  public static final class dimen {
    public static int toolbar_height = 2131167228;

    private dimen() {}
  }

  public static final class drawable {
    public static int panel_button_circle_background = 2131231784;

    public static int panel_empty_icon = 2131231788;

    public static int panel_load_error = 2131231794;

    public static int panel_skeleton_icon_bg = 2131231802;

    public static int paneltab_blur_dark = 2131231810;

    public static int paneltab_blur_light = 2131231811;

    public static int rn_ic_panel_back = 2131231933;

    public static int rn_ic_panel_edit = 2131231934;

    public static int uispecs_selector_button = 2131232344;

    public static int uispecs_shape_btn_normal = 2131232352;

    public static int uispecs_shape_btn_pressed = 2131232353;

    private drawable() {}
  }

  public static final class id {
    public static int container = 2131362234;

    public static int error_container = 2131362408;

    public static int layout_pre_loading = 2131362987;

    public static int panel_exception_back = 2131363360;

    public static int panel_exception_button = 2131363361;

    public static int panel_exception_content = 2131363362;

    public static int panel_exception_edit = 2131363363;

    public static int panel_exception_icon = 2131363364;

    public static int panel_exception_title = 2131363365;

    public static int panel_loading_anim_view = 2131363375;

    public static int panel_loading_anim_view_large = 2131363376;

    public static int paneltab_animation_view = 2131363385;

    public static int paneltab_container_ui = 2131363386;

    public static int paneltab_empty_iv = 2131363387;

    public static int paneltab_exception_button = 2131363388;

    public static int paneltab_exception_content = 2131363389;

    public static int paneltab_exception_icon = 2131363390;

    public static int paneltab_exception_title = 2131363391;

    public static int paneltab_status_ui = 2131363392;

    private id() {}
  }

  public static final class layout {
    public static int activity_panel_caller_loading = 2131558475;

    public static int paneltab_empty_ui = 2131559000;

    public static int paneltab_exception_ui = 2131559001;

    public static int paneltab_fragment_entrance = 2131559002;

    public static int paneltab_loading_ui = 2131559003;

    public static int pre_load_error = 2131559034;

    private layout() {}
  }

  public static final class raw {
    public static int panel_loading_anim = 2131886112;

    private raw() {}
  }

  public static final class string {
    public static int action_cancel = 2131951773;

    public static int device_not_exist = 2131953074;

    public static int env_wrong_tip = 2131953312;

    public static int group_dismiss_dialog_title = 2131953635;

    public static int group_dismiss_success = 2131953636;

    public static int group_no_device = 2131953651;

    public static int group_no_device_dismiss = 2131953652;

    public static int group_no_device_manage = 2131953653;

    public static int gzl_miniapp_retry = 2131953668;

    public static int loading = 2131955727;

    public static int no_device_found = 2131956156;

    public static int panel_caller_device_not_belong_to = 2131956313;

    public static int panel_caller_device_removed = 2131956314;

    public static int panel_caller_dialog_confirm = 2131956315;

    public static int panel_caller_location_permission_check_settings = 2131956316;

    public static int panel_caller_location_permission_check_skip = 2131956317;

    public static int panel_caller_location_permission_check_tip = 2131956318;

    public static int panel_caller_location_permission_check_title = 2131956319;

    public static int thing_add_device_nopositioning = 2131957738;

    public static int thing_app_upgrade_tips = 2131957821;

    public static int thing_simple_confirm_title = 2131959523;

    private string() {}
  }

  public static final class style {
    public static int Panel_HD_Theme = 2132017545;

    public static int animation_translucent_translate = 2132018202;

    private style() {}
  }
}
