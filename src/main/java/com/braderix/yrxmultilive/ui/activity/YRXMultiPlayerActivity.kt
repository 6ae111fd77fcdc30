/*
 * Shows several devices' live players in one RecyclerView and keeps their order and visibility in
 * step with a sort list and a remove list stored in MultiLiveMMKV. The device JSON from the intent
 * is parsed into mDeviceOriginList, the full list in sorted order, and filtered into mDeviceList,
 * the list the adapter shows; refreshSort rebuilds mDeviceList from those two sources whenever the
 * stored strings change. Setup runs in a fixed order: binding, then data, then views. onResume
 * restarts playback, the push listener and the low-power timer, and onPause undoes them unless a
 * permission request is in progress. Orientation changes swap the layout manager between a
 * vertical list (type 0), a two-span grid (type 1) and a snapping horizontal pager (type 2), and
 * the page indicator follows whichever one is current.
 */
package com.braderix.yrxmultilive.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.base.utils.mainThreadHandler
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.superdialog.SmartDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.gson.reflect.TypeToken
import com.braderix.appcore.base.AppCoreManager
import com.braderix.appcore.utils.DorbevoDefaultItemAnimator
import com.braderix.yrxmultilive.R
import com.braderix.yrxmultilive.bean.MultiPlatformDevice
import com.braderix.yrxmultilive.bean.MultiPushDetectMessageExtras
import com.braderix.yrxmultilive.bean.YRDeviceConfigureHelper
import com.braderix.yrxmultilive.databinding.ActivityYrMultiPlayerBinding
import com.braderix.yrxmultilive.databinding.MenuBarSortBinding
import com.braderix.yrxmultilive.helper.MultiMsgPushHelper
import com.braderix.yrxmultilive.helper.YRMultiHelper
import com.braderix.yrxmultilive.helper.YRMultiPlayerEventTrackHelper
import com.braderix.yrxmultilive.helper.YRPanelHelper
import com.braderix.yrxmultilive.helper.YRWebrtcController
import com.braderix.yrxmultilive.ui.adapter.YRMultiPlayerAdapter
import com.braderix.yrxmultilive.util.MultiLiveMMKV
import com.braderix.yrxmultilive.widget.LandscapeCircle
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Playback and player lifetime go through playerComponent and multiPlayerVM from the base
 * activity; this class manages the list, the layout and the timers around them.
 */
class YRXMultiPlayerActivity: YRBaseMultiPlayerActivity<ActivityYrMultiPlayerBinding>() {
    val TAG = YRXMultiPlayerActivity::class.java.simpleName

    companion object {
        /**
         * Compared with requestCode in onActivityResult to recognise a result coming back from the
         * sort page.
         */
        protected const val RESULT_CODE_SORT = 111
        /**
         * 1200 ms, set as the item animator's remove duration.
         */
        private const val RECYCLERVIEW_ITEM_REMOVE_TIME = 1000L + 200L
    }

    private lateinit var playerMenuBar: MenuBarSortBinding

    private lateinit var ivLeft: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvRight: TextView
    private lateinit var rvDeviceList: RecyclerView
    private lateinit var containerRotateScreen: View
    private lateinit var landscapeCircle: LandscapeCircle

    /**
     * 600, the value used when no device extra carries a positive liveTime; initDeviceListData
     * replaces it otherwise.
     */
    private val LOW_POWER_PLAY_LIMIT_TIME = 10 * 60
    private var lowPowerPlayLimitTime = LOW_POWER_PLAY_LIMIT_TIME

    /**
     * Snapshots of the stored sort and remove strings; onResume compares them with MultiLiveMMKV
     * to decide whether a re-sort is needed.
     */
    private var sortUuidsStr = ""
    private var removeUuidsStr = ""

    private var lowPowerPlayDialog: SmartDialog? = null

    private var mDeviceListJsonStr: String? = null
    private var mIsHave4gDevice = false
    /**
     * The filtered, ordered list the adapter shows; mDeviceOriginList also keeps removed devices,
     * so devices can come back later without parsing the JSON again.
     */
    private val mDeviceList = ArrayList<MultiPlatformDevice>()
    private val mDeviceOriginList = ArrayList<MultiPlatformDevice>()
    private var mDorbevoItemAnimator: DorbevoDefaultItemAnimator? = null
    /**
     * Two-phase flag for the remove animation: 0 means the next animation-finished callback is the
     * removal itself, and 1 means it is the re-sort that follows.
     */
    private var animationsFinishedCount = 0
    private var mIsNeedShowRemoveAnimate = false
    private var mAdapter: YRMultiPlayerAdapter? = null
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    private var mDeviceSize = 0

    /**
     * Holds at most one pending hide runnable per device id, so a newer warning for the same
     * device cancels the hide timer of the older one.
     */
    private val warningHidingTaskMap = ConcurrentHashMap<String, Runnable>()

    private val snapHelper = PagerSnapHelper()

    /**
     * Refreshes the landscape page indicator only once scrolling settles, not on every
     * intermediate scroll state.
     */
    private val rvOnScrollChangeListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (isDestroyed) {
                return
            }
            XLogHelper.e(TAG, "-->> rvOnScrollChangeListener onScrollStateChanged newState $newState ${getCurrentPagePosition()}")
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                refreshPagePointer(getCurrentPagePosition())
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        initViewBinding()
        initData()
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        YRLog.log(TAG, "-->> onActivityResult isLandscape ${isLandscape} isAnimating ${rvDeviceList.isAnimating}")
        if (resultCode == Activity.RESULT_OK) {
            // The sort page returns the new sort string in PARAM_2 and the remove string in
            // PARAM_3; a missing extra becomes an empty string, which clears that list.
            if (requestCode == RESULT_CODE_SORT && data != null) {
                val sortStr = data.getStringExtra("INTENT_KEY_DATA_PARAM_2") ?: ""
                val removeStr = data.getStringExtra("INTENT_KEY_DATA_PARAM_3") ?: ""

                refreshSort(sortStr, removeStr, true)
            }
        }
    }

    /**
     * Applies a new sort and remove list; shows the remove animation when a removed device is currently visible.
     */
    private fun doSort(sortStr: String, removeStr: String) {
        // Chooses between a plain re-sort and an animated removal: the animation runs only when a
        // removed uuid is among the visible rows; otherwise refreshSort swaps the data directly.
        val removeDeviceList = YRMultiHelper.convertSplitStrToList(removeStr)
        if (removeDeviceList.isEmpty()) { // No remove operation
            mIsNeedShowRemoveAnimate = false
            refreshSort(sortStr, removeStr, true)
        } else {
            val removeList = ArrayList<MultiPlatformDevice>()
            mDeviceList.forEach {
                if (it.uuid.isNotEmpty() && removeDeviceList.contains(it.uuid)) {
                    removeList.add(it)
                }
            }

            // Removed devices are not in the current list
            if (removeList.isEmpty()) {
                mIsNeedShowRemoveAnimate = false
                refreshSort(sortStr, removeStr, true)
            } else {
                // When the list is empty, both visible positions are -1, so the range below is
                // empty and the plain re-sort path is taken.
                val firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition()
                // Visible items contain a removed item: re-sort and show remove animation
                // Otherwise: re-sort only
                var containsItem = false
                removeDeviceList.forEach { device ->
                    for (i in firstVisibleItemPosition until lastVisibleItemPosition) {
                        // The uuid comparison here ignores case, unlike the exact matching in
                        // filterRemoveDeviceList.
                        if (device.equals(mDeviceList[i].uuid, true)) {
                            containsItem = true
                            break
                        }
                    }

                    if (containsItem) {
                        return@forEach
                    }
                }

                if (containsItem) {
                    // Set before the removal so the animator's finish listener knows it has to run
                    // the follow-up refreshSort.
                    mIsNeedShowRemoveAnimate = true
                    // Show remove animation and remove contained items
                    removeItemAnimator(removeDeviceList)
                } else {
                    mIsNeedShowRemoveAnimate = false
                    refreshSort(sortStr, removeStr, true)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The adapter reads isPause to decide how it treats its items while the activity is in the
        // background.
        mAdapter?.isPause = isPause

        YRLog.log(TAG, "-->> onPause permissionRequesting ${permissionRequesting}")

        MultiMsgPushHelper.pushListenerRemove { }
        hideAllWarning()
        hidePermissionDialog()
        hideLowPowerPlayDialog()

        // permissionRequesting is true while a system permission dialog covers the activity;
        // players and timers keep running so that closing the dialog does not restart every
        // stream.
        if (!permissionRequesting) {
            YRMultiPlayerEventTrackHelper.postMultiPlayEvent(mDeviceList.map { it.uuid })
            clearKeepScreenLongLight()
            stopLowPowerTask()
            stopAll()
        }
    }

    override fun onResume() {
        super.onResume()
        YRLog.log(TAG, "-->> onResume")
        // MultiLiveMMKV may have been written while this activity was in the background; a re-sort
        // runs only when either stored string differs from the snapshot taken at the last resume
        // or init.
        if (sortUuidsStr != MultiLiveMMKV.multiLiveSortAdd || removeUuidsStr != MultiLiveMMKV.multiLiveSortRemove) {
            refreshSort(MultiLiveMMKV.multiLiveSortAdd ?: "", MultiLiveMMKV.multiLiveSortRemove ?: "", true)
        }
        sortUuidsStr = MultiLiveMMKV.multiLiveSortAdd ?: ""
        removeUuidsStr = MultiLiveMMKV.multiLiveSortRemove ?: ""
        mAdapter?.isPause = isPause
        // onPause always removes the push listener, so it is added back on every resume.
        MultiMsgPushHelper.pushListenerAdd({ }, pushMsgListener)

        // Mirrors the guard in onPause: nothing was stopped, so nothing is restarted.
        if (permissionRequesting) {
            return
        }

        keepScreenLongLight()
        // Passes the current configuration through the base class's configuration handling so the
        // orientation logic runs again after a resume.
        onConfigurationChanged(resources.configuration)
        startLowPowerTask("start play onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        YRLog.log(TAG, "-->> onDestroy()")
        // If onDestroy runs before initViewBinding, the lateinit views were never set; touching
        // rvDeviceList would throw, so view and player cleanup are skipped.
        if (checkViewBindingIsUnInit()) {
            return
        }
        // Detaches the snap helper and the listener before the adapter is dropped, so none of them
        // outlive the view.
        snapHelper.attachToRecyclerView(null)
        rvDeviceList.removeOnScrollListener(rvOnScrollChangeListener)
        rvDeviceList.setAdapter(null)
        mAdapter?.release()
        destroyAll()
    }

    override fun screenOrientationChanged(landscape: Boolean) {
        YRLog.log(TAG, "-->> screenOrientationChanged landscape $landscape mIsNeedShowRemoveAnimate $mIsNeedShowRemoveAnimate")
        // Layout changes are ignored while paused; onResume calls onConfigurationChanged again, so
        // the layout is reapplied then. The branch reads isLandscape rather than the landscape
        // argument.
        if (isPause || isDestroyed || checkViewBindingIsUnInit()) {
            return
        }
        playerMenuBar.root.visibility = if (isLandscape) View.GONE else View.VISIBLE
        containerRotateScreen.visibility = if (isLandscape) View.GONE else View.VISIBLE

        if (isLandscape) {
            switchPlayerListViewType(1)
        } else {
            switchPlayerListViewType(0)
        }
    }

    private fun initViewBinding() {
        playerMenuBar = getBinding().playerMenuBar

        ivLeft = playerMenuBar.ivLeft
        tvTitle = playerMenuBar.tvTitle
        tvRight = playerMenuBar.tvRight

        rvDeviceList = getBinding().rvDeviceList
        containerRotateScreen = getBinding().containerRotateScreen
        landscapeCircle = getBinding().landscapeCircle
    }

    private fun initData() {
        YRDeviceConfigureHelper.initConfigure()

        mDeviceListJsonStr = intent.getStringExtra("INTENT_KEY_DATA_PARAM_1")
        mIsHave4gDevice = intent.getBooleanExtra("INTENT_KEY_DATA_PARAM_2", false)

        YRLog.log(TAG, "-->> initData \n $mDeviceListJsonStr \n isHave4gDevice $mIsHave4gDevice")
        // The deviceIdList extra must prune the stored sort and remove lists before
        // initDeviceListData reads them; a missing or unparsable extra gives an empty list, which
        // clears both stored lists.
        val defaultUuidsList = JsonConvertUtil.convertData(intent.getStringExtra("deviceIdList"), object : TypeToken<List<String>>() {}) ?: emptyList()

        updatePlayerSortData(defaultUuidsList)
        initDeviceListData(mDeviceListJsonStr ?: "")
    }

    private fun initDeviceListData(deviceListJson: String) {
        // Null or unparsable JSON yields an empty device list rather than an exception.
        val totalDeviceList = (JsonConvertUtil.convertData(deviceListJson, object : TypeToken<List<MultiPlatformDevice>>() {}) ?: emptyList()).toMutableList()

        val removeStr = MultiLiveMMKV.multiLiveSortRemove ?: ""
        val removeDeviceList = YRMultiHelper.convertSplitStrToList(removeStr)
        val sortStr = MultiLiveMMKV.multiLiveSortAdd ?: ""
        val sortDeviceIdList = YRMultiHelper.convertSplitStrToList(sortStr)

        mDeviceOriginList.clear()
        mDeviceOriginList.addAll(sortDeviceList(sortDeviceIdList, totalDeviceList))
        // playerComponent receives the sorted list including removed devices, while the adapter
        // only sees the filtered mDeviceList.
        playerComponent.updateDevices(mDeviceOriginList)

        mDeviceList.clear()
        mDeviceList.addAll(filterRemoveDeviceList(removeDeviceList, mDeviceOriginList))
        mDeviceSize = mDeviceList.size

        var liveTime = 0
        // Takes the largest positive liveTime across every device, removed ones included; for
        // example, extras of 300 and 900 give 900, and no positive value leaves the default of
        // 600.
        totalDeviceList.forEach { device ->
            val liveTimeVal = DataFormatUtil.parseParamAsNumber(device.extra, "liveTime").toInt()
            if (liveTimeVal > 0 && liveTimeVal > liveTime) {
                liveTime = liveTimeVal
            }
        }

        if (liveTime > 0) {
            lowPowerPlayLimitTime = liveTime
        }
        YRLog.log(TAG, "-->> initDeviceListData lowPowerPlayLimitTime ${lowPowerPlayLimitTime}")
    }

    private fun initView() {
        // SCREEN_ORIENTATION_USER lets the sensor and the user's rotation setting decide, so
        // screenOrientationChanged drives the layout switch.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        ivLeft.setImageResource(R.drawable.left_arrow_icon_state_list)
        tvTitle.text = getString(R.string.yr_yrxmultilive_multi_feed_stream)
        tvTitle.setTextColor(resources.getColor(com.braderix.xplayer.R.color.theme_white))
        tvRight.visibility = View.VISIBLE
        // The edit icon is set as the background of an empty TextView, so the whole view acts as
        // the sort button.
        tvRight.text = ""

        val editIcon = getDrawable(R.drawable.common_ic_edit)
        editIcon?.setColorFilter(CompatUtil.getColor(applicationContext, com.braderix.xplayer.R.color.theme_white), PorterDuff.Mode.SRC_ATOP)
        tvRight.background = editIcon

        setupDeviceListView()

        setAngleChangeListener(object : YRBaseMultiPlayerActivity.AngleChangeListener {
            override fun onChange(orientation: Int) {

            }

            override fun onScreenOrientationChange(isPortrait: Boolean) {
                YRLog.log(TAG, "-->> onScreenOrientationChange isPortrait $isPortrait")
                // When the physical orientation disagrees with the current layout, the request is
                // reset to USER so the system re-evaluates the orientation; this matters after
                // setScreenPortrait has forced one.
                if (isPortrait == isLandscape) {
                    // Let the user's orientation setting decide again
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                }
            }
        })

        setOnViewClicked()
    }

    /**
     * Runs action after delayTime ms inside lifecycleScope, so the pending job is cancelled when
     * the activity is destroyed. catch only covers the upstream delay and emit stage; action runs
     * in collect, downstream of it.
     */
    private fun createTask(delayTime: Long, action: () -> Unit): Job {
        YRLog.log(TAG, "-->> test deviceId createTask start")
        return lifecycleScope.launch {
            flow {
                delay(delayTime)
                emit(Unit)
            }.catch {
                YRLog.log(TAG, "-->> createTask error ${it.message}")
            }.collect {
                action()
            }
        }
    }

    private fun setupDeviceListView() {
        mDorbevoItemAnimator = DorbevoDefaultItemAnimator()
        mDorbevoItemAnimator!!.setRemoveDuration(RECYCLERVIEW_ITEM_REMOVE_TIME)
        mDorbevoItemAnimator?.setOnAnimationsFinishedListener {
            YRLog.log(TAG, "-->> setupDeviceListView OnAnimationsFinished animationsFinishedCount $animationsFinishedCount size ${mDeviceList.size} mIsNeedShowRemoveAnimate $mIsNeedShowRemoveAnimate")
            // First finish after removeItem: the removal animation is done, so mDeviceList is
            // rebuilt without notifying the adapter, and clicks are blocked. The second finish
            // comes after that pass and ends the sequence.
            if (animationsFinishedCount == 0 && mIsNeedShowRemoveAnimate) {
                animationsFinishedCount++
                rvDeviceList.isEnabled = false // Don't respond to click events during sorting
                val removeStr = MultiLiveMMKV.multiLiveSortRemove ?: ""
                val sortStr = MultiLiveMMKV.multiLiveSortAdd ?: ""
                refreshSort(sortStr, removeStr, false)
            } else {
                if (mIsNeedShowRemoveAnimate) {
                    animationsFinishedCount = 0
                    // Rebinds every row once the animated removal and re-sort are both finished,
                    // then re-enables clicks.
                    mAdapter?.notifyDataSetChanged()
                    rvDeviceList.isEnabled = true // After the sorting is completed, you can continue to respond to the click event
                    mIsNeedShowRemoveAnimate = false

                    isLandscape
                } else {
                    animationsFinishedCount = 0
                }
            }
        }

        mAdapter = YRMultiPlayerAdapter(playerComponent)
        // The adapter's delayed per-item work goes through createTask, so it is tied to this
        // activity's lifecycle.
        mAdapter?.taskExecutor = { delayTime, taskAction ->
            createTask(delayTime, taskAction)
        }

        mLinearLayoutManager = LinearLayoutManager(this)

        rvDeviceList.layoutManager = mLinearLayoutManager
        rvDeviceList.adapter = mAdapter
        mAdapter?.setData(mDeviceList)
        // The callback argument is parsed for an action string and the item's viewType; unknown
        // actions are ignored.
        mAdapter?.itemOnClickCallback = { arg ->
            val action = DataFormatUtil.parseParamAsString(arg, "action")
            val viewType = DataFormatUtil.parseParamAsInt(arg, "viewType")

            when (action) {
                "click_start_play" -> {
                    startLowPowerTask("click to play")
                }

                "switch_portrait" -> {
                    setScreenPortrait()
                }

                "screen_shot" -> {
                    checkStoragePermission { }
                }

                "record" -> {
                    checkStoragePermission { }
                }

                "speaker" -> {
                    checkAudioPermission { }
                }

                "mic" -> {
                    checkAudioPermission { }
                }

                "click_control_panel" -> {
                    // In the landscape grid, tapping a control panel switches to the single-item
                    // pager and scrolls to the tapped device.
                    if (isLandscape && viewType == 1) {
                        switchPlayerListViewType(2)
                        val touchItemPosition = DataFormatUtil.parseParamAsInt(arg, "position")
                        scrollToPlayerView(touchItemPosition)
                    }
                }

                else -> {}
            }
        }
        rvDeviceList.addOnScrollListener(rvOnScrollChangeListener)
        // Page 0 on first layout; the call also hides the indicator in portrait.
        refreshPagePointer(0)
    }

    private fun checkViewBindingIsUnInit(): Boolean {
        // Reading an uninitialised lateinit property throws UninitializedPropertyAccessException,
        // which serves here as a check that initViewBinding has run.
        try {
            playerMenuBar.root
            return false
        } catch (e: Exception) {
        }
        return true
    }

    private fun setOnViewClicked() {
        ivLeft.setOnClickListener {
            finish()
        }

        tvRight.setOnClickListener {
            // Passes the original intent JSON, not the filtered list, so the sort page can offer
            // removed devices too.
            YRPanelHelper.openMultiSortPage(mDeviceListJsonStr ?: "", mIsHave4gDevice) { }
        }
    }

    /**
     * Devices named in sortDeviceIdList come first in that order, then the rest keep their
     * original order; ids with no device are skipped. Example: devices [A,B,C,D] and sort ids
     * [C,X,A] give [C,A,B,D].
     */
    private fun sortDeviceList(sortDeviceIdList: List<String>, deviceList: List<MultiPlatformDevice>): List<MultiPlatformDevice> {
        // An empty sort list or a list of one device returns the input list itself, not a copy.
        if (sortDeviceIdList.isEmpty() || deviceList.size <= 1) {
            return deviceList
        }

        val sortList = ArrayList<MultiPlatformDevice>()
        sortDeviceIdList.forEach {
            deviceList.firstOrNull { d -> d.uuid == it }?.let { d ->
                sortList.add(d)
            }
        }

        val notSortList = ArrayList<MultiPlatformDevice>()
        deviceList.forEach {
            if (!sortDeviceIdList.contains(it.uuid)) {
                notSortList.add(it)
            }
        }

        sortList.addAll(notSortList)

        return sortList
    }

    /**
     * Keeps the input order and drops devices whose uuid matches exactly; an empty input returns
     * the same list instance.
     */
    private fun filterRemoveDeviceList(removeDeviceIdList: List<String>, deviceList: List<MultiPlatformDevice>): List<MultiPlatformDevice> {
        if (removeDeviceIdList.isEmpty() || deviceList.isEmpty()) {
            return deviceList
        }

        val normalList = ArrayList<MultiPlatformDevice>()
        deviceList.forEach {
            if (!removeDeviceIdList.contains(it.uuid)) {
                normalList.add(it)
            }
        }

        return normalList
    }

    /**
     * Always rebuilds from mDeviceOriginList (filter, then sort), so repeated calls with the same
     * strings give the same result. needRefresh is false only from the animation listener, which
     * notifies the adapter itself afterwards.
     */
    private fun refreshSort(sortStr: String, removeStr: String, needRefresh: Boolean) {
        YRLog.log(TAG, "-->> refreshSort needRefresh $needRefresh  sortStr $sortStr removeStr $removeStr")
        val deviceList = ArrayList<MultiPlatformDevice>()
        deviceList.addAll(filterRemoveDeviceList(YRMultiHelper.convertSplitStrToList(removeStr), mDeviceOriginList))

        mDeviceList.clear()
        mDeviceList.addAll(sortDeviceList(YRMultiHelper.convertSplitStrToList(sortStr), deviceList))

        YRLog.log(TAG, "-->> refreshSort mDeviceList size ${mDeviceList.size}")

        mDeviceSize = mDeviceList.size
        if (needRefresh) {
            mAdapter?.setData(mDeviceList)
        }
        YRLog.log(TAG, "-->> refreshSort sortStr $sortStr removeStr $removeStr end")
    }

    private fun getCurrentPagePosition(): Int {
        // In the grid each page holds 4 items, so the page index is (firstVisible + 1) / 4; for
        // example, a first visible position of 3 gives page 1 and 0 gives page 0.
        val currentIndex = if (mAdapter != null && mAdapter!!.mPlayerViewType == 1) {
            (mLinearLayoutManager.findFirstVisibleItemPosition() + 1) / 4
        } else {
            mLinearLayoutManager.findFirstVisibleItemPosition()
        }
        // findFirstVisibleItemPosition returns -1 when no item is laid out; that case clamps to 0.
        return if (currentIndex < 0) {
            0
        } else {
            currentIndex
        }
    }

    private fun removeItemAnimator(removeDeviceList: List<String>) {
        // Posted so the removal reaches the adapter on a later main-thread message, after the
        // current layout pass.
        rvDeviceList.post {
            mAdapter?.removeItem(removeDeviceList)
        }
    }

    private fun startLowPowerTask(scene: String = "") {
        // Stops any running timer first, so only one low-power task is active at a time.
        stopLowPowerTask()
        // The timer matters only if at least one shown device's productId is a low-power product;
        // otherwise nothing starts.
        val hasLpDevice = mDeviceList.firstOrNull { YRMultiHelper.isLpDevice(it.productId) } != null
        if (!hasLpDevice) {
            return
        }
        mAdapter?.setLowPowerStartingEnable(true)
        // When the VM's task finishes, the adapter's low-power starting state is cleared, unless
        // the activity is already paused or destroyed.
        multiPlayerVM.startLowPowerPlayTask(lowPowerPlayLimitTime, scene) {
            if (isDestroyed || isPause) {
                return@startLowPowerPlayTask
            }
            mAdapter?.setLowPowerStartingEnable(false)
        }
    }

    private fun stopLowPowerTask() {
        val hasLpDevice = mDeviceList.firstOrNull { YRMultiHelper.isLpDevice(it.productId) } != null
        if (!hasLpDevice) {
            return
        }
        mAdapter?.setLowPowerStartingEnable(false)
        multiPlayerVM.stopLowPowerPlayTask()
    }

    private fun stopAll() {
        YRLog.log(TAG, "-->> stopAll start")
        // Only attached rows are handled: findViewByPosition returns null for positions that are
        // not laid out, so off-screen items are skipped here, and clearPlayerTask runs for the
        // adapter as a whole.
        val layoutManager = rvDeviceList.layoutManager as? LinearLayoutManager ?: return
        val itemCount = mAdapter?.itemCount ?: 0
        if (itemCount <= 0) {
            return
        }
        for (index in 0 until itemCount) {
            val itemView = layoutManager.findViewByPosition(index)
            if (itemView != null) {
                val playerView: LinearLayout = itemView.findViewById(R.id.player)!!
                // Adapter positions beyond mDeviceList would index out of bounds, so the loop
                // stops there.
                if (index >= mDeviceList.size) {
                    break
                }
                // Each visible player is stopped and its view detached, then the cover and mantle
                // are shown again over the empty player with a fresh icon.
                playerComponent.stopPlayer(mDeviceList[index].uuid, "player activity stop all") { }
                playerComponent.detachPlayerView(playerView, mDeviceList[index].uuid)
                val ivCover: ImageView = itemView.findViewById(R.id.ivCover)!!
                val ivMantle: ImageView = itemView.findViewById(R.id.ivMantle)!!
                ivCover.visibility = View.VISIBLE
                ivMantle.visibility = View.VISIBLE

                YRLog.log(TAG, "-->> stopAll deviceId ${mDeviceList[index].uuid}")
                val iconUrl = mDeviceList[index].iconUrl
                refreshCoverImg(iconUrl, ivCover)
            }
        }

        mAdapter?.clearPlayerTask()
        YRLog.log(TAG, "-->> stopAll finish")
    }

    private fun destroyAll() {
        YRLog.log(TAG, "-->> destroyAll start")

        mDeviceList.forEach {
            // Posts a connection event for each shown device before the player component is
            // released.
            YRWebrtcController.postConnectionEvent(it.uuid)
        }

        playerComponent.release()
        YRLog.log(TAG, "-->> destroyAll finish")
    }

    private fun refreshCoverImg(iconUrl: String?, ivCover: ImageView) {
        // Loaded through the application context, so the request is not tied to this activity's
        // lifecycle; the cover gets a 1 dp corner radius, RGB_565 decoding and no disk cache.
        Glide.with(AppCoreManager.getApplication()).load(iconUrl)
            .apply(RequestOptions().dontTransform()
                .transform(MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt())
                ))
                .placeholder(com.braderix.appcore.R.drawable.default_preview)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.NONE))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(ivCover)
    }

    private fun refreshPagePointer(currentPosition: Int) {
        if (isDestroyed || currentPosition < 0) {
            return
        }
        // In the grid the page count is ceil(size / 4): 8 devices give 2 pages, 5 give 2, and 0
        // gives 1. In the list and pager views each device is one page.
        var pageSize = mDeviceList.size
        if (mAdapter != null && mAdapter!!.mPlayerViewType == 1) {
            if (pageSize > 0 && pageSize % 4 == 0) {
                pageSize /= 4
            } else {
                pageSize = pageSize / 4 + 1
            }
        }
        // The indicator is shown only in landscape with more than one page.
        landscapeCircle.visibility = if (pageSize <= 1 || !isLandscape) View.GONE else View.VISIBLE
        if (!isLandscape) {
            return
        }

        if (currentPosition >= pageSize) {
            return
        }

        // The indicator is redrawn with the page count and position only when the page changes, or
        // while it is still at position 0.
        if (landscapeCircle.position == 0 || currentPosition != landscapeCircle.position) {
            landscapeCircle.setNumber(pageSize)
            landscapeCircle.position = currentPosition
        }
    }

    private fun scrollToPlayerView(position: Int) {
        XLogHelper.e(TAG, "-->> scrollToPlayerView position $position")
        // Runs 500 ms later on the main thread and does nothing if the activity has paused or been
        // destroyed by then; out-of-range positions are ignored.
        mainThread(500L) {
            if (isPause || isDestroyed) {
                return@mainThread
            }
            if (position >= 0 && position < mDeviceList.size) {
                rvDeviceList.smoothScrollToPosition(position)
            }
        }
    }

    private fun getAllPlayerView(): MutableList<View>? {
        // Returns only attached item views, or null when there is no layout manager or no items.
        val layoutManager = rvDeviceList.layoutManager as? LinearLayoutManager ?: return null
        val itemCount = mAdapter?.itemCount ?: 0
        if (itemCount <= 0) {
            return null
        }
        val arr = ArrayList<View>()
        for (index in 0 until itemCount) {
            val itemView = layoutManager.findViewByPosition(index)
            if (itemView != null) {
                arr.add(itemView)
            }
        }
        return arr
    }

    /**
     * Finds the attached row whose player view tag parses to deviceId; rows without a tag are
     * skipped, and off-screen devices give null.
     */
    private fun getPlayerView(deviceId: String): View? {
        val layoutManager = rvDeviceList.layoutManager as? LinearLayoutManager ?: return null
        val itemCount = mAdapter?.itemCount ?: 0
        if (itemCount <= 0 || deviceId.isEmpty()) {
            return null
        }
        for (index in 0 until itemCount) {
            val itemView = layoutManager.findViewByPosition(index)
            if (itemView != null) {
                val playerView: LinearLayout? = itemView.findViewById(R.id.player)
                val deviceIdTag = DataFormatUtil.parseString(playerView?.tag) ?: continue
                if (deviceIdTag == deviceId) {
                    return itemView
                }
            }
        }
        return null
    }

    /**
     * Keeps in the stored sort and remove lists only the uuids present in deviceIdList, keeping
     * their stored order. For example, stored "A,B,C" with list [B,C,D] keeps B and C. The
     * snapshots are then refreshed, so the next onResume sees no change.
     */
    private fun updatePlayerSortData(deviceIdList: List<String>) {
        XLogHelper.e(TAG, "-->> updatePlayerSortData deviceIdList $deviceIdList")
        val sortDeviceIdList = arrayListOf<String>()
        val removeDeviceIdList = arrayListOf<String>()

        // sort
        YRMultiHelper.convertSplitStrToList(MultiLiveMMKV.multiLiveSortAdd ?: "").forEach { uuid ->
            if (deviceIdList.contains(uuid)) {
                sortDeviceIdList.add(uuid)
            }
        }
        MultiLiveMMKV.multiLiveSortAdd = YRMultiHelper.convertListToSplitStr(sortDeviceIdList)

        // remove
        YRMultiHelper.convertSplitStrToList(MultiLiveMMKV.multiLiveSortRemove ?: "").forEach { uuid ->
            if (deviceIdList.contains(uuid)) {
                removeDeviceIdList.add(uuid)
            }
        }
        MultiLiveMMKV.multiLiveSortRemove = YRMultiHelper.convertListToSplitStr(removeDeviceIdList)

        sortUuidsStr = MultiLiveMMKV.multiLiveSortAdd ?: ""
        removeUuidsStr = MultiLiveMMKV.multiLiveSortRemove ?: ""
    }

    private fun removeAllWarningHidingTask() {
        if (warningHidingTaskMap.isEmpty()) {
            return
        }

        // ConcurrentHashMap iterators tolerate the removals made inside this loop.
        warningHidingTaskMap.forEach { map ->
            removeWarningHidingTask(map.key)
        }
        warningHidingTaskMap.clear()
    }

    private fun addWarningHidingTask(deviceId: String, warningTask: Runnable) {
        if (deviceId.isEmpty()) {
            return
        }

        // Cancels any earlier hide timer for this device before starting a new 3000 ms one.
        removeWarningHidingTask(deviceId)

        warningHidingTaskMap[deviceId] = warningTask
        mainThreadHandler.postDelayed(warningTask, 3000)
    }

    private fun removeWarningHidingTask(deviceId: String) {
        if (deviceId.isEmpty()) {
            return
        }
        if (!warningHidingTaskMap.containsKey(deviceId)) {
            return
        }

        // Cancel warning task
        val task = warningHidingTaskMap[deviceId]
        if (task != null) {
            mainThreadHandler.removeCallbacks(task)
        }
        warningHidingTaskMap.remove(deviceId)
    }

    private fun hideAllWarning() {
        // Cancels the pending hide timers first, so none of them fires on a row after it has been
        // hidden or rebound.
        removeAllWarningHidingTask()

        val allPlayerView = getAllPlayerView()
        allPlayerView?.forEach { item ->
            item.findViewById<View>(R.id.yr_multi_player_detection_warning_container)?.apply {
                visibility = View.GONE
            }
        }
        allPlayerView?.clear()
    }

    private fun switchPlayerListViewType(playerViewType: Int) {
        hideAllWarning()
        // The adapter gets the new view type before the layout manager changes, so rows are bound
        // for the new layout.
        mAdapter?.setPlayerViewType(playerViewType)

        when (playerViewType){
            1 -> {
                // With fewer than 4 devices the grid scrolls vertically in 2 columns; otherwise it
                // pages horizontally in 2 rows, which matches the 4-per-page arithmetic used for
                // the indicator.
                if (mDeviceList.size < 4) {
                    mLinearLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
                } else {
                    mLinearLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
                }
                // GridLayoutManager extends LinearLayoutManager, so mLinearLayoutManager can hold
                // either; every method that queries positions reads whichever manager is current.
                rvDeviceList.layoutManager = mLinearLayoutManager

                snapHelper.attachToRecyclerView(null)
            }

            2 -> {
                mLinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                rvDeviceList.layoutManager = mLinearLayoutManager

                // Only the single-item pager snaps, so each swipe settles on one device.
                snapHelper.attachToRecyclerView(rvDeviceList)
            }

            else -> {
                mLinearLayoutManager = LinearLayoutManager(this)
                rvDeviceList.layoutManager = mLinearLayoutManager

                snapHelper.attachToRecyclerView(null)
            }
        }

        // Recomputed with the new manager so the indicator matches the new layout.
        refreshPagePointer(getCurrentPagePosition())
    }

    /**
     * Detection warnings are shown only in the grid view; code 2002 selects the sound text and any
     * other code the motion text. A device whose row is not attached gets no warning.
     */
    private val pushMsgListener: (MultiPushDetectMessageExtras) -> Unit = { msg ->
        if (mAdapter?.mPlayerViewType == 1) {
            XLogHelper.e(TAG, "-->> pushMsgListener ${msg.device} deviceId ${msg.device_id} code ${msg.code}")
            val playerView = getPlayerView(msg.device_id)
            playerView?.apply {
                findViewById<View>(R.id.yr_multi_player_detection_warning_container)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.yr_multi_player_detection_warning_title)?.text = if (msg.code == 2002) {
                    getString(R.string.yr_yrxmultilive_warn_message_sound)
                } else {
                    getString(R.string.yr_yrxmultilive_warn_message_motion)
                }
                // Hides the warning after 3 s unless the activity is paused; onPause has already
                // hidden all warnings and cleared the timers.
                addWarningHidingTask(msg.device_id) {
                    if (isPause) {
                        return@addWarningHidingTask
                    }
                    findViewById<View>(R.id.yr_multi_player_detection_warning_container)?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Serialises only the shown devices that YRMultiHelper reports as open, which can be an empty
     * array; an empty mDeviceList gives null.
     */
    fun getDeviceListJsonStr(): String? {
        if (mDeviceList.isNotEmpty()) {
            val tempList = ArrayList<MultiPlatformDevice>()
            mDeviceList.forEach {
                if (YRMultiHelper.parseParamForDeviceIsOpenStatus(it)) {
                    tempList.add(it)
                }
            }
            return JsonConvertUtil.convertToJson(tempList)
        }
        return null
    }

    fun hideLowPowerPlayDialog() {
        lowPowerPlayDialog?.dismiss()
        lowPowerPlayDialog = null
    }

    fun showLowPowerPlayDialog(isLowPower: Boolean = true, trafficType: Int = 0, confirmCallback: () -> Unit, cancelCallback: () -> Unit) {
        // Any previous dialog is dismissed first, so at most one low-power dialog is held in
        // lowPowerPlayDialog.
        hideLowPowerPlayDialog()

        val content = getString(R.string.yr_xplayer_low_power_play_timeout_unlimited_content)

        val negativeTxt = getString(com.braderix.xplayer.R.string.yr_xplayer_low_power_play_cancel)

        lowPowerPlayDialog = SmartDialog.build(supportFragmentManager, this)
        lowPowerPlayDialog?.apply {
            setTitle(getString(R.string.yr_xplayer_low_power_play_timeout_title))
                .setContentText(content)
                .setPositiveTextName(getString(com.braderix.xplayer.R.string.yr_xplayer_low_power_play_confirm))
                .setNegativeTextName_2(negativeTxt)
                .setOnPositive { confirmCallback() }
                .setOnNegative { cancelCallback() }
            // Dismissing the dialog with back runs the same cancel callback as the negative
            // button.
            addBackPressDismissDialogListener {
                XLogHelper.e(TAG, "-->> showLowPowerPlayDialog addBackPressDismissDialogListener")
                cancelCallback()
            }
        }

        lowPowerPlayDialog?.show()
    }
}
