package com.mivizo.quickui;

/**
 * Resource ids of the quickui module (its R class was not in the first commit), at the ids that the
 * first commit's other R classes hold for the same names. build/prepare.py pins them in the packaged resources.
 */
public final class R {
  public static final class id {
    private id() {
    }

    public static int ll_negative = 0x7f0a04f6;

    public static int ll_positive = 0x7f0a0502;

    public static int txt_content = 0x7f0a0aae;

    public static int txt_negative = 0x7f0a0ab0;

    public static int txt_positive = 0x7f0a0ab2;
  }

  public static final class layout {
    private layout() {
    }

    public static int awesome_dilaog_ios_style = 0x7f0d008d;
  }
}
