package com.calverex.smart.scene.business

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.utils.ToastUtil

/**
 * The scene business as the home page's cards reach it: a tapped scene card runs its scene on the cloud. The scene
 * tab, its dashboard and the scene detail pages are not in the tree, so the members that would show them do nothing.
 */
@ThingService("com.calverex.smart.scene.business.service.SceneHomeService")
class SceneHomeServiceImpl : SceneHomeService() {

    override fun onTabEnter() {}

    override fun onTabLeave() {}

    override fun initSceneBusiness(activity: FragmentActivity) {}

    override fun providerSceneHomeFragment(): Fragment? = null

    override fun clickScene(activity: FragmentActivity, sceneId: String, source: String) =
        validateExecuteData(activity, sceneId, source)

    override fun showDropdownMenu(activity: FragmentActivity, sceneId: String, hasTimer: Boolean, anchorView: View, yOff: Int) {}

    /** Runs the scene; a refusal is told in a toast. */
    override fun validateExecuteData(activity: FragmentActivity, sceneId: String, source: String) {
        val context = activity.applicationContext
        SceneBusiness().executeScene(sceneId, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) =
                ToastUtil.showToast(context, R.string.scene_execute_failed)

            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {}
        })
    }

    override fun launchDeviceScenesActivity(context: Context, deviceId: String?, groupId: String?) {}

    override fun updateFragment(fragment: Fragment?) {}

    override fun launchSceneDetail(activity: FragmentActivity, sceneId: String) {}

    override fun clearCurEditScene(context: Context) {}

    @Deprecated(message = "unused", replaceWith = ReplaceWith("replace by dpc"))
    override fun refreshDashboardRecommend() {}

    @Deprecated(message = "unused", replaceWith = ReplaceWith("replace by dpc"))
    override fun providerSceneDashboardFragment(): Fragment? = null

    override fun providerSceneDashboardManager(): ISceneDashboardViewManager? = null

    override fun providerSceneDashboardViewModel(mFragment: Fragment, mContext: Context): ISceneDashboadViewModel? = null
}
