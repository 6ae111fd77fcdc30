package com.mivizo.resource;

/** Resources of the app's shared resource module (declared in res/values/smart_colors.xml and res/drawable). */
public final class R {
    public static final class color {
        public static int theme_background_color = 0x7f060443;
        public static int theme_color = 0x7f06044c;
        public static int theme_text_color = 2131100784;
    }

    public static final class drawable {
        public static int common_ic_nav_return_off = 0x7f081001;
    }

    public static final class string {
        public static int key_base_network_error = 0x7f13600d;
    }
}
