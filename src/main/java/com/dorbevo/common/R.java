package com.dorbevo.common;

/** Resources of com.dorbevo.common (this package had no R class in the first commit): the country list row. */
public final class R {
    public static final class id {
        public static final int country_index_tv = 0x7f0a602d;
        public static final int country_name_tv = 0x7f0a602e;
        public static final int country_number_tv = 0x7f0a602f;
    }
    public static final class layout {
        public static final int country_list_item = 0x7f0d601b;
    }
}
