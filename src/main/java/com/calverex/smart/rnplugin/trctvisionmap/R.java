package com.calverex.smart.rnplugin.trctvisionmap;

public final class R {

    public static final class drawable {
        public static int panel_appoint = 2131231783;
        public static int panel_current = 2131231786;
        public static int panel_init_icon = 2131231792;

        public static int panel_pile = 2131231796;
        public static int panel_sticker_acitve = 2131231805;
        public static int panel_sticker_remove = 2131231806;
        public static int panel_sticker_resize = 2131231807;
        public static int sweeper_rotate = 2131232081;
    }

    public static final class id {

        public static int panel_visual_appoint_iv = 2131363380;
        public static int panel_visual_map_scale_layout = 2131363381;
        public static int panel_visual_map_view = 2131363382;
        public static int panel_visual_sticker_layer = 2131363383;
        public static int panel_visual_virtual_wall_layer = 2131363384;

    }

    public static final class layout {
        public static int panel_layout_visual_map = 2131558990;

    }

    public static final class string {

        public static int app_name = 2131952107;

    }

    private R() {
    }
}
