/*
 * Event payload pairing a type code with one externally completed scene condition, possibly null.
 */
package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.condition.SceneCondition

class ExtConditionCompletedModel(
        val type: Int,
        val data: SceneCondition?
)
