package com.calverex.smart.scene.business

/** The scene home page's extension a recommend service provides; no member of it is called yet. */
interface ISceneHomePageExt
