package com.calverex.smart.rnplugin.trctnewtopbar;

public final class R {
    private R() {}

    public static final class drawable {

        public static int panel_component_thingsmart_more = 2131231785;

        private drawable() {}
    }

    public static final class id {


        /** 左侧按钮
         */
        public static int left_button = 2131363006;

        /** 右侧自定义按钮
         */
        public static int right_button = 2131363555;
        public static int right_image = 2131363557;
        public static int right_image_button = 2131363558;
        public static int right_text = 2131363561;
        public static int right_text_button = 2131363562;
        public static int title = 2131363985;
        public static int toolbar = 2131363997;
        private id() {}
    }

    public static final class layout {
        public static int panel_tabs_toolbar = 2131558998;

        private layout() {}
    }

    public static final class string {

        public static int app_name = 2131952107;
        public static int family_back = 2131953399;
        public static int toolbar_edit = 2131959825;

        private string() {}
    }
}
