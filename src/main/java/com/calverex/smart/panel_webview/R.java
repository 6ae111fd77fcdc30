package com.calverex.smart.panel_webview;

public final class R {
    private R() {}

    public static final class id {

        public static int action_bar_layout;
        public static int browser_layout;
        public static int hybridWebView;
        public static int np_choose;
        public static int rl_np;
        public static int tv_cancel;
        public static int tv_sure;
        public static int tv_title;

        private id() {}

        static {
            action_bar_layout = 2131361885;
            browser_layout = 2131362051;
            hybridWebView = 2131362639;
            rl_np = 2131363595;
            np_choose = 2131363301;
            tv_cancel = 2131364258;
            tv_title = 2131364499;
            tv_sure = 2131364481;
            action_qrcode = 2131361929;
        }

        public static int action_qrcode = 2131361929;
    }

    public static final class layout {

        public static int activity_panel_web_hd;
        public static int panel_dialog_action_item;

        private layout() {}

        static {
            activity_panel_web_hd = 2131558480;
            panel_dialog_action_item = 2131558987;
        }
    }

    public static final class menu {

        public static int panel_toolbar_h5_panel;

        private menu() {}

        static {
            panel_toolbar_h5_panel = 2131623941;
        }
    }

    public static final class string {

        public static int app_name;
        public static int appId;
        public static int device_has_unbinded;
        public static int thing_device_crash_tips;

        private string() {}

        static {
            appId = 2131952086;
            thing_device_crash_tips = 2131958117;
            app_name = 2131952107;
            device_has_unbinded = 2131953045;
        }
    }

    public static final class style {

        public static int animation_translucent_translate;
        public static int Panel_HD_Theme;

        private style() {}

        static {
            Panel_HD_Theme = 2132017545;
            animation_translucent_translate = 2132018202;
        }
    }
}
