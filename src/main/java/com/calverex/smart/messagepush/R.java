package com.calverex.smart.messagepush;

public final class R {

  private R() {
  }

  public static final class bool {

    public static int is_scene_support = 0x7f05002e;

    private bool() {
    }
  }

  public static final class drawable {

    public static int ic_launcher_48 = 0x7f080305;

    private drawable() {
    }
  }

  public static final class string {

    public static int health_watch_sit_warn_body = 0x7f13081c;

    public static int health_watch_sit_warn_sub_title = 0x7f13081d;

    public static int push_channel_common = 0x7f13136f;

    private string() {
    }
  }
}
