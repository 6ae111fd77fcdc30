package com.calverex.smart.appshell;

public final class R {
    private R() {
    }

    public static final class color {
        public static int appshell_tab_bg = 2131099709;
        public static int appshell_tab_divider = 2131099710;
        public static int appshell_tab_point_color = 2131099711;

        private color() {
        }
    }

    public static final class dimen {
        public static int appshell_min_tab_height = 2131165286;
        public static int thing_appshell_tab_divider = 2131166333;
        public static int thing_appshell_tab_height = 2131166334;
        public static int thing_tab_icon_padding_bottom = 2131167124;
        public static int thing_tab_icon_padding_top = 2131167125;
        public static int thing_tab_icon_size = 2131167126;
        public static int thing_tab_icon_size_big = 2131167127;
        public static int thing_tab_icon_size_big_margin = 2131167128;
        public static int thing_tab_point_left_margin = 2131167129;
        public static int thing_tab_point_left_margin_big = 2131167130;
        public static int thing_tab_point_size = 2131167131;
        public static int thing_tab_point_top_margin = 2131167132;
        public static int thing_tab_point_top_margin_big = 2131167133;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int thing_tab_red_point = 2131232176;

        private drawable() {
        }
    }

    public static final class id {
        public static int app_shell_container = 2131362000;
        public static int fl_main = 2131362526;
        public static int icon = 2131362641;
        public static int ll_narbar = 2131363061;
        public static int red_point = 2131363528;
        public static int tab_divider = 2131363888;
        public static int tab_widget = 2131363889;
        public static int title = 2131363985;

        private id() {
        }
    }

    public static final class layout {
        public static int appshell_activity_multi_page = 2131558533;
        public static int appshell_activity_root = 2131558534;
        public static int appshell_nav_bar = 2131558535;
        public static int thing_tab_item_icon = 2131559173;
        public static int thing_tab_item_mixed = 2131559174;

        private layout() {
        }
    }
}
