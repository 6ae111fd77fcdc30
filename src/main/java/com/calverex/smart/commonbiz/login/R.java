package com.calverex.smart.commonbiz.login;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int login_session_expired = 0x7f13106c;
    }
}
