package com.calverex.smart.location.ui;

public final class R {
    private R() {
    }

    public static final class color {
        public static int thing_location_ui_permission_dialog_refuse_button_text = 2131100871;

        private color() {
        }
    }

    /**
     * 图片资源
     */
    public static final class drawable {

        /**
         * location auth select img
         */
        public static int thing_location_auth_select = 2131232169;

        /**
         * '拒绝'按钮背景图
         */
        public static int thing_location_ui_permission_dialog_refuse_button = 2131232170;

        /**
         * 弹框顶部半圆角背景
         */
        public static int thing_shape_top_corner = 2131232175;

        /**
         * 透明图片
         */
        public static int thing_transparent_drawable = 2131232179;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361885;
        public static int btn_location_negative = 2131362122;
        public static int btn_location_positive = 2131362123;
        public static int commoncell_location_auth = 2131362228;
        public static int recycler_location_access_settings = 2131363522;
        public static int tv_location_desc = 2131364371;
        public static int tv_location_subject = 2131364372;
        public static int tv_location_title = 2131364373;
        public static int tv_select_hint = 2131364457;

        private id() {
        }
    }

    public static final class layout {
        public static int thing_activity_location_access_settings = 2131559124;
        public static int thing_activity_location_access_settings_item = 2131559125;
        public static int thing_layout_precies_location_require = 2131559168;

        private layout() {
        }
    }

    public static final class string {
        public static int thing_device_detail_location_auth_manage = 2131958147;
        public static int thing_device_detail_location_use_description = 2131958148;
        public static int thing_location_auth_apply_allowed = 2131958651;
        public static int thing_location_auth_apply_content = 2131958652;
        public static int thing_location_auth_apply_not_allowed = 2131958653;
        public static int thing_location_auth_apply_refuse = 2131958654;
        public static int thing_location_auth_apply_sub_title = 2131958655;
        public static int thing_location_auth_apply_title = 2131958656;
        public static int thing_location_notify_location_setup = 2131958658;

        private string() {
        }
    }

    public static final class style {
        public static int ThingLocationUIPermissionDialogButtonStyle = 2132017953;

        private style() {
        }
    }

}
