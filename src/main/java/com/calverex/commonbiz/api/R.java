package com.calverex.commonbiz.api;

public final class R {
    private R() {}

    public static final class bool {
        private bool() {}

        public static int is_support_home_manager = 2131034166;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131952107;
    }
}
