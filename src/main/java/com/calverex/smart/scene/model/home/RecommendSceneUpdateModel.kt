package com.calverex.smart.scene.model.home

/** A change of a home's (owner's) recommended scenes pushed by the cloud. */
class RecommendSceneUpdateModel {
    var ownerId: String = ""
    var recommendId: String = ""
    var operateType: Int = 0
}
