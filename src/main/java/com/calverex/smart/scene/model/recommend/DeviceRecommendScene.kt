package com.calverex.smart.scene.model.recommend

/** The scenes the cloud recommends for devices, by device id. */
class DeviceRecommendScene : HashMap<String, List<DeviceRecommendScene.RecommendSceneData?>>() {

    /** One recommended scene: what it is, where it comes from and how it shows and opens. */
    class RecommendSceneData {
        var recommendId: String? = null
        var name: String? = null
        var libraryId: String? = null
        var recommendSource: String? = null
        var displayColor: String? = null
        var jumpType: String? = null
        var jumpUrl: String? = null
        var iconUrl: String? = null
        var iconTitle: String? = null
    }
}
