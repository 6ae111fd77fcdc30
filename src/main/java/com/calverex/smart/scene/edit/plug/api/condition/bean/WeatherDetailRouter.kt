/*
 * Carries arguments for the weather-detail screen.
 */
package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

/**
 *context:天气条件
 */
data class WeatherDetailRouter constructor(val weatherType: String,  val index: Int? = null){
    var conditionGenre = CONDITION_STYLE_TRIGGER

    /**
     * conditionGenre starts as CONDITION_STYLE_TRIGGER; as a body property it is ignored by
     * equals, hashCode and copy.
     */
    constructor(weatherType: String,  index: Int? = null, conditionGenre :Int = CONDITION_STYLE_TRIGGER):this(weatherType, index){
        this.conditionGenre = conditionGenre
    }
}
