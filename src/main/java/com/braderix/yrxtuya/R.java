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
    public static int information=0x7f136f08;
    public static int device_id=0x7f136f09;
    public static int hide_upper_case=0x7f136f0a;
    public static int copy_upper_case=0x7f136f0b;
    public static int copy_success=0x7f136f0c;
    public static int cancel_normal=0x7f133001;

    public static int activatedevice__activation_complete=0x7f133002;

    public static int activatedevice_please_wait=0x7f133003;

    public static int activatedevice_cancel_activation=0x7f133004;

    public static int activatedevice_cancel_dialog_msg=0x7f133005;

    public static int alert_action_not_now=0x7f133006;

    public static int activatedevice_device_activation=0x7f133007;

    public static int activate_all=0x7f133008;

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
        public static int ty_message_push_enable=0x7f1323f8;
        public static int ty_message_push_title=0x7f1323f9;
        public static int ty_message_selected_dnd_device=0x7f1323fa;
        public static int ty_message_sub_device=0x7f1323fb;
        public static int ty_migration_choose_gateway=0x7f1323fc;
        public static int ty_migration_choose_gateway_save=0x7f1323fd;
        public static int ty_migration_choose_gateway_title=0x7f1323fe;
        public static int ty_migration_content_text=0x7f1323ff;
        public static int ty_migration_device_config_init_fail=0x7f132400;
        public static int ty_migration_device_data_init_fail=0x7f132401;
        public static int ty_migration_device_helper=0x7f132402;
        public static int ty_migration_device_tip=0x7f132403;
        public static int ty_migration_empty_gateway=0x7f132404;
        public static int ty_migration_fail_desc=0x7f132405;
        public static int ty_migration_get_code_from_device_list=0x7f132406;
        public static int ty_migration_initialization_tip=0x7f132407;
        public static int ty_migration_input_code_hint=0x7f132408;
        public static int ty_migration_os_config_init_fail=0x7f132409;
        public static int ty_migration_retry=0x7f13240a;
        public static int ty_migration_state_device_init=0x7f13240b;
        public static int ty_migration_state_failed=0x7f13240c;
        public static int ty_migration_state_gateway_init=0x7f13240d;
        public static int ty_migration_state_initialization=0x7f13240e;
        public static int ty_migration_state_os_init=0x7f13240f;
        public static int ty_migration_state_success=0x7f132410;
        public static int ty_migration_success_desc=0x7f132411;
        public static int ty_migration_timeout_fail=0x7f132412;
        public static int ty_migration_toolbar_title=0x7f132413;
        public static int ty_mobile_binding_tip=0x7f132414;
        public static int ty_mobile_change_button=0x7f132415;
        public static int ty_mobile_change_phone=0x7f132416;
        public static int ty_mobile_change_tip=0x7f132417;
        public static int ty_mobile_login_button_title=0x7f132418;
        public static int ty_mobile_login_mobile_service=0x7f132419;
        public static int ty_mobile_login_mobile_toast_tips=0x7f13241a;
        public static int ty_mobile_login_privacy_agree=0x7f13241b;
        public static int ty_mobile_login_privacy_and=0x7f13241c;
        public static int ty_mobile_login_telecom_service=0x7f13241d;
        public static int ty_mobile_login_telecom_toast_tips=0x7f13241e;
        public static int ty_mobile_login_toast_tip=0x7f13241f;
        public static int ty_mobile_login_unicom_service=0x7f132420;
        public static int ty_mobile_login_unicom_toast_tips=0x7f132421;
        public static int ty_modify_device_name_length_limit=0x7f132422;
        public static int ty_modify_group_name_length_limit=0x7f132423;
        public static int ty_mqtt_connecting=0x7f132424;
        public static int ty_navigation_apple_map=0x7f132425;
        public static int ty_navigation_average_speed=0x7f132426;
        public static int ty_navigation_change_map=0x7f132427;
        public static int ty_navigation_collect=0x7f132428;
        public static int ty_navigation_current_mileage=0x7f132429;
        public static int ty_navigation_current_speed=0x7f13242a;
        public static int ty_navigation_device_offline=0x7f13242b;
        public static int ty_navigation_end_cycle_tips=0x7f13242c;
        public static int ty_navigation_end_navigation=0x7f13242d;
        public static int ty_navigation_end_navigation_tips=0x7f13242e;
        public static int ty_navigation_end_riding=0x7f13242f;
        public static int ty_navigation_favorites=0x7f132430;
        public static int ty_navigation_google_map=0x7f132431;
        public static int ty_navigation_gps_strength_tips=0x7f132432;
        public static int ty_navigation_install_apple_map=0x7f132433;
        public static int ty_navigation_install_google_map=0x7f132434;
        public static int ty_navigation_riding_battery=0x7f132435;
        public static int ty_navigation_riding_navigation=0x7f132436;
        public static int ty_navigation_riding_time=0x7f132437;
        public static int ty_navigation_start_navigation=0x7f132438;
        public static int ty_navigation_start_riding=0x7f132439;
        public static int ty_navigation_the_least_meter_tips=0x7f13243a;
        public static int ty_net_pool_add=0x7f13243b;
        public static int ty_net_pool_add_limit=0x7f13243c;
        public static int ty_net_pool_add_wifi_equal_to_current_tip=0x7f13243d;
        public static int ty_net_pool_add_wifi_equal_to_standby_tip=0x7f13243e;
        public static int ty_net_pool_agree=0x7f13243f;
        public static int ty_net_pool_back=0x7f132440;
        public static int ty_net_pool_cancel=0x7f132441;
        public static int ty_net_pool_change_net=0x7f132442;
        public static int ty_net_pool_config_net_again=0x7f132443;
        public static int ty_net_pool_confirm=0x7f132444;
        public static int ty_net_pool_connect=0x7f132445;
        public static int ty_net_pool_connect_timeout=0x7f132446;
        public static int ty_net_pool_connect_timeout_reasons=0x7f132447;
        public static int ty_net_pool_connect_timeout_suggest=0x7f132448;
        public static int ty_net_pool_current_net=0x7f132449;
        public static int ty_net_pool_current_net_tip=0x7f13244a;
        public static int ty_net_pool_device_net_info=0x7f13244b;
        public static int ty_net_pool_device_net_intensity=0x7f13244c;
        public static int ty_net_pool_device_net_name=0x7f13244d;
        public static int ty_net_pool_device_net_standby=0x7f13244e;
        public static int ty_net_pool_finish=0x7f13244f;
        public static int ty_net_pool_input_password_empty_tip=0x7f132450;
        public static int ty_net_pool_input_wifi_password=0x7f132451;
        public static int ty_net_pool_instructions1=0x7f132452;
        public static int ty_net_pool_instructions2=0x7f132453;
        public static int ty_net_pool_instructions_content11=0x7f132454;
        public static int ty_net_pool_instructions_content12=0x7f132455;
        public static int ty_net_pool_instructions_content2=0x7f132456;
        public static int ty_net_pool_instructions_title1=0x7f132457;
        public static int ty_net_pool_instructions_title11=0x7f132458;
        public static int ty_net_pool_instructions_title12=0x7f132459;
        public static int ty_net_pool_instructions_title2=0x7f13245a;
        public static int ty_net_pool_no_agree=0x7f13245b;
        public static int ty_net_pool_offine_tip=0x7f13245c;
        public static int ty_net_pool_other=0x7f13245d;
        public static int ty_net_pool_phone_wifi=0x7f13245e;
        public static int ty_net_pool_select_wifi=0x7f13245f;
        public static int ty_net_pool_set_device_net=0x7f132460;
        public static int ty_net_pool_standby_upper_limit_tip=0x7f132461;
        public static int ty_net_pool_swich_net_fail_toast=0x7f132462;
        public static int ty_net_pool_swich_net_success_toast=0x7f132463;
        public static int ty_net_pool_switch_failed=0x7f132464;
        public static int ty_net_pool_switch_failed_tip=0x7f132465;
        public static int ty_net_pool_upload_standby_fail_tip=0x7f132466;
        public static int ty_net_pool_upload_standby_fail_toast=0x7f132467;
        public static int ty_net_pool_upload_standby_success_tip=0x7f132468;
        public static int ty_net_pool_upload_tip=0x7f132469;
        public static int ty_net_pool_wired_net=0x7f13246a;
        public static int ty_network_add_explanation=0x7f13246b;
        public static int ty_network_certificate_dialog_tip=0x7f13246c;
        public static int ty_network_certificate_guide_android_step1=0x7f13246d;
        public static int ty_network_certificate_guide_android_step2=0x7f13246e;
        public static int ty_network_error=0x7f13246f;
        public static int ty_network_request_fail_dialog_tip=0x7f132470;
        public static int ty_network_request_ssl_fail_dialog_tip=0x7f132471;
        public static int ty_network_unavailable_dialog_tip=0x7f132472;
        public static int ty_new_config_guide_add_device=0x7f132473;
        public static int ty_new_guide_info_url=0x7f132474;
        public static int ty_new_guide_info_url_android=0x7f132475;
        public static int ty_new_guide_info_url_ios=0x7f132476;
        public static int ty_new_guide_tip=0x7f132477;
        public static int ty_new_update_info=0x7f132478;
        public static int ty_new_update_now=0x7f132479;
        public static int ty_no_data=0x7f13247a;
        public static int ty_no_device=0x7f13247b;
        public static int ty_no_device_tip=0x7f13247c;
        public static int ty_no_manual=0x7f13247d;
        public static int ty_no_net_info=0x7f13247e;
        public static int ty_no_news=0x7f13247f;
        public static int ty_no_services=0x7f132480;
        public static int ty_no_smart=0x7f132481;
        public static int ty_no_third_integration=0x7f132482;
        public static int ty_not_bind_emai_content=0x7f132483;
        public static int ty_not_bind_phone_num=0x7f132484;
        public static int ty_not_receive=0x7f132485;
        public static int ty_not_support_mobile=0x7f132486;
        public static int ty_notify_location_setup=0x7f132487;
        public static int ty_offline_delete_share=0x7f132488;
        public static int ty_open_home_device_discover=0x7f132489;
        public static int ty_open_in_the_default_browser_tips=0x7f13248a;
        public static int ty_open_in_the_default_browser_title=0x7f13248b;
        public static int ty_open_line_notify=0x7f13248c;
        public static int ty_open_location_permisiion_detail=0x7f13248d;
        public static int ty_open_location_permission=0x7f13248e;
        public static int ty_ota_ble_back_tip=0x7f13248f;
        public static int ty_ota_ble_content=0x7f132490;
        public static int ty_ota_ble_device_connect_timeout_tip=0x7f132491;
        public static int ty_ota_ble_push_content=0x7f132492;
        public static int ty_ota_ble_push_title=0x7f132493;
        public static int ty_outdoor_add_device=0x7f132494;
        public static int ty_outdoor_atmosphere_lamp=0x7f132495;
        public static int ty_outdoor_battery_info_button_text=0x7f132496;
        public static int ty_outdoor_battery_info_description=0x7f132497;
        public static int ty_outdoor_battery_info_title=0x7f132498;
        public static int ty_outdoor_change_show_my_devices=0x7f132499;
        public static int ty_outdoor_change_show_share_devices=0x7f13249a;
        public static int ty_outdoor_check_button_text=0x7f13249b;
        public static int ty_outdoor_check_description=0x7f13249c;
        public static int ty_outdoor_check_title=0x7f13249d;
        public static int ty_outdoor_cruise_switch_description=0x7f13249e;
        public static int ty_outdoor_cruise_switch_title=0x7f13249f;
        public static int ty_outdoor_device_not_connect=0x7f1324a0;
        public static int ty_outdoor_device_not_connect_confirm=0x7f1324a1;
        public static int ty_outdoor_do_not_remind_again=0x7f1324a2;
        public static int ty_outdoor_empty_tips=0x7f1324a3;
        public static int ty_outdoor_empty_title=0x7f1324a4;
        public static int ty_outdoor_functions=0x7f1324a5;
        public static int ty_outdoor_geofence_alert=0x7f1324a6;
        public static int ty_outdoor_geofence_msg_center_alarm=0x7f1324a7;
        public static int ty_outdoor_geofence_switch_description=0x7f1324a8;
        public static int ty_outdoor_gps_info_button_text=0x7f1324a9;
        public static int ty_outdoor_gps_info_description=0x7f1324aa;
        public static int ty_outdoor_gps_info_title=0x7f1324ab;
        public static int ty_outdoor_hid_connect_dialog_content=0x7f1324ac;
        public static int ty_outdoor_hid_connect_dialog_title=0x7f1324ad;
        public static int ty_outdoor_more_result=0x7f1324ae;
        public static int ty_outdoor_navigation=0x7f1324af;
        public static int ty_outdoor_navigation_button_text=0x7f1324b0;
        public static int ty_outdoor_navigation_description=0x7f1324b1;
        public static int ty_outdoor_navigation_title=0x7f1324b2;
        public static int ty_outdoor_no_riding_record=0x7f1324b3;
        public static int ty_outdoor_no_riding_record_description=0x7f1324b4;
        public static int ty_outdoor_offline_store=0x7f1324b5;
        public static int ty_outdoor_phone=0x7f1324b6;
        public static int ty_outdoor_riding_record=0x7f1324b7;
        public static int ty_outdoor_search=0x7f1324b8;
        public static int ty_outdoor_sensor_unlock=0x7f1324b9;
        public static int ty_outdoor_short_cut=0x7f1324ba;
        public static int ty_outdoor_short_cut_geofence=0x7f1324bb;
        public static int ty_outdoor_storesearch_placeholder=0x7f1324bc;
        public static int ty_outdoor_storesearch_result_empty=0x7f1324bd;
        public static int ty_outdoor_switch_led_dialog_title=0x7f1324be;
        public static int ty_outdoor_tab_title=0x7f1324bf;
        public static int ty_outdoor_the_city_no_store=0x7f1324c0;
        public static int ty_owner=0x7f1324c1;
        public static int ty_panel_confirm_unbind_and_remove_data=0x7f1324c2;
        public static int ty_panel_confirm_unbind_device=0x7f1324c3;
        public static int ty_panel_device_tz=0x7f1324c4;
        public static int ty_panel_group_confirm_remove=0x7f1324c5;
        public static int ty_panel_share_group=0x7f1324c6;
        public static int ty_password_bind=0x7f1324c7;
        public static int ty_password_regular1=0x7f1324c8;
        public static int ty_password_regular2=0x7f1324c9;
        public static int ty_password_regular3=0x7f1324ca;
        public static int ty_password_skip=0x7f1324cb;
        public static int ty_permission_tip_contact=0x7f1324cd;
        public static int ty_permission_tip_location=0x7f1324ce;
        public static int ty_permission_tip_phone_state=0x7f1324cf;
        public static int ty_permission_tip_read_set=0x7f1324d0;
        public static int ty_permission_tip_tail=0x7f1324d1;
        public static int ty_permission_tip_title=0x7f1324d2;
        public static int ty_permission_tip_write_storage=0x7f1324d3;
        public static int ty_personal_data=0x7f1324d5;
        public static int ty_personal_search_time_zone=0x7f1324d6;
        public static int ty_personalcenter_time_zone=0x7f1324d7;
        public static int ty_phone_email=0x7f1324d8;
        public static int ty_phone_num_error=0x7f1324d9;
        public static int ty_please_join_beta_app=0x7f1324da;
        public static int ty_please_select_type=0x7f1324db;
        public static int ty_private_did_agree_tip=0x7f1324dc;
        public static int ty_private_user_agree_tip=0x7f1324dd;
        public static int ty_profile_gesture=0x7f1324de;
        public static int ty_profile_myorder=0x7f1324df;
        public static int ty_profile_scan=0x7f1324e0;
        public static int ty_profile_select_tz=0x7f1324e1;
        public static int ty_qrlogin_outoftime=0x7f1324e2;
        public static int ty_range_finder_canvas_title=0x7f1324e3;
        public static int ty_range_finder_confirm=0x7f1324e4;
        public static int ty_range_finder_custom_height=0x7f1324e5;
        public static int ty_range_finder_input_content=0x7f1324e6;
        public static int ty_range_finder_input_value_error=0x7f1324e7;
        public static int ty_range_finder_input_value_unselected_error=0x7f1324e8;
        public static int ty_range_finder_leave_discard=0x7f1324e9;
        public static int ty_range_finder_leave_options_msg=0x7f1324ea;
        public static int ty_range_finder_leave_save=0x7f1324eb;
        public static int ty_range_finder_manual_input=0x7f1324ec;
        public static int ty_range_finder_move_cursor_to_start=0x7f1324ed;
        public static int ty_range_finder_reset_cursor=0x7f1324ee;
        public static int ty_range_finder_save_fail_msg=0x7f1324ef;
        public static int ty_range_finder_save_success=0x7f1324f0;
        public static int ty_range_finder_share_fail=0x7f1324f1;
        public static int ty_range_finder_stay_edit=0x7f1324f2;
        public static int ty_range_finder_text_annotation=0x7f1324f3;
        public static int ty_range_finder_text_limit=0x7f1324f4;
        public static int ty_real_name_auth_failed=0x7f1324f5;
        public static int ty_real_name_auth_result_loss=0x7f1324f6;
        public static int ty_recommend_scene=0x7f1324f7;
        public static int ty_refresh_footer_idle=0x7f1324f8;
        public static int ty_refresh_footer_nomoredata=0x7f1324f9;
        public static int ty_refresh_footer_pulling=0x7f1324fa;
        public static int ty_refresh_footer_refreshing=0x7f1324fb;
        public static int ty_remove=0x7f1324fc;
        public static int ty_remove_bind=0x7f1324fd;
        public static int ty_remove_binding=0x7f1324fe;
        public static int ty_remove_binding_and_clean_data=0x7f1324ff;
        public static int ty_remove_out_family=0x7f132500;
        public static int ty_remove_out_family_subtitle=0x7f132501;
        public static int ty_remove_out_family_title=0x7f132502;
        public static int ty_report_pairing_issue=0x7f132503;
        public static int ty_request_fail_to_open=0x7f132504;
        public static int ty_request_location_permission_fail=0x7f132505;
        public static int ty_reset_icon_content=0x7f132506;
        public static int ty_review_device_control_success_title=0x7f132507;
        public static int ty_review_item_cancel=0x7f132508;
        public static int ty_review_item_comment=0x7f132509;
        public static int ty_review_item_feedback=0x7f13250a;
        public static int ty_review_operate_success_hint=0x7f13250b;
        public static int ty_review_scene_add_success_title=0x7f13250c;
        public static int ty_review_value_add_service_success_title=0x7f13250d;
        public static int ty_room_none_permission_tip=0x7f13250e;
        public static int ty_room_none_permission_title=0x7f13250f;
        public static int ty_save_room_suc=0x7f132510;
        public static int ty_scanning_fail=0x7f132511;
        public static int ty_scanning_remind=0x7f132512;
        public static int ty_scanning_skip=0x7f132513;
        public static int ty_scene=0x7f132514;
        public static int ty_scene_action_count=0x7f132515;
        public static int ty_scene_action_execute=0x7f132516;
        public static int ty_scene_add_lamp_group_empty_tip=0x7f132517;
        public static int ty_scene_add_lamp_lack_gateway=0x7f132518;
        public static int ty_scene_add_lamp_offline_tip=0x7f132519;
        public static int ty_scene_and_automation=0x7f13251a;
        public static int ty_scene_auto_max_count_limit=0x7f13251b;
        public static int ty_scene_condition_met=0x7f13251c;
        public static int ty_scene_create=0x7f13251d;
        public static int ty_scene_create_tip_click_excute=0x7f13251e;
        public static int ty_scene_create_tip_device_status_change=0x7f13251f;
        public static int ty_scene_create_tip_member_go_home=0x7f132520;
        public static int ty_scene_create_tip_position_change=0x7f132521;
        public static int ty_scene_create_tip_recognize_face=0x7f132522;
        public static int ty_scene_create_tip_timer=0x7f132523;
        public static int ty_scene_create_tip_weather_change=0x7f132524;
        public static int ty_scene_delete_all=0x7f132525;
        public static int ty_scene_delete_tip=0x7f132526;
        public static int ty_scene_delete_title=0x7f132527;
        public static int ty_scene_device_remove_tip=0x7f132528;
        public static int ty_scene_dp_duration=0x7f132529;
        public static int ty_scene_edit_extension_info_confirm=0x7f13252a;
        public static int ty_scene_empty_tip=0x7f13252b;
        public static int ty_scene_error_detail=0x7f13252c;
        public static int ty_scene_exception_tip_dev_offline=0x7f13252d;
        public static int ty_scene_exception_tip_dev_remove=0x7f13252e;
        public static int ty_scene_goto_set_home_location=0x7f13252f;
        public static int ty_scene_group_empty=0x7f132530;
        public static int ty_scene_guide_tip=0x7f132531;
        public static int ty_scene_home_location=0x7f132532;
        public static int ty_scene_home_location_set=0x7f132533;
        public static int ty_scene_invalid_manual_tip=0x7f132534;
        public static int ty_scene_invalid_manual_title=0x7f132535;
        public static int ty_scene_invalid_smart_tip=0x7f132536;
        public static int ty_scene_invalid_smart_title=0x7f132537;
        public static int ty_scene_invalid_tip=0x7f132538;
        public static int ty_scene_invalid_title_tip=0x7f132539;
        public static int ty_scene_is_cancel_edit=0x7f13253a;
        public static int ty_scene_is_cancel_no=0x7f13253b;
        public static int ty_scene_is_cancel_yes=0x7f13253c;
        public static int ty_scene_log_empty=0x7f13253d;
        public static int ty_scene_log_not_found=0x7f13253e;
        public static int ty_scene_member_back_home=0x7f13253f;
        public static int ty_scene_menu_log=0x7f132540;
        public static int ty_scene_menu_manage=0x7f132541;
        public static int ty_scene_name_length_exceed_limit=0x7f132542;
        public static int ty_scene_new_one_click_excute=0x7f132543;
        public static int ty_scene_no_home_location=0x7f132544;
        public static int ty_scene_no_related_scenes=0x7f132545;
        public static int ty_scene_not_exist=0x7f132546;
        public static int ty_scene_not_support_add_the_condition=0x7f132547;
        public static int ty_scene_not_support_and_multi_condition=0x7f132548;
        public static int ty_scene_offline_device_help=0x7f132549;
        public static int ty_scene_offline_device_title=0x7f13254a;
        public static int ty_scene_please_select_function=0x7f13254b;
        public static int ty_scene_please_select_member=0x7f13254c;
        public static int ty_scene_please_select_notice_way=0x7f13254d;
        public static int ty_scene_please_select_scene_smart=0x7f13254e;
        public static int ty_scene_please_select_touch_smart=0x7f13254f;
        public static int ty_scene_recom_not_interest_toast=0x7f132550;
        public static int ty_scene_recommend_title=0x7f132551;
        public static int ty_scene_regular=0x7f132552;
        public static int ty_scene_service_buy_tip=0x7f132553;
        public static int ty_scene_set_time=0x7f132554;
        public static int ty_scene_stop_ahead_of_time=0x7f132555;
        public static int ty_scene_touch_max_count_limit=0x7f132556;
        public static int ty_scene_turn_down=0x7f132557;
        public static int ty_scene_turn_up=0x7f132558;
        public static int ty_scene_value_tip=0x7f132559;
        public static int ty_scene_view_offline_device=0x7f13255a;
        public static int ty_search_retry=0x7f13255b;
        public static int ty_search_timeout_no_device=0x7f13255c;
        public static int ty_select_sub_device=0x7f13255d;
        public static int ty_send_veri_code=0x7f13255e;
        public static int ty_set_cover=0x7f13255f;
        public static int ty_set_mobile=0x7f132560;
        public static int ty_set_password=0x7f132561;
        public static int ty_set_photo=0x7f132562;
        public static int ty_set_photoalbum=0x7f132563;
        public static int ty_set_read_external_permission=0x7f132564;
        public static int ty_setting_fast_privacy=0x7f132565;
        public static int ty_setting_pad_switch=0x7f132566;
        public static int ty_share_add=0x7f132567;
        public static int ty_share_add_device=0x7f132568;
        public static int ty_share_add_device_nodevice=0x7f132569;
        public static int ty_share_add_newdevice=0x7f13256a;
        public static int ty_share_add_no=0x7f13256b;
        public static int ty_share_add_remove=0x7f13256c;
        public static int ty_share_add_select=0x7f13256d;
        public static int ty_share_add_shared=0x7f13256e;
        public static int ty_share_add_succeed=0x7f13256f;
        public static int ty_share_app_account = 2131961200;
        public static int ty_share_beshared = 2131961201;
        public static int ty_share_contact_unselect_error = 2131961202;
        public static int ty_share_country_different_error = 2131961203;
        public static int ty_share_default_info = 2131961204;
        public static int ty_share_delete = 2131961205;
        public static int ty_share_details = 2131961206;
        public static int ty_share_device_shared_you = 2131961207;
        public static int ty_share_edit_account = 2131961208;
        public static int ty_share_edit_alias = 2131961209;
        public static int ty_share_empty_device = 2131961210;
        public static int ty_share_empty_device_content = 2131961211;
        public static int ty_share_fail = 2131961212;
        public static int ty_share_max_count = 2131961213;
        public static int ty_share_more_contacts_title = 2131961214;
        public static int ty_share_others = 2131961215;
        public static int ty_share_per_unit = 2131961216;
        public static int ty_share_receive = 2131961217;
        public static int ty_share_receive_fail = 2131961218;
        public static int ty_share_receive_success = 2131961219;
        public static int ty_share_recent_contact = 2131961220;
        public static int ty_share_succeed = 2131961221;
        public static int ty_sharedevice_blewifi_tip = 2131961222;
        public static int ty_sharedevice_cant_share_reason = 2131961223;
        public static int ty_sharedevice_cant_share_reason_gateway = 2131961224;
        public static int ty_sharedevice_count_tip = 2131961225;
        public static int ty_sharedevice_device_share_invalid = 2131961226;
        public static int ty_sharedevice_not_share_note_title = 2131961227;
        public static int ty_sharedevice_remove_share = 2131961228;
        public static int ty_sharedevice_remove_share_tip = 2131961229;
        public static int ty_sharedevice_share_detail = 2131961230;
        public static int ty_sharedevice_shared_note_title = 2131961231;
        public static int ty_sharedevice_valid_date = 2131961232;
        public static int ty_sharedevice_valid_date_error = 2131961233;
        public static int ty_sharedevice_valid_forever = 2131961234;
        public static int ty_sharedevice_valid_limit = 2131961235;
        public static int ty_sharedevice_valid_month_apr = 2131961236;
        public static int ty_sharedevice_valid_month_aug = 2131961237;
        public static int ty_sharedevice_valid_month_dec = 2131961238;
        public static int ty_sharedevice_valid_month_feb = 2131961239;
        public static int ty_sharedevice_valid_month_jan = 2131961240;
        public static int ty_sharedevice_valid_month_jul = 2131961241;
        public static int ty_sharedevice_valid_month_jun = 2131961242;
        public static int ty_sharedevice_valid_month_mar = 2131961243;
        public static int ty_sharedevice_valid_month_may = 2131961244;
        public static int ty_sharedevice_valid_month_nov = 2131961245;
        public static int ty_sharedevice_valid_month_oct = 2131961246;
        public static int ty_sharedevice_valid_month_sept = 2131961247;
        public static int ty_sharedevice_valid_until = 2131961248;
        public static int ty_shortcut_adddevice = 2131961249;
        public static int ty_shortcut_message = 2131961250;
        public static int ty_shortcut_voice = 2131961251;
        public static int ty_signal_medium = 2131961252;
        public static int ty_signal_strong = 2131961253;
        public static int ty_signal_weak = 2131961254;
        public static int ty_simple_confirm_title = 2131961255;
        public static int ty_siri_shortcut = 2131961256;
        public static int ty_smart = 2131961257;
        public static int ty_smart_activator_local_network = 2131961258;
        public static int ty_smart_city = 2131961259;
        public static int ty_smart_nopositioning = 2131961260;
        public static int ty_smart_positioning = 2131961261;
        public static int ty_smart_positioning_address = 2131961262;
        public static int ty_smart_positioning_city = 2131961263;
        public static int ty_smart_positioning_selectcity = 2131961264;
        public static int ty_smart_scene = 2131961265;
        public static int ty_smart_scene_all_device_abnor = 2131961266;
        public static int ty_smart_scene_all_device_offline = 2131961267;
        public static int ty_smart_scene_all_device_remove = 2131961268;
        public static int ty_smart_scene_choose_func = 2131961269;
        public static int ty_smart_scene_condition = 2131961270;
        public static int ty_smart_scene_del_info_cont = 2131961271;
        public static int ty_smart_scene_del_info_title = 2131961272;
        public static int ty_smart_scene_delete_condition = 2131961273;
        public static int ty_smart_scene_device = 2131961274;
        public static int ty_smart_scene_device_error = 2131961275;
        public static int ty_smart_scene_device_null = 2131961276;
        public static int ty_smart_scene_device_offline = 2131961277;
        public static int ty_smart_scene_device_online = 2131961278;
        public static int ty_smart_scene_edit_equal = 2131961279;
        public static int ty_smart_scene_edit_explain = 2131961280;
        public static int ty_smart_scene_edit_lessthan = 2131961281;
        public static int ty_smart_scene_edit_morethan = 2131961282;
        public static int ty_smart_scene_edit_title2 = 2131961283;
        public static int ty_smart_scene_error_add_work = 2131961284;
        public static int ty_smart_scene_feedback_no_respond = 2131961285;
        public static int ty_smart_scene_feedback_offline = 2131961286;
        public static int ty_smart_scene_nocity = 2131961287;
        public static int ty_smart_scene_pop_know = 2131961288;
        public static int ty_smart_scene_save = 2131961289;
        public static int ty_smart_scene_select_condition = 2131961290;
        public static int ty_smart_scene_start = 2131961291;
        public static int ty_smart_scene_start_succ = 2131961292;
        public static int ty_smart_setting = 2131961293;
        public static int ty_sms = 2131961294;
        public static int ty_social_auth_authorization_content_label = 2131961295;
        public static int ty_social_auth_authorization_ts = 2131961296;
        public static int ty_social_auth_authorize_content_google = 2131961297;
        public static int ty_social_auth_authorize_content_item_one = 2131961298;
        public static int ty_social_auth_authorize_content_item_two = 2131961299;
        public static int ty_social_auth_authorize_manage = 2131961300;
        public static int ty_social_auth_de_authorize_confirm = 2131961301;
        public static int ty_social_auth_de_authorize_content = 2131961302;
        public static int ty_social_auth_de_authorize_platform = 2131961303;
        public static int ty_social_auth_de_authorize_platform_icon = 2131961304;
        public static int ty_social_auth_de_authorize_success = 2131961305;
        public static int ty_social_auth_de_authorize_title = 2131961306;
        public static int ty_social_auth_repeated_deauthorization_not_allowed = 2131961307;
        public static int ty_sort_fail = 2131961308;
        public static int ty_speech_add_widget = 2131961309;
        public static int ty_speech_assisant_cannot_recognize = 2131961310;
        public static int ty_speech_assisant_clickstart_speech_tip = 2131961311;
        public static int ty_speech_assisant_feedback_praise = 2131961312;
        public static int ty_speech_assisant_feedback_trample = 2131961313;
        public static int ty_speech_assisant_fold_history = 2131961314;
        public static int ty_speech_assisant_i_know = 2131961315;
        public static int ty_speech_assisant_is_identification_accurate = 2131961316;
        public static int ty_speech_assisant_language_not_support = 2131961317;
        public static int ty_speech_assisant_listening = 2131961318;
        public static int ty_speech_assisant_modify_feedback_success = 2131961319;
        public static int ty_speech_assisant_network_error = 2131961320;
        public static int ty_speech_assisant_pad_widget_guide_desc1 = 2131961321;
        public static int ty_speech_assisant_spread_history = 2131961322;
        public static int ty_speech_assisant_switch_en_language = 2131961323;
        public static int ty_speech_assisant_switch_language = 2131961324;
        public static int ty_speech_assisant_thank_feedback = 2131961325;
        public static int ty_speech_assisant_widget_desc = 2131961326;
        public static int ty_speech_assisant_widget_guide_add = 2131961327;
        public static int ty_speech_assisant_widget_guide_android_desc1 = 2131961328;
        public static int ty_speech_assisant_widget_guide_android_desc2 = 2131961329;
        public static int ty_speech_assisant_widget_guide_android_desc3 = 2131961330;
        public static int ty_speech_assisant_widget_guide_android_desc4 = 2131961331;
        public static int ty_speech_assisant_widget_guide_desc1 = 2131961332;
        public static int ty_speech_assisant_widget_guide_desc2 = 2131961333;
        public static int ty_speech_assisant_widget_guide_desc3 = 2131961334;
        public static int ty_speech_assisant_widget_guide_desc4 = 2131961335;
        public static int ty_speech_assisant_widget_guide_desc5 = 2131961336;
        public static int ty_speech_assisant_widget_guide_title = 2131961337;
        public static int ty_speech_assisant_widget_language_not_support = 2131961338;
        public static int ty_speech_assisant_widget_title = 2131961339;
        public static int ty_speech_assisant_youcantosay_tip = 2131961340;
        public static int ty_speech_assistant_click_small_widget = 2131961341;
        public static int ty_speech_assistant_feature_not_support = 2131961342;
        public static int ty_speech_assistant_small_widget = 2131961343;
        public static int ty_splash_skip_ad = 2131961344;
        public static int ty_sub_device_list_title = 2131961345;
        public static int ty_sure_delete_scene = 2131961346;
        public static int ty_sync_control_choose_clear = 2131961347;
        public static int ty_sync_control_choose_error_tips = 2131961348;
        public static int ty_sync_control_choose_tips = 2131961349;
        public static int ty_sync_control_devices = 2131961350;
        public static int ty_sync_control_empty = 2131961351;
        public static int ty_sync_control_empty_tips = 2131961352;
        public static int ty_sync_control_enable = 2131961353;
        public static int ty_sync_control_item = 2131961354;
        public static int ty_sync_exit_tip = 2131961355;
        public static int ty_system_location_auth_open_tips = 2131961356;
        public static int ty_system_location_auth_setup_now = 2131961357;
        public static int ty_testflight_content = 2131961358;
        public static int ty_testflight_join = 2131961359;
        public static int ty_thanks = 2131961360;
        public static int ty_third_account_bind = 2131961361;
        public static int ty_thirdparty_no_device = 2131961362;
        public static int ty_thirdparty_no_device_tip = 2131961363;
        public static int ty_time_delete_tip = 2131961364;
        public static int ty_timer_success_notification = 2131961365;
        public static int ty_to_add_blue_device = 2131961366;
        public static int ty_touch = 2131961367;
        public static int ty_touch_smart = 2131961368;
        public static int ty_touch_start = 2131961369;
        public static int ty_touch_stop = 2131961370;
        public static int ty_tp_timer_zone_remian = 2131961371;
        public static int ty_unbind_alert_message = 2131961372;
        public static int ty_unbind_alert_title = 2131961373;
        public static int ty_unbind_confirm = 2131961374;
        public static int ty_unbind_limit = 2131961375;
        public static int ty_unbind_line_limit = 2131961376;
        public static int ty_unbind_line_sure = 2131961377;
        public static int ty_unbind_line_sure_message = 2131961378;
        public static int ty_unbind_success = 2131961379;
        public static int ty_unbind_sure = 2131961380;
        public static int ty_unbind_sure_message = 2131961381;
        public static int ty_update_family_info = 2131961382;
        public static int ty_update_name = 2131961383;
        public static int ty_update_scene = 2131961384;
        public static int ty_update_smart = 2131961385;
        public static int ty_use_another_account = 2131961386;
        public static int ty_use_exists_account = 2131961387;
        public static int ty_use_visualizer_permission = 2131961388;
        public static int ty_virtual_device_add_fail = 2131961389;
        public static int ty_virtual_device_add_succ = 2131961390;
        public static int ty_warm_tips = 2131961391;
        public static int ty_watch_device_close = 2131961392;
        public static int ty_watch_device_empty = 2131961393;
        public static int ty_watch_device_offline = 2131961394;
        public static int ty_watch_device_open = 2131961395;
        public static int ty_watch_login_behoove = 2131961396;
        public static int ty_watch_login_tips = 2131961397;
        public static int ty_watch_no_device = 2131961398;
        public static int ty_watch_refresh_tips = 2131961399;
        public static int ty_watch_refreshed = 2131961400;
        public static int ty_watch_refreshing = 2131961401;
        public static int ty_watch_scene_empty = 2131961402;
        public static int ty_watch_scene_excuting = 2131961403;
        public static int ty_watch_scene_execute_failure = 2131961404;
        public static int ty_watch_scene_execute_succeed = 2131961405;
        public static int ty_wifi_name = 2131961406;
        public static int ty_wifi_remind_step1 = 2131961407;
        public static int ty_wifi_remind_step2 = 2131961408;
        public static int ty_wifi_remind_title = 2131961409;
        public static int ty_wifi_strength = 2131961410;
        public static int ty_will_exe = 2131961411;
        public static int ty_will_remove = 2131961412;
        public static int ty_will_touch = 2131961413;
        public static int ty_zigbee_gateway_connect = 2131961414;
        public static int ty_zigbee_gateway_connecting = 2131961415;
        public static int ty_zigbee_gateway_not_found = 2131961416;
        public static int ty_zigbee_pair_empty_tip = 2131961417;
        public static int ty_zigbee_pair_title = 2131961418;
        public static int ty_zigbee_pair_top_tip = 2131961419;
        public static int uispecs_switch_close = 2131961430;
        public static int uispecs_switch_open = 2131961431;
        public static int unknown = 2131961435;
        public static int update = 2131961437;
        public static int update_data_finish = 2131961438;
        public static int update_data_wait = 2131961439;
        public static int update_download_later_hint = 2131961440;
        public static int update_download_now_hint = 2131961441;
        public static int update_downloading = 2131961442;
        public static int update_failure = 2131961443;
        public static int update_install_later_hint = 2131961444;
        public static int update_install_now_hint = 2131961445;
        public static int update_no_new_version = 2131961446;
        public static int update_notify_desc = 2131961447;
        public static int update_notify_install_desc = 2131961448;
        public static int update_notify_title = 2131961449;
        public static int update_ready_download_title = 2131961451;
        public static int update_ready_install_title = 2131961452;
        public static int updating = 2131961453;
        public static int upgrade_at_once = 2131961454;
        public static int upgrade_error = 2131961455;
        public static int upgrade_get_infoing = 2131961456;
        public static int upgrade_remind = 2131961457;
        public static int upgrade_success = 2131961458;
        public static int upgrade_upper = 2131961459;
        public static int upgrading = 2131961460;
        public static int upload_log_tip = 2131961461;
        public static int user_complete_info = 2131961464;
        public static int user_exists = 2131961465;
        public static int user_exit_experience = 2131961466;
        public static int user_logining = 2131961477;
        public static int user_share_detail = 2131961479;
        public static int user_share_device_list = 2131961480;
        public static int user_share_oren = 2131961481;
        public static int user_share_oren_from = 2131961482;
        public static int username_phone_is_null = 2131961485;
        public static int verify_code_error = 2131961491;
        public static int version_check = 2131961498;
        public static int video_size_limit_40MB = 2131961501;
        public static int virtual_dev_id = 2131961503;
        public static int voice_guidance = 2131961591;
        public static int voice_guidance_click = 2131961592;
        public static int voice_guidance_content = 2131961593;
        public static int voice_guidance_example = 2131961594;
        public static int voice_guidance_example_content = 2131961595;
        public static int voice_guidance_ok = 2131961596;
        public static int voice_guidance_support_keda = 2131961598;
        public static int voice_nonetwork = 2131961599;
        public static int voice_nopermissions_content = 2131961600;
        public static int voice_nopermissions_contentaz = 2131961601;
        public static int voice_nopermissions_title = 2131961602;
        public static int voice_time_error = 2131961606;
        public static int wait_reply = 2131961608;
        public static int webview_reload = 2131961630;
        public static int wednesday = 2131961635;
        public static int weekday = 2131961636;
        public static int weekend = 2131961637;
        public static int which_room_has_device = 2131961638;
        public static int widget_CFBundleDisplayName = 2131961639;
        public static int widget_device_no_home = 2131961684;
        public static int widget_device_offline = 2131961685;
        public static int widget_loading = 2131961686;
        public static int widget_more = 2131961687;
        public static int widget_no_device = 2131961688;
        public static int widget_not_regist = 2131961689;
        public static int widget_scene_CFBundleDisplayName = 2131961691;
        public static int widget_scene_execute_fail = 2131961692;
        public static int widget_scene_executed = 2131961693;
        public static int widget_scene_executing = 2131961694;
        public static int widget_scene_more = 2131961695;
        public static int widget_scene_no_home = 2131961696;
        public static int widget_scene_no_scene = 2131961697;
        public static int widget_scene_unlogin = 2131961698;
        public static int widgt_not_regist = 2131961701;
        public static int wifi_info_long_content = 2131961708;
        public static int wifi_info_long_title = 2131961709;
        public static int wifi_not_support = 2131961711;
        public static int wifi_permission_tips = 2131961712;
        public static int wifi_signal_strength = 2131961714;
        public static int wifi_ssid_empty = 2131961715;
        public static int wifi_ssid_hint_name = 2131961716;
        public static int wifi_ssid_hint_password = 2131961717;
        public static int wifi_to_open_permission = 2131961720;
        public static int wifi_to_reopen_permission_location = 2131961722;
        public static int xiaowei_help_url = 2131961729;
        public static int you_are_only_manage = 2131961733;
        public static int yr_yrxhome_activate_device_active_tip = 2131962079;
        public static int yr_yrxtuya_activate_all = 2131962114;
        public static int yr_yrxtuya_activate_device_activate = 2131962115;
        public static int yr_yrxtuya_activate_device_activation = 2131962116;
        public static int yr_yrxtuya_activate_device_activation_complete = 2131962117;
        public static int yr_yrxtuya_activate_device_after_activate_tip = 2131962118;
        public static int yr_yrxtuya_activate_device_cancel_activation = 2131962119;
        public static int yr_yrxtuya_activate_device_cancel_dialog_msg = 2131962120;
        public static int yr_yrxtuya_activate_device_keep_app_open = 2131962121;
        public static int yr_yrxtuya_activate_device_please_wait = 2131962122;
        public static int yr_yrxtuya_alert_action_not_now = 2131962123;
        public static int yr_yrxtuya_device_wrong = 2131962124;
        public static int yr_yrxtuya_device_wrong_tip1 = 2131962125;
        public static int yr_yrxtuya_device_wrong_tip2 = 2131962126;
        public static int yr_yrxtuya_done = 2131962127;
        public static int yr_yrxtuya_forget_this_device = 2131962128;
        public static int yr_yrxtuya_next = 2131962129;
        public static int yr_yrxtuya_pair = 2131962130;
        public static int yr_yrxtuya_save = 2131962131;
        public static int zigbee_dev = 2131962132;
  }

    public static final class style {
        public static int MyEditText = 2132017523;
        public static int TRM_ANIM_STYLE = 2132017664;
        public static int TuyaTheme = 2132017964;
        public static int from_bottom_anim = 2132018236;
        public static int transparent_background_dialog = 2132018314;
    }
    public static final class styleable {
        public static int[] DateSelect = {2130969410};
        public static int DateSelect_isHorizontal = 0;
        public static int[] ExternalAttr = {2130970651};
        public static int ExternalAttr_textColorError = 0;
        public static int[] InputFrameView = {2130969398};
        public static int InputFrameView_input_theme = 0;
        public static int[] LandscapeCircle = {2130970132, 2130970306, 2130970439, 2130970958, 2130970959};
        public static int LandscapeCircle_radius = 0;
        public static int LandscapeCircle_selectColor = 1;
        public static int LandscapeCircle_space = 2;
        public static int LandscapeCircle_unselectedColor = 3;
        public static int LandscapeCircle_unselectedFillCircle = 4;
        public static int[] NiceSpinner = {2130968664, 2130968667, 2130968704, 2130969162, 2130969328, 2130970669};
        public static int NiceSpinner_arrowDrawable = 0;
        public static int NiceSpinner_arrowTint = 1;
        public static int NiceSpinner_backgroundSelector = 2;
        public static int NiceSpinner_dropDownListPaddingBottom = 3;
        public static int NiceSpinner_hideArrow = 4;
        public static int NiceSpinner_textTint = 5;
        public static int[] RoundProgressBar = {2130969732, 2130970221, 2130970223, 2130970228, 2130970234, 2130970235, 2130970545, 2130970660};
        public static int RoundProgressBar_max = 0;
        public static int RoundProgressBar_roundColor = 1;
        public static int RoundProgressBar_roundProgressColor = 2;
        public static int RoundProgressBar_roundWidth = 3;
        public static int RoundProgressBar_roundtextColor = 4;
        public static int RoundProgressBar_roundtextSize = 5;
        public static int RoundProgressBar_style = 6;
        public static int RoundProgressBar_textIsDisplayable = 7;
        public static int[] TeckinRoundProgressBar = {2130970237, 2130970238, 2130970239, 2130970240, 2130970241, 2130970242, 2130970243, 2130970244, 2130970245, 2130970246, 2130970247, 2130970248, 2130970249, 2130970250};
        public static int TeckinRoundProgressBar_rpb_autoStart = 0;
        public static int TeckinRoundProgressBar_rpb_centerBackgroundColor = 1;
        public static int TeckinRoundProgressBar_rpb_centerPicture = 2;
        public static int TeckinRoundProgressBar_rpb_centerText = 3;
        public static int TeckinRoundProgressBar_rpb_centerTextColor = 4;
        public static int TeckinRoundProgressBar_rpb_centerTextSize = 5;
        public static int TeckinRoundProgressBar_rpb_countDownTimeInMillis = 6;
        public static int TeckinRoundProgressBar_rpb_drawOutsideWrapper = 7;
        public static int TeckinRoundProgressBar_rpb_outsideWrapperColor = 8;
        public static int TeckinRoundProgressBar_rpb_progressDirection = 9;
        public static int TeckinRoundProgressBar_rpb_supportEndToStart = 10;
        public static int TeckinRoundProgressBar_rpb_sweepStartAngle = 11;
        public static int TeckinRoundProgressBar_rpb_sweepStrokeColor = 12;
        public static int TeckinRoundProgressBar_rpb_sweepStrokeWidth = 13;
    }
  public static final class color {
    public static int yrxtuya_theme_background=0x7f066f01;
    public static int colorPrimary=0x7f0600b5;

    public static int theme_color=0x7f06044c;

  }
}
