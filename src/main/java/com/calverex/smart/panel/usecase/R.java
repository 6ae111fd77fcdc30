package com.calverex.smart.panel.usecase;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_scene_support = 2131034158;
        public static int open_device_network = 2131034178;

        private bool() {

        }
    }

    public static final class drawable {
        public static int panel_dev_default_icon = 2131231787;

        private drawable() {

        }
    }

    public static final class id {
        public static int action_accessories_manager = 2131361879;
        public static int action_add_group = 2131361880;
        public static int action_add_shortcut = 2131361881;
        public static int action_cellular_manage = 2131361892;
        public static int action_check_update = 2131361893;
        public static int action_close = 2131361894;
        public static int action_connect_cloud_activation = 2131361896;
        public static int action_dev_from = 2131361900;
        public static int action_device_net_info = 2131361904;
        public static int action_edit_group = 2131361907;
        public static int action_evaluate = 2131361908;
        public static int action_feedback = 2131361909;
        public static int action_goto_web = 2131361915;
        public static int action_group_rename = 2131361917;
        public static int action_link = 2131361919;
        public static int action_location_access = 2131361920;
        public static int action_migration = 2131361924;
        public static int action_mutil_switch_link = 2131361928;
        public static int action_recommend_goods = 2131361930;
        public static int action_rename = 2131361931;
        public static int action_resume_factory_reset = 2131361932;
        public static int action_show_control = 2131361940;
        public static int action_show_dev_img = 2131361941;
        public static int action_show_group_img = 2131361942;
        public static int action_single_unconnect = 2131361943;
        public static int action_smart_and_auto = 2131361944;
        public static int action_sync_control = 2131361945;
        public static int action_unconnect = 2131361948;

        private id() {

        }
    }

    public static final class integer {
        public static int appId = 2131427332;

        private integer() {

        }
    }

    public static final class menu {
        public static int panel_usecase_toolbar_top_smart_device = 2131623943;

        private menu() {

        }
    }

    public static final class string {
        public static int help_and_feedback = 2131953696;
        public static int menu_title_link = 2131955883;
        public static int panel_accessories_manager = 2131956311;
        public static int panel_add_shortcut = 2131956312;
        public static int thing_activator_dev_img = 2131957428;
        public static int thing_activator_dev_name = 2131957429;
        public static int thing_activator_dev_off_line_warn = 2131957430;
        public static int thing_activator_dev_position = 2131957432;
        public static int thing_activator_off_line_warn = 2131957573;
        public static int thing_device_bind_multi_control_link = 2131958099;
        public static int thing_device_connect_cloud_activation = 2131958112;
        public static int thing_device_connect_cloud_activation_tip = 2131958115;
        public static int thing_device_detail_close = 2131958120;
        public static int thing_device_detail_display_remote_control = 2131958123;
        public static int thing_device_detail_evaluation_entry_title = 2131958128;
        public static int thing_device_detail_iot_card_recharge = 2131958145;
        public static int thing_device_detail_iot_card_tm = 2131958146;
        public static int thing_device_detail_location_auth_manage = 2131958147;
        public static int thing_device_detail_open = 2131958150;
        public static int thing_device_detail_product_instruction = 2131958152;
        public static int thing_device_mutil_switch_link = 2131958166;
        public static int thing_location_auth_apply_allowed = 2131958651;
        public static int thing_location_auth_apply_not_allowed = 2131958653;
        public static int thing_migration_toolbar_title = 2131958867;
        public static int thing_net_pool_set_device_net = 2131958953;
        public static int thing_panel_share_group = 2131959080;
        public static int thing_scene_and_automation = 2131959268;
        public static int thing_sync_control_item = 2131959662;

        private string() {

        }
    }
}
