package com.calverex.smart.uiadapter;

public final class R {
    public static final class layout {
        public static int dialog_bottom_list_item=2131558620;
        public static int shortcut_tag_layout=2131559091;
        public static int adapter_mist_device_list=2131558526;
        public static int layout_family_home_dev_list=2131558830;
        public static int recycler_menu_item_view=2131559059;
        public static int item_text_layout=2131558809;
        public static int recycler_menu_item_view3=2131559060;
        public static int menu_list_item=2131558903;
        public static int list_item_action_sheet=2131558881;
        public static int dialog_input=2131558635;

        private layout() {}
    }
    public static final class drawable {
        public static int thing_item_selected=2131232167;
        public static int menu_list_middle=2131231680;
        public static int switch_checked_true=2131232085;
        public static int switch_checked_gray_true=2131232084;
        public static int switch_button_back_color=2131232082;
        public static int at_global_reddot=2131230840;
        public static int switch_checked_false=2131232083;
        public static int menu_list_thin_middle=2131231681;

        private drawable() {}
    }
    public static final class id {
        public static int menu_list_layout=2131363196;
        public static int menu_list_divider_mid=2131363194;
        public static int menu_list_title_desc=2131363200;
        public static int iv_red_dot=2131362917;
        public static int menu_list_divider_start=2131363195;
        public static int sb_subtitle=2131363698;
        public static int et_name=2131362426;
        public static int iv_menu_list_item_image=2131362900;
        public static int sb_subtitle_text=2131363699;
        public static int selected=2131363761;
        public static int dialog_action_sheet_text=2131362333;
        public static int tv_confirm=2131364275;
        public static int tv_tag=2131364485;
        public static int line=2131363013;
        public static int tv_title=2131364499;
        public static int ll_title=2131363092;
        public static int menu_list_divider_layout=2131363193;
        public static int fl_item=2131362524;
        public static int tv_cancel=2131364258;
        public static int text=2131363920;
        public static int menu_list_divider_end=2131363192;
        public static int menu_list_sub_title=2131363197;
        public static int menu_list_title=2131363199;
        public static int tv_item=2131364357;

        private id() {}
    }
    public static final class string {
        public static int auto_test_autotest_weather=2131952200;

        private string() {}
    }
    public static final class color {
        public static int switch_bg_color=2131100696;

        private color() {}
    }
    private R() {}
}
