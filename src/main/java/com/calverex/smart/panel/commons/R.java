package com.calverex.smart.panel.commons;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fade_in = 2130772052;
        public static int fade_out = 2130772053;
        public static int pull_hint_dismiss = 2130772107;

        private anim() {
        }
    }

    public static final class attr {
        public static int arcHeight = 2130968659;
        public static int background_top = 2130968710;
        public static int p_arc_endColor = 2130969891;
        public static int p_arc_showImage = 2130969892;
        public static int p_arc_startColor = 2130969893;
        public static int place = 2130969921;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099732;
        public static int mini_app_ia_10ffffff = 2131100316;
        public static int mini_app_ia_313C98 = 2131100317;
        public static int mini_app_ia_5889D1 = 2131100318;
        public static int mini_app_ia_FA3C73C5 = 2131100319;
        public static int white = 2131101979;

        private color() {
        }
    }

    public static final class drawable {
        public static int checkbox_background = 2131230965;
        public static int checkbox_checked = 2131230966;
        public static int checkbox_select_tick = 2131230971;
        public static int dialog_bg_radius = 2131231239;
        public static int miniapp_ai_icon_default = 2131231693;
        public static int miniapp_ai_icon_default_light = 2131231694;
        public static int miniapp_ai_icon_left = 2131231695;
        public static int miniapp_ai_icon_left_default = 2131231696;
        public static int miniapp_ai_icon_light = 2131231697;
        public static int miniapp_ai_icon_pull = 2131231698;
        public static int miniapp_ai_icon_selected = 2131231699;
        public static int miniapp_ai_icon_unselected = 2131231700;
        public static int panel_guide_close = 2131231790;
        public static int panel_guide_close_fullscreen = 2131231791;
        public static int risk_warning = 2131231932;
        public static int shape_close_ai = 2131232052;
        public static int shape_hint_ai = 2131232057;
        public static int tab_pager_selector = 2131232089;

        private drawable() {
        }
    }

    public static final class id {
        public static int aiRoot = 2131361963;
        public static int bottom = 2131362041;
        public static int bt_confirm_check = 2131362058;
        public static int cardItemFx = 2131362153;
        public static int cb_agree = 2131362162;
        public static int close = 2131362218;
        public static int guide_container = 2131362599;
        public static int guide_image = 2131362600;
        public static int instructions = 2131362721;
        public static int ivAI = 2131362742;
        public static int ivDefault = 2131362752;
        public static int ivLeft = 2131362778;
        public static int ivLight = 2131362780;
        public static int ivPull = 2131362802;
        public static int ivPullHint = 2131362803;
        public static int ivRight = 2131362804;
        public static int ivSelect = 2131362815;
        public static int iv_close = 2131362854;
        public static int llPreInAI = 2131363031;
        public static int ll_check = 2131363040;
        public static int pager = 2131363355;
        public static int pager_container = 2131363356;
        public static int panel_ai_agent_container = 2131363358;
        public static int player_surface = 2131363445;
        public static int player_view_container = 2131363446;
        public static int policyAuthorizeDialog = 2131363449;
        public static int pull_down_container = 2131363490;
        public static int rvAIInfo = 2131363661;
        public static int tabs = 2131363890;
        public static int tip = 2131363984;
        public static int title_icon = 2131363991;
        public static int top = 2131364003;
        public static int tvAIName = 2131364022;
        public static int tvCloseAI = 2131364043;
        public static int tvInAI = 2131364080;
        public static int tvInAIHint = 2131364081;
        public static int tv_policy = 2131364419;
        public static int tv_tip = 2131364495;
        public static int tv_title = 2131364499;
        public static int tv_tittle = 2131364501;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_panel_image_guide = 2131558476;
        public static int activity_panel_image_guide_fullscreen = 2131558477;
        public static int activity_panel_video_guide = 2131558478;
        public static int activity_panel_video_guide_fullscreen = 2131558479;
        public static int dialog_custom = 2131558631;
        public static int dialog_policy_authorize = 2131558639;
        public static int floating = 2131558706;
        public static int fragment_panel_ai_agent = 2131558712;
        public static int fragment_policy_authorize = 2131558716;
        public static int item_ai_info = 2131558760;
        public static int item_guide_image = 2131558770;
        public static int pull = 2131559057;
        public static int pull_hint = 2131559058;
        public static int view_risk_header = 2131559297;

        private layout() {
        }
    }

    public static final class raw {
        public static int miniapp_ai_gif_arrow = 2131886109;

        private raw() {
        }
    }

    public static final class string {
        public static int cancel_and_exit = 2131952620;
        public static int mini_app_ai_close_instructions = 2131955943;
        public static int mini_app_ai_close_notice = 2131955944;
        public static int mini_app_ai_close_tip = 2131955945;
        public static int mini_app_pull_choose_ai = 2131955946;
        public static int mini_app_pull_in_ai = 2131955947;
        public static int mini_app_pull_in_ai_countdown = 2131955948;
        public static int miniapp_known = 2131955988;
        public static int miniapp_panel_violation_desc = 2131956004;
        public static int miniapp_panel_violation_title = 2131956005;
        public static int panel_license_agree = 2131956320;
        public static int parent_auth_alert_content = 2131956337;
        public static int parent_auth_alert_title = 2131956338;
        public static int proceed = 2131956500;
        public static int validate = 2131961486;

        private string() {
        }
    }

    public static final class style {
        public static int PanelGuideAnimationStyle = 2132017541;
        public static int PanelGuideContainerStyleBase = 2132017542;
        public static int PanelGuideStyle = 2132017543;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ArcImageView = new int[]{2130968659};
        public static int ArcImageView_arcHeight = 0;
        public static int[] LoftView = {2130968710, 2130969921};
        public static int LoftView_background_top = 0;
        public static int LoftView_place = 1;
        public static int[] PerfectArcView = new int[]{2130969891, 2130969892, 2130969893};
        public static int PerfectArcView_p_arc_endColor = 0;
        public static int PerfectArcView_p_arc_showImage = 1;
        public static int PerfectArcView_p_arc_startColor = 2;

        private styleable() {
        }
    }
}
