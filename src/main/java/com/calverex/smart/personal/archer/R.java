package com.calverex.smart.personal.archer;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int setting_archer_view_margin_bottom = 2131363765;
        public static int setting_archer_view_margin_end = 2131363766;
        public static int setting_archer_view_margin_start = 2131363767;
        public static int setting_archer_view_margin_top = 2131363768;
        public static int thing_archer_view_cell = 2131363949;
        public static int thing_archer_view_cell_type = 2131363950;
    }
}
