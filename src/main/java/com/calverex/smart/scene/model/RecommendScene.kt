package com.calverex.smart.scene.model

/** A scene the cloud recommends; no member of it is read yet. */
class RecommendScene
