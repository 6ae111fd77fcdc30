package com.calverex.smart.plugin.tunipaymanager;

public final class R {

    private R() {
    }

    public static final class bool {
        public static int enableUserChoiceBillingg = 2131034123;

        public static int is_huawei_pkg = 2131034146;

        public static int is_support_google_iap = 2131034165;

        private bool() {
        }
    }


    public static final class string {

        public static int app_name = 2131952107;

        private string() {
        }
    }

}
