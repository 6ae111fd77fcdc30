package com.calverex.smart.panel.react_native;

public final class R {
  private R() {}

  public static final class anim {
    public static int slide_bottom_to_top = 2130772167;

    public static int slide_in_right = 2130772169;

    public static int slide_none = 2130772170;

    public static int slide_none_medium_time = 2130772171;

    public static int slide_out_left = 2130772172;

    public static int slide_out_right = 2130772173;

    private anim() {
    }
  }

  public static final class color {
    public static int rct_transparent = 2131100602;

    public static int thing_panel_black = 2131100872;

    public static int thing_panel_theme_color_b1 = 2131100873;

    private color() {
    }
  }

  public static final class drawable {
    public static int bg_panel_error_btn = 2131230887;

    public static int panel_load_error = 2131231794;

    public static int rn_ic_panel_back = 2131231933;

    public static int rn_ic_panel_edit = 2131231934;

    private drawable() {
    }
  }

  public static final class id {
    public static int loftView = 2131363124;

    public static int panel_container_root = 2131363359;

    public static int panel_exception_back = 2131363360;

    public static int panel_exception_button = 2131363361;

    public static int panel_exception_content = 2131363362;

    public static int panel_exception_edit = 2131363363;

    public static int panel_exception_icon = 2131363364;

    public static int panel_exception_title = 2131363365;

    public static int panel_loading_anim_view = 2131363375;

    public static int panel_loading_anim_view_large = 2131363376;

    public static int panel_loading_back = 2131363377;

    public static int panel_plugins_container = 2131363378;

    public static int panel_status_layout = 2131363379;

    public static int thing_activity_rn_container = 2131363948;

    public static int thing_fragment_reactroot = 2131363957;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_thing_react = 2131558500;

    public static int fragment_panel_pad = 2131558713;

    public static int fragment_thing_panel_container = 2131558726;

    public static int fragment_thing_panel_container_error = 2131558727;

    public static int fragment_thing_panel_container_loading = 2131558728;

    private layout() {
    }
  }

  public static final class raw {
    public static int panel_loading_anim = 2131886112;

    private raw() {
    }
  }

  public static final class string {
    public static int app_name = 2131952107;

    public static int device_has_unbinded = 2131953045;

    public static int gzl_miniapp_retry = 2131953668;

    public static int thing_confirm = 2131957989;

    public static int thing_device_crash_tips = 2131958117;

    public static int thing_get_language_package_fail = 2131958363;

    public static int thing_loading_failed_please_try_again_later = 2131958649;

    private string() {
    }
  }

  public static final class style {
    public static int Panel_HD_Theme = 2132017545;

    public static int animation_translucent_translate = 2132018202;

    private style() {
    }
  }
}
