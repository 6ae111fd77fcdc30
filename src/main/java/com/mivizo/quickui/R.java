package com.mivizo.quickui;

/**
 * Resource ids of the quickui module (its R class was not in the first commit): the ids that the first
 * commit's other R classes hold for the same names, and ids from 0x..6a00 up for the names no R class
 * holds. build/prepare.py pins them in the packaged resources.
 */
public final class R {
  public static final class anim {
    private anim() {
    }

    public static int yr_alerter_hide = 0x7f016a00;
    public static int yr_alerter_show = 0x7f016a01;
  }

  public static final class attr {
    private attr() {
    }

    public static int arrow_icon = 0x7f046a00;
    public static int button_gravity = 0x7f046a01;
    public static int clear_icon = 0x7f046a02;
    public static int cursor_drawable = 0x7f046a03;
    public static int error_edit_background = 0x7f046a04;
    public static int eye_off_icon = 0x7f046a05;
    public static int eye_on_icon = 0x7f046a06;
    public static int focus_edit_background = 0x7f046a07;
    public static int hintcolor = 0x7f046a09;
    public static int normal_edit_background = 0x7f046a0a;
    public static int right_text = 0x7f046a0b;
    public static int right_text_color = 0x7f046a0c;
    public static int show_password_visible = 0x7f046a0d;
    public static int textSize = 0x7f046a0f;
    public static int theme_icon = 0x7f046a10;
    public static int titleColor = 0x7f046a11;
    public static int titleSize = 0x7f046a12;
  }

  public static final class color {
    private color() {
    }

    public static int gray_81817F = 0x7f066a00;
    public static int theme_white = 0x7f066a01;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int common_ic_pop_success = 0x7f086a00;
    public static int edit_error_background = 0x7f086a01;
    public static int edit_focus_background = 0x7f086a02;
    public static int edit_normal_background = 0x7f086a03;
    public static int email = 0x7f086a04;
    public static int frame_alert_bg = 0x7f086a05;
    public static int ic_cursor = 0x7f086a06;
    public static int ic_login_eye_off = 0x7f086a07;
    public static int ic_login_eye_on = 0x7f086a08;
    public static int tools_right_arrow_gray = 0x7f086a09;
  }

  public static final class id {
    private id() {
    }

    public static int alerterImg = 0x7f0a6a00;
    public static int alerterText = 0x7f0a00bb;
    public static int alerterTitle = 0x7f0a00bc;
    public static int btnAgree = 0x7f0a6a01;
    public static int btnCancel = 0x7f0a0121;
    public static int btnIgnore = 0x7f0a6a02;
    public static int btnNormalView = 0x7f0a6a03;
    public static int btnOk = 0x7f0a012f;
    public static int btnReject = 0x7f0a6a04;
    public static int btn_action = 0x7f0a013f;
    public static int buttonPanel = 0x7f0a0159;
    public static int buttonPanel_include = 0x7f0a015a;
    public static int cancel = 0x7f0a0162;
    public static int checkbox_remind = 0x7f0a0184;
    public static int contentPanel = 0x7f0a01d8;
    public static int cslFlow = 0x7f0a6a05;
    public static int edit_root = 0x7f0a6a06;
    public static int edit_text = 0x7f0a6a07;
    public static int guidelineMiddle = 0x7f0a6a08;
    public static int hourMinPickerDivider = 0x7f0a6a09;
    public static int hourMinPickerHour = 0x7f0a6a0a;
    public static int hourMinPickerLabel = 0x7f0a6a0b;
    public static int hourMinPickerMin = 0x7f0a6a0c;
    public static int imgReturn = 0x7f0a6a0d;
    public static int imgRight = 0x7f0a6a0e;
    public static int img_arrow_down = 0x7f0a6a0f;
    public static int img_clear = 0x7f0a6a10;
    public static int img_close = 0x7f0a0376;
    public static int img_header = 0x7f0a0377;
    public static int img_item_icon = 0x7f0a6a11;
    public static int img_left = 0x7f0a6a12;
    public static int img_select = 0x7f0a6a13;
    public static int img_text_left = 0x7f0a6a14;
    public static int img_visible = 0x7f0a6a15;
    public static int imv_center = 0x7f0a038d;
    public static int ivClose = 0x7f0a6a16;
    public static int ivFlow = 0x7f0a6a17;
    public static int ivLabelTextDividerLine = 0x7f0a6a18;
    public static int ivLabelTextLeftIcon = 0x7f0a6a19;
    public static int ivLabelTextRightIcon = 0x7f0a6a1a;
    public static int ivLoading = 0x7f0a03dd;
    public static int iv_negative = 0x7f0a045a;
    public static int iv_positive = 0x7f0a0462;
    public static int line = 0x7f0a04c5;
    public static int line2Middle = 0x7f0a04c7;
    public static int lineMiddle = 0x7f0a04ca;
    public static int ll_negative = 0x7f0a04f6;
    public static int ll_positive = 0x7f0a0502;
    public static int loadingAnimationView = 0x7f0a6a1b;
    public static int loadingProgress = 0x7f0a6a1c;
    public static int loadingText = 0x7f0a6a1d;
    public static int mainLayout = 0x7f0a053f;
    public static int month_name = 0x7f0a6a1e;
    public static int next = 0x7f0a6a1f;
    public static int previous = 0x7f0a6a20;
    public static int recyclerView = 0x7f0a06bf;
    public static int right_btn_group = 0x7f0a6a21;
    public static int right_text = 0x7f0a06e9;
    public static int root = 0x7f0a0739;
    public static int root_remind = 0x7f0a0740;
    public static int sbLabelText = 0x7f0a6a22;
    public static int seek_bar = 0x7f0a6a23;
    public static int select_photo = 0x7f0a6a24;
    public static int smartEditBox = 0x7f0a07d2;
    public static int smartRefreshLayout = 0x7f0a6a25;
    public static int superToolbar = 0x7f0a6a26;
    public static int take_photo = 0x7f0a6a27;
    public static int textTitle = 0x7f0a6a28;
    public static int tvAlertContent = 0x7f0a601c;
    public static int tvLabelTextDetail = 0x7f0a6a2a;
    public static int tvLabelTextInfo = 0x7f0a6a2b;
    public static int tvLabelTextSelection_1 = 0x7f0a6a2c;
    public static int tvLabelTextSelection_2 = 0x7f0a6a2d;
    public static int tvLabelTextSelection_3 = 0x7f0a6a2e;
    public static int tvLabelTextSelection_4 = 0x7f0a6a2f;
    public static int tvLabelTextTitle = 0x7f0a6a30;
    public static int tvMessage = 0x7f0a0912;
    public static int tvRemind = 0x7f0a6a31;
    public static int tvSubMessage = 0x7f0a6a32;
    public static int tvTitle = 0x7f0a0965;
    public static int tv_degree = 0x7f0a6a33;
    public static int tv_unit = 0x7f0a0a9a;
    public static int tv_value = 0x7f0a6a34;
    public static int txtTitle = 0x7f0a6a35;
    public static int txt_content = 0x7f0a0aae;
    public static int txt_name = 0x7f0a6a36;
    public static int txt_negative = 0x7f0a0ab0;
    public static int txt_positive = 0x7f0a0ab2;
    public static int txt_remind = 0x7f0a6a37;
    public static int txt_reminds = 0x7f0a0ab5;
    public static int txt_subTitle = 0x7f0a6a38;
    public static int txt_tips = 0x7f0a6a39;
    public static int txt_title = 0x7f0a0ab9;
    public static int txt_title_status = 0x7f0a6a3a;
    public static int viewArrowRight = 0x7f0a6a3b;
    public static int viewDateCateTitle = 0x7f0a6a3c;
    public static int viewEmptyBtn = 0x7f0a6a3d;
    public static int viewEmptyImage = 0x7f0a6a3e;
    public static int viewEmptyTextDesc = 0x7f0a6a3f;
    public static int viewErrorBtn = 0x7f0a6a40;
    public static int viewErrorImage = 0x7f0a6a41;
    public static int viewErrorTextDesc = 0x7f0a6a42;
    public static int viewImage = 0x7f0a6a43;
    public static int viewLine = 0x7f0a6a44;
    public static int viewSelected = 0x7f0a6a45;
    public static int viewSwitch = 0x7f0a6a46;
    public static int webView = 0x7f0a602b;
    public static int yr_editor_auto_complete_container = 0x7f0a6a48;
    public static int yr_editor_auto_complete_content_tv = 0x7f0a6a49;
    public static int yr_editor_auto_complete_delete_iv = 0x7f0a6a4a;
    public static int yr_label_tab_bar_selected_tag_one_v = 0x7f0a6a4b;
    public static int yr_label_tab_bar_selected_tag_two_v = 0x7f0a6a4c;
    public static int yr_label_tab_bar_tag_one_tv = 0x7f0a6a4d;
    public static int yr_label_tab_bar_tag_two_tv = 0x7f0a6a4e;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_webview = 0x7f0d6a00;
    public static int avatar_select_dilaog = 0x7f0d6a01;
    public static int awesome_dilaog = 0x7f0d6a02;
    public static int awesome_dilaog_ios_style = 0x7f0d008d;
    public static int calendar_view = 0x7f0d6a03;
    public static int dialog_comfirm_cancel_new_style = 0x7f0d6a04;
    public static int dialog_comfirm_new_style = 0x7f0d6a05;
    public static int dialog_dorbevo_upgrade = 0x7f0d6a06;
    public static int dialog_loading = 0x7f0d6a07;
    public static int dialog_osaio_upgrade = 0x7f0d6a08;
    public static int dialog_share_device_handle = 0x7f0d6a09;
    public static int dorbevo_dialog_information = 0x7f0d6a0a;
    public static int item_dialog_list_select = 0x7f0d6a0b;
    public static int item_flexbox = 0x7f0d6a0c;
    public static int layout_awesome_data_recyclerview = 0x7f0d6a0d;
    public static int layout_button_normal = 0x7f0d6a0e;
    public static int layout_edit_box = 0x7f0d6a0f;
    public static int layout_hour_min_picker = 0x7f0d6a10;
    public static int layout_ios_style_bottom_button = 0x7f0d01b8;
    public static int layout_label_text_detail_icon = 0x7f0d6a11;
    public static int layout_label_text_detail_selection = 0x7f0d6a12;
    public static int layout_label_text_detail_switch_btn = 0x7f0d6a13;
    public static int layout_label_text_icon = 0x7f0d6a14;
    public static int layout_label_text_info_icon = 0x7f0d6a15;
    public static int layout_label_text_selection = 0x7f0d6a16;
    public static int layout_label_text_switch_btn = 0x7f0d6a17;
    public static int layout_normal_alerter = 0x7f0d01c8;
    public static int layout_osaio_style_alerter = 0x7f0d6a18;
    public static int layout_preference_bar = 0x7f0d6a19;
    public static int layout_preference_category = 0x7f0d6a1a;
    public static int layout_preferenceview = 0x7f0d6a1b;
    public static int layout_yr_auto_complete_edit_box = 0x7f0d6a1c;
    public static int layout_yr_editor_auto_complete = 0x7f0d6a1d;
    public static int layout_yr_label_tab_bar = 0x7f0d6a1e;
    public static int rv_awesome_item = 0x7f0d6a1f;
    public static int select_dilaog = 0x7f0d6a20;
    public static int state_layout_empty = 0x7f0d6a21;
    public static int state_layout_error = 0x7f0d6a22;
    public static int state_layout_loading = 0x7f0d6a23;
    public static int theme_dialog_loading = 0x7f0d6a24;
    public static int tips_dilaog = 0x7f0d6a25;
    public static int tools_loading_layout = 0x7f0d6a26;
    public static int view_preference_category = 0x7f0d6a27;
    public static int view_preference_item = 0x7f0d6a28;
    public static int view_preference_recyclerview = 0x7f0d6a29;
    public static int view_preference_seekbar_item = 0x7f0d6a2a;
    public static int view_super_toolbar = 0x7f0d6a2b;
    public static int xw_layout_alert_text = 0x7f0d6a2c;
  }

  public static final class raw {
    private raw() {
    }

    public static int widget_loading = 0x7f126a00;
  }

  public static final class string {
    private string() {
    }

    public static int cancel_upper_case = 0x7f136a00;
    public static int confirm = 0x7f136a01;
    public static int confirm_upper = 0x7f136a02;
  }

  public static final class style {
    private style() {
    }

    public static int transparent_background_dialog = 0x7f14048a;
  }

  public static final class styleable {
    private styleable() {
    }

    public static final int[] SmartEditBox = {0x010100af, 0x01010153, 0x01010154, 0x0101015d, 0x01010220, 0x7f0402f6, 0x7f040819, 0x7f046000, 0x7f046a00, 0x7f046a01, 0x7f046a02, 0x7f046a03, 0x7f046a04, 0x7f046a05, 0x7f046a06, 0x7f046a07, 0x7f046a09, 0x7f046a0a, 0x7f046a0b, 0x7f046a0c, 0x7f046a0d, 0x7f046a0f, 0x7f046a10, 0x7f046a11, 0x7f046a12};
    public static final int SmartEditBox_android_gravity = 0;
    public static final int SmartEditBox_android_maxLines = 1;
    public static final int SmartEditBox_android_lines = 2;
    public static final int SmartEditBox_android_singleLine = 3;
    public static final int SmartEditBox_android_inputType = 4;
    public static final int SmartEditBox_hint = 5;
    public static final int SmartEditBox_textColor = 6;
    public static final int SmartEditBox_title = 7;
    public static final int SmartEditBox_arrow_icon = 8;
    public static final int SmartEditBox_button_gravity = 9;
    public static final int SmartEditBox_clear_icon = 10;
    public static final int SmartEditBox_cursor_drawable = 11;
    public static final int SmartEditBox_error_edit_background = 12;
    public static final int SmartEditBox_eye_off_icon = 13;
    public static final int SmartEditBox_eye_on_icon = 14;
    public static final int SmartEditBox_focus_edit_background = 15;
    public static final int SmartEditBox_hintcolor = 16;
    public static final int SmartEditBox_normal_edit_background = 17;
    public static final int SmartEditBox_right_text = 18;
    public static final int SmartEditBox_right_text_color = 19;
    public static final int SmartEditBox_show_password_visible = 20;
    public static final int SmartEditBox_textSize = 21;
    public static final int SmartEditBox_theme_icon = 22;
    public static final int SmartEditBox_titleColor = 23;
    public static final int SmartEditBox_titleSize = 24;
  }

}
