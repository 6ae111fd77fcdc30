package com.braderix.yrxtuya;

/**
 * Every constant here is a static final int, so the compiler copies its value into each class that
 * uses it. Code compiled against an older value keeps that value until it is rebuilt. Numbers run
 * in one increasing sequence across the nested classes (anim 1–9, attr 10–45, bool 46–55, color
 * from 389). Renumbering one group without the others can make two resources share a value.
 */
public final class R2 {

    /*** 颜色 ***/
    public static final class color {
        /**
         * The resource-type annotations let lint flag a constant passed where another resource
         * type is expected, for example a color ID given to a bool lookup. They do not change the
         * int value. Keep the annotation when adding a constant so that check still covers it.
         */
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_1_n6 = 389;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_1_n7 = 390;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_1_n8 = 391;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_1_n9 = 392;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_2 = 393;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_2_n1 = 394;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_2_n2 = 395;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_2_n3 = 396;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_2_n4 = 397;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_2_n5 = 398;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_2_n6 = 399;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_2_n7 = 400;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_2_n8 = 401;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_2_n9 = 402;
        /**
         * Names are ordered as strings, not by number, so alpha_5 sorts after alpha_45. Each value
         * goes up by exactly one from the entry before it. A new alpha step placed in its string
         * position means renumbering every later entry.
         */
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_10 = 403;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_15 = 404;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_20 = 405;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_25 = 406;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_30 = 407;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_35 = 408;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_40 = 409;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_45 = 410;
        /**
         * alpha_5 sits here, between alpha_45 and alpha_50, because of string ordering. Its value
         * 411 is one above alpha_45 (410) and one below alpha_50 (412). Keep that stepping if
         * entries move.
         */
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_5 = 411;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_50 = 412;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_55 = 413;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_60 = 414;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_65 = 415;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_70 = 416;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_75 = 417;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_80 = 418;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_85 = 419;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_90 = 420;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_alpha_95 = 421;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_n1 = 422;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_n2 = 423;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_n3 = 424;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_n4 = 425;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_n5 = 426;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_n6 = 427;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_n7 = 428;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_n8 = 429;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m2_n9 = 430;
        /**
         * The m3 group follows the same layout as m2: a base entry, then _1 and _2 each with
         * n1–n9, then 19 alpha steps, then n1–n9. That is 1 + 10 + 10 + 19 + 9 = 49 entries, so m3
         * starts at 431 and m4 at 431 + 49 = 480.
         */
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3 = 431;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_1 = 432;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_1_n1 = 433;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_1_n2 = 434;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_1_n3 = 435;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_1_n4 = 436;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_1_n5 = 437;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_1_n6 = 438;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_1_n7 = 439;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_1_n8 = 440;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_1_n9 = 441;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_2 = 442;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_2_n1 = 443;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_2_n2 = 444;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_2_n3 = 445;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_2_n4 = 446;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_2_n5 = 447;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_2_n6 = 448;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_2_n7 = 449;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_2_n8 = 450;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_2_n9 = 451;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_10 = 452;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_15 = 453;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_20 = 454;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_25 = 455;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_30 = 456;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_35 = 457;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_40 = 458;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_45 = 459;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_5 = 460;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_50 = 461;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_55 = 462;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_60 = 463;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_65 = 464;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_70 = 465;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_75 = 466;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_80 = 467;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_85 = 468;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_90 = 469;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_alpha_95 = 470;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_n1 = 471;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_n2 = 472;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_n3 = 473;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_n4 = 474;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_n5 = 475;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_n6 = 476;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_n7 = 477;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_n8 = 478;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m3_n9 = 479;
        /**
         * The m4 group has the same 49-entry layout as m3 and runs from 480 through 528. m5
         * therefore begins at 529.
         */
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4 = 480;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_1 = 481;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_1_n1 = 482;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_1_n2 = 483;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_1_n3 = 484;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_1_n4 = 485;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_1_n5 = 486;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_1_n6 = 487;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_1_n7 = 488;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_1_n8 = 489;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_1_n9 = 490;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_2 = 491;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_2_n1 = 492;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_2_n2 = 493;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_2_n3 = 494;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_2_n4 = 495;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_2_n5 = 496;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_2_n6 = 497;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_2_n7 = 498;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_2_n8 = 499;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_2_n9 = 500;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_10 = 501;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_15 = 502;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_20 = 503;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_25 = 504;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_30 = 505;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_35 = 506;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_40 = 507;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_45 = 508;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_5 = 509;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_50 = 510;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_55 = 511;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_60 = 512;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_65 = 513;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_70 = 514;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_75 = 515;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_80 = 516;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_85 = 517;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_90 = 518;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_alpha_95 = 519;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_n1 = 520;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_n2 = 521;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_n3 = 522;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_n4 = 523;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_n5 = 524;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_n6 = 525;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_n7 = 526;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_n8 = 527;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m4_n9 = 528;
        /**
         * The m5 group runs from 529 through 577 by the same 49-entry layout. The constants after
         * it continue at 578 without a gap.
         */
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5 = 529;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_1 = 530;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_1_n1 = 531;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_1_n2 = 532;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_1_n3 = 533;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_1_n4 = 534;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_1_n5 = 535;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_1_n6 = 536;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_1_n7 = 537;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_1_n8 = 538;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_1_n9 = 539;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_2 = 540;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_2_n1 = 541;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_2_n2 = 542;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_2_n3 = 543;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_2_n4 = 544;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_2_n5 = 545;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_2_n6 = 546;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_2_n7 = 547;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_2_n8 = 548;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_2_n9 = 549;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_10 = 550;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_15 = 551;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_20 = 552;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_25 = 553;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_30 = 554;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_35 = 555;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_40 = 556;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_45 = 557;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_5 = 558;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_50 = 559;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_55 = 560;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_60 = 561;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_65 = 562;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_70 = 563;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_75 = 564;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_80 = 565;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_85 = 566;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_90 = 567;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_alpha_95 = 568;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_n1 = 569;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_n2 = 570;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_n3 = 571;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_n4 = 572;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_n5 = 573;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_n6 = 574;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_n7 = 575;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_n8 = 576;
        @androidx.annotation.ColorRes
        public static final int ty_theme_color_m5_n9 = 577;
        /**
         * These non-themed colors follow straight after the m5 block, so they take the next free
         * numbers, 578 to 581. A new entry added inside the m-groups pushes all of these up by
         * one.
         */
        @androidx.annotation.ColorRes
        public static final int unable_clickable_color = 578;
        @androidx.annotation.ColorRes
        public static final int yrxtuya_theme_background = 579;
        @androidx.annotation.ColorRes
        public static final int yrxtuya_theme_text = 580;
        @androidx.annotation.ColorRes
        public static final int yrxtuya_theme_text_color = 581;
    }

    /*** 配置 ***/
    public static final class bool {
        /**
         * The bool values run without gaps from 46 to 55. The first one is one past the last attr
         * value (45), which keeps it from clashing with an attribute constant.
         */
        @androidx.annotation.BoolRes
        public static final int is_alexa_flip_support = 46;
        @androidx.annotation.BoolRes
        public static final int is_alexa_to_thingpp_support = 47;
        @androidx.annotation.BoolRes
        public static final int is_darkMode_support = 48;
        @androidx.annotation.BoolRes
        public static final int is_huawei_pkg = 49;
        @androidx.annotation.BoolRes
        public static final int is_need_ble_support = 50;
        @androidx.annotation.BoolRes
        public static final int is_need_blemesh_support = 51;
        @androidx.annotation.BoolRes
        public static final int is_scan_support = 52;
        @androidx.annotation.BoolRes
        public static final int is_show_alexa_oem_account = 53;
        @androidx.annotation.BoolRes
        public static final int is_support_google_iap = 54;
        @androidx.annotation.BoolRes
        public static final int use_device_detail_mini_program = 55;
    }

    /*** 自定义属性 ***/
    public static final class attr {
        @androidx.annotation.AttrRes
        public static final int arrowDrawable = 10;
        @androidx.annotation.AttrRes
        public static final int arrowTint = 11;
        @androidx.annotation.AttrRes
        public static final int backgroundSelector = 12;
        @androidx.annotation.AttrRes
        public static final int dropDownListPaddingBottom = 13;
        @androidx.annotation.AttrRes
        public static final int hideArrow = 14;
        @androidx.annotation.AttrRes
        public static final int input_theme = 15;
        @androidx.annotation.AttrRes
        public static final int isHorizontal = 16;
        @androidx.annotation.AttrRes
        public static final int max = 17;
        @androidx.annotation.AttrRes
        public static final int radius = 18;
        @androidx.annotation.AttrRes
        public static final int roundColor = 19;
        @androidx.annotation.AttrRes
        public static final int roundProgressColor = 20;
        @androidx.annotation.AttrRes
        public static final int roundWidth = 21;
        /**
         * roundtextColor and roundtextSize keep a lowercase "text" while the other round entries
         * use camel case. Code refers to these exact spellings, so changing the case renames the
         * constant.
         */
        @androidx.annotation.AttrRes
        public static final int roundtextColor = 22;
        @androidx.annotation.AttrRes
        public static final int roundtextSize = 23;
        /**
         * The rpb_ entries are numbered 24 through 37 with no gaps. Inserting one in string order
         * moves every later attr value up by one and runs into bool's first value, 46, unless
         * those values move too.
         */
        @androidx.annotation.AttrRes
        public static final int rpb_autoStart = 24;
        @androidx.annotation.AttrRes
        public static final int rpb_centerBackgroundColor = 25;
        @androidx.annotation.AttrRes
        public static final int rpb_centerPicture = 26;
        @androidx.annotation.AttrRes
        public static final int rpb_centerText = 27;
        @androidx.annotation.AttrRes
        public static final int rpb_centerTextColor = 28;
        @androidx.annotation.AttrRes
        public static final int rpb_centerTextSize = 29;
        @androidx.annotation.AttrRes
        public static final int rpb_countDownTimeInMillis = 30;
        @androidx.annotation.AttrRes
        public static final int rpb_drawOutsideWrapper = 31;
        @androidx.annotation.AttrRes
        public static final int rpb_outsideWrapperColor = 32;
        @androidx.annotation.AttrRes
        public static final int rpb_progressDirection = 33;
        @androidx.annotation.AttrRes
        public static final int rpb_supportEndToStart = 34;
        @androidx.annotation.AttrRes
        public static final int rpb_sweepStartAngle = 35;
        @androidx.annotation.AttrRes
        public static final int rpb_sweepStrokeColor = 36;
        @androidx.annotation.AttrRes
        public static final int rpb_sweepStrokeWidth = 37;
        @androidx.annotation.AttrRes
        public static final int selectColor = 38;
        @androidx.annotation.AttrRes
        public static final int space = 39;
        /**
         * An attribute named style sits next to Java code that also uses the word in other APIs.
         * Here it is only an int constant inside attr, so it is always written as attr.style.
         */
        @androidx.annotation.AttrRes
        public static final int style = 40;
        @androidx.annotation.AttrRes
        public static final int textColorError = 41;
        @androidx.annotation.AttrRes
        public static final int textIsDisplayable = 42;
        @androidx.annotation.AttrRes
        public static final int textTint = 43;
        @androidx.annotation.AttrRes
        public static final int unselectedColor = 44;
        @androidx.annotation.AttrRes
        public static final int unselectedFillCircle = 45;
    }

    /*** 动画 ***/
    public static final class anim {
        /**
         * activity_theme_in and activity_theme_out are an enter/exit pair with adjacent values.
         * The same holds for pop_enter_from_bottom_anim/pop_exit_to_bottom_anim and
         * trm_popup_enter/trm_popup_exit. Changing one of a pair does not change its partner.
         */
        @androidx.annotation.AnimRes
        public static final int activity_theme_in = 1;
        @androidx.annotation.AnimRes
        public static final int activity_theme_out = 2;
        @androidx.annotation.AnimRes
        public static final int pop_enter_from_bottom_anim = 3;
        @androidx.annotation.AnimRes
        public static final int pop_exit_to_bottom_anim = 4;
        /**
         * rotate_down, rotate_loop and rotate_up are listed in string order, so loop falls between
         * down and up. Their values 5, 6 and 7 follow that order, not any order of use.
         */
        @androidx.annotation.AnimRes
        public static final int rotate_down = 5;
        @androidx.annotation.AnimRes
        public static final int rotate_loop = 6;
        @androidx.annotation.AnimRes
        public static final int rotate_up = 7;
        @androidx.annotation.AnimRes
        public static final int trm_popup_enter = 8;
        @androidx.annotation.AnimRes
        public static final int trm_popup_exit = 9;
    }

}
