package com.calverex.smart.scene.business.dpc

/** The scene business's manager of the home page's scene dashboard, as SceneHomeService provides it. */
interface ISceneDashboardViewManager
