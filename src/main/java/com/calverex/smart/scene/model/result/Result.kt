package com.calverex.smart.scene.model.result

/** A value read by the scene pages, or why it could not be. */
class Result<T>
