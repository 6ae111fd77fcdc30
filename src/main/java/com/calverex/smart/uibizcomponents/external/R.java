package com.calverex.smart.uibizcomponents.external;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int cmp_stub_id = 2130968934;

        public static int componentName = 2130968976;

        public static int id = 2130969363;

        private attr() {

        }
    }

    public static final class id {
        public static int delegate_cmp_id = 2131362314;

        private id() {

        }
    }

    public static final class styleable {
        public static int[] ComponentBaseRoot = {2130968976};

        public static int ComponentBaseRoot_componentName;

        public static int[] ComponentStub = {2130968934, 2130969363};

        public static int ComponentStub_cmp_stub_id;

        public static int ComponentStub_id = 1;

        private styleable() {

        }
    }
}
