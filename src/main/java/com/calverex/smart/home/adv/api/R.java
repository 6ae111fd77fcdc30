package com.calverex.smart.home.adv.api;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int transparent = 2131101384;
    }
}
