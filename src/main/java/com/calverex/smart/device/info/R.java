package com.calverex.smart.device.info;

/** Resource index of the device information page. */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int rv_recycler_dev_info = 0x7f0a7e40;
        public static int tvConfirm = 0x7f0a08cd;
        public static int tvContent = 0x7f0a08d0;
        public static int tv_info = 0x7f0a7e41;
        public static int tv_list_operation = 0x7f0a7e42;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_dev_info = 0x7f0d7e40;
        public static int dev_info_list_item = 0x7f0d7e41;
        public static int signal_dialog = 0x7f0d7e42;
    }

    public static final class string {
        private string() {
        }

        public static int channel_setting = 0x7f137e40;
        public static int channel_setting_device_cloud_offline_tip = 0x7f137e41;
        public static int channel_setting_fail = 0x7f137e42;
        public static int channel_setting_sub_devices_exists = 0x7f137e43;
        public static int channel_setting_time_out = 0x7f137e44;
        public static int device_info_matter_code = 0x7f137e45;
        public static int device_info_show = 0x7f137e46;
        public static int device_info_show_ip_address_content = 0x7f137e47;
        public static int device_info_show_ip_address_title = 0x7f137e48;
        public static int device_info_signal_strength_desc_cat1 = 0x7f137e49;
        public static int device_info_signal_strength_desc_nb = 0x7f137e4a;
        public static int device_info_signal_strength_desc_tip = 0x7f137e4b;
        public static int device_info_signal_strength_desc_title = 0x7f137e4c;
        public static int device_info_signal_strength_desc_wifi = 0x7f137e4d;
        public static int device_info_vendor_name = 0x7f137e4e;
        public static int operation_revise = 0x7f137e4f;
        public static int panel_mesh_ble_status_local_cloud_online = 0x7f137e50;
        public static int thing_beacon_status_cloud_online = 0x7f137e51;
        public static int thing_beacon_status_local_cloud_online = 0x7f137e52;
        public static int thing_beacon_status_local_online = 0x7f137e53;
        public static int thing_copy_success = 0x7f131902;
        public static int thing_device_channels_of_communicationl = 0x7f137e54;
        public static int thing_device_connect_ability = 0x7f137e55;
        public static int thing_device_connect_ability_gateway_and_phone = 0x7f137e56;
        public static int thing_device_connect_ability_only_gateway = 0x7f137e57;
        public static int thing_device_connect_ability_only_phone = 0x7f137e58;
        public static int thing_device_detail_mesh_online = 0x7f137e59;
        public static int thing_device_list_ble_not_connected = 0x7f137e5a;
        public static int thing_iknow = 0x7f137e5b;
        public static int thing_panel_dev_colon = 0x7f137e5c;
        public static int thing_signal_medium = 0x7f137e5d;
        public static int thing_signal_strong = 0x7f137e5e;
        public static int thing_signal_weak = 0x7f137e5f;
        public static int virtual_dev_id = 0x7f13269f;
    }
}
