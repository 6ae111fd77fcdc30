package com.calverex.smart.multimedia.qrcode;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_scan_code_back_white = 2131231518;
        public static int ic_scan_code_close = 2131231519;
        public static int ic_scan_code_keyboard = 2131231520;
        public static int ic_scan_code_photo = 2131231521;
        public static int ic_scan_code_torch_close = 2131231522;
        public static int ic_scan_code_torch_open = 2131231523;
        public static int icon_question = 2131231575;
        public static int permission_notice_tip = 2131231815;
        public static int qrcode_background_manual_add = 2131231905;
        public static int qrcode_icon_right_arrow = 2131231906;
        public static int scan = 2131231958;
        public static int shape_permission_bottom = 2131232059;
        public static int shape_permission_tip = 2131232060;
        public static int things_qrcode_picture_circle_bg = 2131232213;
        public static int things_qrcode_picture_circle_bg_light = 2131232214;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131361897;
        public static int auto_focus = 2131362017;
        public static int btn_next = 2131362126;
        public static int circle_bg = 2131362195;
        public static int decode = 2131362304;
        public static int decode_failed = 2131362305;
        public static int decode_failed_pic = 2131362306;
        public static int decode_pic = 2131362307;
        public static int decode_succeeded = 2131362308;
        public static int decode_succeeded_pic = 2131362309;
        public static int encode_failed = 2131362395;
        public static int encode_succeeded = 2131362396;
        public static int iv_back = 2131362845;
        public static int iv_icon = 2131362882;
        public static int iv_right_close = 2131362923;
        public static int ll_manual_add = 2131363058;
        public static int ll_permission_request = 2131363072;
        public static int preview_layout = 2131363459;
        public static int quit = 2131363492;
        public static int quit_pic = 2131363493;
        public static int restart_preview = 2131363539;
        public static int rl_permission_bottom = 2131363602;
        public static int root_capture_rl = 2131363645;
        public static int rv_actions = 2131363669;
        public static int tv_content = 2131364277;
        public static int tv_manual_add = 2131364380;
        public static int tv_tip = 2131364495;
        public static int tv_title = 2131364499;
        public static int viewfinder_container_ll = 2131364638;
        public static int viewfinder_layout = 2131364639;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_base_capture = 2131558442;
        public static int layout_scan_code_icon_item = 2131558869;
        public static int layout_scan_code_item_container = 2131558870;

        private layout() {
        }
    }

    public static final class string {
        public static int activity_title_setting = 2131951853;
        public static int camera_permission_use_tip = 2131952601;
        public static int no_qrcode_manual_add = 2131956164;
        public static int permission_request_tip = 2131956362;
        public static int scan_help_url = 2131956797;
        public static int thingbz_mk_album = 2131959767;
        public static int thingbz_mk_album_privacy = 2131959768;
        public static int thingbz_mk_alert_cancel = 2131959769;
        public static int thingbz_mk_alert_got_it = 2131959770;
        public static int thingbz_mk_alert_setting = 2131959771;
        public static int thingbz_mk_alert_tips = 2131959772;
        public static int thingbz_mk_align_qr_code = 2131959773;
        public static int thingbz_mk_camera_privacy = 2131959774;
        public static int thingbz_mk_camera_unavailable = 2131959775;
        public static int thingbz_mk_keyboard = 2131959776;
        public static int thingbz_mk_torch_unavailable = 2131959778;
        public static int thingbz_mk_touch_close = 2131959779;
        public static int thingbz_mk_touch_illuminate = 2131959780;

        private string() {
        }
    }

    public static final class style {
        public static int Thing_QRCode_FullScreen = 2132017935;

        private style() {
        }
    }
}
