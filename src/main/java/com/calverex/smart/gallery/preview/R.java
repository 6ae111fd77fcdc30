package com.calverex.smart.gallery.preview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int fillColor = 2130969249;
        public static int is_echo_support = 2130969422;
        public static int is_google_home_support = 2130969426;
        public static int pageColor = 2130969903;
        public static int radius = 2130970132;
        public static int snap = 2130970437;
        public static int strokeColor = 2130970542;
        public static int strokeWidth = 2130970543;
        public static int vpiCirclePageIndicatorStyle = 2130971009;
        public static int vpiIconPageIndicatorStyle = 2130971010;
        public static int vpiLinePageIndicatorStyle = 2130971011;
        public static int vpiTabPageIndicatorStyle = 2130971012;
        public static int vpiTitlePageIndicatorStyle = 2130971013;
        public static int vpiUnderlinePageIndicatorStyle = 2130971014;

        private attr() {
        }
    }

    public static final class bool {
        public static int default_gallery_circle_indicator_centered = 2131034117;
        public static int default_gallery_circle_indicator_snap = 2131034118;

        private bool() {
        }
    }

    public static final class color {
        public static int default_gallery_circle_indicator_fill_color = 2131099931;
        public static int default_gallery_circle_indicator_page_color = 2131099932;
        public static int default_gallery_circle_indicator_stroke_color = 2131099933;

        private color() {
        }
    }

    public static final class dimen {
        public static int default_gallery_circle_indicator_radius = 2131165336;
        public static int default_gallery_circle_indicator_stroke_width = 2131165337;
        public static int default_gallery_circle_space = 2131165338;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_func_item = 2131230874;
        public static int icon_picture_close = 2131231569;
        public static int icon_picture_delete = 2131231570;
        public static int icon_picture_download = 2131231571;
        public static int icon_preview_back = 2131231572;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361885;
        public static int fl_action_icon = 2131362516;
        public static int fv_content_1 = 2131362571;
        public static int fv_content_2 = 2131362572;
        public static int fv_content_3 = 2131362573;
        public static int icon = 2131362641;
        public static int indicator = 2131362708;
        public static int ll_func_container = 2131363049;
        public static int rl_photo_container = 2131363603;
        public static int title = 2131363985;
        public static int vp_container = 2131364649;
        public static int vp_preview = 2131364650;
        public static int zd_photo_view = 2131364997;

        private id() {
        }
    }

    public static final class integer {
        public static int default_gallery_circle_indicator_orientation = 2131427342;

        private integer() {
        }
    }

    public static final class layout {
        public static int layout_normal_view = 2131558858;
        public static int layout_phote_preview = 2131558861;
        public static int thing_func_item = 2131559167;

        private layout() {
        }
    }

    public static final class styleable {
        public static int[] ThingCirclePageIndicator = {16842948, 16842964, 2130969249, 2130969903, 2130970132, 2130970437, 2130970542, 2130970543};
        public static int ThingCirclePageIndicator_android_background = 1;
        public static int ThingCirclePageIndicator_android_orientation = 0;
        public static int ThingCirclePageIndicator_fillColor = 2;
        public static int ThingCirclePageIndicator_pageColor = 3;
        public static int ThingCirclePageIndicator_radius = 4;
        public static int ThingCirclePageIndicator_snap = 5;
        public static int ThingCirclePageIndicator_strokeColor = 6;
        public static int ThingCirclePageIndicator_strokeWidth = 7;
        public static int[] ViewPagerIndicator = {2130971009, 2130971010, 2130971011, 2130971012, 2130971013, 2130971014};
        public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        private styleable() {
        }
    }
}
