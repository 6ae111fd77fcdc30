package com.tencent.yunxiaowei.dmsdk.core;

public final class R {

    public static final class color {
        public static int colorAccent = 2131099811;
        public static int colorBlack = 2131099812;
        public static int colorBlack_fifty = 2131099813;
        public static int colorBlack_seventy = 2131099814;
        public static int colorBlack_sixty = 2131099815;
        public static int colorPrimary = 2131099829;
        public static int colorPrimaryDark = 2131099830;
        public static int colorTransparent = 2131099832;
        public static int colorWhite = 2131099833;
        public static int colorWhite_seventy = 2131099834;
        public static int corner_color = 2131099896;
        public static int laser_color = 2131100230;
        public static int qrcode_hint_divider = 2131100590;
        public static int qrcodebtn_normal = 2131100591;
        public static int qrcodebtn_selected = 2131100592;
        public static int qrcodelayoutbg = 2131100593;
        public static int qrresult_cancel_btn_normal_color = 2131100594;
        public static int qrresult_cancel_btn_pressed_color = 2131100595;
        public static int qrresult_ok_btn_normal_color = 2131100596;
        public static int qrresult_ok_btn_pressed_color = 2131100597;
        public static int result_point_color = 2131100630;
        public static int result_view = 2131100633;
        public static int screen_binding_op_bind_bg_color = 2131100648;
        public static int screen_binding_op_cancel_bg_color = 2131100649;
        public static int screen_bindingop_bind_normal = 2131100650;
        public static int screen_bindingop_bind_pressed = 2131100651;
        public static int screen_bindingop_cancel_normal = 2131100652;
        public static int screen_bindingop_cancel_pressed = 2131100653;
        public static int tvsassist_backbtn_pressed_color = 2131101407;
        public static int viewfinder_frame = 2131101972;
        public static int viewfinder_mask = 2131101974;

        private color() {
        }
    }

    public static final class dimen {
        public static int qrcodebtn_textsize = 2131166210;
        public static int qrresult_loading_dialog_height = 2131166211;
        public static int qrresult_loading_dialog_width = 2131166212;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int btn_back = 2131230924;
        public static int ddqr_failed = 2131231176;
        public static int ddqr_refresh = 2131231177;
        public static int ddqr_scaned = 2131231178;
        public static int ddqr_scaned_headimg = 2131231179;
        public static int dingdang_btn_back_holo = 2131231243;
        public static int dingdang_btn_back_holo_light = 2131231244;
        public static int dingdang_btn_close_holo_light = 2131231245;
        public static int drqr_scaned_headimg = 2131231256;
        public static int login_success = 2131231657;
        public static int qr_loading = 2131231904;
        public static int qrload_fail = 2131231907;
        public static int qrload_ing = 2131231908;
        public static int qrloading_anim = 2131231909;
        public static int qrresult_btn_bg = 2131231910;
        public static int qrresult_btn_cancel = 2131231911;
        public static int qrresult_btn_ok = 2131231912;
        public static int qrresult_cancel_btn = 2131231913;
        public static int qrresult_cancel_btn_pressed = 2131231914;
        public static int qrresult_image_hint = 2131231915;
        public static int qrresult_image_hint_bg = 2131231916;
        public static int qrresult_ok_btn = 2131231917;
        public static int qrresult_ok_btn_pressed = 2131231918;
        public static int scan_grid_line = 2131231964;
        public static int scan_line = 2131231966;
        public static int screen_binding_op_bind_bg = 2131232040;
        public static int screen_binding_op_cancel_bg = 2131232041;
        public static int tvs_toast_bg = 2131232242;

        private drawable() {
        }
    }

    public static final class id {
        public static int auto_focus = 2131362017;
        public static int decode = 2131362304;
        public static int decode_failed = 2131362305;
        public static int decode_succeeded = 2131362308;
        public static int encode_failed = 2131362395;
        public static int encode_succeeded = 2131362396;
        public static int launch_product_query = 2131362972;
        public static int quit = 2131363492;
        public static int restart_preview = 2131363539;
        public static int return_scan_result = 2131363540;
        public static int search_book_contents_failed = 2131363729;
        public static int search_book_contents_succeeded = 2131363730;

        private id() {
        }
    }

    public static final class string {
        public static int no_record_permission_btn = 2131956165;
        public static int no_record_permission_text = 2131956166;
        public static int no_record_permission_title = 2131956167;
        public static int tvs_alertdialog_btn_keep = 2131959846;
        public static int tvs_alertdialog_btn_replace = 2131959847;
        public static int tvs_alertdialog_msg = 2131959848;
        public static int tvs_alertdialog_title = 2131959849;
        public static int tvs_customdialog_btn = 2131959850;
        public static int tvs_customdialog_title = 2131959851;
        public static int tvs_login_error = 2131959852;
        public static int tvs_login_success = 2131959853;
        public static int tvs_usercenter_defaulttitle = 2131959854;
        public static int tvs_wx_error0 = 2131959855;
        public static int tvs_wx_error1 = 2131959856;

        private string() {
        }
    }
}
