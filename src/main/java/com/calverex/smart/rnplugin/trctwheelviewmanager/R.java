package com.calverex.smart.rnplugin.trctwheelviewmanager;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int PanelWheelArrayDefault = 2130903040;
    }

    public static final class attr {
        private attr() {
        }

        public static int wheel_atmospheric = 2130971024;
        public static int wheel_curtain = 2130971025;
        public static int wheel_curtain_color = 2130971026;
        public static int wheel_curved = 2130971027;
        public static int wheel_cyclic = 2130971028;
        public static int wheel_data = 2130971029;
        public static int wheel_font_path = 2130971030;
        public static int wheel_indicator = 2130971031;
        public static int wheel_indicator_color = 2130971032;
        public static int wheel_indicator_size = 2130971033;
        public static int wheel_item_align = 2130971034;
        public static int wheel_item_space = 2130971035;
        public static int wheel_item_text_color = 2130971036;
        public static int wheel_item_text_size = 2130971037;
        public static int wheel_maximum_width_text = 2130971038;
        public static int wheel_maximum_width_text_position = 2130971039;
        public static int wheel_same_width = 2130971040;
        public static int wheel_selected_item_position = 2130971041;
        public static int wheel_selected_item_text_color = 2130971042;
        public static int wheel_visible_item_count = 2130971043;
    }

    public static final class color {
        private color() {
        }

        public static int primary_button_bg_color = 2131100518;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int panel_wheel_indicator_size = 2131166171;
        public static int panel_wheel_item_space = 2131166172;
        public static int panel_wheel_item_text_size = 2131166173;
    }

    public static final class id {
        private id() {
        }

        public static int center = 2131362166;
        public static int left = 2131362996;
        public static int right = 2131363544;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131952107;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int PanelWheelPicker_wheel_atmospheric = 0;
        public static int PanelWheelPicker_wheel_curtain = 1;
        public static int PanelWheelPicker_wheel_curtain_color = 2;
        public static int PanelWheelPicker_wheel_curved = 3;
        public static int PanelWheelPicker_wheel_cyclic = 4;
        public static int PanelWheelPicker_wheel_data = 5;
        public static int PanelWheelPicker_wheel_font_path = 6;
        public static int PanelWheelPicker_wheel_indicator = 7;
        public static int PanelWheelPicker_wheel_indicator_color = 8;
        public static int PanelWheelPicker_wheel_indicator_size = 9;
        public static int PanelWheelPicker_wheel_item_align = 10;
        public static int PanelWheelPicker_wheel_item_space = 11;
        public static int PanelWheelPicker_wheel_item_text_color = 12;
        public static int PanelWheelPicker_wheel_item_text_size = 13;
        public static int PanelWheelPicker_wheel_maximum_width_text = 14;
        public static int PanelWheelPicker_wheel_maximum_width_text_position = 15;
        public static int PanelWheelPicker_wheel_same_width = 16;
        public static int PanelWheelPicker_wheel_selected_item_position = 17;
        public static int PanelWheelPicker_wheel_selected_item_text_color = 18;
        public static int PanelWheelPicker_wheel_visible_item_count = 19;
        public static int[] PanelWheelPicker = {2130971024, 2130971025, 2130971026, 2130971027, 2130971028, 2130971029, 2130971030, 2130971031, 2130971032, 2130971033, 2130971034, 2130971035, 2130971036, 2130971037, 2130971038, 2130971039, 2130971040, 2130971041, 2130971042, 2130971043};
    }
}
