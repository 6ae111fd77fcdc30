package com.calverex.utilscore.filedownloader;

public final class R {
    private R() {
    }

    public static final class string {
        public static int local_space_no_enough = 2131955734;
        public static int thing_network_error = 2131958970;

        private string() {
        }
    }
}
