package com.braderix.xconfignet;

/** Resources of com.braderix.xconfignet (this package had no R class in the first commit, or only part of one): names the other R files know keep their ids, the rest are pinned here. */
public final class R {
    public static final class drawable {
        public static final int connection_mode_dc = 0x7f086c00;
        public static final int connection_mode_dc_hc_320 = 0x7f086c01;
        public static final int connection_mode_hotspot = 0x7f086c02;
        public static final int connection_mode_lan = 0x7f086c03;
        public static final int connection_mode_qc_hc_320 = 0x7f086c04;
        public static final int connection_mode_qr = 0x7f086c05;
        public static final int device_add_icon_ec810_plus = 0x7f086c06;
        public static final int device_add_icon_lp_device = 0x7f086c07;
        public static final int device_add_icon_lp_device_with_router = 0x7f086c08;
        public static final int device_add_icon_lp_hc_320 = 0x7f086c09;
        public static final int device_icon = 0x7f086c0a;
        public static final int device_icon_360 = 0x7f086c0b;
        public static final int device_icon_ec810_plus = 0x7f086c0c;
        public static final int device_icon_lp_810 = 0x7f086c0d;
        public static final int device_icon_lp_hc_320 = 0x7f086c0e;
        public static final int device_icon_outdoor = 0x7f086c0f;
        public static final int device_reset_icon_ec810_plus = 0x7f086c10;
        public static final int device_reset_icon_lp_device = 0x7f086c11;
        public static final int device_reset_icon_lp_hc_320 = 0x7f086c12;
        public static final int device_small_icon = 0x7f086c14;
        public static final int device_small_icon_360 = 0x7f086c15;
        public static final int device_small_icon_ec810_plus = 0x7f086c16;
        public static final int device_small_icon_lp_810 = 0x7f086c18;
        public static final int device_small_icon_lp_hc_320 = 0x7f086c19;
        public static final int device_small_icon_mc120 = 0x7f086c1a;
        public static final int device_small_icon_outdoor = 0x7f086c1b;
        public static final int device_small_icon_pc770 = 0x7f086c1c;
        public static final int device_small_icon_sc100 = 0x7f086c1d;
        public static final int device_small_icon_sc210 = 0x7f086c1e;
        public static final int device_small_icon_sc220 = 0x7f086c1f;
        public static final int device_small_icon_tc100 = 0x7f086c20;
        public static final int device_small_icon_tr100 = 0x7f086c21;
        public static final int device_small_icon_ts100 = 0x7f086c22;
        public static final int device_small_icon_ts200 = 0x7f086c23;
        public static final int diagram = 0x7f086c24;
        public static final int diagram360 = 0x7f086c25;
        public static final int diagram_outdoor = 0x7f086c26;
        public static final int dorbevo360_cam_big = 0x7f086c27;
        public static final int dorbevo_cam_big = 0x7f086c28;
        public static final int dorbevo_outdoor_cam_big = 0x7f086c29;
        public static final int gateway_camera_icon_1 = 0x7f086c2a;
        public static final int gateway_camera_icon_2 = 0x7f086c2b;
        public static final int gateway_camera_icon_ec810_plus = 0x7f086c2c;
        public static final int ic_device_cam_w2 = 0x7f086c2d;
        public static final int ic_device_reset_w2 = 0x7f086c2e;
        public static final int illus_connect_network_w2 = 0x7f086c2f;
        public static final int illus_connect_scanning_w2 = 0x7f086c30;
        public static final int left_arrow_icon_black_state_list = 0x7f080381;
        public static final int light_cam360 = 0x7f086c31;
        public static final int light_cam720 = 0x7f086c32;
        public static final int light_cam_outdoor = 0x7f086c33;
        public static final int red_light = 0x7f086c36;
        public static final int red_light360 = 0x7f086c37;
        public static final int red_light_no = 0x7f086c38;
        public static final int red_light_no360 = 0x7f086c39;
        public static final int red_light_no_outdoor = 0x7f086c3a;
        public static final int red_light_outdoor = 0x7f086c3b;
        public static final int reset_cam360 = 0x7f086c3c;
        public static final int reset_cam720 = 0x7f086c3d;
        public static final int reset_cam_outdoor = 0x7f086c3e;
        public static final int scan_code_guide_360 = 0x7f086c3f;
    }
    public static final class id {
        public static final int btnDone = 0x7f0a0127;
        public static final int ivAddDeviceIcon = 0x7f0a6c00;
        public static final int ivLeft = 0x7f0a03da;
        public static final int tvAddDeviceGuideTip = 0x7f0a6c12;
        public static final int tvDeviceLinkPage = 0x7f0a6c17;
        public static final int tvGuideTip = 0x7f0a6c1a;
        public static final int tvGuideTitle = 0x7f0a6c1b;
        public static final int tvTitle = 0x7f0a0965;
    }
    public static final class layout {
        public static final int activity_add_gateway_complete = 0x7f0d6c00;
        public static final int activity_add_lp_camera = 0x7f0d6c01;
        public static final int activity_match_lp_camera_fail = 0x7f0d6c02;
    }
    public static final class string {
        public static final int add_gateway_title = 0x7f136c01;
        public static final int add_lp_camera_guide_tip = 0x7f136c02;
        public static final int add_lp_camera_link_page = 0x7f136c03;
        public static final int add_lp_camera_title = 0x7f136c04;
        public static final int key_confignet_battery_cam = 0x7f136c06;
        public static final int key_confignet_indoor_cam = 0x7f136c07;
        public static final int key_confignet_indoor_cam_pan = 0x7f136c08;
        public static final int key_confignet_mini_cam = 0x7f136c09;
        public static final int key_confignet_outdoor_cam = 0x7f136c0a;
        public static final int key_confignet_router_tag = 0x7f136c0b;
        public static final int match_lp_camera_fail_guide_tip = 0x7f136c32;
        public static final int match_lp_camera_fail_guide_title = 0x7f136c33;
        public static final int match_lp_camera_fail_title = 0x7f136c34;
    }
}
