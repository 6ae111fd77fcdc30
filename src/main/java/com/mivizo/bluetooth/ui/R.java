/* The resources of the Bluetooth screens (module com.mivizo.bluetooth.ui). Ids that other R classes of the
 * first commit already give a name (ivLeft, root, tvName, tvTitle) are kept; the others sit in a block of
 * their own (entries 0x6b00 on of each type). build/prepare.py pins every id here in the packaged apk. */
package com.mivizo.bluetooth.ui;

public final class R {
    public static final class color {
        public static int dorbevo_home_backgroud = 0x7f066b00;
    }
    public static final class drawable {
        public static int yrxbluetooth_3dprinter = 0x7f086b00;
        public static int yrxbluetooth_dorbevo_360cam = 0x7f086b01;
        public static int yrxbluetooth_dorbevo_indoor = 0x7f086b02;
        public static int yrxbluetooth_gl1 = 0x7f086b03;
        public static int yrxbluetooth_nb2 = 0x7f086b04;
        public static int yrxbluetooth_sc100 = 0x7f086b05;
        public static int yrxbluetooth_t1pro = 0x7f086b06;
        public static int yrxbluetooth_tc100 = 0x7f086b07;
        public static int yrxbluetooth_ts200 = 0x7f086b08;
    }
    public static final class id {
        public static int btnTryAgain = 0x7f0a6b00;
        public static int clsContentRoot = 0x7f0a6b01;
        public static int content_frame = 0x7f0a6b02;
        public static int ivLeft = 2131362778;
        public static int root = 2131363641;
        public static int rvBluetooth = 0x7f0a6b03;
        public static int tvAdd = 0x7f0a6b04;
        public static int tvName = 2131364118;
        public static int tvTitle = 2131364197;
        public static int ivBleDevice = 0x7f0a6b05;
        public static int tvBleName = 0x7f0a6b06;
        public static int btnBleBind = 0x7f0a6b07;
        public static int btnBleCancel = 0x7f0a6b08;
        public static int tvBleScan = 0x7f0a6b09;
    }
    public static final class layout {
        public static int yrxbtuetooth_activity_tuya_blue_tooth_scan_device = 0x7f0d6b00;
        public static int yrxbtuetooth_item_ble_device = 0x7f0d6b01;
        public static int yrxbluetooth_popup_add_ble = 0x7f0d6b02;
    }
    public static final class string {
        public static int yr_yrxbluetooth_device_found = 0x7f136b00;
        public static int yr_yrxbluetooth_open_panel_fail_tip = 0x7f136b01;
        public static int yr_yrxbluetooth_bind = 0x7f136b02;
        public static int yr_yrxbluetooth_cancel = 0x7f136b03;
        public static int yr_yrxbluetooth_scan_more = 0x7f136b04;
        public static int yr_yrxbluetooth_try_again = 0x7f136b05;
        public static int yr_yrxbluetooth_add_manually = 0x7f136b06;
    }
}
