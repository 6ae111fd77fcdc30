package com.calverex.smart.rnplugin.trctlasermap;

public final class R {
  private R() {}

  public static final class attr {
    public static int showType = 2130970405;

    private attr() {}
  }

  public static final class drawable {
    public static int panel_appoint = 2131231783;

    public static int panel_current = 2131231786;

    public static int panel_init_icon = 2131231792;

    public static int panel_pile = 2131231796;

    private drawable() {}
  }

  public static final class id {
    public static int all = 2131361982;

    public static int forbidden_layout = 2131362544;

    public static int map = 2131363141;

    public static int panel_laser_appoint_iv = 2131363366;

    public static int panel_laser_map_scale_layout = 2131363367;

    public static int panel_laser_materials_view = 2131363368;

    public static int panel_laser_room_property_view = 2131363369;

    public static int panel_laser_texture_layer = 2131363370;

    public static int panel_laser_virtual_map_layer = 2131363371;

    public static int panel_laser_virtual_path_layer = 2131363372;

    public static int panel_laser_virtual_pile_layer = 2131363373;

    public static int panel_laser_virtual_wall_layer = 2131363374;

    public static int path = 2131363401;

    public static int pile = 2131363434;

    public static int polygon_forbidden_layout = 2131363450;

    public static int polygon_sticker_layout = 2131363451;

    public static int spit_map = 2131363809;

    public static int sticker_layout = 2131363846;

    private id() {}
  }

  public static final class layout {
    public static int panel_layout_laser_map = 2131558989;

    private layout() {}
  }

  public static final class string {
    public static int app_name = 2131952107;

    private string() {}
  }

  public static final class styleable {
    public static int[] LaserMapView = { 2130970405 };

    public static int LaserMapView_showType = 0;

    private styleable() {}
  }
}
