package com.calverex.smart.rnplugin.trctpointmap;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int panel_rl_point_map = 2131558994;

        private layout() {
        }
    }

    public static final class id {
        public static int iv_point_map = 2131362913;
        public static int sticker_layout = 2131363846;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 2131952107;

        private string() {
        }
    }
}
