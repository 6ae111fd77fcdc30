package com.calverex.utilscore.thingpermission;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorAccent = 2131099811;
        public static int colorPrimary = 2131099829;
        public static int colorPrimaryDark = 2131099830;

        private color() {
        }
    }

    public static final class string {
        public static int rationale_ask = 2131956625;
        public static int rationale_ask_again = 2131956626;
        public static int title_settings_dialog = 2131959819;

        private string() {
        }
    }

    public static final class style {
        public static int ThingPermission = 2132017954;
        public static int ThingPermission_Transparent = 2132017955;

        private style() {
        }
    }
}
