package com.calverex.smart.base;

/**
 * Generated resource-index class R. The nested dimen holder maps dimension resource
 * names to their integer identifiers.
 */
public final class R {
    public static final class dimen {
        public static int single_pix = 0x7f077800;
        public static int thing_dp_16 = 2131166447;
        public static int thing_dp_10 = 2131166374;
        public static int thing_dp_24 = 2131166545;
        public static int thing_dp_21 = 0x7f07052d;
        public static int thing_dp_32 = 0x7f0705b3;
        public static int thing_dp_100 = 2131166375;
        public static int thing_dp_165 = 2131166453;
        public static int ts_34 = 0x7f077810;
        public static int thing_dp_30 = 2131166619;
        public static int ts_16 = 2131167244;
        public static int ts_10=0x7f070806;
        public static int ts_11=0x7f070807;
        public static int ts_12=0x7f070808;
        public static int ts_13=0x7f070809;
        public static int ts_14=0x7f07080a;
        public static int ts_15=0x7f07080b;
        public static int thing_mg_0_6=0x7f0706fd;
        public static int thing_mg_1=0x7f0706fe;
        public static int thing_mg_10=0x7f0706ff;
        public static int thing_mg_100=0x7f070700;
        public static int thing_mg_102=0x7f070701;
        public static int thing_mg_104=0x7f070702;
        public static int thing_mg_107=0x7f070703;
        public static int thing_mg_108=0x7f070704;
        public static int thing_mg_11=0x7f070705;
        public static int thing_mg_110=0x7f070706;
        public static int thing_mg_114=0x7f070707;
        public static int thing_mg_115=0x7f070708;
        public static int thing_mg_12=0x7f070709;
        public static int thing_mg_120=0x7f07070a;
        public static int thing_mg_122=0x7f07070b;
        public static int thing_mg_125=0x7f07070c;
        public static int thing_mg_128=0x7f07070d;
        public static int thing_mg_13=0x7f07070e;
        public static int thing_mg_14=0x7f07070f;
        public static int thing_mg_140=0x7f070710;
        public static int thing_mg_144=0x7f070711;
        public static int thing_mg_145=0x7f070712;
        public static int thing_mg_15=0x7f070713;
        public static int thing_mg_159=0x7f070714;
        public static int thing_mg_16=0x7f070715;
        public static int thing_mg_160=0x7f070716;
        public static int thing_mg_17=0x7f070717;
        public static int thing_mg_174=0x7f070718;
        public static int thing_mg_176=0x7f070719;
        public static int thing_mg_18=0x7f07071a;
        public static int thing_mg_19=0x7f07071b;
        public static int thing_mg_190=0x7f07071c;
        public static int thing_mg_2=0x7f07071d;
        public static int thing_mg_20=0x7f07071e;
        public static int thing_mg_200=0x7f07071f;
        public static int thing_mg_21=0x7f070720;
        public static int thing_mg_214=0x7f070721;
        public static int thing_mg_22=0x7f070722;
        public static int thing_mg_23=0x7f070723;
        public static int thing_mg_24=0x7f070724;
        public static int thing_mg_240=0x7f070725;
        public static int thing_mg_245=0x7f070726;
        public static int thing_mg_25=0x7f070727;
        public static int thing_mg_26=0x7f070728;
        public static int thing_mg_27=0x7f070729;
        public static int thing_mg_28=0x7f07072a;
        public static int thing_mg_3=0x7f07072b;
        public static int thing_mg_30=0x7f07072c;
        public static int thing_mg_31=0x7f07072d;
        public static int thing_mg_32=0x7f07072e;
        public static int thing_mg_34=0x7f07072f;
        public static int thing_mg_35=0x7f070730;
        public static int thing_mg_36=0x7f070731;
        public static int thing_mg_360=0x7f070732;
        public static int thing_mg_38=0x7f070733;
        public static int thing_mg_4=0x7f070734;
        public static int thing_mg_40=0x7f070735;
        public static int thing_mg_42=0x7f070736;
        public static int thing_mg_43=0x7f070737;
        public static int thing_mg_44=0x7f070738;
        public static int thing_mg_440=0x7f070739;
        public static int thing_mg_45=0x7f07073a;
        public static int thing_mg_46=0x7f07073b;
        public static int thing_mg_47=0x7f07073c;
        public static int thing_mg_48=0x7f07073d;
        public static int thing_mg_49=0x7f07073e;
        public static int thing_mg_5=0x7f07073f;
        public static int thing_mg_50=0x7f070740;
        public static int thing_mg_52=0x7f070741;
        public static int thing_mg_53=0x7f070742;
        public static int thing_mg_54=0x7f070743;
        public static int thing_mg_55=0x7f070744;
        public static int thing_mg_56=0x7f070745;
        public static int thing_mg_58=0x7f070746;
        public static int thing_mg_59=0x7f070747;
        public static int thing_mg_6=0x7f070748;
        public static int thing_mg_60=0x7f070749;
        public static int thing_mg_62=0x7f07074a;
        public static int thing_mg_64=0x7f07074b;
        public static int thing_mg_65=0x7f07074c;
        public static int thing_mg_66=0x7f07074d;
        public static int thing_mg_67=0x7f07074e;
        public static int thing_mg_68=0x7f07074f;
        public static int thing_mg_7=0x7f070750;
        public static int thing_mg_70=0x7f070751;
        public static int thing_mg_71=0x7f070752;
        public static int thing_mg_72=0x7f070753;
        public static int thing_mg_73=0x7f070754;
        public static int thing_mg_74=0x7f070755;
        public static int thing_mg_75=0x7f070756;
        public static int thing_mg_76=0x7f070757;
        public static int thing_mg_77=0x7f070758;
        public static int thing_mg_78=0x7f070759;
        public static int thing_mg_8=0x7f07075a;
        public static int thing_mg_80=0x7f07075b;
        public static int thing_mg_82=0x7f07075c;
        public static int thing_mg_84=0x7f07075d;
        public static int thing_mg_85=0x7f07075e;
        public static int thing_mg_86=0x7f07075f;
        public static int thing_mg_88=0x7f070760;
        public static int thing_mg_9=0x7f070761;
        public static int thing_mg_90=0x7f070762;
        public static int thing_mg_92=0x7f070763;
        public static int thing_mg_99=0x7f070764;
        public static int thing_sp_10=0x7f070765;
        public static int thing_sp_11=0x7f070766;
        public static int thing_sp_12=0x7f070767;
        public static int thing_sp_13=0x7f070768;
        public static int thing_sp_14=0x7f070769;
        public static int thing_sp_15=0x7f07076a;
        public static int thing_sp_16=0x7f07076b;
        public static int thing_sp_17=0x7f07076c;
        public static int thing_sp_18=0x7f07076d;
        public static int thing_sp_19=0x7f07076e;
        public static int thing_sp_20=0x7f07076f;
        public static int thing_sp_21=0x7f070770;
        public static int thing_sp_22=0x7f070771;
        public static int thing_sp_23=0x7f070772;
        public static int thing_sp_24=0x7f070773;
        public static int thing_sp_25=0x7f070774;
        public static int thing_sp_26=0x7f070775;
        public static int thing_sp_27=0x7f070776;
        public static int thing_sp_28=0x7f070777;
        public static int thing_sp_29=0x7f070778;
        public static int thing_sp_30=0x7f070779;
        public static int thing_sp_31=0x7f07077a;
        public static int thing_sp_32=0x7f07077b;
        public static int thing_sp_33=0x7f07077c;
        public static int thing_sp_34=0x7f07077d;
        public static int thing_sp_35=0x7f07077e;
        public static int thing_sp_36=0x7f07077f;
        public static int thing_sp_37=0x7f070780;
        public static int thing_sp_38=0x7f070781;
        public static int thing_sp_39=0x7f070782;
        public static int thing_sp_40=0x7f070783;
        public static int thing_sp_41=0x7f070784;
        public static int thing_sp_42=0x7f070785;
        public static int thing_sp_43=0x7f070786;
        public static int thing_sp_44=0x7f070787;
        public static int thing_sp_45=0x7f070788;
        public static int thing_sp_46=0x7f070789;
        public static int thing_sp_47=0x7f07078a;
        public static int thing_sp_48=0x7f07078b;
        public static int thing_sp_49=0x7f07078c;
        public static int thing_sp_50=0x7f07078d;
        public static int thing_sp_51=0x7f07078e;
        public static int thing_sp_52=0x7f07078f;
        public static int thing_sp_53=0x7f070790;
        public static int thing_sp_54=0x7f070791;
        public static int thing_sp_55=0x7f070792;
        public static int thing_sp_9=0x7f070793;
        public static int thing_title_size=0x7f0707f6;
        public static int thing_top_margin=0x7f0707f7;
        public static int thumb_text_padding=0x7f0707fa;
        public static int thumb_text_size=0x7f0707fb;
        public static int toolbar_height=0x7f0707fc;
        public static int toolbar_item_width=0x7f0707fd;
        public static int thing_dp_347=0x7f0705d3;
        public static int thing_dp_348=0x7f0705d4;
        public static int thing_dp_349=0x7f0705d5;
        public static int thing_dp_34_minus=0x7f0705d6;
        public static int thing_dp_35=0x7f0705d7;
        public static int thing_dp_350=0x7f0705d8;
        public static int thing_dp_351=0x7f0705d9;
        public static int thing_dp_352=0x7f0705da;
        public static int thing_dp_353=0x7f0705db;
        public static int thing_dp_354=0x7f0705dc;
        public static int thing_dp_355=0x7f0705dd;
        public static int thing_dp_356=0x7f0705de;
        public static int thing_dp_357=0x7f0705df;
        public static int thing_dp_358=0x7f0705e0;
        public static int thing_dp_359=0x7f0705e1;
        public static int thing_dp_35_minus=0x7f0705e2;
        public static int thing_dp_36=0x7f0705e3;
        public static int thing_dp_360=0x7f0705e4;
        public static int thing_dp_361=0x7f0705e5;
        public static int thing_dp_362=0x7f0705e6;
        public static int thing_dp_363=0x7f0705e7;
        public static int thing_dp_364=0x7f0705e8;
        public static int thing_dp_365=0x7f0705e9;
        public static int thing_dp_366=0x7f0705ea;
        public static int thing_dp_367=0x7f0705eb;
        public static int thing_dp_368=0x7f0705ec;
        public static int thing_dp_369=0x7f0705ed;
        public static int thing_dp_36_minus=0x7f0705ee;
        public static int thing_dp_37=0x7f0705ef;
        public static int thing_dp_370=0x7f0705f0;
        public static int thing_dp_371=0x7f0705f1;
        public static int thing_dp_372=0x7f0705f2;
        public static int thing_dp_373=0x7f0705f3;
        public static int thing_dp_374=0x7f0705f4;
        public static int thing_dp_375=0x7f0705f5;
        public static int thing_dp_376=0x7f0705f6;
        public static int thing_dp_377=0x7f0705f7;
        public static int thing_dp_378=0x7f0705f8;
        public static int thing_dp_379=0x7f0705f9;
        public static int thing_dp_37_minus=0x7f0705fa;
        public static int thing_dp_38=0x7f0705fb;
        public static int thing_dp_380=0x7f0705fc;
        public static int thing_dp_381=0x7f0705fd;
        public static int thing_dp_382=0x7f0705fe;
        public static int thing_dp_383=0x7f0705ff;
        public static int thing_dp_384=0x7f070600;
        public static int thing_dp_385=0x7f070601;
        public static int thing_dp_386=0x7f070602;
        public static int thing_dp_387=0x7f070603;
        public static int thing_dp_388=0x7f070604;
        public static int thing_dp_389=0x7f070605;
        public static int thing_dp_38_minus=0x7f070606;
        public static int thing_dp_39=0x7f070607;
        public static int thing_dp_390=0x7f070608;
        public static int thing_dp_391=0x7f070609;
        public static int thing_dp_392=0x7f07060a;
        public static int thing_dp_393=0x7f07060b;
        public static int thing_dp_394=0x7f07060c;
        public static int thing_dp_395=0x7f07060d;
        public static int thing_dp_396=0x7f07060e;
        public static int thing_dp_397=0x7f07060f;
        public static int thing_dp_398=0x7f070610;
        public static int thing_dp_399=0x7f070611;
        public static int thing_dp_39_minus=0x7f070612;
        public static int thing_dp_3_minus=0x7f070613;
        public static int thing_dp_4=0x7f070614;
        public static int thing_dp_40=0x7f070615;
        public static int thing_dp_400=0x7f070616;
        public static int thing_dp_401=0x7f070617;
        public static int thing_dp_402=0x7f070618;
        public static int thing_dp_403=0x7f070619;
        public static int thing_dp_404=0x7f07061a;
        public static int thing_dp_405=0x7f07061b;
        public static int thing_dp_406=0x7f07061c;
        public static int thing_dp_407=0x7f07061d;
        public static int thing_dp_408=0x7f07061e;
        public static int thing_dp_409=0x7f07061f;
        public static int thing_dp_40_minus=0x7f070620;
        public static int thing_dp_41=0x7f070621;
        public static int thing_dp_410=0x7f070622;
        public static int thing_dp_411=0x7f070623;
        public static int thing_dp_412=0x7f070624;
        public static int thing_dp_413=0x7f070625;
        public static int thing_dp_414=0x7f070626;
        public static int thing_dp_415=0x7f070627;
        public static int thing_dp_416=0x7f070628;
        public static int thing_dp_417=0x7f070629;
        public static int thing_dp_418=0x7f07062a;
        public static int thing_dp_419=0x7f07062b;
        public static int thing_dp_41_minus=0x7f07062c;
        public static int thing_dp_42=0x7f07062d;
        public static int thing_dp_420=0x7f07062e;
        public static int thing_dp_421=0x7f07062f;
        public static int thing_dp_422=0x7f070630;
        public static int thing_dp_423=0x7f070631;
        public static int thing_dp_424=0x7f070632;
        public static int thing_dp_425=0x7f070633;
        public static int thing_dp_426=0x7f070634;
        public static int thing_dp_427=0x7f070635;
        public static int thing_dp_428=0x7f070636;
        public static int thing_dp_429=0x7f070637;
        public static int thing_dp_42_minus=0x7f070638;
        public static int thing_dp_43=0x7f070639;
        public static int thing_dp_430=0x7f07063a;
        public static int thing_dp_431=0x7f07063b;
        public static int thing_dp_432=0x7f07063c;
        public static int thing_dp_433=0x7f07063d;
        public static int thing_dp_434=0x7f07063e;
        public static int thing_dp_435=0x7f07063f;
        public static int thing_dp_436=0x7f070640;
        public static int thing_dp_437=0x7f070641;
        public static int thing_dp_438=0x7f070642;
        public static int thing_dp_439=0x7f070643;
        public static int thing_dp_43_minus=0x7f070644;
        public static int thing_dp_44=0x7f070645;
        public static int thing_dp_440=0x7f070646;
        public static int thing_dp_441=0x7f070647;
        public static int thing_dp_442=0x7f070648;
        public static int thing_dp_443=0x7f070649;
        public static int thing_dp_444=0x7f07064a;
        public static int thing_dp_445=0x7f07064b;
        public static int thing_dp_446=0x7f07064c;
        public static int thing_dp_447=0x7f07064d;
        public static int thing_dp_448=0x7f07064e;
        public static int thing_dp_449=0x7f07064f;
        public static int thing_dp_44_minus=0x7f070650;
        public static int thing_dp_45=0x7f070651;
        public static int thing_dp_450=0x7f070652;
        public static int thing_dp_451=0x7f070653;
        public static int thing_dp_452=0x7f070654;
        public static int thing_dp_453=0x7f070655;
        public static int thing_dp_454=0x7f070656;
        public static int thing_dp_455=0x7f070657;
        public static int thing_dp_456=0x7f070658;
        public static int thing_dp_457=0x7f070659;
        public static int thing_dp_458=0x7f07065a;
        public static int thing_dp_459=0x7f07065b;
        public static int thing_dp_45_minus=0x7f07065c;
        public static int thing_dp_46=0x7f07065d;
        public static int thing_dp_460=0x7f07065e;
        public static int thing_dp_461=0x7f07065f;
        public static int thing_dp_462=0x7f070660;
        public static int thing_dp_463=0x7f070661;
        public static int thing_dp_464=0x7f070662;
        public static int thing_dp_465=0x7f070663;
        public static int thing_dp_466=0x7f070664;
        public static int thing_dp_467=0x7f070665;
        public static int thing_dp_468=0x7f070666;
        public static int thing_dp_469=0x7f070667;
        public static int thing_dp_46_minus=0x7f070668;
        public static int thing_dp_47=0x7f070669;
        public static int thing_dp_470=0x7f07066a;
        public static int thing_dp_471=0x7f07066b;
        public static int thing_dp_472=0x7f07066c;
        public static int thing_dp_473=0x7f07066d;
        public static int thing_dp_474=0x7f07066e;
        public static int thing_dp_475=0x7f07066f;
        public static int thing_dp_476=0x7f070670;
        public static int thing_dp_477=0x7f070671;
        public static int thing_dp_478=0x7f070672;
        public static int thing_dp_479=0x7f070673;
        public static int thing_dp_47_minus=0x7f070674;
        public static int thing_dp_48=0x7f070675;
        public static int thing_dp_480=0x7f070676;
        public static int thing_dp_481=0x7f070677;
        public static int thing_dp_482=0x7f070678;
        public static int thing_dp_483=0x7f070679;
        public static int thing_dp_484=0x7f07067a;
        public static int thing_dp_485=0x7f07067b;
        public static int thing_dp_486=0x7f07067c;
        public static int thing_dp_487=0x7f07067d;
        public static int thing_dp_488=0x7f07067e;
        public static int thing_dp_489=0x7f07067f;
        public static int thing_dp_48_minus=0x7f070680;
        public static int thing_dp_49=0x7f070681;
        public static int thing_dp_490=0x7f070682;
        public static int thing_dp_491=0x7f070683;
        public static int thing_dp_492=0x7f070684;
        public static int thing_dp_493=0x7f070685;
        public static int thing_dp_494=0x7f070686;
        public static int thing_dp_495=0x7f070687;
        public static int thing_dp_496=0x7f070688;
        public static int thing_dp_497=0x7f070689;
        public static int thing_dp_498=0x7f07068a;
        public static int thing_dp_499=0x7f07068b;
        public static int thing_dp_49_minus=0x7f07068c;
        public static int thing_dp_4_minus=0x7f07068d;
        public static int thing_dp_5=0x7f07068e;
        public static int thing_dp_50=0x7f07068f;
        public static int thing_dp_500=0x7f070690;
        public static int thing_dp_50_minus=0x7f070691;
        public static int thing_dp_51=0x7f070692;
        public static int thing_dp_51_minus=0x7f070693;
        public static int thing_dp_52=0x7f070694;
        public static int thing_dp_52_minus=0x7f070695;
        public static int thing_dp_53=0x7f070696;
        public static int thing_dp_53_minus=0x7f070697;
        public static int thing_dp_54=0x7f070698;
        public static int thing_dp_54_minus=0x7f070699;
        public static int thing_dp_55=0x7f07069a;
        public static int thing_dp_55_minus=0x7f07069b;
        public static int thing_dp_56=0x7f07069c;
        public static int thing_dp_56_minus=0x7f07069d;
        public static int thing_dp_57=0x7f07069e;
        public static int thing_dp_57_minus=0x7f07069f;
        public static int thing_dp_58=0x7f0706a0;
        public static int thing_dp_58_minus=0x7f0706a1;
        public static int thing_dp_59=0x7f0706a2;
        public static int thing_dp_59_minus=0x7f0706a3;
        public static int thing_dp_5_minus=0x7f0706a4;
        public static int thing_dp_6=0x7f0706a5;
        public static int thing_dp_60=0x7f0706a6;
        public static int thing_dp_60_minus=0x7f0706a7;
        public static int thing_dp_61=0x7f0706a8;
        public static int thing_dp_61_minus=0x7f0706a9;
        public static int thing_dp_62=0x7f0706aa;
        public static int thing_dp_62_minus=0x7f0706ab;
        public static int thing_dp_63=0x7f0706ac;
        public static int thing_dp_63_minus=0x7f0706ad;
        public static int thing_dp_64=0x7f0706ae;
        public static int thing_dp_64_minus=0x7f0706af;
        public static int thing_dp_65=0x7f0706b0;
        public static int thing_dp_65_minus=0x7f0706b1;
        public static int thing_dp_66=0x7f0706b2;
        public static int thing_dp_66_minus=0x7f0706b3;
        public static int thing_dp_67=0x7f0706b4;
        public static int thing_dp_67_minus=0x7f0706b5;
        public static int thing_dp_68=0x7f0706b6;
        public static int thing_dp_68_minus=0x7f0706b7;
        public static int thing_dp_69=0x7f0706b8;
        public static int thing_dp_69_minus=0x7f0706b9;
        public static int thing_dp_6_minus=0x7f0706ba;
        public static int thing_dp_7=0x7f0706bb;
        public static int thing_dp_70=0x7f0706bc;
        public static int thing_dp_70_minus=0x7f0706bd;
        public static int thing_dp_71=0x7f0706be;
        public static int thing_dp_71_minus=0x7f0706bf;
        public static int thing_dp_72=0x7f0706c0;
        public static int thing_dp_72_minus=0x7f0706c1;
        public static int thing_dp_73=0x7f0706c2;
        public static int thing_dp_73_minus=0x7f0706c3;
        public static int thing_dp_74=0x7f0706c4;
        public static int thing_dp_74_minus=0x7f0706c5;
        public static int thing_dp_75=0x7f0706c6;
        public static int thing_dp_75_minus=0x7f0706c7;
        public static int thing_dp_76=0x7f0706c8;
        public static int thing_dp_76_minus=0x7f0706c9;
        public static int thing_dp_77=0x7f0706ca;
        public static int thing_dp_77_minus=0x7f0706cb;
        public static int thing_dp_78=0x7f0706cc;
        public static int thing_dp_78_minus=0x7f0706cd;
        public static int thing_dp_79=0x7f0706ce;
        public static int thing_dp_79_minus=0x7f0706cf;
        public static int thing_dp_7_minus=0x7f0706d0;
        public static int thing_dp_8=0x7f0706d1;
        public static int thing_dp_80=0x7f0706d2;
        public static int thing_dp_80_minus=0x7f0706d3;
        public static int thing_dp_81=0x7f0706d4;
        public static int thing_dp_81_minus=0x7f0706d5;
        public static int thing_dp_82=0x7f0706d6;
        public static int thing_dp_82_minus=0x7f0706d7;
        public static int thing_dp_83=0x7f0706d8;
        public static int thing_dp_83_minus=0x7f0706d9;
        public static int thing_dp_84=0x7f0706da;
        public static int thing_dp_84_minus=0x7f0706db;
        public static int thing_dp_85=0x7f0706dc;
        public static int thing_dp_85_minus=0x7f0706dd;
        public static int thing_dp_86=0x7f0706de;
        public static int thing_dp_86_minus=0x7f0706df;
        public static int thing_dp_87=0x7f0706e0;
        public static int thing_dp_87_minus=0x7f0706e1;
        public static int thing_dp_88=0x7f0706e2;
        public static int thing_dp_88_minus=0x7f0706e3;
        public static int thing_dp_89=0x7f0706e4;
        public static int thing_dp_89_minus=0x7f0706e5;
        public static int thing_dp_8_minus=0x7f0706e6;
        public static int thing_dp_9=0x7f0706e7;
        public static int thing_dp_90=0x7f0706e8;
        public static int thing_dp_90_minus=0x7f0706e9;
        public static int thing_dp_91=0x7f0706ea;
        public static int thing_dp_91_minus=0x7f0706eb;
        public static int thing_dp_92=0x7f0706ec;
        public static int thing_dp_92_minus=0x7f0706ed;
        public static int thing_dp_93=0x7f0706ee;
        public static int thing_dp_93_minus=0x7f0706ef;
        public static int thing_dp_94=0x7f0706f0;
        public static int thing_dp_94_minus=0x7f0706f1;
        public static int thing_dp_95=0x7f0706f2;
        public static int thing_dp_95_minus=0x7f0706f3;
        public static int thing_dp_96=0x7f0706f4;
        public static int thing_dp_96_minus=0x7f0706f5;
        public static int thing_dp_97=0x7f0706f6;
        public static int thing_dp_97_minus=0x7f0706f7;
        public static int thing_dp_98=0x7f0706f8;
        public static int thing_dp_98_minus=0x7f0706f9;
        public static int thing_dp_99=0x7f0706fa;
        public static int thing_dp_99_minus=0x7f0706fb;
        public static int thing_dp_9_minus=0x7f0706fc;
        public static int thing_dp_12 = 2131166399;
        public static int thing_dp_315 = 0x7f0705ad;
    }

    public static final class anim {
        public static int slide_bottom_to_top = 2130772167;
        public static int slide_none_medium_time = 2130772171;
        public static int popup_scale_in = 2130772089;
        public static int slide_none = 2130772170;
        public static int slide_in_left = 2130772168;
        public static int slide_out_right = 2130772173;
        public static int slide_top_to_bottom = 2130772174;
    }

    public static final class drawable {
        public static int thingsmart_back_white = 2131232216;
    }

    public static final class id {
        public static int main_content = 2131363138;
    }

    public static final class array {
        public static int setting_lang_list = 0x7f0327a1;
    }

    public static final class attr {
        public static int is_webview_need_loading_ui = 0x7f046f01;
        public static int ap_default_ssid = 0x7f047800;
        public static int is_spain_support = 0x7f0427a1;
    }

    public static final class color {
        public static int black = 2131099732;
        public static int transparent = 2131101384;
        public static int list_sub_color = 2131100271;
        public static int white = 2131101979;
    }

    public static final class string {
        public static int cancel = 2131952618;
        public static int set_center_account = 0x7f137b0e;
        public static int lang_span = 0x7f1327a1;
        public static int thing_profile_gesture = 0x7f1327a2;
        public static int thing_change_gesture = 0x7f1327a3;
        public static int thing_mesh_ble_open_help = 0x7f1329c1;
        public static int thing_mesh_ble_user_help_title = 0x7f1329c2;
        public static int fail = 0x7f137b0f;
        public static int loading = 2131955727;
        public static int bluetooth_firmware_downloadfailure = 0x7f137800;
        public static int edit_timer = 0x7f137801;
        public static int add_alarm_timer = 0x7f137802;
        public static int thing_share_edit_alias = 0x7f137803;
        public static int Confirm = 0x7f13000f;
        public static int check_firmware_update = 0x7f137805;
        public static int thing_confirm = 2131957989;
        public static int everyday = 2131953320;
        public static int clock_timer_once = 2131952743;
        public static int repeat = 2131956677;
        public static int sunday = 2131957278;
        public static int monday = 2131956048;
        public static int friday = 2131953556;
        public static int saturday = 2131956779;
        public static int device_has_unbinded = 2131953045;
        public static int save = 2131956780;
        public static int thing_cancel = 2131957951;
        public static int thing_alert_confirm = 2131957805;
        public static int thing_simple_confirm_title = 2131959523;
        public static int setup = 2131957146;
        public static int thing_all_device = 2131957807;
        public static int thing_add_share_nickname = 0x7f137b00;
        public static int click_set_neekname = 0x7f137b01;
        public static int edit_nickname = 0x7f137b02;
        public static int thing_cache_cleaner_succ = 0x7f137b03;
        public static int about = 2131951744;
        public static int app_name = 2131952107;
        public static int current_version = 2131952983;
        public static int rate_us = 0x7f137b04;
        public static int set_sourcecomponent = 0x7f137b05;
        public static int thing_personalcenter_time_zone = 0x7f137b06;
        public static int thing_gesture_not_set = 0x7f137b07;
        public static int thing_bind_phone_num_now = 2131957886;
        public static int thing_bind_phone_num = 0x7f137b08;
        public static int thing_not_bind_phone_num = 0x7f137b09;
        public static int phone_number = 0x7f137b0a;
        public static int thing_change_login_keyword = 0x7f137b0b;
        public static int image_load_failure = 0x7f137b0c;
        public static int my_profile_choose_pic_from_local = 2131956101;
        public static int thing_set_photoalbum = 0x7f137b0d;
        public static int cancel_tip = 2131952623;
        public static int taste_device_support = 2131957295;
        public static int save_success = 2131956783;
        public static int thing_loading = 0x7f136f01;
        public static int network_error = 0x7f136f02;
        public static int system_error = 0x7f136f03;
        public static int not_upgrade = 0x7f136f04;
        public static int later_on = 0x7f136f05;
        public static int immediate_updates = 0x7f136f06;

        public static int thing_smart_scene_error_add_work = 2131959566;

        public static int thing_smart_scene_error_enter_name = 2131959567;

        public static int thing_smart_scene_error_no_device = 2131959568;

        public static int thing_smart_scene_feedback_no_respond = 2131959569;

        public static int thing_smart_scene_feedback_offline = 2131959570;

        public static int thing_smart_scene_name_enter = 2131959571;

        public static int thing_smart_scene_nocity = 2131959572;

        public static int thing_smart_scene_pop_know = 2131959573;

        public static int thing_smart_scene_save = 2131959574;

        public static int thing_smart_scene_select_condition = 2131959575;

        public static int thing_smart_scene_start = 2131959576;

        public static int thing_smart_scene_start_succ = 2131959577;

        public static int thing_smart_scene_titile_demo = 2131959578;

        public static int thing_smart_search_city = 2131959579;

        public static int thing_smart_setting = 2131959580;

        public static int thing_sms = 2131959581;

        public static int thing_sort_fail = 2131959599;

        public static int thing_sort_suc = 2131959600;

        public static int thing_sure_delete_scene = 2131959654;

        public static int thing_thanks = 2131959671;

        public static int thing_time_correct = 2131959676;

        public static int thing_time_error = 2131959679;

        public static int thing_timer_repeat = 2131959682;

        public static int thing_tool_integration_tip = 2131959685;

        public static int thing_touch = 2131959686;

        public static int thing_touch_smart = 2131959687;

        public static int thing_touch_start = 2131959688;

        public static int thing_touch_stop = 2131959689;

        public static int thing_tp_timer_zone_remian = 2131959691;

        public static int thing_update_cover = 2131959707;

        public static int thing_update_name = 2131959709;

        public static int thing_update_scene = 2131959710;

        public static int thing_update_smart = 2131959711;

        public static int thing_use_exists_account = 2131959714;

        public static int thing_useful_tool = 2131959716;

        public static int thing_user_agreement = 2131959718;

        public static int thing_virtual_device_add_fail = 2131959719;

        public static int thing_virtual_device_add_succ = 2131959720;

        public static int thing_wifi_name = 2131959742;

        public static int thing_wifi_remind_step1 = 2131959743;

        public static int thing_wifi_remind_step2 = 2131959744;

        public static int thing_wifi_remind_title = 2131959745;

        public static int thing_wifi_strength = 2131959746;

        public static int thing_will_exe = 2131959747;

        public static int thing_will_remove = 2131959748;

        public static int thing_will_touch = 2131959749;

        public static int thing_zigbee_gateway_connect = 2131959756;

        public static int thing_zigbee_gateway_connecting = 2131959757;

        public static int thursday = 2131959787;

        public static int timer = 2131959802;

        public static int timer_add_failure = 2131959803;

        public static int timer_add_out_limited = 2131959804;

        public static int timer_am = 2131959805;

        public static int timer_close_failure = 2131959806;

        public static int timer_data_load_failure = 2131959807;

        public static int timer_delete_failure = 2131959808;

        public static int timer_edit_failure = 2131959810;

        public static int timer_open_failure = 2131959811;

        public static int timer_pm = 2131959812;

        public static int timer_remind = 2131959813;

        public static int timer_task = 2131959814;

        public static int timer_time = 2131959815;

        public static int tip_get_device_log = 2131959816;

        public static int title_device_offline = 2131959818;

        public static int toolbar_menu_refresh = 2131959826;

        public static int triggering_condition = 2131959830;

        public static int tuesday = 2131959833;

        public static int tv_add_clock_time = 2131959837;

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

        public static int upgrade_at_once = 2131961454;

        public static int upgrade_error = 2131961455;

        public static int upgrade_get_infoing = 2131961456;

        public static int upgrade_remind = 2131961457;

        public static int upgrade_success = 2131961458;

        public static int upgrading = 2131961460;

        public static int user_exists = 2131961465;

        public static int user_now = 2131961478;


        /**
         * user share
         */
        public static int user_share_detail = 2131961479;

        public static int user_share_device_list = 2131961480;

        public static int user_share_oren = 2131961481;

        public static int user_share_oren_from = 2131961482;

        public static int user_tz = 2131961483;

        public static int username_phone_is_null = 2131961485;

        public static int verification_code_is_not_correct = 2131961489;

        public static int verify_code_error = 2131961491;

        public static int version_check = 2131961498;

        public static int voice_guidance = 2131961591;

        public static int voice_guidance_click = 2131961592;

        public static int voice_guidance_content = 2131961593;

        public static int voice_guidance_example = 2131961594;

        public static int voice_guidance_example_content = 2131961595;

        public static int voice_guidance_ok = 2131961596;

        public static int voice_guidance_start = 2131961597;

        public static int voice_nonetwork = 2131961599;

        public static int voice_nopermissions_content = 2131961600;

        public static int voice_nopermissions_contentaz = 2131961601;

        public static int voice_nopermissions_title = 2131961602;

        public static int voice_not_found_error = 2131961603;

        public static int voice_not_support_error = 2131961604;

        public static int voice_same_name_different_type_error = 2131961605;

        public static int voice_time_error = 2131961606;

        public static int voice_timing_over_limit_error = 2131961607;

        public static int wait_reply = 2131961608;

        public static int wednesday = 2131961635;

        public static int weekday = 2131961636;

        public static int weekend = 2131961637;

        public static int which_room_has_device = 2131961638;

        public static int widget_no_device = 2131961688;

        public static int widget_not_registed = 2131961690;

        public static int widgt_not_regist = 2131961701;

        public static int wifi_signal_strength = 2131961714;

        public static int you_are_only_manage = 2131961733;

        public static int zigbee_dev = 2131962132;

        public static int success = 0x7f131619;
        public static int thing_copy = 0x7f131900;
        public static int action_more = 2131951777;
        public static int thing_login_wechat = 0x7f137f00;
        public static int thing_equipment_information = 0x7f137e60;
        public static int thing_ip_addr = 0x7f137e61;
        public static int thing_mac_addr = 0x7f137e62;
        public static int thing_mesh_ble_status_cloud_online = 0x7f137e63;
        public static int thing_mesh_ble_status_local_online = 0x7f137e64;
        public static int thing_panel_device_tz = 0x7f137e65;
        public static int thing_room_none_permission_title = 0x7f137e66;
        public static int thing_dp_parser_on = 0x7f137e67;
        public static int thing_dp_parser_off = 0x7f137e68;
        public static int env_wrong_tip = 2131953312;
        public static int group_no_device = 2131953651;
        public static int group_dismiss_dialog_title = 2131953635;
        public static int group_dismiss_success = 2131953636;
        public static int group_no_device_dismiss = 2131953652;
        public static int group_no_device_manage = 2131953653;
        public static int device_on = 0x7f137e69;
        public static int device_off = 0x7f137e6a;
        public static int done = 2131953239;

        private string() {}

    }

    public static final class style {

        public static int AbStyle = 2132017152;
        public static int ActivityTranslucent = 2132017156;

        public static int AnimBottom = 2132017168;
        public static int Animation_OnScreenHint = 2132017176;
        public static int Animation_OnScreenToast = 2132017177;
        public static int AppPopupAnim = 2132017180;
        public static int AppTheme = 2132017181;
        public static int AppTheme_Base = 2132017182;
        public static int AppTheme_FullScreen = 2132017183;
        public static int AppTheme_Launcher = 2132017184;
        public static int AppTheme_Translucent = 2132017185;
        public static int Button_Normal = 2132017419;
        public static int Button_Shape = 2132017420;
        public static int CameraControls = 2132017423;
        public static int CheckBox = 2132017428;
        public static int CustomDialogTheme = 2132017432;
        public static int CustomerDateDialog = 2132017437;
        public static int Dialog_Alert = 2132017442;
        public static int Dialog_Alert_Multichoice = 2132017443;
        public static int Dialog_Alert_NoTitle = 2132017444;
        public static int Dialog_Alert_Singlechoice = 2132017445;
        public static int EditText_Bounded = 2132017455;
        public static int EditText_Normal = 2132017456;
        public static int EditText_Number = 2132017457;
        public static int ImageButton_Normal = 2132017496;
        public static int ListItem_Divider = 2132017504;
        public static int ListItem_ItemNormal = 2132017505;
        public static int ListItem_ItemNormal_left = 2132017506;
        public static int MenuIndicator = 2132017522;
        public static int MyTheme = 2132017524;
        public static int OnScreenHintTextAppearance = 2132017537;
        public static int OnScreenHintTextAppearance_Small = 2132017538;
        public static int OnViewfinderLabel = 2132017539;
        public static int PanoCustomDialogText = 2132017546;
        public static int PanoCustomDialogText_xlarge = 2132017547;
        public static int PanoViewHorizontalBar = 2132017548;
        public static int PopupAnimation = 2132017571;
        public static int PopupTitleSeparator = 2132017572;
        public static int PopupTitleText = 2132017573;
        public static int PopupTitleText_xlarge = 2132017574;
        public static int ProgressBar_Normal = 2132017577;
        public static int ProgressBar_Small_Normal = 2132017578;
        public static int RadioButton = 2132017580;
        public static int ReviewControlIcon = 2132017581;
        public static int ReviewControlText_xlarge = 2132017582;
        public static int SettingPopupWindow = 2132017626;
        public static int SettingPopupWindow_xlarge = 2132017627;
        public static int SwitcherButton = 2132017659;
        public static int THING_List_Normal = 2132017661;
        public static int THING_RecyclerView_Normal = 2132017662;
        public static int THING_SingleLine_Normal = 2132017663;
        public static int TextAppearance_DialogWindowTitle = 2132017745;
        public static int TextAppearance_Medium = 2132017766;
        public static int TextView_Button = 2132017771;
        public static int TextView_HintText = 2132017772;
        public static int TextView_Normal = 2132017773;
        public static int TextView_SectionText = 2132017774;
        public static int TextView_SpinnerItem = 2132017775;
        public static int TextView_SubTitle = 2132017776;
        public static int TextView_Title = 2132017777;
        public static int Theme_BottomDialog = 2132017801;
        public static int Theme_CustomDialog = 2132017805;
        public static int Theme_CustomDialog_Activity = 2132017806;
        public static int Theme_CustomDialog_Activity2 = 2132017810;
        public static int Theme_CustomDialog_Activity3 = 2132017811;
        public static int Theme_CustomDialog_Activity_Bottom = 2132017807;
        public static int Theme_CustomDialog_Animation = 2132017814;
        public static int Theme_CustomDialog_Animation_Fullscreen = 2132017815;
        public static int Theme_CustomDialog_Fullscreen = 2132017816;
        public static int Theme_CustomDialog_Fullscreen_Animation = 2132017817;
        public static int Theme_CustomDialog_Fullscreen_Animation_TopIn = 2132017818;
        public static int Thing_Progress_Dialog = 2132017934;
        public static int ToolBarStyle = 2132017957;
        public static int ToolBarStyle_Base = 2132017958;
        public static int ToolbarPopupTheme = 2132017959;
        public static int UndoBarSeparator = 2132017971;
        public static int UndoBarTextAppearance = 2132017972;
        public static int UndoButton = 2132017973;
        public static int ViewfinderLabelLayout = 2132017977;
        public static int ViewfinderLabelLayout_xlarge = 2132017978;
        public static int Widget_Design_AppBarLayout_Family = 2132018056;
        public static int Widget_MorphButton = 2132018188;
        public static int WindowBottomTranslateAnim = 2132018192;
        public static int action_bar_icon = 2132018193;
        public static int action_mode_layout = 2132018194;
        public static int animation_bottom_dialog = 2132018201;
        public static int arrow_more = 2132018203;
        public static int button = 2132018208;
        public static int button_login = 2132018209;
        public static int choose_image_dialog_options = 2132018210;
        public static int choose_image_dialog_title = 2132018211;
        public static int dialog_alert = 2132018219;
        public static int dialog_animation = 2132018220;
        public static int dialog_animation_top = 2132018221;
        public static int dialog_base = 2132018222;
        public static int dialog_channel = 2132018223;
        public static int dialog_confirm = 2132018224;
        public static int dialog_style = 2132018225;
        public static int divider_horizontal = 2132018226;
        public static int divider_vertical = 2132018229;
        public static int edit_text_input = 2132018231;
        public static int edit_text_input2 = 2132018232;
        public static int edit_text_input_password = 2132018233;
        public static int edit_text_input_password_with_no_bg = 2132018234;
        public static int edittext_base = 2132018235;
        public static int item_base = 2132018237;
        public static int item_left = 2132018238;
        public static int item_left_title = 2132018239;
        public static int item_main_title = 2132018240;
        public static int item_middle_subtitle = 2132018241;
        public static int item_middle_title = 2132018242;
        public static int item_right = 2132018243;
        public static int item_right_invisible = 2132018244;
        public static int item_right_subtitle = 2132018245;
        public static int item_right_subtitle_invisible = 2132018246;
        public static int item_right_title = 2132018247;
        public static int item_right_title_invisible = 2132018248;
        public static int item_subtitle_base = 2132018249;
        public static int item_title_base = 2132018250;
        public static int layout_list = 2132018251;
        public static int layout_list_item = 2132018252;
        public static int layout_main = 2132018253;
        public static int layout_main_vertical = 2132018254;
        public static int line_long = 2132018255;
        public static int line_long_v = 2132018256;
        public static int line_middle = 2132018257;
        public static int line_normal = 2132018258;
        public static int list_view = 2132018260;
        public static int login_input_text = 2132018267;
        public static int myActionCenterMenuTextAppearance = 2132018269;
        public static int myActionMenuTextAppearance = 2132018270;
        public static int myActionTitleTextAppearance = 2132018271;
        public static int noAnimation = 2132018273;
        public static int pinned_section_gridview = 2132018278;
        public static int pinned_section_listview = 2132018279;
        public static int textViewCenter = 2132018287;
        public static int textViewLefter = 2132018288;
        public static int text_view_tip = 2132018289;
        public static int toolbar_action_text = 2132018308;
        public static int toolbar_subtitle = 2132018309;
        public static int toolbar_tab_bottom_text = 2132018310;
        public static int toolbar_tab_top_text = 2132018311;
        public static int toolbar_text = 2132018312;
        public static int toolbar_title = 2132018313;
        public static int upgrade_item_base = 2132018331;
        public static int upgrade_item_list = 2132018332;
        private style() {}
    }

    public static final class styleable {


        public static int AnimatedVectorDrawableTarget_android_animation = 1;
        public static int AnimatedVectorDrawableTarget_android_name = 0;
        public static int AnimatedVectorDrawable_android_drawable = 0;
        public static int[] Animator = {
            16843073, 16843160, 16843198, 16843199, 16843200, 16843486,
            16843487, 2130970995
        };
        public static int Animator_android_duration = 1;
        public static int Animator_android_interpolator = 0;
        public static int Animator_android_repeatCount = 3;
        public static int Animator_android_repeatMode = 4;
        public static int Animator_android_startOffset = 2;
        public static int Animator_android_valueFrom = 5;
        public static int Animator_android_valueTo = 6;
        public static int Animator_vc_valueType = 7;


        public static int MorphButton_android_scaleType = 0;
        public static int MorphButton_vc_autoStartAnimation = 1;
        public static int MorphButton_vc_backgroundTint = 2;
        public static int MorphButton_vc_backgroundTintMode = 3;
        public static int MorphButton_vc_endDrawable = 4;
        public static int MorphButton_vc_foregroundTint = 5;
        public static int MorphButton_vc_foregroundTintMode = 6;
        public static int MorphButton_vc_startDrawable = 7;

        public static int PropertyAnimator_android_propertyName = 0;
        public static int PropertyAnimator_vc_pathData = 1;

        public static int Theme_discreteSeekBarStyle = 0;
        public static int Theme_morphButtonStyle = 1;


        public static int VectorDrawableClipPath_android_name = 0;
        public static int VectorDrawableClipPath_vc_pathData = 1;

        public static int VectorDrawableGroup_android_name = 0;
        public static int VectorDrawableGroup_android_pivotX = 1;
        public static int VectorDrawableGroup_android_pivotY = 2;
        public static int VectorDrawableGroup_android_rotation = 5;
        public static int VectorDrawableGroup_android_scaleX = 3;
        public static int VectorDrawableGroup_android_scaleY = 4;
        public static int VectorDrawableGroup_vc_translateX = 6;
        public static int VectorDrawableGroup_vc_translateY = 7;

        public static int VectorDrawablePath_android_name = 0;
        public static int VectorDrawablePath_vc_fillAlpha = 1;
        public static int VectorDrawablePath_vc_fillColor = 2;
        public static int VectorDrawablePath_vc_pathData = 3;
        public static int VectorDrawablePath_vc_strokeAlpha = 4;
        public static int VectorDrawablePath_vc_strokeColor = 5;
        public static int VectorDrawablePath_vc_strokeLineCap = 6;
        public static int VectorDrawablePath_vc_strokeLineJoin = 7;
        public static int VectorDrawablePath_vc_strokeMiterLimit = 8;
        public static int VectorDrawablePath_vc_strokeWidth = 9;
        public static int VectorDrawablePath_vc_trimPathEnd = 10;
        public static int VectorDrawablePath_vc_trimPathOffset = 11;
        public static int VectorDrawablePath_vc_trimPathStart = 12;

        public static int VectorDrawable_android_alpha = 3;
        public static int VectorDrawable_android_height = 1;
        public static int VectorDrawable_android_name = 0;
        public static int VectorDrawable_android_width = 2;
        public static int VectorDrawable_vc_autoMirrored = 4;
        public static int VectorDrawable_vc_tint = 5;
        public static int VectorDrawable_vc_tintMode = 6;
        public static int VectorDrawable_vc_viewportHeight = 7;
        public static int VectorDrawable_vc_viewportWidth = 8;
        public static int[] AnimatedVectorDrawable = {
            16843161
        };
        public static int[] AnimatedVectorDrawableTarget = {
            16842755, 16843213
        };
        public static int[] MorphButton = {
            16843037, 2130970972, 2130970973, 2130970974, 2130970975, 2130970978,
            2130970979, 2130970981
        };
        public static int[] PropertyAnimator = {
            16843489, 2130970980
        };
        public static int[] Theme = {
            2130969134, 2130969788
        };
        public static int[] VectorDrawable = {
            16842755, 16843093, 16843097, 16843551, 2130970971, 2130970988,
            2130970989, 2130970996, 2130970997
        };
        public static int[] VectorDrawableClipPath = {
            16842755, 2130970980
        };
        public static int[] VectorDrawableGroup = {
            16842755, 16843189, 16843190, 16843556, 16843557, 16843558,
            2130970990, 2130970991
        };
        public static int[] VectorDrawablePath = {
            16842755, 2130970976, 2130970977, 2130970980, 2130970982, 2130970983,
            2130970984, 2130970985, 2130970986, 2130970987, 2130970992, 2130970993,
            2130970994
        };
        private styleable() {}
    }
}
