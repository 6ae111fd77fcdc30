/*
 * Event payload pairing a type code with externally completed scene actions, possibly null.
 */
package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.action.SceneAction

class ExtActionCompletedModel(
    val type: Int,
    val data: List<SceneAction>?
)
