package com.calverex.smart.activator.core.kit.network

/** The pairing kit's cloud APIs: each one's name and version, as ActivatorBusiness asks the cloud by them. */
object ActivatorNetworkApiVersionManager {
    /** The pairing categories' first level, with the first one's second level and the gateway kinds. */
    val firstLevelDeviceListRequestPair = "thing.m.device.category.level1.list" to "1.0"
    val secondLevelDeviceListRequestPair = "thing.m.device.category.level2.list" to "1.0"
    val thirdLevelDeviceDetailRequestPair = "thing.m.device.category.level3.get" to "1.0"
    /** The kinds that pair under a gateway product (or a product's own kind). */
    val thirdDetailByGwIdRequestPair = "thing.m.device.category.gateway.sub.list" to "1.0"
    val guidTipRequestPair = "thing.m.device.activator.guide.get" to "1.0"
    /** A product's pairing guide (its steps). */
    val guideTipByPidRequestPair = "thing.m.device.activator.product.guide.get" to "1.0"
    val gatewayConfigInfoListRequestPair = "thing.m.device.gateway.config.list" to "1.0"
    val gatewayPropertyQueryPair = "thing.m.device.gateway.property.list" to "1.0"
    val queryGatewayRequestPair = "thing.m.device.sub.gateway.get" to "1.0"
    val subDeviceAutoBindGateway = "thing.m.device.sub.gateway.bind" to "1.0"
    val subDeviceManualBindMiniProgramPath = "thing.m.device.sub.bind.miniprogram.get" to "1.0"
    val linkmodeMiniProgramPair = "thing.m.device.linkmode.miniprogram.get" to "1.0"
    val parseQrCodeRequestPair = "thing.m.qrcode.parse" to "1.0"
    val checkQRCodeSingleBleDeviceRepeat = "thing.m.device.ble.qrcode.check" to "1.0"
    val gprsBindRequestPair = "thing.m.device.gprs.bind" to "1.0"
    val bindNbRequestPair = "thing.m.device.nb.bind" to "1.0"
    val virtualBindRequestPair = "thing.m.device.virtual.bind" to "1.0"
    val resetDeviceRequestPair = "thing.m.device.activator.reset" to "1.0"
    val commonServiceUrlRequestPair = "thing.m.device.activator.service.url.get" to "1.0"
    val successDeviceMoreInfo = "thing.m.device.activator.success.info" to "1.0"
}
