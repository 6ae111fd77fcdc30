package com.calverex.smart.rnplugin.trctspeakermanager;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int activity_tvsweb = 0x7f0d0069;

        private layout() {

        }
    }

    public static final class id {
        public static int tvsWebView = 0x7f0a0aaa;

        private id() {

        }
    }

    public static final class string {
        public static int speakerScheme = 0x7f1315e0;
        public static int app_name = 0x7f1301eb;
        public static int qqMusicAppId = 0x7f131379;
        public static int qqMusicAppID = 0x7f131378;
        public static int qq_auth_or_bind_fail_code = 0x7f13137a;
        public static int qq_music_auth_fail = 0x7f13137b;
        public static int qq_music_auth_init_fail = 0x7f13137c;
        public static int qq_music_auth_init_fail_code = 0x7f13137d;
        public static int qq_music_auth_result_code = 0x7f13137e;
        public static int qq_music_bind_service_fail = 0x7f13137f;
        public static int qq_music_get_token_data_illegal = 0x7f131380;
        public static int qq_music_get_token_data_parse_fail = 0x7f131381;
        public static int qq_music_get_token_fail = 0x7f131382;
        public static int qq_music_get_token_fail1 = 0x7f131383;
        public static int qq_music_login = 0x7f131384;
        public static int qq_music_unbind_result_code = 0x7f131385;
        public static int speaker_login_session_error = 0x7f1315e1;

        private string() {

        }
    }


}
