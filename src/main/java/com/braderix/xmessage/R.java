package com.braderix.xmessage;

/** Resources of com.braderix.xmessage (this package had no R class in the first commit, or only part of one): names the other R files know keep their ids, the rest are pinned here. */
public final class R {
    public static final class drawable {
        public static int ic_notification = 0x7f080313;
        public static int message_ic_news_device = 0x7f086c34;
        public static int message_ic_news_news = 0x7f086c35;
    }
    public static final class id {
        public static int ivMessageInboxItemMore = 0x7f0a6c01;
        public static int ivMessageInboxItemThumbnail = 0x7f0a6c02;
        public static int ivMessageInboxItemUnread = 0x7f0a6c03;
        public static int messageMessageInboxRv = 0x7f0a6c08;
        public static int messageTitle = 0x7f0a6c09;
        public static int tvMessageInboxItemName = 0x7f0a6c1c;
        public static int webView = 0x7f0a602b;
    }
    public static final class layout {
        public static int message_activity_hybrid_web_view = 0x7f0d6c03;
        public static int message_fragment_message = 0x7f0d6c04;
        public static int message_item_message_inbox = 0x7f0d6c05;
        public static int message_message_inbox_item = 0x7f0d6c06;
    }
    public static final class raw {
        public static int yr_xplayer_call_ring = 0x7f127001;
    }
    public static final class string {
        public static int key_base_cancel = 0x7f136000;
        public static int key_base_confirm = 0x7f136c05;
        public static int key_message_Accept = 0x7f136c0c;
        public static int key_message_DetectedMotion = 0x7f136c0d;
        public static int key_message_DetectedMotion_Content = 0x7f136c0e;
        public static int key_message_DetectedPIR = 0x7f136c0f;
        public static int key_message_DetectedPIR_Content = 0x7f136c10;
        public static int key_message_DetectedSound = 0x7f136c11;
        public static int key_message_DetectedSound_Content = 0x7f136c12;
        public static int key_message_Feedback = 0x7f136c13;
        public static int key_message_LoginOtherDevice = 0x7f136c14;
        public static int key_message_Refuse = 0x7f136c15;
        public static int key_message_RemoteLogin = 0x7f136c16;
        public static int key_message_ShareToMe = 0x7f136c17;
        public static int key_message_ShareToMe_Accepted = 0x7f136c18;
        public static int key_message_ShareToMe_Content = 0x7f136c19;
        public static int key_message_ShareToMe_Deleted = 0x7f136c1a;
        public static int key_message_ShareToMe_Refused = 0x7f136c1b;
        public static int key_message_ShareToOther_Accepted = 0x7f136c1c;
        public static int key_message_ShareToOther_Deleted = 0x7f136c1d;
        public static int key_message_ShareToOther_Refused = 0x7f136c1e;
        public static int key_message_Subscribe = 0x7f136c1f;
        public static int key_message_SubscribeBuy = 0x7f136c20;
        public static int key_message_SubscribeCancel = 0x7f136c21;
        public static int key_message_SubscribeCancel_Content = 0x7f136c22;
        public static int key_message_SubscribeExpired = 0x7f136c23;
        public static int key_message_SubscribeExpired_Content = 0x7f136c24;
        public static int key_message_SubscribeRenew_Content = 0x7f136c25;
        public static int key_message_SystemNews = 0x7f136c26;
        public static int key_message_ad_dialog_title = 0x7f136c27;
        public static int key_message_device_bound_by_other = 0x7f136c28;
        public static int key_message_feedback_finish = 0x7f136c29;
        public static int key_message_feedback_wait = 0x7f136c2a;
        public static int key_message_free_trial_storage = 0x7f136c2b;
        public static int key_message_low_battery_content = 0x7f136c2c;
        public static int key_message_low_battery_title = 0x7f136c2d;
        public static int key_message_other = 0x7f136c2e;
        public static int key_message_pay_subscribe_successfully_with_trial = 0x7f136c2f;
        public static int key_message_sd_leak = 0x7f136c30;
        public static int key_message_sd_leak_info = 0x7f136c31;
    }
}
