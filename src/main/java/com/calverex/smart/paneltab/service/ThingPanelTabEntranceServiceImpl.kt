/*
 * Carries the ThingService annotation under the AbsPanelTabEntranceService name and implements
 * that service, so that each createPanelTabEntrance call returns a new
 * ThingPanelTabEntranceFragment as the entrance view.
 */
package com.calverex.smart.paneltab.service

import com.calverex.smart.paneltab.api.AbsPanelTabEntranceService
import com.calverex.smart.paneltab.api.IThingPanelTabEntranceView
import com.calverex.smart.paneltab.ui.ThingPanelTabEntranceFragment
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.paneltab.api.AbsPanelTabEntranceService")
class ThingPanelTabEntranceServiceImpl : AbsPanelTabEntranceService() {
    override fun createPanelTabEntrance(): IThingPanelTabEntranceView {
        return ThingPanelTabEntranceFragment.newInstance()
    }
}
