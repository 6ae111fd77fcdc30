package com.calverex.smart.scene.model.ext

/** A scene service answer from the cloud; no member of it is read yet. */
class ExtendItem
