package com.calverex.smart.plugin.tunifontmanager;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static int app_name = 0x7f1301eb;
  }
}
