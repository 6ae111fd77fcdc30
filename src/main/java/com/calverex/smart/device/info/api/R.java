package com.calverex.smart.device.info.api;

public final class R {

  public static final class string {

    public static int app_name = 2131952107; // 0x7f1401eb
    private string() {
    }  }

  private R() {}

}
