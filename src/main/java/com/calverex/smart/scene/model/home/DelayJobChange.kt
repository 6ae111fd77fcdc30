package com.calverex.smart.scene.model.home

/** A change of the home's scenes pushed by the cloud; no member of it is read yet. */
class DelayJobChange
