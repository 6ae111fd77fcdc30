package com.calverex.smart.plugin.tunibaseminiprogrammanager;

public final class R {

    private R() {
    }

    /**
     * Shortcut to string resources
     */
    public final static class string {

        public static int app_name;

        private string() {
        }

        static {
                app_name = 2131952107;
        }
    }

}
