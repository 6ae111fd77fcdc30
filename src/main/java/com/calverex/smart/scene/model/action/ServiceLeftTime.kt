package com.calverex.smart.scene.model.action

/** A scene action service answer from the cloud; no member of it is read yet. */
class ServiceLeftTime
