package com.calverex.sensor.thingchartsdemo;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int time_format_am = 0x7f03000c;
    }


    public static final class attr {
        private attr() {
        }

        public static int thing_avgLineDrawable = 0x7f040848;
        public static int thing_baseLineColor = 0x7f040849;
        public static int thing_baseLineWidth = 0x7f04084a;
        public static int thing_chart_type = 0x7f04084d;
        public static int thing_curveLineColor = 0x7f0408b8;
        public static int thing_curveLineWidth = 0x7f0408b9;
        public static int thing_desTextColor = 0x7f0408ba;
        public static int thing_desTextSize = 0x7f0408bb;
        public static int thing_intervalLineColor = 0x7f0408bc;
        public static int thing_intervalLineWidth = 0x7f0408bd;
        public static int thing_intervalTextVerticalSpace = 0x7f0408be;
        public static int thing_markView_default_TextColor = 0x7f0408c0;
        public static int thing_markView_default_TextSize = 0x7f0408c1;
        public static int thing_markView_value_TextColor = 0x7f0408c2;
        public static int thing_markView_value_TextSize = 0x7f0408c3;
        public static int thing_mark_view_text_Padding = 0x7f0408c4;
        public static int thing_pointInTimeTextBgDrawable = 0x7f0408c5;
        public static int thing_sensorDataDefText = 0x7f0408c8;
        public static int thing_textSuffix = 0x7f0408c9;
        public static int thing_topDesTextVerticalSpace = 0x7f0408ca;
        public static int thing_warningHighCurveLineColor = 0x7f0408cd;
        public static int thing_warningLowCurveLineColor = 0x7f0408ce;
    }


    public static final class color {
        private color() {
        }

        public static int black = 0x7f060054;
        public static int default_base_bg_color = 0x7f060112;
        public static int default_base_line_color = 0x7f060113;
        public static int default_curve_avg_line = 0x7f060116;
        public static int default_curve_lower_limit = 0x7f060117;
        public static int default_curve_normal = 0x7f060118;
        public static int default_curve_upper_limit = 0x7f060119;
        public static int default_desc_text_color = 0x7f06011a;
        public static int default_mark_view_bg = 0x7f06011e;
        public static int default_mark_view_desc = 0x7f06011f;
        public static int default_mark_view_line = 0x7f060120;
        public static int default_mark_view_title = 0x7f060121;
        public static int default_visible_time_text = 0x7f060123;
        public static int hum_average_color = 0x7f06021a;
        public static int hum_curve_color = 0x7f06021b;
        public static int mark_view_line_color = 0x7f060276;
        public static int purple_200 = 0x7f06039f;
        public static int purple_500 = 0x7f0603a3;
        public static int purple_700 = 0x7f0603a6;
        public static int teal_200 = 0x7f060421;
        public static int teal_700 = 0x7f060427;
        public static int tem_average_color = 0x7f06042e;
        public static int tem_curve_color = 0x7f06042f;
        public static int warn_high = 0x7f060919;
        public static int warn_low = 0x7f06091a;
    }


    public static final class drawable {
        private drawable() {
        }

        public static int bg_smart_chart = 0x7f0800ad;
        public static int hum_average_line = 0x7f0802d8;
        public static int ic_launcher_background = 0x7f080306;
        public static int tem_average_line = 0x7f08055a;
    }


    public static final class id {
        private id() {
        }

        public static int bt_c = 0x7f0a0105;
        public static int bt_clean_hum = 0x7f0a0107;
        public static int bt_clean_tem = 0x7f0a0108;
        public static int bt_connect = 0x7f0a010b;
        public static int bt_day = 0x7f0a010c;
        public static int bt_f = 0x7f0a010d;
        public static int bt_hour = 0x7f0a010e;
        public static int bt_hum_day = 0x7f0a010f;
        public static int bt_hum_hour = 0x7f0a0110;
        public static int bt_hum_month = 0x7f0a0111;
        public static int bt_hum_week = 0x7f0a0112;
        public static int bt_hum_year = 0x7f0a0113;
        public static int bt_month = 0x7f0a0115;
        public static int bt_query_all = 0x7f0a0116;
        public static int bt_query_hum = 0x7f0a0117;
        public static int bt_query_sdk = 0x7f0a0118;
        public static int bt_query_tem = 0x7f0a0119;
        public static int bt_thing_chart = 0x7f0a011a;
        public static int bt_week = 0x7f0a011b;
        public static int bt_year = 0x7f0a011c;
        public static int hum = 0x7f0a0348;
        public static int ll_chart_bg = 0x7f0a04df;
        public static int ll_hum_dynamic = 0x7f0a04eb;
        public static int ll_tem_dynamic = 0x7f0a0512;
        public static int sensor_chart = 0x7f0a07b3;
        public static int tem = 0x7f0a0848;
        public static int tem_begin_time = 0x7f0a0849;
        public static int tem_end_time = 0x7f0a084a;
        public static int tv_hum = 0x7f0a09f6;
        public static int tv_left_date = 0x7f0a0a0e;
        public static int tv_right_date = 0x7f0a0a55;
        public static int tv_tem = 0x7f0a0a86;
    }


    public static final class layout {
        private layout() {
        }

        public static int activity_chart_demo = 0x7f0d002c;
        public static int activity_charts = 0x7f0d002d;
        public static int activity_main = 0x7f0d0045;
        public static int view_thing_smart_charts = 0x7f0d0388;
    }


    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f1301eb;
        /**
         * 默认填充文本。
         */

        public static int chart_text_def = 0x7f130445;
        public static int hum_unit = 0x7f130a3f;
        public static int tem_unit_cel = 0x7f131630;
        public static int tem_unit_fah = 0x7f131631;
        /**
         * 平均值前缀
         */

        public static int thing_avg_prefix = 0x7f13186b;
        /**
         * 最大值前缀
         */

        public static int thing_max_prefix = 0x7f131bea;
        /**
         * 最小值前缀
         */

        public static int thing_min_prefix = 0x7f131c54;
        public static int thing_time_format_am = 0x7f131f80;
        public static int thing_time_format_pm = 0x7f131f81;
        public static int time_format_4_HMMD_12 = 0x7f131fec;
        public static int time_format_4_HMMD_24 = 0x7f131fed;
        public static int time_format_4_HMSYMD_12 = 0x7f131fee;
        public static int time_format_4_HMSYMD_24 = 0x7f131fef;
        public static int time_format_4_HMYMD_12 = 0x7f131ff0;
        public static int time_format_4_HMYMD_24 = 0x7f131ff1;
        public static int time_format_4_HM_12 = 0x7f131ff2;
        public static int time_format_4_HM_24 = 0x7f131ff3;
        public static int time_format_4_MD = 0x7f131ff4;
        public static int time_format_4_YM = 0x7f131ff5;
        public static int time_format_4_YMD = 0x7f131ff6;
        public static int time_format_4_YM_thing = 0x7f131ff7;
    }

    /**
     * 属性声明数组和属性索引
     */

    public static final class styleable {
        private styleable() {
        }

        /**
        ThingSmartChart thing_avgLineDrawable | ThingSmartChart_thing_avgLineDrawable
       thing_baseLineColor | ThingSmartChart_thing_baseLineColor
       thing_baseLineWidth | ThingSmartChart_thing_baseLineWidth
       thing_chart_type | ThingSmartChart_thing_chart_type
       thing_curveLineColor | ThingSmartChart_thing_curveLineColor
       thing_curveLineWidth | ThingSmartChart_thing_curveLineWidth
       thing_desTextColor | ThingSmartChart_thing_desTextColor
       thing_desTextSize | ThingSmartChart_thing_desTextSize
       thing_intervalLineColor | ThingSmartChart_thing_intervalLineColor
       thing_intervalLineWidth | ThingSmartChart_thing_intervalLineWidth
       thing_intervalTextVerticalSpace | ThingSmartChart_thing_intervalTextVerticalSpace
       thing_markView_default_TextColor | ThingSmartChart_thing_markView_default_TextColor
       thing_markView_default_TextSize | ThingSmartChart_thing_markView_default_TextSize
       thing_markView_value_TextColor | ThingSmartChart_thing_markView_value_TextColor
       thing_markView_value_TextSize | ThingSmartChart_thing_markView_value_TextSize
       thing_mark_view_text_Padding | ThingSmartChart_thing_mark_view_text_Padding
       thing_pointInTimeTextBgDrawable | ThingSmartChart_thing_pointInTimeTextBgDrawable
       thing_sensorDataDefText | ThingSmartChart_thing_sensorDataDefText
       thing_textSuffix | ThingSmartChart_thing_textSuffix
       thing_topDesTextVerticalSpace | ThingSmartChart_thing_topDesTextVerticalSpace
       thing_warningHighCurveLineColor | ThingSmartChart_thing_warningHighCurveLineColor
       thing_warningLowCurveLineColor | ThingSmartChart_thing_warningLowCurveLineColor
       */
        public static int[] ThingSmartChart = {
                0x7f040848, 0x7f040849, 0x7f04084a, 0x7f04084d,
                0x7f0408b8, 0x7f0408b9, 0x7f0408ba, 0x7f0408bb,
                0x7f0408bc, 0x7f0408bd, 0x7f0408be, 0x7f0408c0,
                0x7f0408c1, 0x7f0408c2, 0x7f0408c3, 0x7f0408c4,
                0x7f0408c5, 0x7f0408c8, 0x7f0408c9, 0x7f0408ca,
                0x7f0408cd, 0x7f0408ce
        };
        /**
         * <p>该符号 包含属性:
         * <p>
         * * <li>{@link #ThingSmartChart_thing_avgLineDrawable thing_avgLineDrawable}</li>
         * * <li>{@link #ThingSmartChart_thing_baseLineColor thing_baseLineColor}</li>
         * * <li>{@link #ThingSmartChart_thing_baseLineWidth thing_baseLineWidth}</li>
         * * <li>{@link #ThingSmartChart_thing_chart_type thing_chart_type}</li>
         * * <li>{@link #ThingSmartChart_thing_curveLineColor thing_curveLineColor}</li>
         * * <li>{@link #ThingSmartChart_thing_curveLineWidth thing_curveLineWidth}</li>
         * * <li>{@link #ThingSmartChart_thing_desTextColor thing_desTextColor}</li>
         * * <li>{@link #ThingSmartChart_thing_desTextSize thing_desTextSize}</li>
         * * <li>{@link #ThingSmartChart_thing_intervalLineColor thing_intervalLineColor}</li>
         * * <li>{@link #ThingSmartChart_thing_intervalLineWidth thing_intervalLineWidth}</li>
         * * <li>{@link #ThingSmartChart_thing_intervalTextVerticalSpace thing_intervalTextVerticalSpace}</li>
         * * <li>{@link #ThingSmartChart_thing_markView_default_TextColor thing_markView_default_TextColor}</li>
         * * <li>{@link #ThingSmartChart_thing_markView_default_TextSize thing_markView_default_TextSize}</li>
         * * <li>{@link #ThingSmartChart_thing_markView_value_TextColor thing_markView_value_TextColor}</li>
         * * <li>{@link #ThingSmartChart_thing_markView_value_TextSize thing_markView_value_TextSize}</li>
         * * <li>{@link #ThingSmartChart_thing_mark_view_text_Padding thing_mark_view_text_Padding}</li>
         * * <li>{@link #ThingSmartChart_thing_pointInTimeTextBgDrawable thing_pointInTimeTextBgDrawable}</li>
         * * <li>{@link #ThingSmartChart_thing_sensorDataDefText thing_sensorDataDefText}</li>
         * * <li>{@link #ThingSmartChart_thing_textSuffix thing_textSuffix}</li>
         * * <li>{@link #ThingSmartChart_thing_topDesTextVerticalSpace thing_topDesTextVerticalSpace}</li>
         * * <li>{@link #ThingSmartChart_thing_warningHighCurveLineColor thing_warningHighCurveLineColor}</li>
         * * <li>{@link #ThingSmartChart_thing_warningLowCurveLineColor thing_warningLowCurveLineColor}</li>
         * </li>
         */
        public static int ThingSmartChart_thing_avgLineDrawable;
        /**
         * 基准线颜色
         * 属性名:thing_baseLineColor
         */
        public static int ThingSmartChart_thing_baseLineColor = 1;
        /**
         * 基准线宽度
         * 属性名:thing_baseLineWidth
         */
        public static int ThingSmartChart_thing_baseLineWidth = 2;
        /**
         * 属性名:thing_chart_type
         */
        public static int ThingSmartChart_thing_chart_type = 3;
        /**
         * 曲线线条颜色，指时间轴上面的曲线颜色
         * 属性名:thing_curveLineColor
         */
        public static int ThingSmartChart_thing_curveLineColor = 4;
        /**
         * 曲线线条宽度，值越大线越粗
         * 属性名:thing_curveLineWidth
         */
        public static int ThingSmartChart_thing_curveLineWidth = 5;
        /**
         * y轴文字颜色
         * 属性名:thing_desTextColor
         */
        public static int ThingSmartChart_thing_desTextColor = 6;
        /**
         * y轴文字大小
         * 属性名:thing_desTextSize
         */
        public static int ThingSmartChart_thing_desTextSize = 7;
        /**
         * y轴上的间隔线颜色
         * 属性名:thing_intervalLineColor
         */
        public static int ThingSmartChart_thing_intervalLineColor = 8;
        /**
         * y轴上的间隔线宽度
         * 属性名:thing_intervalLineWidth
         */
        public static int ThingSmartChart_thing_intervalLineWidth = 9;
        /**
         * interval 之间的文字垂直间距
         * 属性名:thing_intervalTextVerticalSpace
         */
        public static int ThingSmartChart_thing_intervalTextVerticalSpace = 10;
        /**
         * mark_view 默认文本 text 颜色
         * 属性名:thing_markView_default_TextColor
         */
        public static int ThingSmartChart_thing_markView_default_TextColor = 11;
        /**
         * mark_view 默认文字大小
         * 属性名:thing_markView_default_TextSize
         */
        public static int ThingSmartChart_thing_markView_default_TextSize = 12;
        /**
         * mark_view text value 颜色
         * 属性名:thing_markView_value_TextColor
         */
        public static int ThingSmartChart_thing_markView_value_TextColor = 13;
        /**
         * mark_view 数据值大小
         * 属性名:thing_markView_value_TextSize
         */
        public static int ThingSmartChart_thing_markView_value_TextSize = 14;
        /**
         * mark_view text 左右padding
         * 属性名:thing_mark_view_text_Padding
         */
        public static int ThingSmartChart_thing_mark_view_text_Padding = 15;
        /**
         * 点对时间时间下来对应的背景图片
         * 属性名:thing_pointInTimeTextBgDrawable
         */
        public static int ThingSmartChart_thing_pointInTimeTextBgDrawable = 16;
        /**
         * 点触内容时若没有传内容则使用这个文字代替
         * 属性名:thing_sensorDataDefText
         */
        public static int ThingSmartChart_thing_sensorDataDefText = 17;
        /**
         * 数据值单位，例如：℃
         * 属性名:thing_textSuffix
         */
        public static int ThingSmartChart_thing_textSuffix = 18;
        /**
         * 顶部描述文字的垂直间距
         * 属性名:thing_topDesTextVerticalSpace
         */
        public static int ThingSmartChart_thing_topDesTextVerticalSpace = 19;
        /**
         * 限定高值曲线颜色
         * 属性名:thing_warningHighCurveLineColor
         */
        public static int ThingSmartChart_thing_warningHighCurveLineColor = 20;
        /**
         * 限定低值曲线颜色
         * 属性名:thing_warningLowCurveLineColor
         */
        public static int ThingSmartChart_thing_warningLowCurveLineColor = 21;
    }
}
