package com.calverex.smart.scene.model.recommend

/** A recommended scene in its plain form; no member of it is read yet. */
class RecommendPlainScene
