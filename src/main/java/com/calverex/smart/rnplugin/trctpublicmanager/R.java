package com.calverex.smart.rnplugin.trctpublicmanager;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int slide_in_left = 2130772168;
        public static int slide_none_medium_time = 2130772171;
        public static int slide_out_right = 2130772173;
        public static int slide_top_to_bottom = 2130772174;

        private anim() {
        }
    }

    public static final class drawable {
        public static int thing_item_selected = 2131232167;

        private drawable() {
        }
    }

    public static final class id {
        public static int cancel = 2131362146;
        public static int line = 2131363013;
        public static int list_view = 2131363025;
        public static int selected = 2131363761;
        public static int text = 2131363920;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_bottom_list = 2131558619;
        public static int dialog_bottom_list_item = 2131558620;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131952107;
        public static int cancel = 2131952618;
        public static int save = 2131956780;
        public static int thing_alert_confirm = 2131957805;
        public static int thing_open_in_the_default_browser_tips = 2131959008;
        public static int thing_open_in_the_default_browser_title = 2131959009;
        public static int thing_simple_confirm_title = 2131959523;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_PublicManager_CustomDialog_Fullscreen_Animation = 2132017881;

        private style() {
        }
    }
}
