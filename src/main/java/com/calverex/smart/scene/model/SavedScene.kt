package com.calverex.smart.scene.model

/** The cloud's answer to a scene saved; no member of it is read yet. */
class SavedScene
