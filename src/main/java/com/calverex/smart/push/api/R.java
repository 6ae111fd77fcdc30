package com.calverex.smart.push.api;

public final class R {
    private R() {
    }

    public final static class string {
        private string() {
        }

        public static int app_name = 2131952107;

        public static int honor_app_id = 2131953920;

        public static int meizu_app_id = 2131955874;

        public static int meizu_app_key = 2131955875;

        public static int mi_app_id = 2131955939;

        public static int mi_app_key = 2131955940;

        public static int oppo_app_id = 2131956231;

        public static int oppo_app_key = 2131956232;

        public static int oppo_app_secret = 2131956233;

        public static int push_channel_common = 2131956591;

        public static int push_channel_default = 2131956592;

        public static int push_channel_doorbell = 2131956593;

        public static int push_channel_longbell = 2131956594;

        public static int push_channel_shortbell = 2131956595;

        public static int push_channel_warnbell = 2131956596;

        public static int vivo_app_id = 2131961506;

        public static int vivo_app_key = 2131961507;

        public static int xg_access_id = 2131961727;

        public static int xg_access_key = 2131961728;

    }
}
