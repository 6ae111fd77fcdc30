package com.braderix.yrcloading;

/**
 * Resource ids of the loading module (its R class was not in the first commit). Ids that other R classes
 * hold for the same name are kept; ivBg, yr_theme_dialog_loading and osaio_widget_loading had none and take
 * the next free id of their type. build/prepare.py pins all of them in the packaged resources.
 */
public final class R {
  public static final class id {
    private id() {
    }

    public static int ivBg = 0x7f0a0c86;

    public static int ivLoading = 0x7f0a03dd;
  }

  public static final class layout {
    private layout() {
    }

    public static int yr_theme_dialog_loading = 0x7f0d03d6;
  }

  public static final class raw {
    private raw() {
    }

    public static int osaio_widget_loading = 0x7f12002f;
  }

  public static final class style {
    private style() {
    }

    public static int transparent_background_dialog = 0x7f14048a;
  }
}
