/*
 * Carries arguments for the timer-condition screen.
 */
package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.condition.SceneCondition

/**
 *context:定时条件界面
 */
data class TimerConditionRouter constructor(val index: Int? = null,val isFromRn :Boolean = false){
    var timerCondition: SceneCondition? = null

    var bizType: Int? = null

    /**
     * Sets the two body properties after the primary constructor runs; they are left out of
     * equals, hashCode and copy.
     */
    constructor(index: Int? = null,isFromRn :Boolean = false,bizType: Int? = null,timerCondition: SceneCondition? = null):this(index,isFromRn){
        this.bizType = bizType
        this.timerCondition = timerCondition
    }
}
