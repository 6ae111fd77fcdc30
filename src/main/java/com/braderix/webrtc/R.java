/* The webrtc module's resource ids (the first commit has no R for this package). */
package com.braderix.webrtc;

public final class R {
    public static final class id {
        public static final int player_render_view = 0x7f0a2e31;
        public static final int player_loading_view = 0x7f0a2e32;
    }

    public static final class layout {
        public static final int layout_external_player_view = 0x7f0d0e31;
    }
}
