package com.braderix.yrxmultilive;

/** Resources of com.braderix.yrxmultilive (ButterKnife's R2: the same ids as R, as constants). */
public final class R2 {
    public static final class id {
        public static final int containerRotateScreen = 2131362254;
        public static final int container_rotate_screen = 2131389952;
        public static final int dorbevoMultiPushView = 2131389953;
        public static final int ivLeft = 2131362778;
        public static final int landscapeCircle = 2131362969;
        public static final int landscape_circle = 2131389954;
        public static final int mViewPager = 2131389955;
        public static final int playerMenuBar = 2131363437;
        public static final int player_menu_bar = 2131389956;
        public static final int rvDeviceList = 2131363665;
        public static final int tvRight = 2131364146;
        public static final int tvTitle = 2131364197;
        public static final int viewPager = 2131389957;
    }
}
