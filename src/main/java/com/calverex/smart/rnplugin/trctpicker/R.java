package com.calverex.smart.rnplugin.trctpicker;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131952107;

        private string() {
        }
    }

    public static final class attr {
        public static int awv_centerTextColor = 2130968686;
        public static int awv_dividerTextColor = 2130968687;
        public static int awv_initialPosition = 2130968688;
        public static int awv_isLoop = 2130968689;
        public static int awv_itemsVisibleCount = 2130968690;
        public static int awv_lineSpace = 2130968691;
        public static int awv_outerTextColor = 2130968692;
        public static int awv_scaleX = 2130968693;
        public static int awv_textsize = 2130968694;

        private attr() {
        }
    }

    public static final class styleable {
        public static int[] androidWheelView = new int[]{2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694};
        public static int androidWheelView_awv_centerTextColor = 0;
        public static int androidWheelView_awv_dividerTextColor = 1;
        public static int androidWheelView_awv_initialPosition = 2;
        public static int androidWheelView_awv_isLoop = 3;
        public static int androidWheelView_awv_itemsVisibleCount = 4;
        public static int androidWheelView_awv_lineSpace = 5;
        public static int androidWheelView_awv_outerTextColor = 6;
        public static int androidWheelView_awv_scaleX = 7;
        public static int androidWheelView_awv_textsize = 8;

        private styleable() {
        }
    }
}
