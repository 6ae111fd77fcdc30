package com.calverex.smart.personal;

public final class R {

    private R() {

    }

    public static final class string {

        private string() {
        }

        public static int app_guide_satis_title = 2131952104;
        public static int app_guide_satis_content = 2131952102;
        public static int app_guide_satis_bad = 2131952101;
        public static int app_guide_satis_ok = 2131952103;
        public static int app_guide_feedback_title = 2131952099;
        public static int app_guide_feedback_content = 2131952097;
        public static int app_guide_feedback_ok = 2131952098;
        public static int app_guide_comment_title = 2131952096;
        public static int app_guide_comment_content = 2131952094;
        public static int app_guide_comment_ok = 2131952095;

        public static int integration = 2131954286;
    }

}
