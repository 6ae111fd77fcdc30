package com.calverex.smart.rnplugin.trctscenepanelmanager;

public final class R {
    private R() { }

    public static final class drawable{
        public static int scene_action_message = 2131231969;
        public static int scene_action_phone = 2131231970;
        public static int scene_action_sms = 2131231971;
        public static int scene_control_device = 2131231982;
        public static int scene_delay = 2131231983;
        public static int scene_geofence_location = 2131231986;
        public static int scene_manual = 2131232035;
        public static int scene_smart = 2131232038;
        public static int scene_timer = 2131232039;

        private drawable() { }
    }

    public static final class string{
        public static int app_name = 2131952107;

        private string() { }
    }
}
