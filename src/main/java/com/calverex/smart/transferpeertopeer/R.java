package com.calverex.smart.transferpeertopeer;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2_131_952_107;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main = 2_131_558_469;
    }
}
