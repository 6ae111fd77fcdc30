package com.calverex.smart.sociallogin_api;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_huawei_pkg = 2131034146;
        public static int is_wechat_login_enable = 2131034174;

        private bool() {
        }
    }
    public static final class string {
        public static int app_name = 2131952107;

        private string() {
        }
    }

    public static final class drawable {

        public static int login_facebook_style2 = 2131231651;
        public static int login_google_style2 = 2131231652;
        public static int login_line_style2 = 2131231653;
        public static int login_qq_style2 = 2131231656;
        public static int login_twitter_style2 = 2131231658;
        public static int login_wechat_style2 = 2131231659;

        private drawable() {
        }
    }
}
