package com.tencent.yunxiaowei.dmsdk.base;

public final class R {

    public static final class color {
        public static int colorWhite = 2131099833;

        private color() {
        }
    }
}
