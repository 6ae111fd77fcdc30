package com.calverex.smart.space.api;

public final class R {
    private R() {
    }
    public static final class color {
        public static int black = 2131099732;

        public static int purple_200 = 2131100575;

        public static int purple_500 = 2131100579;

        public static int purple_700 = 2131100582;

        public static int teal_200 = 2131100705;

        public static int teal_700 = 2131100711;

        public static int white = 2131101979;

        private color() {
        }
    }
    public static final class string {
        public static int app_name = 2131952107;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Space = 2132017884;

        private style() {
        }
    }
}
