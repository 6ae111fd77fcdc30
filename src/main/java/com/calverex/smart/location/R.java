package com.calverex.smart.location;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int amapKey = 2131952072;
    }

    public static final class bool {
        private bool() {
        }

        public static int is_huawei_pkg = 2131034146;
    }
}
