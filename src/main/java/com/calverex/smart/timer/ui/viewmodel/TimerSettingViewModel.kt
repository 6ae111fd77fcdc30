/*
 * Backs a timer editing screen: it takes an AlarmTimerWrapperBean, restores each data point's
 * selected option from the stored JSON value, and publishes the fields to LiveData for the view.
 * On save it rebuilds the time string and the value JSON, then sends an add or an update through
 * the use case. Results come back through the ICallback overrides, which clear the loading flag,
 * post errors or signal the screen to finish. initData must run first, since most methods
 * dereference the wrapper with !! and would throw before it is set. The wrapper is shared state
 * that the setters edit in place.
 */
package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.timer.ui.util.StatServiceUtil
import com.calverex.smart.timer.ui.util.toMutable
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.timing.api.enums.BleAlarmAction
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.bean.AlarmDpBean
import com.calverex.stencil.bean.AlarmTimerWrapperBean
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as its own use-case callback, so every reply from timerUS lands in the overrides below and
 * is turned into LiveData updates.
 */
open class TimerSettingViewModel: ViewModel(), ITimerSettingUseCase.ICallback{

    companion object {
        /**
         * Passed to StatServiceUtil.recordLog together with the remark text when a non-empty
         * remark is confirmed.
         */
        const val LOG_REMARK = 1

        /**
         * Passed to StatServiceUtil.recordLog together with the saved timer just before
         * finishActivity is set.
         */
        const val LOG_PUSH = 2
    }

    private val TAG = "TimerSettingViewModel"

    /**
     * Stays null until initUseCase runs; every call through it uses ?. and is skipped without
     * error while it is null.
     */
    var timerUS: ITimerSettingUseCase?=null

    /**
     * Setters and savaTimer edit this bean in place, so its alarmTimerBean holds the values that
     * are later sent on save.
     */
    private var mAlarmTimerWrapperBean: AlarmTimerWrapperBean?=null

    var mDevId:String?=null

    /**
     * Keeps "" unless initData receives a non-empty task name; it is passed only when a new timer
     * is added.
     */
    private var mTaskName = ""

    /**
     * Each LiveData is exposed read-only and written internally through toMutable().
     */
    val finishActivity:LiveData<Boolean> = MutableLiveData<Boolean>()

    val isSupporPush:LiveData<Boolean> = MutableLiveData<Boolean>()

    val isAppPush:LiveData<Boolean> = MutableLiveData<Boolean>()

    val showLoding:LiveData<Boolean> = MutableLiveData<Boolean>()

    val showErrorTip:LiveData<Result?> = MutableLiveData<Result?>()

    val nullDevice:LiveData<Boolean> = MutableLiveData<Boolean>()

    val gcmTip: LiveData<String> = MutableLiveData<String>()

    val isGroup: LiveData<Boolean> = MutableLiveData<Boolean>()

    val deviceBean: LiveData<DeviceBean> = MutableLiveData<DeviceBean>()

    val timerMode: LiveData<Int> = MutableLiveData<Int>()

    val remark: LiveData<String> = MutableLiveData<String>()

    val loops: LiveData<String> = MutableLiveData<String>()

    val crashError: LiveData<String> = MutableLiveData<String>()

    val alarmDpList: LiveData<MutableList<AlarmDpBean>> = MutableLiveData<MutableList<AlarmDpBean>>()

    val defaltPickerTimer: LiveData<String> = MutableLiveData<String>()

    /**
     * 初始化数据
     */
    fun initData(alarmTimerWrapperBean: AlarmTimerWrapperBean?, taskName: String?, repository: ITimerSettingRepository) {
        this.mAlarmTimerWrapperBean = alarmTimerWrapperBean
        this.mDevId = alarmTimerWrapperBean?.devId
        // A null or empty task name leaves mTaskName unchanged.
        if (taskName != null && taskName.isNotEmpty()){
            this.mTaskName = taskName
        }
        // Order matters: buildSelectItem needs timerUS for getSchema, and initView needs both
        // timerUS and the restored realSelected indexes.
        initUseCase(repository)
        buildSelectItem()
        initView()
    }

    open fun initUseCase(repository: ITimerSettingRepository){
        this.timerUS = TimerUseCaseManager.getNewTimerSettingUseCase(repository, this)
    }

    /**
     * 解析预设定时器支持的范围值
     */
    private fun buildSelectItem(){
        // Throws a NullPointerException if initData was given a null wrapper.
        mAlarmTimerWrapperBean!!.let {
            val alarmTimer = it

            // Mode 0 is the add path in savaTimer, so there is no stored value to map back onto
            // the options.
            if (alarmTimer.mode == 0) {
                return
            }

            val schema: Map<String, SchemaBean>? = timerUS?.getSchema(it.devId, it.groupId)

            schema?.let {
                // Parses the stored value as a JSON object keyed by dp id. For example, {"1":true}
                // yields key "1" with value true.
                val valueMap = JSON.parseObject(alarmTimer.alarmTimerBean.value, object : TypeReference<Map<String, Any?>>() {})
                for (entry in valueMap.entries) {
                    val key: String = entry.key
                    val dpSchemaBean: SchemaBean? = schema[key]
                    val value: Any? = entry.value
                    // Data points the schema does not describe are skipped, and their bean keeps
                    // its current realSelected.
                    if (dpSchemaBean == null) {
                        continue
                    }
                    // Scans every bean for each key. If an option occurs more than once in
                    // rangeKeys, realSelected ends on the index of the last match.
                    for (bean in alarmTimer.alarmDpBeanList) {
                        if (bean.dpId != null && bean.dpId == key) {
                            val rangeKeys = bean.rangeKeys

                            // For a bool schema, the value and each range key are cast to Boolean.
                            // With value true and rangeKeys [false, true], realSelected becomes 1.
                            // A cast failure is caught, logged and posted to crashError, and the
                            // loop goes on with the next bean.
                            if ("bool" == dpSchemaBean.schemaType) {
                                try {
                                    val bool = value as Boolean
                                    var i = 0
                                    val length: Int = rangeKeys.size
                                    while (i < length) {
                                        if (rangeKeys[i] as Boolean == bool ) {
                                            bean.realSelected = i
                                        }
                                        i++
                                    }
                                } catch (e: Exception) {
                                    val errorStr = e.message + "\ndevId:" + alarmTimer.devId + " groupID:" + alarmTimer.groupId + "valueMap:" + alarmTimer.alarmTimerBean.value
                                    L.e(TAG, "parse schema error:$errorStr")
                                    crashError.toMutable().value = errorStr
                                }
                            } else if ("enum" == dpSchemaBean.schemaType || "string" == dpSchemaBean.schemaType) {
                                try {
                                    var i = 0
                                    val length: Int = rangeKeys.size
                                    while (i < length) {
                                        val s: Any? = rangeKeys[i]
                                        // A String value is compared by equality with each key,
                                        // and two Booleans are compared directly. Any other
                                        // combination casts the key to String, which throws for
                                        // non-String keys and lands in the catch.
                                        if (value is String) {
                                            if (value == s) {
                                                bean.realSelected = i
                                            }
                                        } else if ((value is Boolean) && (s is Boolean)) {
                                            if (value == s) {
                                                bean.realSelected = i
                                            }
                                        } else {
                                            if (value == (s as String)) {
                                                bean.realSelected = i
                                            }
                                        }
                                        i++
                                    }
                                } catch (e: Exception) {
                                    val errorStr = e.message + "\ndevId:" + alarmTimer.devId + " groupID:" + alarmTimer.groupId + "valueMap:" + alarmTimer.alarmTimerBean.value
                                    L.e(TAG, "parse schema error:$errorStr")
                                    crashError.toMutable().value = errorStr
                                }
                            } else if ("value" == dpSchemaBean.schemaType) {
                                // The value is parsed through its text form; for example, 25
                                // becomes "25" and then 25. This branch has no catch, so a
                                // non-integer text throws out of buildSelectItem and therefore out
                                // of initData.
                                val realValue: Int = value.toString().toInt()
                                var i = 0
                                val length: Int = rangeKeys.size
                                while (i < length) {
                                    // Null keys are skipped. The others are parsed the same way
                                    // and compared as integers.
                                    if (rangeKeys[i] != null && rangeKeys[i].toString().toInt() == realValue) {
                                        bean.realSelected = i
                                    }
                                    i++
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加定时器
     */
    open fun addNewTimer(taskName:String?,timer: AlarmTimerBean){
        // The loading flag stays true until addNewTimerSuccess or error clears it.
        this.showLoding.toMutable().value = true
        timerUS?.addNewTimer(taskName, mAlarmTimerWrapperBean!!.devId , mAlarmTimerWrapperBean!!.groupId, timer)
    }

    /**
     * 添加成功
     */
    override fun <D : AlarmTimerBean> addNewTimerSuccess(timer: D) {
        this.showLoding.toMutable().value = false
        this.finish(timer)
    }

    /**
     * 获取设备信息
     *
     * @param devId 设备id
     */
    fun checkDeviceNull(devId: String){
        // The answer arrives through deviceIsNull or deviceNotNull.
        timerUS?.checkDeviceNull(devId)
    }

    /**
     * 设备为空时的回调
     */
    override fun deviceIsNull() {
        this.nullDevice.toMutable().value = true
    }

    /**
     * 不为空时的回调
     */
    override fun deviceNotNull(deviceBean: DeviceBean) {
        this.deviceBean.toMutable().value = deviceBean
        // The time-zone tip is posted only when the device reports a non-empty zone that differs
        // from the phone's zone.
        if (ThingCommonUtil.getTimeZoneId() != deviceBean.getTimezoneId()  && deviceBean.getTimezoneId().isNotEmpty()) {
            gcmTip.toMutable().value = deviceBean.timezoneId
        }
    }

    override fun error(errorCode: String?, errorMsg: String) {
        this.showLoding.toMutable().value = false
        // Clears loading first so the error tip is not shown under a spinner.
        this.showErrorTip.toMutable().value = Result(errorCode,errorMsg)
    }

    fun finish(alarmTimerBean: AlarmTimerBean) {
        // Logs the saved timer with LOG_PUSH before telling the view to close.
        StatServiceUtil.recordLog(alarmTimerBean, LOG_PUSH)
        this.finishActivity.toMutable().value = true
    }

    private fun initView() {

        timerMode.toMutable().value = mAlarmTimerWrapperBean?.mode

        // A null alias or null loops value is published as an empty string.
        remark.toMutable().value = mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName ?: ""

        loops.toMutable().value = mAlarmTimerWrapperBean!!.alarmTimerBean.loops ?: ""

        alarmDpList.toMutable().value = mAlarmTimerWrapperBean!!.alarmDpBeanList

        isAppPush.toMutable().value = mAlarmTimerWrapperBean!!.alarmTimerBean.isIsAppPush

        // A groupId above zero marks a group timer. Zero is the single-device case checked below.
        isGroup.toMutable().value = mAlarmTimerWrapperBean!!.groupId > 0

        if (mAlarmTimerWrapperBean?.groupId == 0L ) {
            // Notice support is only queried for a single device; the reply comes through
            // supportTimerNotice.
            timerUS?.isSupportTimerNotice(mAlarmTimerWrapperBean!!.devId)
        }

        if (mAlarmTimerWrapperBean!!.groupId > 0) {
            // For groups the zone comes from the use case. A differing non-empty zone is shown as
            // a tip, while a null or empty one is replaced with the phone's zone through
            // updateTimeZone.
            val groupTimezone: CharSequence? = timerUS?.timezoneId

            if (groupTimezone != ThingCommonUtil.getTimeZoneId()) {
                if (groupTimezone != null && groupTimezone.isNotEmpty()) {
                    gcmTip.toMutable().value = groupTimezone.toString()
                }
            }

            if (groupTimezone == null || groupTimezone.isEmpty() ) {
                timerUS?.updateTimeZone(ThingCommonUtil.getTimeZoneId(), null)
            }
        } else {
            // Single devices are looked up by id, and the reply feeds deviceBean and the zone tip.
            checkDeviceNull(mAlarmTimerWrapperBean!!.devId)
        }

        // A new timer defaults the picker to the current clock time, such as "09:05"; an existing
        // timer uses its stored time.
        if (mAlarmTimerWrapperBean!!.mode == 0) {
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            defaltPickerTimer.toMutable().value =  simpleDateFormat.format(Date())
        } else {
            defaltPickerTimer.toMutable().value = mAlarmTimerWrapperBean!!.alarmTimerBean.time
        }
    }

    fun getSaveListener() = object: FamilyDialogUtils.SaveListener{
        override fun onConfirm(etContent: String): Boolean {
            // An empty entry clears the alias without logging. Non-empty text is stored and logged
            // with LOG_REMARK. Returning true in both cases accepts the input.
            if (etContent.length == 0) {
                mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName = ""
            } else {
                mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName = etContent
                StatServiceUtil.recordLog(etContent, LOG_REMARK)
            }
            remark.toMutable().value = mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName ?: ""
            return true
        }

        override fun onCancel() {
        }
    }

    fun getDeviceBean(devId: String): DeviceBean?{
        return timerUS?.getDeviceBean(devId)
    }

    fun setSwitchStatus(isChecked: Boolean) {
        // Only the bean is changed; no LiveData is updated, and the flag is sent with the next add
        // or update.
        mAlarmTimerWrapperBean!!.alarmTimerBean.isIsAppPush = isChecked
    }

    fun savaLoop(currentDay: String) {
        mAlarmTimerWrapperBean?.alarmTimerBean?.loops = currentDay
        loops.toMutable().value = currentDay
    }

    fun savaTimer(timerMode: TIME_MODE, hour: Int, minute: Int, amPm: Int) {
        mAlarmTimerWrapperBean?.let {
            // Converts the picked hour to 24-hour form and joins both parts, each formatted by
            // CommonUtil.formatTimer, with ":". With MODE_12, hour 7, minute 30 and amPm 1,
            // getHour gives 19.
            it.alarmTimerBean.time = CommonUtil.formatTimer(getHour(timerMode, hour, amPm)) + ":" + CommonUtil.formatTimer(minute)

            // Rebuilds the value JSON from each bean's realSelected index. A bean whose index is
            // outside rangeKeys is left out of the map.
            val valueMap = HashMap<String, Any>()

            for (bean in it.alarmDpBeanList) {
                if (bean != null && bean.dpId != null && bean.rangeKeys != null) {
                    if (bean.rangeKeys.size > bean.realSelected) {
                        valueMap[bean.dpId] = bean.rangeKeys[bean.realSelected]
                    }
                }
            }

            it.alarmTimerBean.value = JSON.toJSONString(valueMap)

            // Mode 0 adds and mode 1 updates. Any other mode only rewrites the bean and sends
            // nothing.
            if (it.mode == 0) {
                addNewTimer(mTaskName, mAlarmTimerWrapperBean!!.alarmTimerBean)
            } else if (mAlarmTimerWrapperBean!!.mode == 1) {
                updateTimer(mAlarmTimerWrapperBean!!.alarmTimerBean)
            }
        }
    }

    /**
     * 12小时使用上下午转换成24小时使用
     */
    private fun getHour(timerMode: TIME_MODE, hour: Int, type: Int): Int {
        // Only MODE_12 converts; other modes return the hour as given. A type of 1 adds 12 except
        // to 12, so 7 becomes 19 and 12 stays 12. Any other type maps 12 to 0 and leaves other
        // hours as they are.
        var newHour = hour
        if (timerMode == TIME_MODE.MODE_12) {
            if (type == 1) {
                if (newHour == 12) {
                    newHour = 12
                } else {
                    newHour += 12
                }
            } else if (newHour == 12) {
                newHour = 0
            }
        }
        return newHour
    }

    /**
     * 设备是否支持定时器推送回调
     */
    override fun supportTimerNotice(isSupportNotice: Boolean) {
        this.isSupporPush.toMutable().value = isSupportNotice
    }

    open fun updateTimer(timer: AlarmTimerBean){
        // As with adds, loading stays on until updateSuccess or error.
        this.showLoding.toMutable().value = true
        timerUS?.updateTimer(mAlarmTimerWrapperBean!!.devId, mAlarmTimerWrapperBean!!.groupId , timer)
    }

    override fun <D : AlarmTimerBean> updateSuccess(alarmTimerBean: D) {
        this.showLoding.toMutable().value = false
        finish(alarmTimerBean)
    }

    fun updateDevTimeZone(devId: String) {
    }

    /**
     * The BLE, offline, timer-info and device-error callbacks have empty bodies, so these events
     * change no state in this class; since the class is open, subclasses can override them.
     */
    override fun <D : AlarmTimerBean> bleAddNewTimerSuccess(alarmTimerBean: D) {
    }

    override fun <D : AlarmTimerBean> bleUpdateSuccess(alarmTimerBean: D) {
    }

    override fun deviceOffline() {
    }

    override fun <D : AlarmTimerBean> newTimerInfo(info: D) {
    }

    override fun deviceError(
        status: Int,
        errorMsg: String?,
        action: BleAlarmAction,
        devId: String?,
        bleAlarmTimerBean: AlarmTimerBean?
    ) {
    }
}
