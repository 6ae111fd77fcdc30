package com.calverex.smart.commonbiz.family;

public final class R {

    private R() {
    }


    public static final class string {
        public static int app_name = 2131952107;

        public static int error = 2131953315;

        public static int thing_all_device = 2131957807;

        private string() {
        }
    }
}
