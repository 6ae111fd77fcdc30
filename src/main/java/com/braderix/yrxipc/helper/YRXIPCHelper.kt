/*
 * Maps a device model string to drawable resource ids for two pictures: the reset prompt, and the
 * small icon used by lists, detail and share screens. It also reads two boolean flags from a
 * platform device's extra map. Both icon lookups take the same path: on first use they fill their
 * map from hard-coded IpcType entries, turn the model into a key with
 * IpcType.getIpcType(model).type, and return the mapped drawable or the card reset drawable when
 * the key is missing. The two maps are filled separately, so a model may be listed in one and not
 * the other. The flag checks return false whenever the device or its extra map is null.
 */
package com.braderix.yrxipc.helper

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.yrxipc.R
import com.dorbevo.sdk.bean.IpcType
import com.dorbevo.sdk.bean.IpcType.*
import com.braderix.yrxipc.bean.YRPlatformDevice

object YRXIPCHelper {
    /**
     * Returns the object itself, so calls made through instance and calls made directly on
     * YRXIPCHelper reach the same maps.
     */
    val instance get() = this

    /**
     * Keyed by IpcType type strings, with drawable ids as values. It is empty until the first
     * getResetIcon call fills it through initResetIconMap, the only code that writes to it.
     */
    private val resetIconMap: MutableMap<String, Int> = mutableMapOf() // 产品重置icon
    private val placeholderIconMap: MutableMap<String, Int> = mutableMapOf()
    /**
     * Keyed the same way as resetIconMap. It stays empty until getSortIcon first calls
     * initSortIconMap, the only code that writes to it.
     */
    private val sortIconMap: MutableMap<String, Int> = mutableMapOf() // 设备列表、信息页、分享等展示的icon

    /**
     * 设备重置提示
     * Get reset icon res id
     * @param model Device Model
     * @return Int
     */
    fun getResetIcon(model: String): Int {
        // Emptiness is the only "not yet filled" marker. initResetIconMap always adds entries, so
        // once the first call has filled the map, later calls skip the fill.
        if (resetIconMap.isEmpty()) {
            initResetIconMap()
        }
        // The key is the type string of whatever IpcType the model resolves to, not the model
        // string itself, so the entries in initResetIconMap are matched against that type string
        // exactly.
        val iconKey = IpcType.getIpcType(model).type
        // containsKey runs before the !! read. The map is declared with non-null Int values, so a
        // key that is present yields an Int.
        return if (resetIconMap.containsKey(iconKey)) {
            resetIconMap[iconKey]!!
        } else {
            // Fallback for any type string with no entry. It is the same drawable that card-style
            // models such as PC420 and C1 map to, so on screen an unlisted type looks like a card
            // camera.
            R.drawable.yrxipc_osaio_reset_cam_card
        }
    }

    /**
     * 列表，详情，分享等展示使用icon
     */
    fun getSortIcon(model: String): Int {
        if (sortIconMap.isEmpty()) {
            initSortIconMap()
        }
        // Uses the same key derivation as getResetIcon, so a model's reset icon and list icon
        // always come from the same type string.
        val iconKey = IpcType.getIpcType(model).type
        return if (sortIconMap.containsKey(iconKey)) {
            sortIconMap[iconKey]!!
        } else {
            // A type with no sort entry gets the reset-card drawable, not one of the
            // device_small_icon drawables that every listed type uses.
            R.drawable.yrxipc_osaio_reset_cam_card
        }
    }

    /**
     * Assigns one drawable per type. Most types share a group picture (card, 360, outdoor or
     * low-power device), while EC810_PLUS and W2 get their own. If a key were written twice, only
     * the later value would remain.
     */
    private fun initResetIconMap(){
        // 根据产品资源图处理
        resetIconMap[PC420.type] = R.drawable.yrxipc_osaio_reset_cam_card
        resetIconMap[PC440.type] = R.drawable.yrxipc_osaio_reset_cam_card
        resetIconMap[PC530.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[PC530PRO.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[PC540.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[PC660PRO.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[PC730.type] = R.drawable.yrxipc_osaio_reset_cam_outdoor
        resetIconMap[PC770.type] = R.drawable.yrxipc_osaio_reset_cam_outdoor
        resetIconMap[MC120.type] = R.drawable.yrxipc_osaio_reset_cam_card
        resetIconMap[SC100.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[SC210.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[SC220.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[HC320.type] = R.drawable.yrxipc_osaio_reset_lp_device
        resetIconMap[EC810_CAM.type] = R.drawable.yrxipc_osaio_reset_lp_device
        resetIconMap[EC810PRO.type] = R.drawable.yrxipc_osaio_reset_lp_device
        resetIconMap[EC810_PLUS.type] = R.drawable.yrxipc_osiao_reset_ec810_plus
        resetIconMap[C1.type] = R.drawable.yrxipc_osaio_reset_cam_card
        resetIconMap[C1PRO.type] = R.drawable.yrxipc_osaio_reset_cam_card
        resetIconMap[A1.type] = R.drawable.yrxipc_osaio_reset_cam_card
        resetIconMap[P3.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[P3Pro.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[Q1.type] = R.drawable.yrxipc_osaio_reset_cam_outdoor
        resetIconMap[T1.type] = R.drawable.yrxipc_osaio_reset_cam_outdoor
        resetIconMap[T1PRO.type] = R.drawable.yrxipc_osaio_reset_cam_outdoor
        resetIconMap[T2.type] = R.drawable.yrxipc_osaio_reset_cam_outdoor
        resetIconMap[M1.type] = R.drawable.yrxipc_osaio_reset_cam_card
        resetIconMap[P1.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[GP5.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[P1_A5J5A3.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[PC550.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[P1PRO.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[P1PLUS.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[P2.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[GW2.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[P4.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[K1.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[PC640.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[K1PRO.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[K2.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[GL1.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[W1.type] = R.drawable.yrxipc_osaio_reset_lp_device
        // W2 and GW5 differ here: W2 has its own reset picture, while GW5 uses the low-power
        // device picture. In the sort map both use device_small_cam_w2.
        resetIconMap[W2.type] = R.drawable.yrxipc_osaio_reset_w2
        resetIconMap[GW5.type] = R.drawable.yrxipc_osaio_reset_lp_device
        resetIconMap[GC2.type] = R.drawable.yrxipc_osaio_reset_cam_card
        resetIconMap[GC3.type] = R.drawable.yrxipc_osaio_reset_cam_card
        resetIconMap[GK2.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[CB201.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[TC100.type] = R.drawable.yrxipc_osaio_reset_cam_card
        resetIconMap[XC100.type] = R.drawable.yrxipc_osaio_reset_cam_card
        resetIconMap[TR100.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[XR100.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[P10.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[TS200.type] = R.drawable.yrxipc_osaio_reset_cam_360
        resetIconMap[TS100.type] = R.drawable.yrxipc_osaio_reset_cam_outdoor

        // nooie设备重置提示图
        resetIconMap[IPC_720.type] = R.drawable.yrxipc_dorbevo_reset_cam_card_dorbevo
        resetIconMap[IPC_1080.type] = R.drawable.yrxipc_dorbevo_reset_cam_card_dorbevo
        resetIconMap[IPC_007D.type] = R.drawable.yrxipc_dorbevo_reset_cam_card_dorbevo
        resetIconMap[IPC_007DF.type] = R.drawable.yrxipc_dorbevo_reset_cam_card_dorbevo
        resetIconMap[IPC_007GK.type] = R.drawable.yrxipc_dorbevo_reset_cam_card_dorbevo
        resetIconMap[IPC_007I.type] = R.drawable.yrxipc_dorbevo_reset_cam_card_dorbevo
        // 360 reset icon
        resetIconMap[IPC_100.type] = R.drawable.yrxipc_dorbevo_reset_cam_360
        resetIconMap[IPC_100C.type] = R.drawable.yrxipc_dorbevo_reset_cam_360
        resetIconMap[IPC_100CD.type] = R.drawable.yrxipc_dorbevo_reset_cam_360
        resetIconMap[IPC_100D.type] = R.drawable.yrxipc_dorbevo_reset_cam_360
        resetIconMap[IPC_100E.type] = R.drawable.yrxipc_dorbevo_reset_cam_360
        resetIconMap[IPC_100G.type] = R.drawable.yrxipc_dorbevo_reset_cam_360
        resetIconMap[IPC_100H.type] = R.drawable.yrxipc_dorbevo_reset_cam_360
        // nb2 reset icon
        resetIconMap[IPC_100_NB2.type] = R.drawable.yrxipc_dorbevo_reset_cam_nb2
        resetIconMap[IPC_100_NB2C.type] = R.drawable.yrxipc_dorbevo_reset_cam_nb2
        resetIconMap[IPC_100K.type] = R.drawable.yrxipc_dorbevo_reset_cam_360
        // outdoor reset icon
        resetIconMap[IPC_200.type] = R.drawable.yrxipc_dorbevo_reset_cam_outdoor
        // doorbell reset icon
        resetIconMap[IPC_300_CAM.type] = R.drawable.yrxipc_dorbevo_reset_cam_doorbell
        resetIconMap[IPC300_CAM_V2.type] = R.drawable.yrxipc_dorbevo_reset_cam_doorbell
        resetIconMap[IPC_300B.type] = R.drawable.yrxipc_dorbevo_reset_cam_doorbell
        // super reset icon
        resetIconMap[IPC_500_CAM.type] = R.drawable.yrxipc_dorbevo_reset_cam_super
        resetIconMap[IPC_500A.type] = R.drawable.yrxipc_dorbevo_reset_cam_super
    }

    /**
     * Holds every key from initResetIconMap plus W0_CAM, but groups them differently. For example,
     * SC100 and P1 share device_small_icon_sc100 here while both use the 360 reset picture, and T1
     * uses the pc770 icon here but the outdoor reset picture.
     */
    private fun initSortIconMap(){
        // 根据产品资源图处理
        sortIconMap[PC420.type] = R.drawable.device_small_icon
        // PC440 uses the tc100 icon while PC420 uses the plain device_small_icon, even though both
        // map to the card reset picture.
        sortIconMap[PC440.type] = R.drawable.device_small_icon_tc100
        sortIconMap[PC530.type] = R.drawable.device_small_icon_360
        sortIconMap[PC530PRO.type] = R.drawable.device_small_icon_360
        sortIconMap[PC540.type] = R.drawable.device_small_icon_360
        sortIconMap[PC660PRO.type] = R.drawable.device_small_icon_360
        sortIconMap[PC730.type] = R.drawable.device_small_icon_outdoor
        sortIconMap[PC770.type] = R.drawable.device_small_icon_pc770
        sortIconMap[EC810_CAM.type] = R.drawable.device_small_icon_lp_810
        sortIconMap[EC810PRO.type] = R.drawable.device_small_icon_lp_810
        sortIconMap[EC810_PLUS.type] = R.drawable.device_small_icon_ec810_plus
        sortIconMap[HC320.type] = R.drawable.device_small_icon_lp_hc_320
        sortIconMap[MC120.type] = R.drawable.device_small_icon_mc120
        sortIconMap[SC100.type] = R.drawable.device_small_icon_sc100
        sortIconMap[SC210.type] = R.drawable.device_small_icon_sc210
        // W0_CAM has a list icon but no reset entry, so its reset icon comes from the card
        // fallback.
        sortIconMap[SC220.type] = R.drawable.device_small_icon_sc220
        sortIconMap[C1.type] = R.drawable.device_small_icon
        sortIconMap[C1PRO.type] = R.drawable.device_small_icon
        sortIconMap[A1.type] = R.drawable.device_small_icon_tc100
        sortIconMap[P3.type] = R.drawable.device_small_icon_360
        sortIconMap[P3Pro.type] = R.drawable.device_small_icon_360
        sortIconMap[Q1.type] = R.drawable.device_small_icon_outdoor
        sortIconMap[T1.type] = R.drawable.device_small_icon_pc770
        sortIconMap[T1PRO.type] = R.drawable.device_small_icon_pc770
        sortIconMap[T2.type] = R.drawable.device_small_icon_outdoor
        sortIconMap[W0_CAM.type] = R.drawable.device_small_icon_lp_810
        sortIconMap[W1.type] = R.drawable.device_small_icon_lp_810
        sortIconMap[W2.type] = R.drawable.device_small_cam_w2
        sortIconMap[GW5.type] = R.drawable.device_small_cam_w2
        sortIconMap[M1.type] = R.drawable.device_small_icon_mc120
        sortIconMap[P1.type] = R.drawable.device_small_icon_sc100
        sortIconMap[P1_A5J5A3.type] = R.drawable.device_small_icon_sc100
        sortIconMap[PC550.type] = R.drawable.device_small_icon_sc100
        sortIconMap[P1PRO.type] = R.drawable.device_small_icon_sc100
        sortIconMap[P1PLUS.type] = R.drawable.device_small_icon_sc100
        sortIconMap[P2.type] = R.drawable.device_small_icon_sc210
        sortIconMap[GW2.type] = R.drawable.device_small_icon_ts200
        sortIconMap[GL1.type] = R.drawable.device_small_icon_gl1
        sortIconMap[P4.type] = R.drawable.device_small_icon_sc220
        sortIconMap[K1.type] = R.drawable.device_small_icon_ts200
        sortIconMap[PC640.type] = R.drawable.device_small_icon_ts200
        sortIconMap[K1PRO.type] = R.drawable.device_small_icon_ts200
        sortIconMap[K2.type] = R.drawable.device_small_icon_360
        sortIconMap[GC2.type] = R.drawable.device_small_icon_tc100
        sortIconMap[GC3.type] = R.drawable.device_small_icon_tc100
        sortIconMap[GK2.type] = R.drawable.device_small_icon_ts200
        sortIconMap[CB201.type] = R.drawable.device_small_icon_ts200
        sortIconMap[TC100.type] = R.drawable.device_small_icon_tc100
        sortIconMap[XC100.type] = R.drawable.device_small_icon_tc100
        sortIconMap[TR100.type] = R.drawable.device_small_icon_tr100
        sortIconMap[XR100.type] = R.drawable.device_small_icon_tr100
        sortIconMap[P10.type] = R.drawable.device_small_icon_tr100
        sortIconMap[GP5.type] = R.drawable.device_small_icon_tr100
        sortIconMap[TS200.type] = R.drawable.device_small_icon_ts200
        sortIconMap[TS100.type] = R.drawable.device_small_icon_ts100
        // GL1 already gets this same drawable earlier in this method, and the later write wins. A
        // change to GL1's icon has to be made at both places, or the earlier edit is overwritten
        // here.
        sortIconMap[GL1.type] = R.drawable.device_small_icon_gl1
        // nooie设备图标
        sortIconMap[IPC_720.type] = R.drawable.yrxipc_dorbevo_sort_1080
        sortIconMap[IPC_1080.type] = R.drawable.yrxipc_dorbevo_sort_1080
        sortIconMap[IPC_007D.type] = R.drawable.yrxipc_dorbevo_sort_1080
        sortIconMap[IPC_007DF.type] = R.drawable.yrxipc_dorbevo_sort_1080
        sortIconMap[IPC_007GK.type] = R.drawable.yrxipc_dorbevo_sort_1080
        sortIconMap[IPC_007I.type] = R.drawable.yrxipc_dorbevo_sort_1080
        // 360 sort icon
        sortIconMap[IPC_100.type] = R.drawable.yrxipc_dorbevo_sort_360
        sortIconMap[IPC_100C.type] = R.drawable.yrxipc_dorbevo_sort_360
        sortIconMap[IPC_100CD.type] = R.drawable.yrxipc_dorbevo_sort_360
        sortIconMap[IPC_100D.type] = R.drawable.yrxipc_dorbevo_sort_360
        sortIconMap[IPC_100E.type] = R.drawable.yrxipc_dorbevo_sort_360
        sortIconMap[IPC_100G.type] = R.drawable.yrxipc_dorbevo_sort_360
        sortIconMap[IPC_100H.type] = R.drawable.yrxipc_dorbevo_sort_360
        // nb2 sort icon
        sortIconMap[IPC_100_NB2.type] = R.drawable.yrxipc_dorbevo_nb2_sort
        sortIconMap[IPC_100_NB2C.type] = R.drawable.yrxipc_dorbevo_nb2_sort
        sortIconMap[IPC_100K.type] = R.drawable.yrxipc_dorbevo_sort_360
        // outdoor sort icon
        sortIconMap[IPC_200.type] = R.drawable.yrxipc_dorbevo_sort_outdoor
        // doorbell sort icon
        sortIconMap[IPC_300_CAM.type] = R.drawable.yrxipc_dorbevo_sort_doorbell
        sortIconMap[IPC300_CAM_V2.type] = R.drawable.yrxipc_dorbevo_sort_doorbell
        sortIconMap[IPC_300B.type] = R.drawable.yrxipc_dorbevo_sort_doorbell
        // super sort icon
        sortIconMap[IPC_500_CAM.type] = R.drawable.yrxipc_dorbevo_sort_super_cam
        sortIconMap[IPC_500A.type] = R.drawable.yrxipc_dorbevo_sort_super_cam
    }

    /**
     * Returns false for a null device and for a device whose extra is null. Otherwise the result
     * comes from DataFormatUtil.parseParamAsBoolean reading the "isHub" key of that map.
     */
    fun isHub(deviceModel: YRPlatformDevice?): Boolean {
        return if (deviceModel == null) {
            false
        } else {
            // The elvis return exits isHub itself, not just this else branch, so a null extra
            // gives false without reaching the parse call.
            val extra: Map<String, Any> = deviceModel.extra ?: return false

            DataFormatUtil.parseParamAsBoolean(extra, "isHub")
        }
    }

    /**
     * Works like isHub but reads the "openMTDetect" key. A null device or a null extra map gives
     * false.
     */
    fun isOpenMtDetect(deviceModel: YRPlatformDevice?): Boolean {
        return if (deviceModel == null) {
            false
        } else {
            // As in isHub, this return ends the whole function when extra is null, so
            // parseParamAsBoolean is only ever called with a non-null map.
            val extra: Map<String, Any> = deviceModel.extra ?: return false

            DataFormatUtil.parseParamAsBoolean(extra, "openMTDetect")
        }
    }
}
