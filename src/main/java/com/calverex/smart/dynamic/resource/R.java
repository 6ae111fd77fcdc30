package com.calverex.smart.dynamic.resource;

public final class R {
    private R(){}

    public static final class style {
        public static int Base_Theme_AppCompat_Empty = 2132017411;

        private style() {
        }
    }

    public static final class id {
        public static int resource_id_tag = 2131363537;

        private id() {
        }
    }
}
