package com.calverex.smart.device.net.usecase;

public final class R {
    private R() {}

    public static final class bool {
        public static int open_device_network = 2131034178;

        private bool() {}
    }
}
