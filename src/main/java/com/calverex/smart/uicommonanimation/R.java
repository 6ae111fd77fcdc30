package com.calverex.smart.uicommonanimation;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}

        public static int anim_b2t_pophidden = 2130771998;
        public static int anim_b2t_popshow = 2130771999;
        public static int anim_lt2rb_pophidden = 2130772001;
        public static int anim_lt2rb_popshow = 2130772002;
        public static int anim_rt2lb_pophidden = 2130772003;
        public static int anim_rt2lb_popshow = 2130772004;
        public static int anim_t2b_pophidden = 2130772005;
        public static int anim_t2b_popshow = 2130772006;
        public static int dialog_enter = 2130772040;
        public static int dialog_exit = 2130772041;
        public static int easein = 2130772042;
        public static int easeout = 2130772043;
        public static int enter_from_alpha = 2130772044;
        public static int enter_from_bottom = 2130772045;
        public static int enter_from_left = 2130772046;
        public static int enter_from_right = 2130772047;
        public static int exit_to_alpha = 2130772048;
        public static int exit_to_bottom = 2130772049;
        public static int exit_to_left = 2130772050;
        public static int exit_to_right = 2130772051;
        public static int fade_out = 2130772053;
        public static int layout_enter = 2130772061;
        public static int layout_exit = 2130772062;
        public static int magnify_fade_in = 2130772069;
        public static int popup_enter = 2130772085;
        public static int popup_exit = 2130772086;
        public static int popup_scale_in = 2130772089;
        public static int popup_scale_out = 2130772090;
        public static int push_bottom_in = 2130772109;
        public static int push_bottom_out = 2130772110;
        public static int push_down_in = 2130772111;
        public static int push_top_in = 2130772112;
        public static int push_top_out = 2130772113;
        public static int push_up_out = 2130772114;
        public static int slide_bottom_in = 2130772165;
        public static int slide_bottom_out = 2130772166;
        public static int slide_bottom_to_top = 2130772167;
        public static int slide_in_left = 2130772168;
        public static int slide_in_right = 2130772169;
        public static int slide_none = 2130772170;
        public static int slide_none_medium_time = 2130772171;
        public static int slide_out_left = 2130772172;
        public static int slide_out_right = 2130772173;
        public static int slide_top_to_bottom = 2130772174;
        public static int toast_enter = 2130772187;
        public static int toast_exit = 2130772188;
        public static int window_bottom_translate_enter = 2130772213;
        public static int window_bottom_translate_exit = 2130772214;
    }

    public static final class color {
        private color() {}

        public static int black = 2131099732;
        public static int purple_200 = 2131100575;
        public static int purple_500 = 2131100579;
        public static int purple_700 = 2131100582;
        public static int teal_200 = 2131100705;
        public static int teal_700 = 2131100711;
        public static int white = 2131101979;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131231494;
        public static int ic_launcher_foreground = 2131231495;
    }

    public static final class integer {
        private integer() {}

        public static int change_device_name_limit = 2131427336;
        public static int change_group_name_limit = 2131427337;
        public static int feedback_limit = 2131427347;
        public static int slide_in = 2131427371;
        public static int slide_out = 2131427372;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131952107;
    }

    public static final class style {
        private style() {}

        public static int B2TPopupAnimation = 2132017189;
        public static int LT2RBPopupAnimation = 2132017498;
        public static int RT2LBPopupAnimation = 2132017579;
        public static int T2BPopupAnimation = 2132017660;
    }

    public static final class transition {
        private transition() {}

        public static int r_t_l_slide_set_anim = 2132148224;
    }

}
