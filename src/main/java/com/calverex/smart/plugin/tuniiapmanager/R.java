package com.calverex.smart.plugin.tuniiapmanager;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}

    public static int enableUserChoiceBillingg = 0x7f05000b;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f1301eb;
  }
}
