package com.calverex.smart.rnplugin.trctqqwebview;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int layout_qq_tvsweb = 2131558867;

        private layout() {
        }
    }

    public static final class id {
        public static int qqMusicWebLoading = 2131363491;
        public static int tvsWebView = 2131364522;

        private id() {
        }
    }

    public static final class string{
        public static int app_name = 2131952107;
        public static int qqAppKey = 2131956599;
        public static int qqMusicAppID = 2131956600;
        public static int qqMusicAppId =  2131956601;

        private string()
        {
        }
    }
}
