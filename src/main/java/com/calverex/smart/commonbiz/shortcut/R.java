package com.calverex.smart.commonbiz.shortcut;

public final class R {
    private R() {}

    public static final class color {
        public static int color_22242C = 2131099840;

        private color() {}
    }

    public static final class dimen {
        public static int thing_mg_44 = 2131167032;

        private dimen() {}
    }

    public static final class id {
        public static int shortcut_device_iv_icon = 2131363775;
        public static int shortcut_device_tv_label = 2131363776;

        private id() {}
    }

    public static final class layout {
        public static int shortcut_dialog_add_device_shortcut = 2131559090;

        private layout() {}
    }

    public static final class string {
        public static int commonbiz_device_shortcut_create_dialog_negative = 2131952771;
        public static int commonbiz_device_shortcut_create_dialog_positive = 2131952772;
        public static int commonbiz_device_shortcut_create_dialog_title = 2131952774;
        public static int commonbiz_shortcut_create_fail = 2131952775;
        public static int commonbiz_shortcut_create_suc = 2131952776;
        public static int thing_device_shortcut_create_dialog_tip = 2131958190;

        private string() {}
    }
}
