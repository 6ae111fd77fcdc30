/*
 * Extension properties that test a possibly null ConditionExtraInfo for a temperature unit or a
 * range bit.
 */
package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.model.condition.ConditionExtraInfo

const val ABILITY_BIT_RANGE_MASK = 1L shl 1

/** DP 点是否为温度类型*/
val ConditionExtraInfo?.isDeviceTempUnitDp: Boolean
    get() = this != null && !originTempUnit.isNullOrEmpty()

/**
 * True when bit 1 is set: 6 gives true, 5 false.
 */
val ConditionExtraInfo?.isRangeExpr: Boolean
    get() = this != null && standardAbility != null && standardAbility!!.toLong() and ABILITY_BIT_RANGE_MASK != 0L
