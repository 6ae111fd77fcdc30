package com.calverex.smart.country.select;

/**
 * Resource id reference.
 */
public final class R {
  private R() {
  }

  public static final class color {
    public static int color_22242C = 0x7f0600c0;

    private color() {
    }
  }

  public static final class drawable {
    public static int login_bg_toggle_agree_privacy = 0x7f0803a2;

    public static int login_privacy_check_style1 = 0x7f0803a6;

    public static int login_privacy_uncheck_style1 = 0x7f0803a7;

    private drawable() {
    }
  }

  public static final class id {
    public static int nameView = 0x7f0a05ba;

    public static int sectionTextView = 0x7f0a07a2;

    public static int tv_country_code = 0x7f0a09b9;
    public static int country_search = 0x7f0a7b00;
    public static int country_recycler = 0x7f0a7b01;

    private id() {
    }
  }

  public static final class layout {
    public static int login_country_list_item = 0x7f0d01e3;
    public static int country_list_activity = 0x7f0d7b00;

    private layout() {
    }
  }

  public static final class string {
    public static int app_name = 0x7f1301eb;

    public static int auto_test_area_list = 0x7f130242;

    public static int auto_test_register_agree = 0x7f1302e7;

    public static int is_mobile_register_support = 0x7f130eae;

    public static int login_and = 0x7f13102b;

    public static int login_dialog_changeregion_content = 0x7f13103c;

    public static int login_dialog_notmatch_content = 0x7f13103e;

    public static int login_dialog_notmatch_sure = 0x7f13103f;

    public static int login_dialog_notmatch_title = 0x7f131040;

    public static int login_dialog_region_needagree_content = 0x7f131041;

    public static int login_dialog_region_needagree_title = 0x7f131042;

    public static int login_region_recommend = 0x7f131065;

    public static int login_title_region_select = 0x7f131070;

    public static int service_agreement = 0x7f131586;

    public static int thing_ch_zh = 0x7f1318c0;

    public static int thing_usa_zh = 0x7f131fa0;

    private string() {
    }
  }
}
