package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesResult
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesV1Result
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendPlainScene
import kotlin.ReplaceWith
import kotlin.Unit

/**
 * Every member is abstract, so the concrete service supplies all behaviour. Defaults declared on
 * abstract members here, such as sort = 1 or a null resultLauncher, apply to every call made
 * through this type, and an override cannot declare defaults of its own.
 */
abstract class SceneRecommendService : MicroService() {

    /**
     * Provide scene home page implementation
     *
     * @return ISceneHomePageExt contains function that scene home page implementation
     */
    abstract fun provideSceneHomePageImpl(): ISceneHomePageExt

    /**
     * Provide scene home page v2 implementation
     */
    abstract fun provideSceneHomePageImplV2(): ISceneHomePageExt?

    /**
     * Report the exposure of a template recommendation
     */
    abstract fun exposeTemplateRecommend(recommendScene: RecommendScene, sort: Int = 1)

    /**
     * Provide a scene that display dashboard recommend
     *
     */
    @Deprecated(
        "not recommend to use",
        ReplaceWith("providerDashboardRecommendAdapter(context, startForResult, newDislikeRecommend)")
    )
    /**
     * This overload and the one below differ only in the function type of the last parameter. A
     * lambda argument must therefore show its arity, one Long or two Strings, or the call is
     * ambiguous. The two-String form passes the id as text together with a "from" value.
     */
    abstract fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent>,
        unlikeRecommend: Function1<Long, Unit>
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    /**
     * Provide a scene that display dashboard recommend
     *
     */
    abstract fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent>,
        newDislikeRecommend: Function2<@ParameterName("id") String, @ParameterName("from") String, Unit>
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    /**
     * Provide a scene that display recommend list
     *
     */
    abstract fun providerRecommendManualAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    /**
     * Provide a scene that display recommend list
     *
     */
    abstract fun providerRecommendAutomationAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder>


    /**
     * Provide the automation title adapter
     */
    abstract fun providerAutomationTitleAdapter(titleSize: Int? = null): ListAdapter<String, RecyclerView.ViewHolder>

    /**
     * Provide the manual title adapter
     */
    abstract fun providerManualTitleAdapter(titleSize: Int? = null): ListAdapter<String, RecyclerView.ViewHolder>

    /**
     * new type of scene open recommend template
     *
     * @param context can be fragment itself or fragment binding context
     * @param recommendId the template unique identification
     * @param source the caller's team name
     */
    abstract fun launchRecommendDetail(context: Context, recommendId: String, source: String)

    /**
     * new type of scene open recommend template
     *
     * @param context can be fragment itself or specified context
     * @param recommendId the template unique identification
     * @param recommendScene the recommend scene model object
     * @param source the caller's team name
     */
    abstract fun launchRecommendDetail(
        context: Context,
        recommendId: Long,
        recommendScene: RecommendScene?,
        source: String
    )

    /**
     * new type of scene open recommend template
     * @param context the context
     * @param resultLauncher optional handler to get results
     * @param recommendSceneData the recommend scene model object
     * @param source the caller's team name
     */
    abstract fun deviceRecommendUnifiedRoute(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>? = null,
        recommendSceneData: DeviceRecommendScene.RecommendSceneData,
        rtId: String,
        source: String? = null,
    )
    /**
     * Provide the page that display recommend scene list
     *
     */
    @Deprecated("Not in using since scene tab optimize")
    abstract fun providerRecommendAutomationFragment(): Fragment

    /**
     * Provide the page that display recommend scene list
     *
     */
    @Deprecated("Not in using since scene tab optimize")
    abstract fun providerRecommendManualFragment(): Fragment


    /**
     * Both names are returned as nullable String, so callers must handle null rather than assume a
     * class name is registered.
     */
    @Deprecated("It doesn't seem to be in use, because I haven't found a business partner for the time being")
    abstract fun getRecommendDialogActivityName(): String?

    @Deprecated("It doesn't seem to be in use, because I haven't found a business partner for the time being")
    abstract fun getRecommendDialogFragmentName(): String?


    /**
     * This method is used to request the results of recommended scenes under devices.
     */
    abstract fun requestRecommendSceneWithDeviceIds(
        devIds: String,
        callback: IRecommendWithDevicesResult?
    ): List<RecommendPlainScene>?

    /**
     * This method is used to load information about recommended scenarios under a device.
     *
     * @param devId the device where you want to display the recommendation scene
     * @param iLoadDataListener Result listener
     */
    abstract fun loadRecommendData(
        activity: Activity,
        devId: String,
        iLoadDataListener: ILoadDataListener? = null
    )

    /**
     * Match the scene for the given activity
     */
    @Deprecated("There is no need to call it from 5.10.0 onwards, it will be discarded and the call will be invalid.")
    abstract fun matchScene(activity: Activity)

    /**
     * This interface is used to jump to the recommended details page.
     *
     * @param context the activity
     * @param recommendId is a recommendation option for SceneRecommendBean#getRecommendId() gets
     */
    @Deprecated(
        "Not recommend to use",
        ReplaceWith("deviceRecommendUnifiedRoute(context, recommendSceneData, source)")
    )
    /**
     * Kotlin resolves this overload by the Activity type of the first positional argument. The
     * three-argument replacement it names does not line up with the parameter order of
     * deviceRecommendUnifiedRoute, so the arguments need to be passed by name.
     */
    abstract fun launchRecommendDetailForResult(
        context: Activity,
        recommendId: String?
    )


    /**
     * The open recommendation interface, which can be used to jump the recommendation details page from the recommendation list.
     * Use [resultLauncher] to pass in the handler to get results.
     *
     * @param context can be fragment itself or fragment binding context
     * @param recommendId is a recommendation option for SceneRecommendBean#getRecommendId() gets
     * @param source the caller's team name
     * @param recommendScene the recommend scene model object, can be empty
     */
    abstract fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        context: Context,
        recommendId: String?,
        source: String,
        recommendScene: RecommendScene? = null
    )

    /**
     * The open recommendation interface, which can be used to jump the recommendation details page from the recommendation list.
     * Use [resultLauncher] to pass in the handler to get results.
     *
     * @param context can be fragment itself or fragment binding context
     * @param recommendId is a recommendation option for SceneRecommendBean#getRecommendId() gets
     * @param source the caller's team name
     * @param recommendScene the recommend scene model object, can be empty
     */
    @Deprecated("since v4.4.0")
    abstract fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        context: Context,
        recommendId: Long,
        source: String,
        recommendScene: RecommendScene? = null
    )
    /**
     * This interface can be invoked from activities that pages that support recommendation lists to perform related
     * clean-up actions
     *
     * @param activity the related activity, which may be empty.
     */
    abstract fun onDestroy(activity: Activity?)

    /**
     * Request the recommend scene data of the given devices
     *
     */
    abstract fun requestRecommendSceneWithDevList(
        devIds: String,
        from: String? = null,
        callback: IRecommendWithDevicesV1Result?
    ): DeviceRecommendScene?

    /**
     * Get the recommended number of devices
     */
    abstract fun getRecommendDeviceCount(): Int

    /**
     * Unlike the deprecated fragment providers above, this one is not marked deprecated. Each call
     * is expected to return a Fragment instance that can be attached on its own.
     */
    abstract fun providerSceneHomeRecommendV2Fragment(): Fragment

    /**
     * Only source is required here, while deviceRecommendUnifiedRoute takes a nullable source.
     * Callers must pass a non-null RecommendScene.
     */
    abstract fun recommendListUnifiedRoute(
        context: Context,
        recommendScene: RecommendScene,
        source: String,
    )

}
