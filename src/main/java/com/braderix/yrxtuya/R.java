package com.braderix.yrxtuya;

public final class R {

  public static final class drawable {
    public static int active_close=0x7f08005d;

    public static int add_black=0x7f08005f;

    public static int add_icon=0x7f080064;

    public static int add_light=0x7f080065;

    public static int add_light_strip=0x7f080066;

    public static int add_modulator=0x7f080067;

    public static int add_plug=0x7f080068;

    public static int add_strip=0x7f080069;

    public static int add_switch=0x7f08006a;

    public static int alexa_icon=0x7f080071;

    public static int ap_third_default=0x7f080074;

    public static int ap_third_purifier=0x7f080075;

    public static int bg_popup_menu=0x7f0800a8;

    public static int bg_text_bts=0x7f0800ae;

    public static int button_device_share_state_list_radius_22=0x7f0800e5;

    public static int button_dialog_bg=0x7f0800e6;

    public static int button_gray_state_list_radius_22=0x7f0800e8;

    public static int button_rectangle_up=0x7f0800ee;

    public static int button_white_state_list_radius=0x7f0800f0;

    public static int checkbox_round_normal=0x7f0800f8;

    public static int checkbox_round_selected=0x7f0800f9;

    public static int checkbox_round_selector=0x7f0800fa;

    public static int circle=0x7f0800fd;

    public static int circle_selected=0x7f080102;

    public static int circle_theme_green=0x7f080103;

    public static int close_gray=0x7f080104;

    public static int close_icon_black=0x7f080105;

    public static int close_icon_state_list=0x7f080106;

    public static int connect_wifi=0x7f0801ba;

    public static int connection_succeed=0x7f0801c2;

    public static int define_black=0x7f0801cd;

    public static int delete_black=0x7f0801ce;

    public static int delete_blue=0x7f0801cf;

    public static int delete_state_list=0x7f0801d0;

    public static int device_reset_step1=0x7f0801ed;

    public static int device_reset_step3=0x7f0801ee;

    public static int device_reset_step4=0x7f0801ef;

    public static int device_setting_light_strip_icon=0x7f0801f0;

    public static int device_setting_modulator_icon=0x7f0801f1;

    public static int device_setting_plug_icon=0x7f0801f2;

    public static int device_setting_switch_icon=0x7f0801f3;

    public static int dot_gray=0x7f080213;

    public static int dot_white=0x7f080214;

    public static int eye_close_icon_state_list=0x7f08027c;

    public static int eye_open_icon_state_list=0x7f080280;

    public static int feedback_close=0x7f0802b4;

    public static int google_assistant_icon=0x7f0802bf;

    public static int home_plug_icon=0x7f0802c9;

    public static int home_switch=0x7f0802ca;

    public static int ic_button_loading=0x7f0802e1;

    public static int ic_device_feeder_back=0x7f0802ef;

    public static int ic_device_light_feeder=0x7f0802f0;

    public static int ic_device_purifier=0x7f0802f1;

    public static int ic_device_socket_single=0x7f0802f4;

    public static int ic_list_placeholder=0x7f080308;

    public static int ic_news_nonews=0x7f080312;

    public static int ic_options_selected_off=0x7f080314;

    public static int ic_options_selected_on=0x7f080315;

    public static int ic_public_platform_email=0x7f080318;

    public static int ic_public_platform_facebook=0x7f080319;

    public static int ic_public_platform_ins=0x7f08031a;

    public static int ic_public_platform_youtube=0x7f08031b;

    public static int ic_smart_things=0x7f080327;

    public static int ic_smartthings=0x7f080328;

    public static int img_mode_default=0x7f08036e;

    public static int iphone_wifi=0x7f080375;

    public static int item_white_state_list_radius_15=0x7f08037b;

    public static int item_white_state_list_radius_2=0x7f08037c;

    public static int item_white_state_list_radius_5=0x7f08037d;

    public static int left_arrow_icon_black_state_list=0x7f080381;

    public static int light_bulb_icon_name=0x7f080386;

    public static int light_modulator_reset_step1=0x7f08038a;

    public static int light_reset_step1=0x7f08038b;

    public static int light_reset_step2=0x7f08038c;

    public static int light_reset_step3=0x7f08038d;

    public static int light_reset_step4=0x7f08038e;

    public static int light_strip_reset_step1=0x7f08038f;

    public static int light_strip_reset_step2=0x7f080390;

    public static int light_strip_reset_step3=0x7f080391;

    public static int light_strip_reset_step4=0x7f080392;

    public static int menu_bar_setting_black=0x7f0803bd;

    public static int menu_bar_setting_blue=0x7f0803be;

    public static int menu_bar_setting_white=0x7f0803bf;

    public static int menu_setting_icon_state_list=0x7f0803c2;

    public static int mine_background=0x7f0803cc;

    public static int modify=0x7f0803d6;

    public static int power_strip_name=0x7f08045c;

    public static int power_strip_reset_step1=0x7f08045d;

    public static int power_strip_reset_step2=0x7f08045e;

    public static int power_strip_reset_step3=0x7f08045f;

    public static int power_strip_reset_step4=0x7f080460;

    public static int right_arrow_black=0x7f0804b9;

    public static int right_arrow_gray=0x7f0804ba;

    public static int right_arrow_gray_teckin=0x7f0804bb;

    public static int setting_item_state_list=0x7f08052e;

    public static int solid_circle_red=0x7f080544;

    public static int sp10=0x7f080545;

    public static int status_complete=0x7f080549;

    public static int status_failed=0x7f08054a;

    public static int status_loading=0x7f08054b;

    public static int style_background=0x7f08054c;

    public static int them_bg_gray_line=0x7f08055d;

    public static int title_down_black=0x7f0805df;

    public static int tuya_dialog_background=0x7f0805f1;

    public static int user=0x7f080680;

    public static int wifi_2_4g=0x7f080687;

    public static int wrong_device=0x7f080688;

    public static int yrxtuya_round_background_button=0x7f08077f;

    public static int yrxtuya_wrong_device=0x7f080780;

    private drawable() {
    }
  }

  public static final class id {
    public static int FILL=0x7f0a000b;

    public static int STROKE=0x7f0a001b;

    public static int addDeviceMenuBar=0x7f0a00a2;

    public static int addMemberMenuBar=0x7f0a00a4;

    public static int ble_view=0x7f0a00f5;

    public static int btnAddDeviceShare=0x7f0a011f;

    public static int btnCancel=0x7f0a0121;

    public static int btnContactUs=0x7f0a0123;

    public static int btnDeviceNext=0x7f0a0124;

    public static int btnDeviceRemove=0x7f0a0125;

    public static int btnDone=0x7f0a0127;

    public static int btnInput=0x7f0a012a;

    public static int btnMemberRemove=0x7f0a012c;

    public static int btnNext=0x7f0a012d;

    public static int btnOk=0x7f0a012f;

    public static int btnRemove=0x7f0a0131;

    public static int btnRename=0x7f0a0132;

    public static int btnReset=0x7f0a0133;

    public static int btnScanConnectAp=0x7f0a0135;

    public static int btn_action=0x7f0a013f;

    public static int btn_activate=0x7f0a0140;

    public static int cbDeviceSelected=0x7f0a016f;

    public static int checkbox=0x7f0a0183;

    public static int clInputWifiPsdContainer=0x7f0a0197;

    public static int clMember=0x7f0a0198;

    public static int community_divider=0x7f0a01b5;

    public static int contact_divider=0x7f0a01b9;

    public static int container=0x7f0a01ba;

    public static int containerAccount=0x7f0a01bb;

    public static int containerBtn=0x7f0a01bc;

    public static int containerCommunity=0x7f0a01bd;

    public static int containerContactUS=0x7f0a01be;

    public static int containerCreateGroup=0x7f0a01bf;

    public static int containerDeviceSetting=0x7f0a01c0;

    public static int containerFirmware=0x7f0a01c1;

    public static int containerInfoDeviceId=0x7f0a01c2;

    public static int containerInfoIp=0x7f0a01c3;

    public static int containerInfoModel=0x7f0a01c4;

    public static int containerInfoName=0x7f0a01c5;

    public static int containerInfoOwner=0x7f0a01c6;

    public static int containerInformation=0x7f0a01c7;

    public static int containerMac=0x7f0a01c8;

    public static int containerMemberAccess=0x7f0a01c9;

    public static int containerNickname=0x7f0a01ca;

    public static int containerScanFailed=0x7f0a01cf;

    public static int containerSharedDevice=0x7f0a01d0;

    public static int containerSharing=0x7f0a01d1;

    public static int containerThirdControl=0x7f0a01d2;

    public static int containerTitle=0x7f0a01d3;

    public static int containerTitleLeft=0x7f0a01d4;

    public static int countrySelectArrow=0x7f0a01e4;

    public static int countrySelectName=0x7f0a01e5;

    public static int countrySelectTitle=0x7f0a01e6;

    public static int createGroup_divider=0x7f0a01e7;

    public static int cslNetwork=0x7f0a01ea;

    public static int device_icon=0x7f0a021a;

    public static int editNameContainer=0x7f0a024b;

    public static int etInput=0x7f0a0270;

    public static int etSsid=0x7f0a0273;

    public static int etTitle=0x7f0a0274;

    public static int firmware_divider=0x7f0a02c4;

    public static int forward=0x7f0a02f2;

    public static int gifIvAirPurifier=0x7f0a0314;

    public static int glineForget=0x7f0a0317;

    public static int glineImageview=0x7f0a0318;

    public static int glineTv=0x7f0a0319;

    public static int guideline=0x7f0a032a;

    public static int guideline0=0x7f0a032b;

    public static int guideline1=0x7f0a032c;

    public static int guideline2=0x7f0a032d;

    public static int guidelineCenter=0x7f0a0330;

    public static int guidelineTop=0x7f0a0332;

    public static int info_divider=0x7f0a039c;

    public static int inputWifiPsdMenuBar=0x7f0a039e;

    public static int ipvConfirmEmail=0x7f0a03a5;

    public static int ipvDeviceName=0x7f0a03a7;

    public static int ipvEmail=0x7f0a03a8;

    public static int ipvName=0x7f0a03a9;

    public static int ipvSetName=0x7f0a03aa;

    public static int ivDelete=0x7f0a03c1;

    public static int ivDeviceIcon=0x7f0a03c3;

    public static int ivHomeManagerDeviceIcon=0x7f0a03ce;

    public static int ivHomeToggle=0x7f0a03cf;

    public static int ivIcon=0x7f0a03d0;

    public static int ivItemSmartDevice=0x7f0a03d3;

    public static int ivLeft=0x7f0a03da;

    public static int ivLoading=0x7f0a03dd;

    public static int ivNameArrow=0x7f0a03e8;

    public static int ivNews=0x7f0a03e9;

    public static int ivPersonMsgPoint=0x7f0a03ed;

    public static int ivPortrait=0x7f0a03f0;

    public static int ivRight=0x7f0a03f4;

    public static int ivRight1=0x7f0a03f5;

    public static int ivScanBluetoothDeviceLoading=0x7f0a03fd;

    public static int ivSharedArrow=0x7f0a0400;

    public static int ivState=0x7f0a0401;

    public static int ivStateStep1=0x7f0a0402;

    public static int ivStateStep2=0x7f0a0403;

    public static int ivStateStep3=0x7f0a0404;

    public static int ivStateStep4=0x7f0a0405;

    public static int ivStateStep6=0x7f0a0406;

    public static int ivTitle=0x7f0a0409;

    public static int ivTitleRightIcon=0x7f0a040c;

    public static int ivTriangleUp=0x7f0a040d;

    public static int ivWifi=0x7f0a040e;

    public static int ivWifiList=0x7f0a040f;

    public static int iv_device=0x7f0a0430;

    public static int iv_status=0x7f0a0482;

    public static int iv_status_loading=0x7f0a0483;

    public static int ivshareUserImg=0x7f0a0491;

    public static int layBlue=0x7f0a049d;

    public static int lay_add_device_search=0x7f0a049e;

    public static int lay_add_device_select=0x7f0a049f;

    public static int lay_blue_search=0x7f0a04a0;

    public static int lay_blue_show_device=0x7f0a04a1;

    public static int llSupportAlexa=0x7f0a04d8;

    public static int llSupportGoogle=0x7f0a04d9;

    public static int llSupportSmartThing=0x7f0a04da;

    public static int managerAccountRoot=0x7f0a0544;

    public static int menuBar=0x7f0a0575;

    public static int menu_bar=0x7f0a0576;

    public static int model_thin=0x7f0a0590;

    public static int name_divider=0x7f0a05bb;

    public static int rcvCreateGroupDevice=0x7f0a06af;

    public static int rcvDevices=0x7f0a06b0;

    public static int rcvHomePageMenu=0x7f0a06b2;

    public static int rcvShareUsers=0x7f0a06b5;

    public static int recycler_view=0x7f0a06c5;

    public static int renameDeviceMenuBar=0x7f0a06ce;

    public static int reverse=0x7f0a06d5;

    public static int roundProgressBar=0x7f0a0744;

    public static int rvBluetoothScanList=0x7f0a074f;

    public static int set_name_menu_bar=0x7f0a07b4;

    public static int share_divider=0x7f0a07bb;

    public static int signUpSelectCountry=0x7f0a07c5;

    public static int sllDevice=0x7f0a07d0;

    public static int ssidInputFrame=0x7f0a07f3;

    public static int ssid_divider=0x7f0a07f4;

    public static int svAddDeviceContainer=0x7f0a0816;

    public static int svApModeFirst=0x7f0a0818;

    public static int svApModeNext=0x7f0a0819;

    public static int titlebar=0x7f0a0899;

    public static int tvAccount=0x7f0a08b7;

    public static int tvAddDeviceGuideInfo=0x7f0a08ba;

    public static int tvAddMemberTip=0x7f0a08bd;

    public static int tvApModeStep1=0x7f0a08c0;

    public static int tvApModeStep2=0x7f0a08c1;

    public static int tvApModeStep3=0x7f0a08c2;

    public static int tvApModeStep4=0x7f0a08c3;

    public static int tvApModeStep5=0x7f0a08c4;

    public static int tvApModeStep6=0x7f0a08c5;

    public static int tvConnect=0x7f0a08ce;

    public static int tvContent=0x7f0a08d0;

    public static int tvCreateGroup=0x7f0a08d2;

    public static int tvCurrentFirmware=0x7f0a08d3;

    public static int tvDeviceName=0x7f0a08d8;

    public static int tvEmail=0x7f0a08e1;

    public static int tvFirmware=0x7f0a08e4;

    public static int tvHomeManagerDeviceName=0x7f0a08ee;

    public static int tvInfoDeviceId=0x7f0a08f2;

    public static int tvInfoIp=0x7f0a08f3;

    public static int tvInfoModel=0x7f0a08f4;

    public static int tvInfoName=0x7f0a08f5;

    public static int tvInfoOwner=0x7f0a08f6;

    public static int tvInputTitle=0x7f0a08f8;

    public static int tvInputWifiPsdTip=0x7f0a08f9;

    public static int tvItemSmartAddress=0x7f0a08fa;

    public static int tvItemSmartNormalDeviceName=0x7f0a08fb;

    public static int tvLightNoRight=0x7f0a0907;

    public static int tvMac=0x7f0a090d;

    public static int tvMemberAccess=0x7f0a0910;

    public static int tvMemberSharedDevice=0x7f0a0911;

    public static int tvMessage=0x7f0a0912;

    public static int tvName=0x7f0a0916;

    public static int tvNickName=0x7f0a0918;

    public static int tvOption=0x7f0a091c;

    public static int tvPopupMenuItemTitle=0x7f0a091f;

    public static int tvResetFactory=0x7f0a092e;

    public static int tvResetStep1=0x7f0a092f;

    public static int tvResetStep2=0x7f0a0930;

    public static int tvResetStep3=0x7f0a0931;

    public static int tvRight=0x7f0a0932;

    public static int tvRouterLink=0x7f0a0941;

    public static int tvScanBluetoothDeviceConnect=0x7f0a0943;

    public static int tvScanFailedGuideInfo1=0x7f0a0945;

    public static int tvScanFailedGuideInfo2=0x7f0a0946;

    public static int tvScanFailedGuideInfo3=0x7f0a0947;

    public static int tvScanFailedGuideInfo4=0x7f0a0948;

    public static int tvScanFailedGuideInfo5=0x7f0a0949;

    public static int tvScanReset=0x7f0a094a;

    public static int tvShareTip=0x7f0a094c;

    public static int tvShareUserName=0x7f0a094d;

    public static int tvSsidChange=0x7f0a0950;

    public static int tvSupportThirdTitle=0x7f0a0954;

    public static int tvTip=0x7f0a095e;

    public static int tvTip1=0x7f0a095f;

    public static int tvTip2=0x7f0a0960;

    public static int tvTip3=0x7f0a0961;

    public static int tvTip4=0x7f0a0962;

    public static int tvTip5=0x7f0a0963;

    public static int tvTitle=0x7f0a0965;

    public static int tvTitleLeft=0x7f0a0968;

    public static int tvWifi=0x7f0a096c;

    public static int tv_ble_search_empty=0x7f0a099e;

    public static int tv_ble_search_title=0x7f0a099f;

    public static int tv_content=0x7f0a09b5;

    public static int tv_device_ip=0x7f0a09cb;

    public static int tv_device_manually_select=0x7f0a09cc;

    public static int tv_device_more=0x7f0a09cd;

    public static int tv_device_name=0x7f0a09ce;

    public static int tv_device_tip=0x7f0a09d0;

    public static int tv_popup_title=0x7f0a0a44;

    public static int tv_tip=0x7f0a0a8f;

    public static int vItemSmartNormalDeviceCenter=0x7f0a0acd;

    public static int vItemSmartNormalDeviceLeft=0x7f0a0ace;

    public static int vItemSmartNormalDeviceRight=0x7f0a0acf;

    public static int vPopupMenuItem=0x7f0a0ad4;

    public static int vRouterLinkContainer=0x7f0a0ad6;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_add_device=0x7f0d0024;

    public static int activity_add_member=0x7f0d0029;

    public static int activity_connect_in_ap_mode=0x7f0d002e;

    public static int activity_connect_in_hot_spot=0x7f0d002f;

    public static int activity_connect_in_hot_spot_tips=0x7f0d0030;

    public static int activity_device_activating=0x7f0d0034;

    public static int activity_device_activation=0x7f0d0035;

    public static int activity_device_information=0x7f0d0036;

    public static int activity_device_share_users=0x7f0d0039;

    public static int activity_lamp_setting=0x7f0d0042;

    public static int activity_member=0x7f0d0048;

    public static int activity_member_access=0x7f0d0049;

    public static int activity_power_strip_rename=0x7f0d0051;

    public static int activity_rename_device=0x7f0d0052;

    public static int activity_reset_device=0x7f0d0053;

    public static int activity_scan_device=0x7f0d0058;

    public static int activity_scan_failed=0x7f0d0059;

    public static int activity_search_ble=0x7f0d005b;

    public static int activity_select_share_device=0x7f0d005d;

    public static int activity_set_name=0x7f0d005e;

    public static int activity_smart_thing=0x7f0d0060;

    public static int activity_teckin_input_wifi_psd=0x7f0d0061;

    public static int activity_teckin_name_device=0x7f0d0062;

    public static int activity_third_skill=0x7f0d0066;

    public static int activity_wrong_device=0x7f0d006c;

    public static int dialog_ap_permission=0x7f0d00d8;

    public static int dialog_confirm_with_submessage=0x7f0d00e5;

    public static int dialog_information=0x7f0d00ea;

    public static int dialog_permission=0x7f0d00ee;

    public static int item_activate_device=0x7f0d0166;

    public static int item_device_activating=0x7f0d016d;

    public static int item_device_share_users=0x7f0d016e;

    public static int item_member_access_device=0x7f0d017b;

    public static int item_message_empty=0x7f0d017c;

    public static int item_popup_connect_item=0x7f0d017f;

    public static int item_router_configure_link=0x7f0d0180;

    public static int item_selected_device=0x7f0d0182;

    public static int item_tuya_ble_device=0x7f0d019a;

    public static int layout_country_select=0x7f0d01a7;

    public static int layout_pop_tuya_add_ble=0x7f0d01ce;

    public static int menu_bar_dorbevo=0x7f0d01f5;

    public static int pop_home_page=0x7f0d0277;

    public static int teckin_layout_input_frame=0x7f0d02bf;

    public static int teckin_layout_input_frame_1=0x7f0d02c0;

    public static int teckin_menu_bar=0x7f0d02c1;

    public static int yrxtuya_activity_device_activation=0x7f0d03d3;

    public static int yrxtuya_activity_wrong_device=0x7f0d03d4;

    private layout() {
    }
  }

  public static final class raw {
    public static int ic_add_purifier=0x7f120018;

    public static int ic_purifier_flash=0x7f120019;

    public static int illus_connect_search=0x7f12001a;

    public static int scan_failed=0x7f120024;

    public static int scan_failed_new=0x7f120025;

    public static int scan_loop=0x7f120026;

    public static int scan_success=0x7f120027;

    private raw() {
    }
  }

  public static final class string {
    public static int AES_KEY_LOAD_ERROR=0x7f130000;

    public static int CATEGORY_ICON_ELECTRICAL_APPLIANCES=0x7f130009;

    public static int CATEGORY_ICON_LAMPS=0x7f13000a;

    public static int Confirm=0x7f13000f;

    public static int DEVICE_RULE_DOOR_LOCK_DESC_GEOGRAPHYARRIVE=0x7f13001b;

    public static int DEVICE_RULE_DOOR_LOCK_DESC_GEOGRAPHYLEAVE=0x7f13001c;

    public static int DEVICE_RULE_DOOR_LOCK_TITLE_GEOGRAPHYARRIVE=0x7f13001f;

    public static int DEVICE_RULE_DOOR_LOCK_TITLE_GEOGRAPHYLEAVE=0x7f130020;

    public static int DONE=0x7f130021;

    public static int HOME_BANNER_CARD_ENERGY_DATA_DESC=0x7f130024;

    public static int Help=0x7f130025;

    public static int MULTI_CONTROL_GROUP_EXCEED_MAX_COUNT=0x7f130038;

    public static int NSAppleMusicUsageDescription=0x7f13003b;

    public static int NSBluetoothAlwaysUsageDescription=0x7f13003c;

    public static int NSBluetoothPeripheralUsageDescription=0x7f13003d;

    public static int NSCameraUsageDescription=0x7f13003e;

    public static int NSFaceIDUsageDescription=0x7f130040;

    public static int NSHealthShareUsageDescription=0x7f130041;

    public static int NSHealthUpdateUsageDescription=0x7f130042;

    public static int NSHomeKitUsageDescription=0x7f130043;

    public static int NSLocalNetworkUsageDescription=0x7f130044;

    public static int NSLocationAlwaysAndWhenInUseUsageDescription=0x7f130045;

    public static int NSLocationAlwaysUsageDescription=0x7f130046;

    public static int NSLocationWhenInUseUsageDescription=0x7f130047;

    public static int NSMicrophoneUsageDescription=0x7f130048;

    public static int NSPhotoLibraryAddUsageDescription=0x7f130049;

    public static int NSPhotoLibraryUsageDescription=0x7f13004a;

    public static int NSUserTrackingUsageDescription=0x7f13004b;

    public static int NUMEN_SET_OWNER_FOR_LOCATION_MSG_TITLE=0x7f13004c;

    public static int OUT_OF_DEV_STORAGE_CAPACITY=0x7f13004d;

    public static int OUT_OF_FILE_CAPACITY=0x7f13004e;

    public static int PRODUCT_NOT_EXISTS=0x7f130050;

    public static int QR_LOGIN_CROSS_REGION_NOT_SUPPORT=0x7f130051;

    public static int ROOM_EXIST_DONT_ADD=0x7f130053;

    public static int USER_AVATAR_UPLOAD_REJECT_FOR_COMPLIANCE=0x7f13005f;

    public static int USER_TEXT_MODERATION_CHECK_NOT_PASS=0x7f130062;

    public static int _device=0x7f130063;

    public static int _room=0x7f130064;

    public static int about=0x7f130080;

    public static int about_select_email_application=0x7f130081;

    public static int access=0x7f130084;

    public static int account=0x7f130085;

    public static int account_facebook=0x7f130086;

    public static int account_not_empty=0x7f130089;

    public static int account_qq=0x7f13008a;

    public static int account_security=0x7f13008b;

    public static int account_setting=0x7f13008c;

    public static int account_twitter=0x7f13008d;

    public static int account_update_finish=0x7f13008e;

    public static int account_vertify=0x7f13008f;

    public static int account_vertify_message_for_email=0x7f130090;

    public static int account_vertify_message_for_phone=0x7f130091;

    public static int account_wechat=0x7f130092;

    public static int account_weibo=0x7f130093;

    public static int action_back=0x7f13009c;

    public static int action_cancel=0x7f13009d;

    public static int action_close=0x7f13009e;

    public static int action_copy_log=0x7f13009f;

    public static int action_done=0x7f1300a0;

    public static int action_more=0x7f1300a1;

    public static int action_send=0x7f1300a3;

    public static int action_send_email=0x7f1300a4;
  }

}
