package com.braderix.yrxhome;

/** Resource ids of com.braderix.yrxhome (first commit: string yr_yrxhome_exit_app_tip; the rest: 0x7fXX6dnn or the id another R.java already gives the name). */

public final class R {
	public static final class color {
		public static int theme_text_color=0x7f060470;
		public static int yrxhome_text_red=0x7f066d00;
		public static int yrxhome_theme_background=0x7f066d01;
		public static int yrxhome_theme_text_color=0x7f066d02;
		public static int yrxhome_theme_white=0x7f066d03;

		private color() {}
	}
	public static final class drawable {
		public static int add_smart_devices=0x7f086d00;
		public static int battery_charging=0x7f086d01;
		public static int battery_fourty=0x7f080082;
		public static int battery_fourty_off=0x7f080083;
		public static int battery_full=0x7f080084;
		public static int battery_full_off=0x7f080085;
		public static int battery_seventy=0x7f080086;
		public static int battery_seventy_off=0x7f080087;
		public static int battery_ten=0x7f080088;
		public static int battery_ten_off=0x7f080089;
		public static int device_defaultcamera=0x7f086d02;
		public static int ic_device_light_feeder=0x7f0802f0;
		public static int ic_list_placeholder=0x7f080308;
		public static int ic_public_switch_off=0x7f086d03;
		public static int ic_public_switch_on=0x7f086d04;
		public static int wifi_level_fair=0x7f086d05;
		public static int wifi_level_good=0x7f086d06;
		public static int wifi_level_off=0x7f086d07;
		public static int wifi_level_weak=0x7f086d08;
		public static int yrxhome_4g_1=0x7f086d09;
		public static int yrxhome_4g_2=0x7f086d0a;
		public static int yrxhome_4g_3=0x7f086d0b;
		public static int yrxhome_4g_4=0x7f086d0c;
		public static int yrxhome_default_preview=0x7f086d0d;
		public static int yrxhome_light_switch_off=0x7f086d0e;
		public static int yrxhome_light_switch_on=0x7f086d0f;
		public static int yrxhome_menu_bar_add=0x7f086d10;
		public static int yrxhome_menu_bar_help=0x7f086d11;
		public static int yrxhome_tab_camera_active=0x7f086d12;
		public static int yrxhome_tab_camera_gray=0x7f086d13;
		public static int yrxhome_tab_home_active=0x7f086d14;
		public static int yrxhome_tab_home_gray=0x7f086d15;
		public static int yrxhome_tab_message_active=0x7f086d16;
		public static int yrxhome_tab_message_gray=0x7f086d17;
		public static int yrxhome_tab_person_active=0x7f086d18;
		public static int yrxhome_tab_person_gray=0x7f086d19;
		public static int yrxhome_temp_alarm=0x7f086d1a;

		private drawable() {}
	}
	public static final class id {
		public static int addDevice=0x7f0a6d00;
		public static int back_ll=0x7f0a6d01;
		public static int btHistoryView=0x7f0a6d02;
		public static int btLearnMore=0x7f0a6d03;
		public static int btnAddDevice=0x7f0a6d04;
		public static int btnCancel=0x7f0a0121;
		public static int btnCopyAccount=0x7f0a6d05;
		public static int btnItemSmartNormalDeviceSwitch=0x7f0a6d06;
		public static int btnItemSmartNormalDeviceSwitchButton=0x7f0a6d07;
		public static int btnOk=0x7f0a012f;
		public static int btnReset=0x7f0a0133;
		public static int btnSend=0x7f0a6d08;
		public static int btnSurveyReset=0x7f0a6d09;
		public static int btnSurveyTest=0x7f0a6d0a;
		public static int btn_activate=0x7f0a0140;
		public static int buttonPanel_include=0x7f0a015a;
		public static int checkbox_remind=0x7f0a0184;
		public static int clsNetworkTip=0x7f0a6d0b;
		public static int contentPanel=0x7f0a01d8;
		public static int cslCloudInfo=0x7f0a6d0c;
		public static int cslDeviceListTitle=0x7f0a6d0d;
		public static int csl_activate_layout=0x7f0a6d0e;
		public static int etContent=0x7f0a6d0f;
		public static int img_header=0x7f0a0377;
		public static int imv_center=0x7f0a038d;
		public static int iv4GSignal=0x7f0a6d10;
		public static int iv4gAlarm=0x7f0a6d11;
		public static int ivBatteryMark=0x7f0a6d12;
		public static int ivCloseIcon=0x7f0a600c;
		public static int ivCloud=0x7f0a6d13;
		public static int ivHub=0x7f0a6d14;
		public static int ivItemSmartNormalDeviceMore=0x7f0a6d15;
		public static int ivItemSmartNormalDevicePreview=0x7f0a6d16;
		public static int ivItemSmartNormalDeviceThumbnail=0x7f0a6d17;
		public static int ivLight=0x7f0a03dc;
		public static int ivLowBattery=0x7f0a6d18;
		public static int ivMultiLive=0x7f0a6d19;
		public static int ivOffLineThumbnail=0x7f0a6d1a;
		public static int ivRight=0x7f0a03f4;
		public static int ivRightCloud=0x7f0a6d1b;
		public static int ivSecondRight=0x7f0a6d1c;
		public static int ivSort=0x7f0a6c06;
		public static int ivThumbnail=0x7f0a6d1e;
		public static int ivTopRightCloud=0x7f0a6d1f;
		public static int ivWifiMark=0x7f0a6d20;
		public static int left_layout=0x7f0a6d21;
		public static int line2Middle=0x7f0a04c7;
		public static int lineMiddle=0x7f0a04ca;
		public static int llInfo=0x7f0a6d22;
		public static int mainLayout=0x7f0a053f;
		public static int navBottomBar=0x7f0a6d23;
		public static int rebooking_back_button_ll=0x7f0a6d24;
		public static int rflSmartDeviceList=0x7f0a6d25;
		public static int right_layout=0x7f0a6d26;
		public static int root=0x7f0a0739;
		public static int root_remind=0x7f0a0740;
		public static int rvSmartDeviceList=0x7f0a6d27;
		public static int rvSmartHubList=0x7f0a6d28;
		public static int smartEditBox=0x7f0a07d2;
		public static int swipe_target=0x7f0a0827;
		public static int switchSleep=0x7f0a6d29;
		public static int tabLayout=0x7f0a6d2a;
		public static int titleBar=0x7f0a6d2b;
		public static int tv4gChargeQuery=0x7f0a6d2c;
		public static int tv4gTip=0x7f0a6d2d;
		public static int tvActiveDes=0x7f0a6d2e;
		public static int tvBatteryLevel=0x7f0a6d2f;
		public static int tvCamTitle=0x7f0a6d30;
		public static int tvCameraLeftTime=0x7f0a6d31;
		public static int tvCharge=0x7f0a6c15;
		public static int tvDetectSetting=0x7f0a6d33;
		public static int tvHubTitle=0x7f0a6d34;
		public static int tvItemSmartNormalDeviceName=0x7f0a08fb;
		public static int tvItemSmartNormalDeviceState=0x7f0a6d35;
		public static int tvMessage=0x7f0a0912;
		public static int tvName=0x7f0a0916;
		public static int tvNetworkWeakTip=0x7f0a6022;
		public static int tvOfflineTip=0x7f0a6d36;
		public static int tvSignalLevel=0x7f0a6d37;
		public static int tvSubscribeStatus=0x7f0a6d38;
		public static int tvTitle=0x7f0a0965;
		public static int tvWifiLevel=0x7f0a6d39;
		public static int tv_activate_msg=0x7f0a6d3a;
		public static int tv_activate_title=0x7f0a6d3b;
		public static int txt_content=0x7f0a0aae;
		public static int txt_extra=0x7f0a6d3c;
		public static int txt_negative=0x7f0a0ab0;
		public static int txt_positive=0x7f0a0ab2;
		public static int txt_reminds=0x7f0a0ab5;
		public static int txt_title=0x7f0a0ab9;
		public static int vAddDevice=0x7f0a6d3d;
		public static int vItemSmartNormalDeviceCenter=0x7f0a0acd;
		public static int vItemSmartNormalDeviceLeft=0x7f0a0ace;
		public static int vItemSmartNormalDeviceRight=0x7f0a0acf;
		public static int vSmartNormalDeviceItem=0x7f0a6d3e;
		public static int viewPage=0x7f0a6d3f;
		public static int vp_tab=0x7f0a6d40;

		private id() {}
	}
	public static final class layout {
		public static int activity_test_google_play_rate=0x7f0d6d00;
		public static int yrxhome_activity_home=0x7f0d6d01;
		public static int yrxhome_dialog_confirm_with_submessage=0x7f0d6d02;
		public static int yrxhome_dialog_custom_rateus=0x7f0d6d03;
		public static int yrxhome_dialog_google_play_rate=0x7f0d6d04;
		public static int yrxhome_dialog_push_active_new=0x7f0d6d05;
		public static int yrxhome_fragment_empty=0x7f0d6d06;
		public static int yrxhome_fragment_smart_device=0x7f0d6d07;
		public static int yrxhome_fragment_smart_me=0x7f0d6d08;
		public static int yrxhome_fragment_smart_ty=0x7f0d6d09;
		public static int yrxhome_fragment_smart_ty_detail=0x7f0d6d0a;
		public static int yrxhome_item_detect_empty=0x7f0d6d0b;
		public static int yrxhome_item_device_add=0x7f0d6d0c;
		public static int yrxhome_item_hub_home=0x7f0d6d0d;
		public static int yrxhome_item_smart_device_cam=0x7f0d6d0e;
		public static int yrxhome_item_smart_device_ty=0x7f0d6d0f;
		public static int yrxhome_layout_google_rate_style_bottom_button=0x7f0d6d10;
		public static int yrxhome_layout_network_weak_tip=0x7f0d6d11;
		public static int yrxhome_layout_smart_device_cam=0x7f0d6d12;
		public static int yrxhome_layout_smart_device_ty=0x7f0d6d13;
		public static int yrxhome_layout_survey_smart_dialog_style=0x7f0d6d14;
		public static int yrxhome_layout_survey_style_bottom_button=0x7f0d6d15;

		private layout() {}
	}
	public static final class string {
		public static int yr_yrxhome_4gcam_error_sim=0x7f136d00;
		public static int yr_yrxhome_4gcam_flow_inquiry=0x7f136d01;
		public static int yr_yrxhome_4gcam_package_used=0x7f136d02;
		public static int yr_yrxhome_4gcam_use_user_flow_topup=0x7f136d03;
		public static int yr_yrxhome_activate_device_active_tip=0x7f1328df;
		public static int yr_yrxhome_activity_alert=0x7f136d04;
		public static int yr_yrxhome_add_device=0x7f136d05;
		public static int yr_yrxhome_app_store_rate_app_title=0x7f136d06;
		public static int yr_yrxhome_app_store_rate_content=0x7f136d07;
		public static int yr_yrxhome_app_store_rate_no_thanks=0x7f136d08;
		public static int yr_yrxhome_app_store_rate_remind_later=0x7f136d09;
		public static int yr_yrxhome_appliance=0x7f136d0a;
		public static int yr_yrxhome_cancel_upper_case=0x7f136d0b;
		public static int yr_yrxhome_continue_upper_case=0x7f136d0c;
		public static int yr_yrxhome_days_ago=0x7f136d0d;
		public static int yr_yrxhome_exit_app_tip=0x7f1328e0;
		public static int yr_yrxhome_home_experience_open_motion_detection=0x7f136d0e;
		public static int yr_yrxhome_home_message_open_motion_detection=0x7f136d0f;
		public static int yr_yrxhome_home_motion_detection=0x7f136d10;
		public static int yr_yrxhome_home_motion_pir_detection=0x7f136d11;
		public static int yr_yrxhome_home_no_open_motion_detection=0x7f136d12;
		public static int yr_yrxhome_home_no_turned_on_detection=0x7f136d13;
		public static int yr_yrxhome_home_pir_detection=0x7f136d14;
		public static int yr_yrxhome_home_setting_open_motion_detection=0x7f136d15;
		public static int yr_yrxhome_home_tab_label_camera=0x7f136d16;
		public static int yr_yrxhome_home_tab_label_device=0x7f136d17;
		public static int yr_yrxhome_home_tab_label_me=0x7f136d18;
		public static int yr_yrxhome_home_tab_label_message=0x7f136d19;
		public static int yr_yrxhome_home_title_label_cameralist=0x7f136d1a;
		public static int yr_yrxhome_home_title_open_motion_detection=0x7f136d1b;
		public static int yr_yrxhome_hours_ago=0x7f136d1c;
		public static int yr_yrxhome_less_than_minute=0x7f136d1d;
		public static int yr_yrxhome_light=0x7f136d1e;
		public static int yr_yrxhome_minutes_ago=0x7f136d1f;
		public static int yr_yrxhome_notification_request_content=0x7f136d20;
		public static int yr_yrxhome_notification_request_title=0x7f136d21;
		public static int yr_yrxhome_offline=0x7f136d22;
		public static int yr_yrxhome_open_panel_fail_tip=0x7f136d23;
		public static int yr_yrxhome_plug=0x7f136d24;
		public static int yr_yrxhome_upgrade_success=0x7f136d25;
		public static int yr_yrxhome_wifi_excellent=0x7f136d26;
		public static int yr_yrxhome_wifi_fair=0x7f136d27;
		public static int yr_yrxhome_wifi_good=0x7f136d28;
		public static int yr_yrxhome_wifi_poor=0x7f136d29;

		private string() {}
	}
	public static final class style {
		public static int yrxhome_transparent_background_dialog=0x7f146d00;

		private style() {}
	}
}
