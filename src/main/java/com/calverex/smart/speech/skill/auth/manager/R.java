package com.calverex.smart.speech.skill.auth.manager;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_scheme = 2131952119;

        private string() {
        }
    }
}
