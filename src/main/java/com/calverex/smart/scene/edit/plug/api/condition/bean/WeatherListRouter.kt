/*
 * Carries weather-list screen arguments: optional extra info and a condition genre.
 */
package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

/**
 *context: 天气条件界面
 */
data class WeatherListRouter constructor(val extraInfo: Map<String?, Any?>? = null)
{
    var conditionGenre = CONDITION_STYLE_TRIGGER

    /**
     * Overrides the trigger default after the primary constructor runs; copy() resets it to the
     * trigger default.
     */
    constructor(extraInfo: Map<String?, Any?>? = null,conditionGenre :Int = CONDITION_STYLE_TRIGGER):this(extraInfo){
        this.conditionGenre =conditionGenre
    }
}
