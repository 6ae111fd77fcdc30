package com.braderix.appcore;

/** Resources of com.braderix.appcore (this package had no R class in the first commit): names the other R files know keep their ids, the rest are pinned here. */
public final class R {
    public static final class anim {
        public static final int rotate_down = 2130796544;
        public static final int rotate_up = 2130796545;
    }
    public static final class attr {
        public static final int title = 2130993152;
    }
    public static final class color {
        public static final int background_login_and_register = 2131124224;
        public static final int black_464754 = 2131124225;
        public static final int colorPrimary = 2131099829;
        public static final int theme_splash_primary = 2131124226;
        public static final int theme_text_color = 2131100784;
    }
    public static final class dimen {
        public static final int load_more_footer_height_classic = 2131189760;
    }
    public static final class drawable {
        public static final int default_preview = 2131255296;
    }
    public static final class id {
        public static final int btnCancel = 0x7f0a0121;
        public static final int btnInput = 0x7f0a012a;
        public static final int btnSelectFri = 2131386368;
        public static final int btnSelectMon = 2131386369;
        public static final int btnSelectSat = 2131386370;
        public static final int btnSelectSun = 2131386371;
        public static final int btnSelectThur = 2131386372;
        public static final int btnSelectTues = 2131386373;
        public static final int btnSelectWed = 2131386374;
        public static final int btnTxtInput = 2131386375;
        public static final int connectionSearchView = 2131386376;
        public static final int containerBtn = 0x7f0a01bc;
        public static final int containerTitle = 0x7f0a01d3;
        public static final int etInput = 0x7f0a0270;
        public static final int givScanFrame = 2131386377;
        public static final int guideline1 = 0x7f0a032c;
        public static final int guideline2 = 0x7f0a032d;
        public static final int guideline3 = 2131386378;
        public static final int guideline4 = 2131386379;
        public static final int ivArrow = 2131362745;
        public static final int ivCloseIcon = 2131386380;
        public static final int ivEmail = 2131386381;
        public static final int ivFacebook = 2131386382;
        public static final int ivInstagram = 2131386383;
        public static final int ivLabelArrow = 2131386384;
        public static final int ivLabelTitleTag = 2131386385;
        public static final int ivLeft = 2131362778;
        public static final int ivMedia = 2131386386;
        public static final int ivRight = 2131362804;
        public static final int ivRight1 = 0x7f0a03f5;
        public static final int ivTextIcon = 2131386387;
        public static final int ivTitle = 0x7f0a0409;
        public static final int ivTitleLeftIcon = 2131386388;
        public static final int ivTitleRightIcon = 0x7f0a040c;
        public static final int ivYoutube = 2131386389;
        public static final int iv_simple_item = 2131386390;
        public static final int mbDividerLine = 2131386391;
        public static final int menuBar = 0x7f0a0575;
        public static final int rvMedia = 2131386392;
        public static final int swLabelRight = 2131386393;
        public static final int topBarView = 2131386394;
        public static final int tvAction = 2131386395;
        public static final int tvAlertContent = 0x7f0a601c;
        public static final int tvCommunity = 2131386397;
        public static final int tvContact = 2131386398;
        public static final int tvInputTitle = 2131364088;
        public static final int tvLabelRight_1 = 2131386399;
        public static final int tvLabelTag = 2131386400;
        public static final int tvLabelTitle = 2131386401;
        public static final int tvNetworkWeakTip = 2131386402;
        public static final int tvQueContent = 2131386403;
        public static final int tvQueTitle = 2131386404;
        public static final int tvRefreshHeaderTitle = 2131386405;
        public static final int tvRight = 2131364146;
        public static final int tvTextTitle = 2131386406;
        public static final int tvTitle = 2131364197;
        public static final int tvWrong = 2131386407;
        public static final int tv_simple_item = 2131386408;
        public static final int vLabelBottomLine = 2131386409;
        public static final int vSettingComponentBg = 2131386410;
        public static final int webView = 0x7f0a602b;
    }
    public static final class layout {
        public static final int item_faq = 2131582976;
        public static final int item_media_type = 2131582977;
        public static final int layout_alert_text = 2131582978;
        public static final int layout_auto_complete = 2131582979;
        public static final int layout_fix_text_icon = 2131582980;
        public static final int layout_input_frame2 = 2131582981;
        public static final int layout_label_action_item = 2131582982;
        public static final int layout_label_sw_item = 2131582983;
        public static final int layout_label_sw_tag_item = 2131582984;
        public static final int layout_label_tag_item = 2131582985;
        public static final int layout_label_text_icon_item = 2131582986;
        public static final int layout_label_text_item = 2131582987;
        public static final int layout_normal_text_icon = 2131582988;
        public static final int layout_scan_camera = 2131582989;
        public static final int layout_select_week = 2131582990;
        public static final int layout_topbar_action_black = 2131582991;
        public static final int layout_yr_scan_camera = 2131582992;
        public static final int layout_yr_text_icon = 2131582993;
        public static final int menu_bar = 2131582994;
        public static final int osaio_layout_input_frame = 2131582995;
        public static final int osaio_layout_input_frame_1 = 2131582996;
        public static final int pop_media = 2131582997;
        public static final int pop_new_media = 2131582998;
        public static final int refresh_footer = 2131582999;
        public static final int refresh_header = 2131583000;
    }
    public static final class string {
        public static final int key_base_cancel = 2131976192;
        public static final int key_base_settings = 2131976193;
        public static final int permissions_required = 2131976194;
        public static final int request = 2131976195;
        public static final int request_rationale_ask = 2131976196;
        public static final int request_rationale_ask_again = 2131976197;
        public static final int request_title = 2131976198;
    }
    public static final class style {
        public static final int EasyPermissionsDialogStyle = 2132017453;
        public static final int from_bottom_anim = 2132018236;
    }
    public static final class styleable {
        public static int[] LabelItemView = { 2130968941, 2130993152 };
        public static final int LabelItemView_color = 0;
        public static final int LabelItemView_title = 1;
    }
}
