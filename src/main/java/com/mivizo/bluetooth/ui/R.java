/* The resources of the Bluetooth screens (module com.mivizo.bluetooth.ui). Ids that other R classes of the
 * first commit already give a name (ivLeft, root, tvName, tvTitle) are kept; the others sit in a block of
 * their own. build/prepare.py pins every id here in the packaged apk. */
package com.mivizo.bluetooth.ui;

public final class R {
    public static final class color {
        public static int dorbevo_home_backgroud = 0x7f060f00;
    }
    public static final class drawable {
        public static int yrxbluetooth_3dprinter = 0x7f080e00;
        public static int yrxbluetooth_dorbevo_360cam = 0x7f080e01;
        public static int yrxbluetooth_dorbevo_indoor = 0x7f080e02;
        public static int yrxbluetooth_gl1 = 0x7f080e03;
        public static int yrxbluetooth_nb2 = 0x7f080e04;
        public static int yrxbluetooth_sc100 = 0x7f080e05;
        public static int yrxbluetooth_t1pro = 0x7f080e06;
        public static int yrxbluetooth_tc100 = 0x7f080e07;
        public static int yrxbluetooth_ts200 = 0x7f080e08;
    }
    public static final class id {
        public static int btnTryAgain = 0x7f0a1400;
        public static int clsContentRoot = 0x7f0a1401;
        public static int content_frame = 0x7f0a1402;
        public static int ivLeft = 2131362778;
        public static int root = 2131363641;
        public static int rvBluetooth = 0x7f0a1403;
        public static int tvAdd = 0x7f0a1404;
        public static int tvName = 2131364118;
        public static int tvTitle = 2131364197;
        public static int ivBleDevice = 0x7f0a1405;
        public static int tvBleName = 0x7f0a1406;
        public static int btnBleBind = 0x7f0a1407;
        public static int btnBleCancel = 0x7f0a1408;
        public static int tvBleScan = 0x7f0a1409;
    }
    public static final class layout {
        public static int yrxbtuetooth_activity_tuya_blue_tooth_scan_device = 0x7f0d0a00;
        public static int yrxbtuetooth_item_ble_device = 0x7f0d0a01;
        public static int yrxbluetooth_popup_add_ble = 0x7f0d0a02;
    }
    public static final class string {
        public static int yr_yrxbluetooth_device_found = 0x7f132f00;
        public static int yr_yrxbluetooth_open_panel_fail_tip = 0x7f132f01;
        public static int yr_yrxbluetooth_bind = 0x7f132f02;
        public static int yr_yrxbluetooth_cancel = 0x7f132f03;
        public static int yr_yrxbluetooth_scan_more = 0x7f132f04;
        public static int yr_yrxbluetooth_try_again = 0x7f132f05;
        public static int yr_yrxbluetooth_add_manually = 0x7f132f06;
    }
}
