package com.braderix.xuser;

public final class R {
  public static final class color {
    private color() {
    }

    public static int splash_background = 2131100687;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int bg_btn_yr_round = 2131230868;

    public static int bg_btn_yr_round_disable = 2131230869;

    public static int bg_btn_yr_round_enable = 2131230870;

    public static int bg_btn_yr_round_hollow = 2131230871;

    public static int yr_xuser_bg_boot = 2131232623;

    public static int yr_xuser_customer_service_icon = 2131232624;

    public static int yr_xuser_search_country = 2131232625;

    public static int yr_xuser_splash_logo = 2131232626;

    public static int yr_xuser_splash_logo_bg = 2131232627;
  }

  public static final class id {
    private id() {
    }

    public static int buttonPanel = 2131362137;

    public static int buttonPanel_include = 2131362138;

    public static int checkbox_remind = 2131362180;

    public static int contentPanel = 2131362264;

    public static int guideline = 2131362602;

    public static int img_header = 2131362679;

    public static int imv_center = 2131362701;

    public static int line2Middle = 2131363015;

    public static int lineMiddle = 2131363018;

    public static int ll_privacy_terms = 2131363075;

    public static int mainLayout = 2131363135;

    public static int parent = 2131363394;

    public static int root_remind = 2131363648;

    public static int smartEditBox = 2131363794;

    public static int tv_tip = 2131364495;

    public static int txt_content = 2131364526;

    public static int txt_negative = 2131364528;

    public static int txt_positive = 2131364530;

    public static int txt_privacy_policy = 2131364531;

    public static int txt_reminds = 2131364533;

    public static int txt_terms = 2131364535;

    public static int txt_title = 2131364537;

    public static int yr_countdown_time = 2131364829;

    public static int yr_country_list_country_rv = 2131364830;

    public static int yr_country_list_search_ev = 2131364831;

    public static int yr_country_list_search_icon_iv = 2131364832;

    public static int yr_forget_password_account_ev = 2131364836;

    public static int yr_forget_password_confirm_btn = 2131364837;

    public static int yr_set_password_confirm_btn = 2131364849;

    public static int yr_set_password_confirm_password_ev = 2131364850;

    public static int yr_set_password_password_ev = 2131364851;

    public static int yr_set_password_tip_tv = 2131364852;

    public static int yr_sign_in_account_ev = 2131364853;

    public static int yr_sign_in_auth_account_content_tv = 2131364854;

    public static int yr_sign_in_auth_account_title_tv = 2131364855;

    public static int yr_sign_in_auth_code_ev = 2131364856;

    public static int yr_sign_in_auth_confirm_btn = 2131364857;

    public static int yr_sign_in_confirm_btn = 2131364858;

    public static int yr_sign_in_container = 2131364859;

    public static int yr_sign_in_customer_service_tv = 2131364860;

    public static int yr_sign_in_forgot_password_tv = 2131364861;

    public static int yr_sign_in_help_tv = 2131364862;

    public static int yr_sign_in_label_tab_bar = 2131364863;

    public static int yr_sign_in_logo_iv = 2131364864;

    public static int yr_sign_in_password_ev = 2131364865;

    public static int yr_sign_in_privacy_tv = 2131364866;

    public static int yr_sign_in_register_account_ev = 2131364867;

    public static int yr_sign_in_register_confirm_btn = 2131364868;

    public static int yr_sign_in_register_container = 2131364869;

    public static int yr_sign_in_register_country_ev = 2131364870;

    public static int yr_sign_in_register_customer_service_tv = 2131364871;

    public static int yr_sign_in_register_help_tv = 2131364872;

    public static int yr_sign_in_register_privacy_cb = 2131364873;

    public static int yr_sign_in_register_privacy_tv = 2131364874;

    public static int yr_sign_in_remember_password_cb = 2131364875;

    public static int yr_sign_in_remember_password_tv = 2131364876;

    public static int yr_sign_in_slogan_tv = 2131364877;

    public static int yr_start_booting_disagree_tips = 2131364878;

    public static int yr_start_booting_guide_container = 2131364879;

    public static int yr_start_booting_guide_copy_right_tv = 2131364880;

    public static int yr_start_booting_guide_logo_iv = 2131364881;

    public static int yr_start_booting_guide_next_btn = 2131364882;

    public static int yr_start_booting_guide_slogan_tv = 2131364883;

    public static int yr_start_booting_guide_welcome_tv = 2131364884;

    public static int yr_start_booting_privacy_agree_btn = 2131364885;

    public static int yr_start_booting_privacy_container = 2131364886;

    public static int yr_start_booting_privacy_content_tv = 2131364887;

    public static int yr_start_booting_privacy_reject_btn = 2131364888;

    public static int yr_start_booting_privacy_title_tv = 2131364889;

    public static int yr_verify_code_account_content_tv = 2131364890;

    public static int yr_verify_code_account_title_tv = 2131364891;

    public static int yr_verify_code_code_ev = 2131364892;

    public static int yr_verify_code_confirm_btn = 2131364893;

    public static int yr_xuser_splash_logo_bg_iv = 2131364994;

    public static int yr_xuser_splash_logo_iv = 2131364995;

    public static int yr_xuser_splash_logo_tv = 2131364996;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_yr_xuser_country_list = 2131558518;

    public static int activity_yr_xuser_forget_password = 2131558519;

    public static int activity_yr_xuser_set_password = 2131558520;

    public static int activity_yr_xuser_sign_in = 2131558521;

    public static int activity_yr_xuser_sign_in_auth = 2131558522;

    public static int activity_yr_xuser_splash = 2131558523;

    public static int activity_yr_xuser_start_booting = 2131558524;

    public static int activity_yr_xuser_verify_code = 2131558525;

    public static int yr_xwidget_layout_dialog_bottom_button_style_1 = 2131559374;
    public static int yr_xwidget_layout_dialog_style_1 = 2131583001;

    public static int yrxuser_dialog_splash_tips = 2131559381;
  }

  public static final class raw {
    private raw() {
    }

    public static int yr_widget_loading = 2131886126;
  }

  public static final class string {
    private string() {
    }

    public static int yr_xuer_check_code_mail = 2131962007;

    public static int yr_xuser_account_information_expired_content = 2131962008;

    public static int yr_xuser_agree = 2131962009;

    public static int yr_xuser_code = 2131962010;

    public static int yr_xuser_code_has_been_sent = 2131962011;

    public static int yr_xuser_code_has_been_sent_to = 2131962012;

    public static int yr_xuser_confirm_password = 2131962013;

    public static int yr_xuser_country = 2131962014;

    public static int yr_xuser_country_list_search = 2131962015;

    public static int yr_xuser_delete_account_pop_up_cancel = 2131962016;

    public static int yr_xuser_delete_account_pop_up_continue = 2131962017;

    public static int yr_xuser_delete_account_pop_up_description = 2131962018;

    public static int yr_xuser_delete_account_pop_up_title = 2131962019;

    public static int yr_xuser_email = 2131962020;

    public static int yr_xuser_email_can_not_reachable = 2131962021;

    public static int yr_xuser_email_format_invalid = 2131962022;

    public static int yr_xuser_email_register_request_error = 2131962023;

    public static int yr_xuser_error_email_not_register = 2131962024;

    public static int yr_xuser_error_email_registered = 2131962025;

    public static int yr_xuser_error_password_incorrect = 2131962026;

    public static int yr_xuser_exit = 2131962027;

    public static int yr_xuser_forgot_password = 2131962028;

    public static int yr_xuser_join_osaio = 2131962029;

    public static int yr_xuser_lead_page_start_use = 2131962030;

    public static int yr_xuser_limit_email = 2131962031;

    public static int yr_xuser_limit_password = 2131962032;

    public static int yr_xuser_login_error_tips = 2131962033;

    public static int yr_xuser_login_five_times_error_tips = 2131962034;

    public static int yr_xuser_login_in_terms_agree = 2131962035;

    public static int yr_xuser_login_network_error = 2131962036;

    public static int yr_xuser_login_not_agree_terms = 2131962037;

    public static int yr_xuser_login_powered_by_osaio = 2131962038;

    public static int yr_xuser_login_remember_password = 2131962039;

    public static int yr_xuser_login_set_password_title = 2131962040;

    public static int yr_xuser_network_weak_tip = 2131962041;

    public static int yr_xuser_onboarding_multiple_brands = 2131962042;

    public static int yr_xuser_onboarding_welcome_to = 2131962043;

    public static int yr_xuser_password = 2131962044;

    public static int yr_xuser_password_inconsistent = 2131962045;

    public static int yr_xuser_privacy_policy = 2131962046;

    public static int yr_xuser_regist_terms_agree = 2131962047;

    public static int yr_xuser_register_customer_service_content = 2131962048;

    public static int yr_xuser_register_customer_service_content_link = 2131962049;

    public static int yr_xuser_resend = 2131962050;

    public static int yr_xuser_reset_code_send_success = 2131962051;

    public static int yr_xuser_send = 2131962052;

    public static int yr_xuser_send_code = 2131962053;

    public static int yr_xuser_send_email_fail = 2131962054;

    public static int yr_xuser_send_email_success = 2131962055;

    public static int yr_xuser_server_time_error_cancel = 2131962056;

    public static int yr_xuser_server_time_error_confirm = 2131962057;

    public static int yr_xuser_server_time_error_content = 2131962058;

    public static int yr_xuser_sign_in = 2131962059;

    public static int yr_xuser_sign_up = 2131962060;

    public static int yr_xuser_sign_up_terms_unchecked = 2131962061;

    public static int yr_xuser_slogan = 2131962062;

    public static int yr_xuser_splash_brand = 2131962063;

    public static int yr_xuser_submit = 2131962064;

    public static int yr_xuser_terms_and_conditions = 2131962065;

    public static int yr_xuser_terms_and_conditions_description = 2131962066;

    public static int yr_xuser_terms_service = 2131962067;

    public static int yr_xuser_two_factor_auth = 2131962068;

    public static int yr_xuser_verification_code_error = 2131962069;

    public static int yr_xuser_verification_code_send_success = 2131962070;
  }

  public static final class style {
    private style() {
    }

    public static int theme_yr_normal_btn_style_third = 2132018302;
  }
}
