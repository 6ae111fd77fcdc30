package com.calverex.smart.scene.model.device

/** What the device choose page is opened with. */
class DeviceChooseParams
