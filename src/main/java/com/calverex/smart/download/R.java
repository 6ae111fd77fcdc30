package com.calverex.smart.download;

public final class R {

    private R() { }

    public static final class string {

        public static int local_space_no_enough = 2131955734;

        public static int download_error_with_md5_unrectify = 2131953269;

        public static int download_unzip_error = 2131953270;

        public static int thing_get_language_package_fail = 2131958363;

        public static int thing_network_error = 2131958970;

        private string() { }
    }
}
