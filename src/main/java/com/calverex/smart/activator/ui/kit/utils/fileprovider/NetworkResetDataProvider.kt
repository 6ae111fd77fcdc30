/*
 * Supplies per-link-mode data for the category held in ActivatorContext.targetActivatorCategory:
 * guide steps, single-lead data, button text, tips, icons, video and help URLs, plus flags for the
 * manual and the reset style. Every method reads that shared property afresh on each call, so
 * results follow whatever category is set there at that moment, and the class keeps no state of
 * its own. Mode-keyed lookups compare the Int argument with ConfigModeEnum type values one after
 * another. Most of them return the empty fallback when the category, its display block, the field
 * or a matching mode is missing. The EZ/AP helpers all go through one private scan of the
 * category's link modes.
 */
package com.calverex.smart.activator.ui.kit.utils.fileprovider

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean
import com.calverex.smart.activator.core.kit.bean.SingleLeadBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext

/**
 * Implements ResetDataProvider with no constructor arguments, so any two instances answer
 * identically at the same moment.
 */
class NetworkResetDataProvider: ResetDataProvider {

    companion object {
        const val EMPTY_STRING = ""
    }

    override fun getStepData(linkmode: Int): List<LinkModeStepBean> {
        // Takes the first link-mode entry whose linkMode equals the argument and returns its
        // leadList. A missing category, a null linkModes list or no match all fall through to an
        // empty list, so callers test isEmpty() rather than null.
        ActivatorContext.targetActivatorCategory?.linkModes?.find { it.linkMode == linkmode }?.let { return it.leadList }
        return emptyList()
    }

    override fun getElectronicManualUrl(): String {
        return ActivatorContext.targetActivatorCategory?.manualUrl ?: EMPTY_STRING
    }

    /**
     * Bit 0 of manualType selects the full-page manual, and only when manualUrl is non-empty. For
     * example, manualType 3 (binary 11) gives true and manualType 2 (binary 10) gives false. A
     * null manualType turns the comparison into null == 1, which is false.
     */
    override fun isShowFullPageElectronicManual(): Boolean {
        return !ActivatorContext.targetActivatorCategory?.manualUrl.isNullOrEmpty()
                && ActivatorContext.targetActivatorCategory?.manualType?.and(0x01) == 0x01
    }

    /**
     * Same rule on bit 1, which shr(1) moves to the lowest position: manualType 2 or 3 gives true
     * and 1 gives false, again only with a non-empty manualUrl. This flag and the full-page one
     * can both be true.
     */
    override fun isShowStepPageElectronicManual(): Boolean {
        return !ActivatorContext.targetActivatorCategory?.manualUrl.isNullOrEmpty()
                && ActivatorContext.targetActivatorCategory?.manualType?.shr(1)?.and(0x01) == 0x01
    }

    /**
     * For EZ, AP, QC, WN and QC_NO_WIFI, a tip-confirm text with at least one character replaces
     * the add-button text; the other listed modes return only their add-button text. For example,
     * EZ with add text "Next" and tip confirm "Confirm" yields "Confirm", and with a blank tip
     * confirm it yields "Next". Modes not listed, such as WA, return the empty fallback.
     */
    override fun getBtnText(mode: Int): String {
        val display = ActivatorContext.targetActivatorCategory?.display ?: return EMPTY_STRING
        if (mode == ConfigModeEnum.EZ.type) {
            var text = display.getEzAddBtText() ?: EMPTY_STRING;
            // TextUtils.isEmpty treats null and zero-length text alike, so neither overrides the
            // add-button text.
            if (!TextUtils.isEmpty(display.getEzTipConfirm())) {
                text = display.getEzTipConfirm();
            }
            return text;
        } else if (mode == ConfigModeEnum.AP.type) {
            var text = display.getApAddBtText() ?: EMPTY_STRING;
            if (!TextUtils.isEmpty(display.getApTipConfirm())) {
                text = display.getApTipConfirm()
            }
            return text;
        } else if (mode == ConfigModeEnum.ZIGSUB.type) {
            return display.getZigsubAddBtText() ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.QC.type) {
            var text = display.getQcAddBtText() ?: EMPTY_STRING;
            if (!TextUtils.isEmpty(display.getQcTipConfirm())) {
                text = display.getQcTipConfirm();
            }
            return text;
        } else if (mode == ConfigModeEnum.NB.type) {
            return display.getNbAddBtText() ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.GPRS.type) {
            return display.getGprsAddBtText()?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.BT.type) {
            return display.getBtAddBtText() ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.WN.type) {
            var text = display.getWcAddBtText() ?: EMPTY_STRING;
            if (!TextUtils.isEmpty(display.getWcTipConfirm())) {
                text = display.getWcTipConfirm();
            }
            return text;
        } else if (mode == ConfigModeEnum.SUB433.type) {
            return display.getSub433AddBtText() ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.QRCODE.type) {
            return display.getQrAddBtText() ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.QC_NO_WIFI.type) {
            var text = display.getQccellularAddBtText() ?: "";
            if (!TextUtils.isEmpty(display.getQccellularTipConfirm())) {
                text = display.getQccellularTipConfirm();
            }
            return text;
        } else if (mode == ConfigModeEnum.ROUTER_BOARDBAND.type) {
            return display.getRouterAddBtText() ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.BT_QRCODE.type) {
            return display.getBt_qrAddBtText() ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.THING_4G_GW.type) {
            return display.getThing4GGatewayAddBtText() ?: EMPTY_STRING;
        }
        return EMPTY_STRING
    }

    /**
     * This when has no ROUTER_BOARDBAND or WA branch, so those modes reach else and get the empty
     * fallback.
     */
    override fun getVideoUrl(mode: Int): String {
        val display = ActivatorContext.targetActivatorCategory?.display ?: return EMPTY_STRING
        return when(mode) {
            ConfigModeEnum.EZ.type -> display.ezVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.AP.type -> display.apVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.ZIGSUB.type -> display.zigsubVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.QC.type -> display.qcVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.NB.type -> display.nbVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.GPRS.type -> display.gprsVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.BT.type -> display.btVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.WN.type -> display.wcVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.SUB433.type -> display.sub433VideoUrl ?: EMPTY_STRING
            ConfigModeEnum.QRCODE.type -> display.qrVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.BT_QRCODE.type -> display.bt_qrVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.QC_NO_WIFI.type -> display.qccellularVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.THING_4G_GW.type -> display.thing4GGatewayVideoUrl ?: EMPTY_STRING
            else -> EMPTY_STRING
        }
    }

    /**
     * Returns each mode's tip text from the display block; it includes WA and ROUTER_BOARDBAND.
     * The first equal type value returns, and an unmatched mode gets the empty fallback.
     */
    override fun getFullDesc(mode: Int): String {
        val display = ActivatorContext.targetActivatorCategory?.display ?: return EMPTY_STRING;
        if (mode == ConfigModeEnum.EZ.type) {
            return display.ezTip ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.AP.type) {
            return display.apTip ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.ZIGSUB.type) {
            return display.zigsubTip ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.QC.type) {
            return display.qcTip?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.NB.type) {
            return display.nbTip ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.GPRS.type) {
            return display.gprsTip?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.BT.type) {
            return display.btTip ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.WN.type) {
            return display.wcTip ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.SUB433.type) {
            return display.sub433Tip ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.QRCODE.type) {
            return display.qrTip?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.QC_NO_WIFI.type) {
            return display.qccellularTip?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.WA.type) {
            return display.waTip?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.ROUTER_BOARDBAND.type) {
            return display.routerTip?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.BT_QRCODE.type) {
            return display.bt_qrTip?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.THING_4G_GW.type) {
            return display.thing4GGatewayTip?: EMPTY_STRING;
        }
        return EMPTY_STRING
    }

    /**
     * Has the same branches in the same order as getFullDesc, returning the icon URL paired with
     * each mode's tip text.
     */
    override fun getFullIconUrl(mode: Int): String {
        val display = ActivatorContext.targetActivatorCategory?.display ?: return EMPTY_STRING;
        if (mode == ConfigModeEnum.EZ.type) {
            return display.ezTipIconUrl ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.AP.type) {
            return display.apTipIconUrl ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.ZIGSUB.type) {
            return display.zigsubTipIconUrl ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.QC.type) {
            return display.qcTipIconUrl?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.NB.type) {
            return display.nbTipIconUrl ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.GPRS.type) {
            return display.gprsTipIconUrl?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.BT.type) {
            return display.btTipIconUrl ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.WN.type) {
            return display.wcTipIconUrl ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.SUB433.type) {
            return display.sub433TipIconUrl ?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.QRCODE.type) {
            return display.qrTipIconUrl?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.QC_NO_WIFI.type) {
            return display.qccellularTipIconUrl?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.WA.type) {
            return display.waTipIconUrl?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.ROUTER_BOARDBAND.type) {
            return display.routerTipIconUrl?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.BT_QRCODE.type) {
            return display.bt_qrTipIconUrl?: EMPTY_STRING;
        } else if (mode == ConfigModeEnum.THING_4G_GW.type) {
            return display.thing4GGatewayTipIconUrl?: EMPTY_STRING;
        }
        return EMPTY_STRING;
    }

    /**
     * True only when a category is set and the mode has at least one step. It ignores
     * isEnableLead, so it and isUseFullReset can both be true, for example when steps exist but
     * isEnableLead is null.
     */
    override fun isHasStepReset(mode: Int): Boolean {
        return ActivatorContext.targetActivatorCategory != null && getStepData(mode).isNotEmpty()
    }

    override fun isUseFullReset(mode: Int): Boolean {
        // Full reset is the default. It is chosen when no category is set, when isEnableLead is
        // false or null (the != true check), or when the mode has no steps. Only a category with
        // isEnableLead true and a non-empty step list gives false.
        return ActivatorContext.targetActivatorCategory == null || ActivatorContext.targetActivatorCategory?.isEnableLead != true || getStepData(mode).isEmpty()
    }

    override fun isScanActiveShowNewGuideData(mode: Int): Boolean {
        // Returns the matching link mode's updatedTag. No category, null linkModes, no match or a
        // null tag all give false through the elvis.
        return ActivatorContext.targetActivatorCategory?.linkModes?.find { it.linkMode == mode }?.updatedTag  ?: false
    }

    override fun getSingleLead(linkmode: Int): SingleLeadBean? {
        // Returns null rather than an empty bean when nothing matches, so callers must handle
        // null.
        return ActivatorContext.targetActivatorCategory?.linkModes?.find { it.linkMode == linkmode }?.singleLead
    }

    /**
     * Rebuilds the EZ/AP flags on every call, as does containsEzOrAp.
     */
    fun containsEzAndAp(): Boolean {
        val containWifi = containWifi()
        return containWifi[0] && containWifi[1]
    }

    fun containsEzOrAp(): Boolean {
        val containWifi = containWifi()
        return containWifi[0] || containWifi[1]
    }

    fun getWifiIconUrl(): String? {
        return ActivatorContext.targetActivatorCategory?.display?.wifiIconUrl
    }

    /**
     * True when there are exactly two link modes and they include both EZ and AP, or exactly one
     * mode and it is EZ or AP. For example, [EZ, AP] and [EZ] give true, while [EZ, BT] and [EZ,
     * EZ] give false, the last because AP is absent. A null category or linkModes list gives false
     * through the outer elvis.
     */
    fun onlySupportWifi(): Boolean {
        return ActivatorContext.targetActivatorCategory?.let { category ->
            category.linkModes?.let { modes ->
                (modes.size == 2 && containsEzAndAp()) || (modes.size == 1 && containsEzOrAp())
            }
        } ?: false
    }

    // index 0: EZ mode supported, index 1: AP mode supported
    private fun containWifi(): Array<Boolean> {
        // Both flags start false, so a missing category or link-mode list reports neither mode.
        // Repeated entries of one mode set the same flag again and change nothing.
        val ezModeAndApMode = arrayOf(false, false)

        ActivatorContext.targetActivatorCategory?.let { category ->
            category.linkModes?.let { modes ->
                modes.forEach {
                    if (it.linkMode == ConfigModeEnum.EZ.type) {
                        ezModeAndApMode[0] = true
                    }

                    if (it.linkMode == ConfigModeEnum.AP.type) {
                        ezModeAndApMode[1] = true
                    }
                }
            }
        }

        return ezModeAndApMode
    }



    /**
     * For EZ and AP, returns the nullable field as is, so callers can get null there. A missing
     * display block or any other mode gives the empty fallback instead.
     */
    fun getStatusTitle(mode: Int): String? {
        val display = ActivatorContext.targetActivatorCategory?.display ?: return EMPTY_STRING
        return if (mode == ConfigModeEnum.EZ.type) { display.ezStatusTitle }
        else if (mode == ConfigModeEnum.AP.type) { display.apStatusTitle }
        else EMPTY_STRING
    }

    /**
     * Shaped like getStatusTitle: only the EZ or AP icon field can make it return null.
     */
    fun getStatusIconUrl(mode: Int): String? {
        val display = ActivatorContext.targetActivatorCategory?.display ?: return EMPTY_STRING
        return if (mode == ConfigModeEnum.EZ.type) { display.ezStatusIconUrl }
        else if (mode == ConfigModeEnum.AP.type) { display.apStatusIconUrl }
        else EMPTY_STRING
    }

    /**
     * Returns the help-page URL for each mode. This when includes ROUTER_BOARDBAND but not WA,
     * which falls to the empty else branch.
     */
    override fun getOldH5Url(mode: Int): String {
        val display = ActivatorContext.targetActivatorCategory?.display ?: return EMPTY_STRING
        return when(mode) {
            ConfigModeEnum.EZ.type -> display.ezHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.AP.type -> display.apHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.ZIGSUB.type -> display.zigsubHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.QC.type -> display.qcHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.NB.type -> display.nbHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.GPRS.type -> display.gprsHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.BT.type -> display.btHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.WN.type -> display.wcHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.SUB433.type -> display.sub433HelpUrl ?: EMPTY_STRING
            ConfigModeEnum.QRCODE.type -> display.qrHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.BT_QRCODE.type -> display.bt_qrHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.QC_NO_WIFI.type -> display.qccellularHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.ROUTER_BOARDBAND.type -> display.routerHelpUrl ?: EMPTY_STRING
            ConfigModeEnum.THING_4G_GW.type -> display.thing4GGatewayHelpUrl ?: EMPTY_STRING
            else -> EMPTY_STRING
        }
    }
}
