package com.calverex.smart.health.connect.api;

public final class R {
    private R() {
    }

    public static final class array {
        public static int health_dropdown_items = 2130903045;

        private array() {
        }
    }

    public static final class color {
        public static int health_connect_bg = 2131100173;

        private color() {
        }
    }

    public static final class drawable {
        public static int health_connect_btn_bg = 2131231428;
        public static int health_connect_btn_bg_revoke = 2131231429;
        public static int health_connect_btn_not_support = 2131231430;
        public static int ic_health_connect_logo = 2131231490;

        private drawable() {
        }
    }

    public static final class id {
        public static int button_view = 2131362140;
        public static int fl_frame_view = 2131362523;
        public static int health_connect_logo = 2131362617;
        public static int iv_menu_left_1 = 2131362898;
        public static int main_layout = 2131363139;
        public static int page_desc = 2131363351;
        public static int page_title = 2131363352;
        public static int privacy_check = 2131363465;
        public static int privacy_content_link = 2131363466;
        public static int privacy_content_tips = 2131363467;
        public static int select_privacy_main = 2131363759;
        public static int toolbar_title = 2131364001;
        public static int toolbar_top_view = 2131364002;

        private id() {
        }
    }

    public static final class layout {
        public static int health_connect_layout = 2131558735;
        public static int health_permissions_rationale_layout = 2131558736;

        private layout() {
        }
    }

    public static final class string {
        public static int cancel = 2131952618;
        public static int health_connect_btn_continue = 2131953676;
        public static int health_connect_btn_down = 2131953677;
        public static int health_connect_btn_revoke = 2131953678;
        public static int health_connect_dialog_desc = 2131953679;
        public static int health_connect_dialog_revoke_title = 2131953680;
        public static int health_connect_dialog_title = 2131953681;
        public static int health_connect_go_setting = 2131953682;
        public static int health_connect_not_installed = 2131953683;
        public static int health_connect_not_support = 2131953684;
        public static int health_connect_page_title = 2131953685;
        public static int health_connect_privacy_name = 2131953686;
        public static int health_connect_privacy_tips = 2131953687;
        public static int health_connect_service_unavailable = 2131953688;
        public static int health_connect_service_unavailable_tip = 2131953689;
        public static int health_connect_title = 2131953690;
        public static int health_connect_unauthorized = 2131953691;
        public static int privacy = 2131956490;
        public static int submit = 2131957269;

        private string() {
        }
    }
}
