package com.calverex.smart.sharemanager.ui;

public final class R {

    private R() {}

    public static final class string {
        private string() {}

        public static int family_share_app_account = 2131953498;

        public static int family_share_invite_title = 2131953499;

        public static int login_email = 2131955779;
    }

    public static final class bool {
        private bool() {}

        public static int has_family_creation_guid_ability = 2131034131;
    }

    public static final class color {
        private color() {}

        public static int family_themed_dialog_tip_text_color = 2131100090;

        public static int family_themed_dialog_title_color = 2131100091;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_family_share_copy = 2131231482;

        public static int ic_family_share_email = 2131231483;

        public static int ic_family_share_qq = 2131231485;

        public static int ic_family_share_sms = 2131231486;

        public static int ic_family_share_wechat = 2131231487;

        public static int ic_family_share_more = 2131231484;

        public static int ic_family_share_bg = 2131231481;
    }

    public static final class id {
        private id() {}
        public static int iv_share_logo = 2131362939;
        public static int tv_share_name = 2131364459;
        public static int iv_bg = 2131362846;
    }

    public static final class layout {
        private layout() {}
        public static int family_share_way_list_item = 2131558704;
    }
}
