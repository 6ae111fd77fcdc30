package com.calverex.smart.scene.model.constant

/** A condition that starts a scene (the default genre of the condition pages). */
const val CONDITION_STYLE_TRIGGER = 1
