package com.zenlanex.smart.gzlminiapp.smart_api;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int wrapper_theme_dimen_c1 = 2131167450;
        public static int wrapper_theme_dimen_c2 = 2131167451;
        public static int wrapper_theme_dimen_c3_2 = 2131167452;
        public static int wrapper_theme_dimen_c3_3 = 2131167453;
        public static int wrapper_theme_dimen_p2 = 2131167454;
        public static int wrapper_theme_dimen_p4 = 2131167455;
        public static int wrapper_theme_dimen_p5 = 2131167456;
        public static int wrapper_theme_dimen_t1 = 2131167457;
        public static int wrapper_theme_dimen_t4 = 2131167458;
        public static int wrapper_theme_dimen_t6 = 2131167459;
        public static int wrapper_theme_dimen_t8 = 2131167460;

        private dimen() {
        }
    }

    public static final class color {
        public static int wrapper_theme_color_b1 = 2131101993;
        public static int wrapper_theme_color_b1_2_n7 = 2131101994;
        public static int wrapper_theme_color_b1_dark = 2131101995;
        public static int wrapper_theme_color_b1_light = 2131101996;
        public static int wrapper_theme_color_b1_n1 = 2131101997;
        public static int wrapper_theme_color_b1_n1_dark = 2131101998;
        public static int wrapper_theme_color_b1_n1_light = 2131101999;
        public static int wrapper_theme_color_b1_n2 = 2131102000;
        public static int wrapper_theme_color_b1_n3 = 2131102001;
        public static int wrapper_theme_color_b1_n3_dark = 2131102002;
        public static int wrapper_theme_color_b1_n3_light = 2131102003;
        public static int wrapper_theme_color_b1_n7 = 2131102004;
        public static int wrapper_theme_color_b4 = 2131102005;
        public static int wrapper_theme_color_b4_n1 = 2131102006;
        public static int wrapper_theme_color_b4_n2 = 2131102007;
        public static int wrapper_theme_color_b4_n3 = 2131102008;
        public static int wrapper_theme_color_b4_n6 = 2131102009;
        public static int wrapper_theme_color_b4_n7 = 2131102010;
        public static int wrapper_theme_color_b5_n3 = 2131102011;
        public static int wrapper_theme_color_b6 = 2131102012;
        public static int wrapper_theme_color_b6_n1 = 2131102013;
        public static int wrapper_theme_color_b6_n2 = 2131102014;
        public static int wrapper_theme_color_m1 = 2131102015;
        public static int wrapper_theme_color_m1_n1 = 2131102016;
        public static int wrapper_theme_color_m1_n1_dark = 2131102017;
        public static int wrapper_theme_color_m1_n1_light = 2131102018;
        public static int wrapper_theme_color_m2 = 2131102019;
        public static int wrapper_theme_color_m4 = 2131102020;
        public static int wrapper_theme_color_m4_1 = 2131102021;
        public static int wrapper_theme_color_m4_1_n1 = 2131102022;

        private color() {
        }
    }
}
