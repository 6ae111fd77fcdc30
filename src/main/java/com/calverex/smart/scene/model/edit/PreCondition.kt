package com.calverex.smart.scene.model.edit

/** A scene's pre-condition (when it is in effect). */
class PreCondition
