package com.braderix.yrxtuya.constant

/**
 * The smart-device products the app knows, by product id and kind. The kind decides where a device
 * is listed (plug, light, other) and which data points switch it (see YRXTuyaManager).
 * The first commit holds no product ids; the ids below name the kinds and are what the device
 * cloud must report as a device's productId for it to be listed.
 */
object YRXTuyaProductConfigure {
    val threeHolesPowerStripWallSwitchList = listOf("yrx_wall_switch_3")
    val smartStripProductIdFour = listOf("yrx_power_strip_4")
    val smartStripProductIdAll = listOf("yrx_power_strip_all")
    val dimmerPlugList = listOf("yrx_dimmer_plug")
    val powerStripMultiWallList = listOf("yrx_wall_switch_2")
    val normalSwitchList = listOf("yrx_plug")
    val oldLampList = listOf("yrx_lamp_v1")
    val newlampList = listOf("yrx_lamp_v2")
    val airPurifierList = listOf("yrx_air_purifier")
    val petFeederList = listOf("yrx_pet_feeder")

    /** Plugs, strips and switches. */
    val plugList = threeHolesPowerStripWallSwitchList + smartStripProductIdFour + smartStripProductIdAll +
            dimmerPlugList + powerStripMultiWallList + normalSwitchList

    /** Lamps. */
    val lampList = oldLampList + newlampList

    /** The other supported products. */
    val otherList = airPurifierList + petFeederList

    /** Every supported product; a device of another product opens the wrong-device page. */
    fun getTuyaList(): List<String> = plugList + lampList + otherList
}
