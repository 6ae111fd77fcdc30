package com.calverex.smart.plugin.tuniinteractionmanager;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int thing_action_sheet_enter = 2130772175;

        public static int thing_action_sheet_exit = 2130772176;
    }

    public static final class drawable {
        private drawable() {}

        public static int thing_action_input_background = 2131232100;

        public static int thing_action_sheet_background = 2131232101;
    }

    public static final class id {
        private id() {}

        public static int action_sheet_item = 2131361939;

        public static int alertTextView = 2131361976;

        public static int cancelButton = 2131362147;

        public static int container = 2131362234;

        public static int inputEdit = 2131362717;
    }

    public static final class layout {
        private layout() {}

        public static int thing_action_input = 2131559121;

        public static int thing_action_sheet = 2131559122;

        public static int thing_action_sheet_item = 2131559123;
    }

    public static final class string {
        private string() {}

        public static int cancel = 2131952618;

        public static int thing_cancel = 2131957951;
    }

    public static final class style {
        private style() {}

        public static int ActionSheet = 2132017153;

        public static int ActionSheetAnimation = 2132017154;

        public static int ActionSheetItem = 2132017155;
    }
}
