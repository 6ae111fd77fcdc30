package com.calverex.smart.plugin.tuniscancodemanager;

public final class R {

    private R() {}

    public static final class id {
        public static int btn_next = 2131362126;
        public static int et_input = 2131362424;
        public static int iv_back = 2131362845;
        public static int tvError = 2131364066;
        public static int tvInputDes = 2131364087;
        public static int tvInputTitle = 2131364088;

        private id() {}
        
        
    }

    public static final class layout {
        public static int ttt_scan_manager_input_code_activity = 2131559192;

        private layout() {}
        
    }

    public static final class string {
        public static int app_name = 2131952107;
        public static int go_next = 2131953585;

        private string() {}

    }

    public static final class style {
        public static int InputCommonScanCodeEditText = 2132017497;

        private style() {}

    }

}
