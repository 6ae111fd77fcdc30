package com.calverex.smart.dp.parser;

public final class R {

    private R() { }

    public static final class string {
        public static int thing_dp_control_color_blue = 2131958250;

        public static int thing_dp_control_color_cyan = 2131958251;

        public static int thing_dp_control_color_cyan_green = 2131958252;

        public static int thing_dp_control_color_green = 2131958253;

        public static int thing_dp_control_color_indigo = 2131958254;

        public static int thing_dp_control_color_magenta = 2131958255;

        public static int thing_dp_control_color_orange = 2131958256;

        public static int thing_dp_control_color_purple = 2131958257;

        public static int thing_dp_control_color_purple_red = 2131958258;

        public static int thing_dp_control_color_red = 2131958259;

        public static int thing_dp_control_color_yellow = 2131958260;

        public static int thing_dp_control_color_yellow_green = 2131958261;

        private string() { }
    }
}
