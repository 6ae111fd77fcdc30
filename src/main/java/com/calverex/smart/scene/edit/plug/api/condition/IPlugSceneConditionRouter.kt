package com.calverex.smart.scene.edit.plug.api.condition

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.condition.bean.ChooseCityRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.GeofencingModeRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.LockMemberRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerConditionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerOptionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherDetailRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherListRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * condition 条件相关跳转
 */
interface IPlugSceneConditionRouter {

    /**
     *  天气列表页
     *  @param context 上下文
     *  @param param 参数
     */
    fun launchWeatherListActivity(
        context: Context,
        param: WeatherListRouter
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED

    /**
     * 天气详情页
     * @param context 上下文
     * @param resultLauncher  跳转启动器
     * @param param     跳转参数
     */
    fun launchWeatherDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: WeatherDetailRouter
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED

    /**
     * 智能锁条件选择成员列表
     * @param context 上下文
     * @param resultLauncher 跳转启动器
     * @param param 跳转参数
     */
    fun launchLockMemberActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: LockMemberRouter
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED

    /**
     * 选择城市页面
     * @param context 上下文
     * @param resultLauncher 启动 intent
     * @param param 跳转参数
     */
    fun launchChooseCity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>,
        param: ChooseCityRouter
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED

    /**
     * 定时条件页面跳转
     * @param context 上下文环境
     * @param param 参数bean
     */
    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith("launcherTimerActivity(context, param, resultLauncher)"),
    )
    /**
     * A call with only context and param binds to this overload, not the three-argument one below.
     * Kotlin prefers the candidate that needs no default argument. An implementation that
     * overrides only the launcher-taking version is therefore skipped by two-argument callers, who
     * get UNPROCESSED from this default. Keep both overrides in step, or pass the resultLauncher
     * (null is allowed) explicitly so the newer overload is chosen. UNPROCESSED is the shared
     * default for every method here, so callers can tell when no implementation took the jump. It
     * should not be read as a failed launch. Removing this method would send existing two-argument
     * calls to the newer overload. Their resultLauncher would be null, so no result would come
     * back through an ActivityResultLauncher.
     */
    fun launchTimerActivity(context: Context,param: TimerConditionRouter): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    /**
     * 定时条件页面跳转
     * @param context 上下文
     * @param resultLauncher AcitvityForResult 启动器
     * @param param 参数bean
     */
    fun launchTimerOptionActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: TimerOptionRouter
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED

    /**
     * 电子围栏跳转
     * @param context 上下文环境
     * @param param 参数实体
     */
    fun launchGeofencingModeActivity(
        context: Context,
        param: GeofencingModeRouter
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED


    /**
     * 定时条件页面跳转
     * @param context 上下文
     * @param param 参数
     * @param resultLauncher Activity 返回启动器
     */
    fun launchTimerActivity(
        context: Context,
        param: TimerConditionRouter,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED
}
