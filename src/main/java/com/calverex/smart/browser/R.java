package com.calverex.smart.browser;

/** Resource index of the web container's browser module. */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int panel_wb_warning_open_app_failure = 0x7f136f07;
    }
}
