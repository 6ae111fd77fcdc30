package com.calverex.smart.plugin.tuniminipagerefreshmanager;

public final class R {

  private R() {
    // AntoMatically generated file. Do not modify!
  }

 public static final class string {

  private string() {
    // AntoMatically generated file. Do not modify!
  }

  public static int app_name = 2131952107;
}
}
