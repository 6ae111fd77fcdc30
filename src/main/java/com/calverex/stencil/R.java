package com.calverex.stencil;

public final class R {
    private R() {
    }

    public static final class raw {
        private raw() {
        }

        public static int keep = 2131886107;
    }

    public static final class xml {
        private xml() {
        }

        public static int provider_paths = 2132213763;
    }

    public static final class layout {
        private layout() {
        }

        public static int thing_activity_browser = 0x7f0d6f01;
    }
}
