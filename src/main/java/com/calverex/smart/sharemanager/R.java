package com.calverex.smart.sharemanager;

public final class R {

    private R() {}

    public static final class string {
        private string() {}

        public static int thing_copied = 2131958015;
        public static int thing_copy_share = 2131958017;
        public static int action_more = 2131951777;
    }
}
