package com.calverex.react_native_container;

public final class R {
  private R() {}

  public static final class color {
    public static int thing_rct_theme_color_b1 = 2131120128;

    private color() {
    }
  }

  public static final class id {
    public static int thing_fragment_reactroot = 2131363957;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_rn_container = 2131578880;

    private layout() {
    }
  }
}
