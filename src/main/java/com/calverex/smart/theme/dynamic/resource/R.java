package com.calverex.smart.theme.dynamic.resource;

public final class R {

  private R() {}

  public static final class style {

    public static int DefaultDynamicThemeStyle = 2132017439;

    private style() {}
  }

  public static final class styleable {

    public static  int DynamicThemeStyle_android_background = 1;

    public static  int DynamicThemeStyle_android_textColor;

    public static  int DynamicTitleTextStyle_android_textColor = 1;

    public static  int DynamicThemeStyle_android_titleTextStyle = 2;

    public static  int[] DynamicThemeStyle = {16842904, 16842964, 16843512};

    public static  int DynamicTitleTextStyle_android_textSize;

    public static  int[] DynamicTitleTextStyle = {16842901, 16842904};

    private styleable() {}
  }
}
