package com.calverex.smart.rnplugin.trcttopbar;

public final class R {
    private R() {}

    public static final class drawable {
        public static int panel_thingsmart_more = 2131231808;
        public static int thingsmart_back_white = 2131232216;

        private drawable() {}
    }

    public static final class id {
        public static int action_default = 2131361899;

        private id() {}
    }

    public static final class menu {
        public static int panel_toolbar_default = 2131623940;
        public static int toolbar_default = 2131623944;

        private menu() {}
    }

    public static final class string {
        public static int app_name = 2131952107;
        public static int taste_device_support = 2131957295;

        private string() {}
    }

    public static final class style {
        public static int ToolbarPopupTheme = 2132017959;
        public static int toolbar_action_text = 2132018308;

        private style() {}
    }
}
