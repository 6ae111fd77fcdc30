package com.calverex.smart.commonbiz.business;

public final class R {
    private R() {
    }

    public static final class bool {

        public static int is_huawei_pkg = 2131034146;
        public static int is_support_google_iap = 2131034165;

        private bool() {
        }
    }
}
