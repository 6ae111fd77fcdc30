package com.calverex.smart.space.container;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int rotate = 2130772121;

        private anim() {
        }
    }

    public static final class attr {
        public static int iconColor = 2130969349;

        public static int iconFontSize = 2130969351;

        public static int iconUnicode = 2130969358;

        public static int ttf = 2130970919;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099732;
        public static int black_10 = 2131099733;
        public static int black_85 = 2131099743;
        public static int blue_bg = 2131099766;
        public static int blue_bg_10 = 2131099767;
        public static int card_bg = 2131099800;
        public static int color_29AE7D = 2131099841;
        public static int color_4D89DA = 2131099846;
        public static int color_FF592A = 2131099861;
        public static int icon_bg = 2131100189;
        public static int purple_200 = 2131100575;

        public static int purple_500 = 2131100579;

        public static int purple_700 = 2131100582;

        public static int slidelockbgcolor = 2131100684;

        public static int teal_200 = 2131100705;

        public static int teal_700 = 2131100711;
        public static int white = 2131101979;
        public static int white_10 = 2131101980;

        private color() {
        }
    }
    public static final class drawable {

        public static int add = 2131230814;

        public static int arrow_down = 2131230838;

        public static int btn_rounded_corner_background = 2131230938;

        public static int circle = 2131230973;

        public static int circle_background = 2131230974;

        public static int done = 2131231250;

        public static int edit = 2131231257;

        public static int edit_space = 2131231262;

        public static int empty = 2131231268;

        public static int expand = 2131231354;

        public static int ic_room_card_more = 2131231517;
        public static int icon_arrow_pull = 2131231543;

        public static int icon_more = 2131231564;

        public static int icon_slide_lock = 2131231584;
        public static int ics_arrow_right = 2131231587;
        public static int ics_home_adv_arrow_down_new = 2131231588;
        public static int ics_home_adv_arrow_up_new = 2131231590;
        public static int input_clear_btn_drawable = 2131231602;
        public static int input_default_btn_drawable = 2131231603;
        public static int left_mask = 2131231621;
        public static int minus = 2131231701;
        public static int rounded_all_corner_15_background = 2131231937;
        public static int rounded_all_corner_16_background = 2131231938;
        public static int rounded_all_corner_18_background = 2131231939;
        public static int rounded_all_corner_20_background = 2131231940;
        public static int rounded_all_corner_80_background = 2131231941;
        public static int rounded_all_corner_background = 2131231942;
        public static int rounded_corner_background = 2131231943;

        public static int selected = 2131232044;
        public static int space_empty_add_btn_bg = 2131232070;
        public static int space_tab_normal = 2131232071;
        public static int space_tab_select = 2131232072;

        private drawable() {
        }
    }
    public static final class id {
        public static int action_bar_layout = 2131361885;
        public static int action_menu_save = 2131361923;

        public static int barrier = 2131362023;

        public static int btn_add_device = 2131362113;
        public static int btn_edit = 2131362120;
        public static int cl_container = 2131362201;
        public static int cl_edit = 2131362202;
        public static int cl_env_layout = 2131362203;

        public static int cl_expand = 2131362204;

        public static int cl_icon = 2131362205;
        public static int cl_scene_layout = 2131362207;
        public static int cl_standard_layout = 2131362208;
        public static int cl_switcher = 2131362209;
        public static int cl_view = 2131362211;
        public static int container = 2131362234;
        public static int edt_name = 2131362385;
        public static int edt_view = 2131362386;

        public static int env_recyclerview = 2131362406;
        public static int fl_container = 2131362519;
        public static int fl_switcher = 2131362532;
        public static int flow_container = 2131362541;
        public static int hint = 2131362620;
        public static int icon = 2131362641;
        public static int icon_container = 2131362649;
        public static int image = 2131362660;
        public static int iv_add = 2131362836;
        public static int iv_do = 2131362866;

        public static int iv_expand = 2131362869;

        public static int iv_holder = 2131362881;

        public static int iv_icon = 2131362882;
        public static int iv_left_mask = 2131362886;

        public static int iv_load = 2131362887;

        public static int iv_more = 2131362904;

        public static int iv_pull = 2131362916;

        public static int iv_right_mask = 2131362925;
        public static int iv_scene_left_mask = 2131362929;
        public static int iv_scene_pull = 2131362930;
        public static int iv_scene_right_mask = 2131362931;
        public static int iv_selected = 2131362936;

        public static int iv_standard_left_mask = 2131362943;
        public static int iv_standard_pull = 2131362944;
        public static int iv_standard_right_mask = 2131362945;
        public static int ll_expand = 2131363046;
        public static int load_more_container = 2131363104;

        public static int load_more_recycler = 2131363109;

        public static int load_more_scene_recycler = 2131363110;

        public static int load_more_standard_recycler = 2131363111;
        public static int lock_btn = 2131363122;
        public static int lock_text = 2131363123;
        public static int name = 2131363257;

        public static int progress = 2131363468;

        public static int recycler_ipc = 2131363521;
        public static int recycler_space_large_card_ability = 2131363523;
        public static int recycler_view = 2131363525;
        public static int rl_image = 2131363585;

        public static int rl_slide_lock_container = 2131363614;

        public static int rv_edit_more = 2131363677;

        public static int rv_icons = 2131363680;
        public static int scene_view_more = 2131363707;
        public static int slidelock = 2131363789;
        public static int space_edit_toolbar = 2131363804;
        public static int standard_view_more = 2131363830;
        public static int toolbar = 2131363997;

        public static int tvRefresh = 2131364136;

        public static int tv_add_device = 2131364231;

        public static int tv_cancel = 2131364258;

        public static int tv_edit = 2131364308;

        public static int tv_empty = 2131364309;

        public static int tv_env = 2131364316;

        public static int tv_finish = 2131364326;
        public static int tv_icon_font = 2131364344;


        public static int tv_lock_name = 2131364375;

        public static int tv_name = 2131364394;

        public static int tv_scene_tips = 2131364452;

        public static int tv_standard_tips = 2131364468;

        public static int tv_tip_name = 2131364496;
        public static int tv_tip_style = 2131364497;
        public static int tv_tips = 2131364498;
        public static int tv_unit = 2131364506;
        public static int tv_view = 2131364514;
        public static int view_bg = 2131364618;
        public static int view_circle = 2131364619;
        public static int view_switcher = 2131364630;
        public static int viewmore = 2131364641;

        private id() {
        }
    }

    public static final class integer {
        public static int grid_columns = 2131427349;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_container = 2131558449;
        public static int activity_slidelock_container = 2131558495;
        public static int activity_toolbar_container = 2131558504;
        public static int fragment_ability_edit = 2131558708;
        public static int fragment_ability_more_edit = 2131558709;
        public static int fragment_space = 2131558725;
        public static int item_ability_edit_icon_view = 2131558756;

        public static int item_ability_more_edit_view = 2131558757;

        public static int item_space_boolean_switch_view = 2131558787;
        public static int item_space_enum_list_view = 2131558788;
        public static int item_space_expand_view = 2131558789;
        public static int item_space_large_card_ability_view = 2131558790;
        public static int item_space_large_card_empty_view = 2131558791;
        public static int item_space_large_card_env_basic_view = 2131558792;
        public static int item_space_large_card_scene = 2131558793;
        public static int item_space_large_card_scene_view = 2131558794;
        public static int item_space_large_card_standard_view = 2131558795;
        public static int item_space_large_card_view_enum_display = 2131558796;
        public static int item_space_large_card_view_value_display = 2131558797;
        public static int item_space_none_view = 2131558798;
        public static int item_space_page_boolean_switch_view = 2131558799;
        public static int item_space_page_door_lock_view = 2131558800;
        public static int item_space_page_edit_view = 2131558801;

        public static int item_space_page_empty_view = 2131558802;
        public static int item_space_page_enum_list_view = 2131558803;
        public static int item_space_page_env_basic_view = 2131558804;
        public static int item_space_page_holder = 2131558805;
        public static int item_space_page_loading_view = 2131558806;
        public static int item_space_page_scene = 2131558807;
        public static int item_space_page_scene_hint = 2131558808;
        public static int layout_dpc_refresh_header_layout = 2131558824;
        public static int space_common_loading = 2131559093;
        public static int space_large_card_holder_view = 2131559094;
        public static int space_page_enum_list_single_view = 2131559095;
        public static int space_page_view_switcher = 2131559096;
        public static int view_ability_edit_icon = 2131559290;
        public static int view_enum_display = 2131559291;
        public static int view_load_more_recyclerview = 2131559292;
        public static int view_scene = 2131559298;
        public static int view_space_edit_toolbar = 2131559300;
        public static int view_space_large_card = 2131559301;
        public static int view_switcher = 2131559303;
        public static int view_value_display = 2131559305;

        private layout() {
        }
    }

    public static final class menu {
        public static int ability_edit_save = 2131623936;

        private menu() {
        }
    }

    public static final class string {
        public static int app_name = 2131952107;

        public static int done = 2131953239;

        public static int edit = 2131953293;

        public static int help = 2131953695;

        public static int home_add_device = 2131953714;

        public static int home_adv_add_device = 2131953718;

        public static int home_adv_close_scene_hint = 2131953739;

        public static int home_adv_no_device_in_room = 2131953773;

        public static int home_adv_open_scene_hint = 2131953778;

        public static int hs_all_device = 2131953959;
        public static int room_edit_button = 2131956713;

        public static int space_abilitie_process = 2131957202;
        public static int space_ability_edit_header_name = 2131957203;
        public static int space_ability_edit_header_style = 2131957204;

        public static int space_action_executing = 2131957206;

        public static int space_edit_action = 2131957207;

        public static int space_edit_added_more_title = 2131957208;

        public static int space_edit_added_title = 2131957209;

        public static int space_edit_device_tip = 2131957210;

        public static int space_edit_none_device_tip = 2131957211;
        public static int space_empty_edit_button = 2131957212;
        public static int space_list_empty_tip = 2131957213;
        public static int space_panel_unlock = 2131957214;

        public static int space_panel_unlock_hint = 2131957215;
        public static int thing_no_data = 2131958980;

        private string() {
        }
    }

    public static final class style {
        public static int SpaceLoadProgressBar = 2132017652;
        public static int Theme_Space = 2132017884;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] CustomIconView = {2130969349, 2130969351, 2130969358, 2130970919};

        public static int CustomIconView_iconColor;

        public static int CustomIconView_iconFontSize = 1;

        public static int CustomIconView_iconUnicode = 2;

        public static int CustomIconView_ttf = 3;

        private styleable() {
        }
    }
}
