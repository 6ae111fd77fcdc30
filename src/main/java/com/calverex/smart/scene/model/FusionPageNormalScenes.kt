package com.calverex.smart.scene.model

/** One page of a home's scenes of one type. */
class FusionPageNormalScenes {
    var datas: List<NormalScene>? = null
}
