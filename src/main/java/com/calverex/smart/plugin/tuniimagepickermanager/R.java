package com.calverex.smart.plugin.tuniimagepickermanager;

public final class R {
    private R() {}

    public static final class string {
        public static int ipc_motion_data_choose_action = 2131954844;

        public static int my_profile_choose_pic_from_camera = 2131956100;

        public static int my_profile_choose_pic_from_local = 2131956101;

        public static int thing_cancel = 2131957951;

        public static int thing_gallery_title = 2131958322;

        private string() {}
    }
}
