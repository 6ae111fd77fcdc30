package com.braderix.yrxappupgrade;

/** Resources of com.braderix.yrxappupgrade (this package had no R class in the first commit): names the other R files know keep their ids, the rest are pinned here. */
public final class R {
    public static final class string {
        public static int key_app_upgrade_version = 2131976202;
        public static int ok = 2131976203;
        public static int update_now = 2131976204;
    }
}
