package com.calverex.smart.scene.business.interfaces

/** Told when a device's recommended scenes are loaded; no member of it is called yet. */
interface ILoadDataListener
