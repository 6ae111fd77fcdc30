package com.calverex.smart.rnplugin.trctgesturelockviewmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131952107;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int personal_gesture_node_error = 2131231818;
        public static int personal_gesture_node_normal = 2131231819;
        public static int personal_gesture_node_selected_gray = 2131231820;
    }

    public static final class color {
        private color() {
        }

        public static int rct_gesture_password_error_line = 2131100600;
        public static int rct_gesture_password_normal_line = 2131100601;
    }
}
