/*
 * Declares the abstract scene home service, a MicroService covering the scene tab. It provides tab
 * enter and leave hooks, business setup on a FragmentActivity, and scene actions such as click,
 * dropdown menu, execution check and detail launch. It also supplies home and dashboard fragments,
 * a dashboard manager and a view model. Most providers return nullable types, so callers must
 * handle null.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import kotlin.ReplaceWith

abstract class SceneHomeService : MicroService() {

    abstract fun onTabEnter()

    abstract fun onTabLeave()

    abstract fun initSceneBusiness(activity: FragmentActivity)

    abstract fun providerSceneHomeFragment(): Fragment?

    abstract fun clickScene(activity: FragmentActivity, sceneId: String, source: String)

    /**
     * yOff defaults to 0. It offsets the menu vertically from anchorView.
     */
    abstract fun showDropdownMenu(activity: FragmentActivity,sceneId:String,hasTimer:Boolean, anchorView:View, yOff:Int = 0)

    /**
     * source defaults to an empty string here, while clickScene requires it.
     */
    abstract fun validateExecuteData(activity: FragmentActivity, sceneId: String, source: String = "")

    abstract fun launchDeviceScenesActivity(context: Context, deviceId: String?, groupId: String?)

    abstract fun updateFragment(fragment: Fragment?)

    abstract fun launchSceneDetail(activity: FragmentActivity, sceneId: String)

    abstract fun clearCurEditScene(context: Context)

    /**
     * The two deprecated dashboard members point to the dpc package, whose
     * ISceneDashboardViewManager and ISceneDashboadViewModel types the remaining providers return.
     */
    @Deprecated(message = "unused", replaceWith = ReplaceWith("replace by dpc"))
    abstract fun refreshDashboardRecommend()

    /**
     * @suppress scene dashboard
     */
    @Deprecated(message = "unused", replaceWith = ReplaceWith("replace by dpc"))
    abstract fun providerSceneDashboardFragment(): Fragment?
    
    abstract fun providerSceneDashboardManager(): ISceneDashboardViewManager?

    abstract fun providerSceneDashboardViewModel(
        mFragment: Fragment,
        mContext: Context
    ): ISceneDashboadViewModel?
}
