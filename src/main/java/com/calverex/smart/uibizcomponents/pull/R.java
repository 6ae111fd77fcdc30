package com.calverex.smart.uibizcomponents.pull;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int fade_out = 2130772053;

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
    public static int shape_close_ai = 2131232052;

    public static int shape_hint_ai = 2131232057;

    private drawable() {
    }
  }

  public static final class id {
    public static int aiRoot = 2131361963;

    public static int bottom = 2131362041;

    public static int cardItemFx = 2131362153;

    public static int instructions = 2131362721;

    public static int ivAI = 2131362742;

    public static int ivDefault = 2131362752;

    public static int ivLeft = 2131362778;

    public static int ivLight = 2131362780;

    public static int ivPull = 2131362802;

    public static int ivPullHint = 2131362803;

    public static int ivRight = 2131362804;

    public static int ivSelect = 2131362815;

    public static int llPreInAI = 2131363031;

    public static int rvAIInfo = 2131363661;

    public static int tip = 2131363984;

    public static int top = 2131364003;

    public static int tvAIName = 2131364022;

    public static int tvCloseAI = 2131364043;

    public static int tvInAI = 2131364080;

    public static int tvInAIHint = 2131364081;

    private id() {
    }
  }

  public static final class layout {
    public static int dialog_custom = 2131558631;

    public static int floating = 2131558706;

    public static int item_ai_info = 2131558760;

    public static int pull = 2131559057;

    public static int pull_hint = 2131559058;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int miniapp_ai_icon_default = 2131689474;

    public static int miniapp_ai_icon_default_light = 2131689475;

    public static int miniapp_ai_icon_left = 2131689476;

    public static int miniapp_ai_icon_left_default = 2131689477;

    public static int miniapp_ai_icon_light = 2131689478;

    public static int miniapp_ai_icon_pull = 2131689479;

    public static int miniapp_ai_icon_selected = 2131689480;

    public static int miniapp_ai_icon_unselected = 2131689481;

    private mipmap() {
    }
  }

  public static final class raw {
    public static int miniapp_ai_gif_arrow = 2131886109;

    private raw() {
    }
  }

  public static final class string {
    public static int app_name = 2131952107;

    public static int mini_app_ai_close_instructions = 2131955943;

    public static int mini_app_ai_close_notice = 2131955944;

    public static int mini_app_ai_close_tip = 2131955945;

    public static int mini_app_pull_choose_ai = 2131955946;

    public static int mini_app_pull_in_ai = 2131955947;

    public static int mini_app_pull_in_ai_countdown = 2131955948;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_Demo = 2132017820;

    private style() {
    }
  }

  public static final class styleable {
    public static int[] ArcImageView = {
      2130968659
    };

    public static int ArcImageView_arcHeight;

    public static int[] LoftView = {
      2130968710, 2130969921
    };

    public static int LoftView_background_top;

    public static int LoftView_place = 1;

    public static int[] PerfectArcView = {
      2130969891, 2130969892, 2130969893
    };

    public static int PerfectArcView_p_arc_endColor;

    public static int PerfectArcView_p_arc_showImage = 1;

    public static int PerfectArcView_p_arc_startColor = 2;

    private styleable() {
    }
  }
}
