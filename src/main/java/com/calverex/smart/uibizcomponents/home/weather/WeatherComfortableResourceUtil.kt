/*
 * Maps weather icon name strings to drawable resource ids and gives a default icon when a name is
 * not known.
 */
package com.calverex.smart.uibizcomponents.home.weather

import com.calverex.smart.native_uibizcomponents.R

object WeatherComfortableResourceUtil {

    /**
     * The map is built once, when the object is first used. It holds six conditions (cloud, fog,
     * none, rainy, snow, sunny), each in variants s1, s3 and s4, and every key is spelled the same
     * as its drawable name.
     */
    private val resourceMap = HashMap<String, Int>().apply {
        put("thing_ui_biz_weather_cloud_s1", R.drawable.thing_ui_biz_weather_cloud_s1)
        put("thing_ui_biz_weather_cloud_s3", R.drawable.thing_ui_biz_weather_cloud_s3)
        put("thing_ui_biz_weather_cloud_s4", R.drawable.thing_ui_biz_weather_cloud_s4)
        put("thing_ui_biz_weather_fog_s1", R.drawable.thing_ui_biz_weather_fog_s1)
        put("thing_ui_biz_weather_fog_s3", R.drawable.thing_ui_biz_weather_fog_s3)
        put("thing_ui_biz_weather_fog_s4", R.drawable.thing_ui_biz_weather_fog_s4)
        put("thing_ui_biz_weather_none_s1", R.drawable.thing_ui_biz_weather_none_s1)
        put("thing_ui_biz_weather_none_s3", R.drawable.thing_ui_biz_weather_none_s3)
        put("thing_ui_biz_weather_none_s4", R.drawable.thing_ui_biz_weather_none_s4)
        put("thing_ui_biz_weather_rainy_s1", R.drawable.thing_ui_biz_weather_rainy_s1)
        put("thing_ui_biz_weather_rainy_s3", R.drawable.thing_ui_biz_weather_rainy_s3)
        put("thing_ui_biz_weather_rainy_s4", R.drawable.thing_ui_biz_weather_rainy_s4)
        put("thing_ui_biz_weather_snow_s1", R.drawable.thing_ui_biz_weather_snow_s1)
        put("thing_ui_biz_weather_snow_s3", R.drawable.thing_ui_biz_weather_snow_s3)
        put("thing_ui_biz_weather_snow_s4", R.drawable.thing_ui_biz_weather_snow_s4)
        put("thing_ui_biz_weather_sunny_s1", R.drawable.thing_ui_biz_weather_sunny_s1)
        put("thing_ui_biz_weather_sunny_s3", R.drawable.thing_ui_biz_weather_sunny_s3)
        put("thing_ui_biz_weather_sunny_s4", R.drawable.thing_ui_biz_weather_sunny_s4)
    }

    /**
     * Lookup is an exact, case-sensitive string match. For example,
     * "thing_ui_biz_weather_rainy_s1" returns the rainy_s1 drawable, while
     * "thing_ui_biz_weather_rainy_s2" has no entry, since no s2 variant exists, and returns
     * none_s3.
     */
    fun getResourceId(key: String): Int {
        // Unknown keys fall back to the "none" weather icon
        return resourceMap[key] ?: R.drawable.thing_ui_biz_weather_none_s3
    }
}
