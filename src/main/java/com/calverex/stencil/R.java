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
}
