/*
 * Declares an abstract MicroService contract for opening the condition-setting screens of a scene
 * (timer, weather list and detail, geofencing, timer options, city choice, lock member) and for
 * reading and writing a geofence explanation setting. Every member is abstract, so a subclass
 * supplies the behaviour. The optional ActivityResultLauncher parameters let a caller collect a
 * launched screen's result.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MediatorLiveData
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.result.Result

abstract class SceneConditionService : MicroService() {

    /**
     * Kotlin overload resolution picks the candidate that leaves fewer default parameters
     * unfilled. So a call that passes only context, index or isFromRn binds to this deprecated
     * form, not the newer one. Pass condition, bizType or resultLauncher to reach the replacement.
     */
    @Deprecated("not recommend to use", ReplaceWith("launchTimerActivity(context, index, isFromRn, bizType, resultLauncher)"))
    abstract fun launchTimerActivity(context: Context, index: Int? = null, isFromRn: Boolean = false)

    abstract fun launchTimerActivity(context: Context, index: Int? = null, condition: SceneCondition? = null, isFromRn: Boolean = false, bizType: Int? = null, resultLauncher: ActivityResultLauncher<Intent>? = null)

    abstract fun launchWeatherListActivity(context: Context)

    /**
     * A call with only a context binds to the one-parameter overload above, because that overload
     * leaves no defaults unfilled. conditionGenre must be passed to reach this one.
     */
    abstract fun launchWeatherListActivity(context: Context, conditionGenre: Int = CONDITION_STYLE_TRIGGER)

    abstract fun launchGeofencingModeActivity(context: Context, index: Int? = null, source: String? = null)

    /**
     * The Boolean comes back inside Result as MediatorLiveData, so callers observe it rather than
     * read it at once.
     */
    abstract fun readGeofenceExplainConfig(context: Context): MediatorLiveData<Result<Boolean>>

    abstract fun writeGeofenceExplainConfig(context: Context)

    abstract fun launchWeatherDetailActivity(context: Context, weatherType: String, index: Int? = null, resultLauncher: ActivityResultLauncher<Intent>? = null)

    /**
     * Calls that omit conditionGenre resolve to the overload above, which leaves fewer defaults
     * unfilled.
     */
    abstract fun launchWeatherDetailActivity(context: Context, weatherType: String, index: Int? = null, resultLauncher: ActivityResultLauncher<Intent>? = null, conditionGenre: Int = CONDITION_STYLE_TRIGGER)

    abstract fun launchTimerOptionActivity(context: Context, loops: String, type: Int, resultLauncher: ActivityResultLauncher<Intent>? = null)

    abstract fun launchChooseCity(context: Context, resultLauncher: ActivityResultLauncher<Intent>)

    abstract fun launchLockMemberActivity(context: Context, deviceId: String? = null, index: Int? = null, resultLauncher: ActivityResultLauncher<Intent>? = null)
}
