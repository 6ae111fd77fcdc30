package com.zalnorel.osaio.controller

/**
 * YRXPanelManager puts an entry over the cloud fields for the same uiid, so the "uiid" and
 * "moduleName" values here replace any the cloud sent, and the local fields travel alongside the
 * remote ones.
 */
internal object PanelConst {
    // 面板配置，key与面板名字保持一致，value是具体的Map，包含离线打开面板所需的6个参数
    val panelConfigs: Map<String, Map<String, String>> = mapOf(

        "YRArmPannel" to mapOf(
            "uiid" to "YRArmPannel",
            "moduleName" to "YRArmPannel",
            "localJsBundleVersion" to "5.0.12",
            "localJsBundleAppPlatformVersion" to "4.0.0",
            "localJsBundleMd5" to "7e2d5bbef20fe8dac29b7fcdb5db93ef",
            "localJsBundleZipPath" to "assets://YRArmPannel_v5.0.12.zip",
        ),

        "YRCameraSettingKit" to mapOf(
            "uiid" to "YRCameraSettingKit",
            "moduleName" to "YRCameraSettingKit",
            "localJsBundleVersion" to "5.1.16",
            "localJsBundleAppPlatformVersion" to "4.1.0",
            "localJsBundleMd5" to "33c2b5732d443dd42c35ee02fa57d4c1",
            "localJsBundleZipPath" to "assets://YRCameraSettingKit_v5.1.16.zip",
        ),

        "YRCloudKit" to mapOf(
            "uiid" to "YRCloudKit",
            "moduleName" to "YRCloudKit",
            "localJsBundleVersion" to "5.1.3",
            "localJsBundleAppPlatformVersion" to "4.1.0",
            "localJsBundleMd5" to "4588bb2c0007012ee9c38de122e8f075",
            "localJsBundleZipPath" to "assets://YRCloudKit_v5.1.3.zip",
        ),

        "YRHelpPannel" to mapOf(
            "uiid" to "YRHelpPannel",
            "moduleName" to "YRHelpPannel",
            "localJsBundleVersion" to "5.1.3",
            "localJsBundleAppPlatformVersion" to "4.0.0",
            "localJsBundleMd5" to "5e870669bfd9980fb61b2e1e69898ef3",
            "localJsBundleZipPath" to "assets://YRHelpPannel_v5.1.3.zip",
        ),

        "YRHomePannel" to mapOf(
            "uiid" to "YRHomePannel",
            "moduleName" to "YRHomePannel",
            "localJsBundleVersion" to "5.1.46",
            "localJsBundleAppPlatformVersion" to "4.1.0",
            "localJsBundleMd5" to "89391a9a8cee4e5594caf09f761cefcd",
            "localJsBundleZipPath" to "assets://YRHomePannel_v5.1.46.zip",
        ),

        "YRSkills" to mapOf(
            "uiid" to "YRSkills",
            "moduleName" to "YRSkills",
            "localJsBundleVersion" to "5.1.7",
            "localJsBundleAppPlatformVersion" to "4.1.0",
            "localJsBundleMd5" to "b1195185e55d3cd72419ad4979e8dd9e",
            "localJsBundleZipPath" to "assets://YRSkills_v5.1.7.zip",
        )
    )
}
