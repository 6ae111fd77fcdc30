package com.tencent.yunxiaowei.webviewsdk;

public final class R {

    public static final class color {
        public static int colorWhite = 2131099833;

        private color() {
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
