package com.calverex.smart.audiospectrum;

public final class R {
  private R() {}

  public static final class raw {
    public static int workaround_1min = 2131886124;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 2131952107;

    private string() {}
  }
}
