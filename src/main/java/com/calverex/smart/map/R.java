package com.calverex.smart.map;

public final class R {
    private R() {

    }

    public static final class bool {
        private bool() {

        }

        public static int is_huawei_pkg = 2131034146;
    }

    public static final class color {
        private color() {

        }

        public static int map_bg_cancel_767470 = 2131100277;
    }

    public static final class drawable {
        private drawable() {

        }

        public static int family_shape_bg_circle = 2131231398;
        public static int map_location = 2131231660;
        public static int map_search_back = 2131231661;
        public static int map_show_location_pop = 2131231662;
        public static int shape_white_radius = 2131232064;
    }

    public static final class id {
        private id() {

        }

        public static int rl_content = 2131363578;
        public static int rl_map = 2131363591;
    }

    public static final class layout {
        private layout() {

        }

        public static int map_activity = 2131558884;
    }

    public static final class string {
        private string() {

        }

        public static int base_amap_key = 2131952472;
        public static int base_google_map_key = 2131952473;
        public static int google_maps_key = 2131953615;
        public static int location_map_key_null = 2131955737;
        public static int location_permission_detail_android = 2131955742;
        public static int location_permission_title = 2131955745;
        public static int map_auto_location = 2131955837;
        public static int thing_geofence_meter = 2131958340;
        public static int thing_geofence_radius = 2131958344;
    }
}
