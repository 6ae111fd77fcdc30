package com.calverex.smart.rnplugin.trctpanelmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int record_failure = 2131956633;
    }
}
