package com.braderix.yrapputil;

/** Resources of com.braderix.yrapputil (this package had no R class in the first commit): names the other R files know keep their ids, the rest are pinned here. */
public final class R {
    public static final class color {
        public static int theme_background_color = 2131100739;
        public static int theme_color = 2131100748;
        public static int theme_subtext_color = 2131124227;
        public static int transparent = 2131101384;
    }
    public static final class drawable {
        public static int ic_nav_return_off = 2131255297;
    }
    public static final class id {
        public static int yr_x_widget_hybrid_web_view = 2131386412;
    }
    public static final class layout {
        public static int yr_x_app_util_activity_hybrid_web_view = 2131583002;
    }
    public static final class string {
        public static int yr_app_util_dialog_tip_title = 2131976199;
        public static int yr_app_util_hybrid_wx_uninstall_content = 2131976200;
        public static int yr_app_util_hybrid_wx_uninstall_install = 2131976201;
    }
}
