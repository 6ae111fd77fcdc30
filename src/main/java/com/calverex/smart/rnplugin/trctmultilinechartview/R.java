package com.calverex.smart.rnplugin.trctmultilinechartview;

public final class R {
    private R() {
    }

    public static final class id {
        public static int lineChart;
        public static int scrollView;
        public static int yAxisView;

        private id() {
        }

        static {
            lineChart = 2131363017;
            scrollView = 2131363712;
            yAxisView = 2131364827;
        }
    }

    public static final class layout {
        public static int multi_linechat;

        private layout() {
        }

        static {
            multi_linechat = 2131558937;
        }
    }

    public static final class string {
        public static int app_name;

        private string() {
        }

        static {
            app_name = 2131952107;
        }
    }
}
