package com.calverex.smart.uibizcomponents.api;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int bg_item_device_scene_recommend = 2131230879;

        public static int bg_item_device_scene_recommend_type = 2131230880;

        public static int bg_item_switch_left = 2131230881;

        public static int bg_item_switch_left_dark = 2131230882;

        public static int bg_item_switch_right = 2131230883;

        public static int bg_item_switch_right_dark = 2131230884;

        public static int ic_device_scene_recommend_arrow = 2131231475;

        public static int icon_dev_hide_in_list = 2131231552;

        public static int ui_biz_homeroomtab_mask = 2131232263;

        private drawable() {

        }
    }

    public static final class id {
        public static int iconView = 2131362647;

        public static int sceneIconView = 2131363705;

        public static int statusView = 2131363844;

        public static int titleView = 2131363987;

        private id() {

        }
    }

    public static final class layout {
        public static int uibiz_device_function_item = 2131559202;

        public static int uibiz_device_recommend_item = 2131559203;

        private layout() {

        }
    }

    public static final class string {
        public static int device_on_off = 2131953077;

        public static int scene_device_offline = 2131956886;

        public static int tyuibiz_segement_more_IC3_N3 = 2131961421;

        private string() {

        }
    }
}
