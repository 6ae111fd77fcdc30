package com.calverex.smart.scene.model.device

/** An infrared panel's extra data kept while its action is made. */
class IrPanelExtBean
