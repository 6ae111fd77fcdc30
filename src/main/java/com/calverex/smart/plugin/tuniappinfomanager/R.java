package com.calverex.smart.plugin.tuniappinfomanager;

public final class R {
    private R() {
    }

    public static final class bool {
        private bool() {
        }

        public static int is_child_privacy_enable= 2131034140;

        public static int is_scene_support= 2131034158;

        public static int is_support_home_manager= 2131034166;
        public static int is_third_sdk_enable= 2131034171;
    }


    public static final class integer {
        private integer() {
        }

        public static int appId = 2131427332;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131952107;

        public static int app_scheme = 2131952119;

        public static int home_adv_room_tab = 2131953791;

        public static int login_privacy_content_ch = 2131955799;

        public static int login_privacy_content_cn = 2131955800;

        public static int login_privacy_content_full = 2131955801;

        public static int login_privacy_title = 2131955803;

        public static int privacy = 2131956490;

        public static int service_agreement = 2131957126;

        public static int thing_agree = 2131957784;

        public static int thing_disagree = 2131958231;

        public static int thing_home_nav_family = 2131958427;

        public static int thing_home_nav_intelligence = 2131958428;

        public static int thing_home_nav_light_scene = 2131958429;

        public static int thing_home_nav_mall = 2131958430;

        public static int thing_home_nav_me = 2131958431;

        public static int thing_home_nav_scene = 2131958432;

        public static int thing_splash_user_privacy_url = 2131959643;

        public static int third_sdk_service_content = 2131959783;

        public static int login_privacy_content = 2131955797;
        public static int thing_privacy_children_policy = 2131959164;
    }
}
