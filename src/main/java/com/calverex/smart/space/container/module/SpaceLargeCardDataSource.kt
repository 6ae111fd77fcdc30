/*
 * Supplies content for a large space card and follows the lifecycle of the given owner, whose
 * callbacks here only log before delegating to the base class. The synchronous query returns
 * nothing, so card content comes from the suspend query. That query reads the room space panel
 * from the card info and passes its rule info, panel info and room config to the view model's
 * parseCardData. It then wraps the parsed list with the panel's room id as the returned diff and
 * logs how long parsing took.
 */
package com.calverex.smart.space.container.module

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SpaceLargeCardDataSource(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : BaseCardDataSource() {

    companion object {
        const val TAG = "SpaceLargeCardDataSource"
    }

    private val spaceLargeCardViewModel: SpaceLargeCardViewModel

    /**
     * Registering as an observer is what makes the lifecycle overrides below run; each data source
     * owns its own view model.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
        spaceLargeCardViewModel = SpaceLargeCardViewModel()
    }

    override fun onCreate(owner: LifecycleOwner) {
        SpaceLogUtil.i("${TAG}>>>onCreate")
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        SpaceLogUtil.i("${TAG}>>>onDestroy")
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        SpaceLogUtil.i("${TAG}>>>onPause")
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        SpaceLogUtil.i("${TAG}>>>onResume")
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        SpaceLogUtil.i("${TAG}>>>onStop")
        super.onStop(owner)
    }

    /**
     * Always returns null, so this card has no synchronous content.
     */
    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        SpaceLogUtil.i("${TAG}>>>queryContentData")
        return null
    }

    override suspend fun queryContentDataAsync(data: HomeCardData): HomeCardDataDiff? {
        SpaceLogUtil.i("${TAG}>>>queryContentDataAsync")
        // A missing cardInfo or roomSpacePanel ends the query with null before any parsing or
        // timing.
        if (data.cardInfo == null || data.cardInfo!!.roomSpacePanel == null) {
            SpaceLogUtil.i("${TAG}>>>queryContentDataAsync parseCardData result cardData:null")
            return null
        }
        val spacePanelRuleInfo = data.cardInfo!!.roomSpacePanel.spacePanelRuleInfo
        val info = data.cardInfo!!.roomSpacePanel.spacePanelInfo
        val appUserRoomConfig = data.cardInfo!!.roomSpacePanel.appUserRoomConfig
        // Null when appUserRoomConfig is null; parseCardData receives it unchanged.
        val config = appUserRoomConfig?.roomConfig

        val startTime = System.currentTimeMillis()
        SpaceLogUtil.i("${TAG}>>>queryContentDataAsync parseCardData start")

        val list = spaceLargeCardViewModel.parseCardData(spacePanelRuleInfo, info, config)

        // Null when spacePanelInfo is null, yet a result object is still built with the parsed
        // list.
        val roomId = info?.roomId

        val diffTime = System.currentTimeMillis() - startTime
        // This local `data` shadows the HomeCardData parameter from here on.
        val data = SpaceLargeCardData(roomId, list)
        SpaceLogUtil.i("${TAG}>>>queryContentDataAsync parseCardData end diffTime:${diffTime}")

        return data
    }

    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? {
        SpaceLogUtil.i("${TAG}>>>queryStyleChangeData")
        return super.queryStyleChangeData(card)
    }
}
