package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.databinding.ActivityYrPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.viewmodel.toCloudFilePreSignRequest
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.datebar.NormalDateModel
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel
import com.braderix.xplayer.widget.timebar.bean.PeriodTime

class YRPlaybackPlayerActivity : YRBasePlayerActivity<ActivityYrPlaybackPlayerBinding>() {

    internal var TAG = this::class.java.simpleName

    private fun selectDate(from: Int, it: NormalDateModel) {
        val date = it.date
        if (date != null) {
            // The picked date is in milliseconds and becomes seconds before the default seek
            // offset is added. A null date is ignored.
            dateSwitch(from, date.timeInMillis / 1000 + getDefaultSeekTime())
        }
    }

    private fun refreshCloudMode() {
        binding.cloudBuyView.updateCloudMode(getABTestCloudMode(), XpConfigureManager.sdkIntB)
    }

    private fun tryDownloadVideo(deviceId: String, utcSeconds: Long, eventItem: RecFragment, itemPosition: Int) {

        val currentData = getP2pPlayerComponent().getP2pViewModel().getPlaybackVideoListData().value
        // The request is only built when the loaded list belongs to this device. Otherwise nothing
        // is downloaded and no callbacks fire. A null download dir becomes an empty path.
        val preSignRequestBean = if (currentData != null && currentData.deviceId == deviceId) {
            val timestamps = listOf(utcSeconds)
            currentData.toCloudFilePreSignRequest(timestamps, PlayerFileUtil.getDownloadDir(application, deviceId, true) ?: "")
        } else {
            null
        }

        if (preSignRequestBean != null) {
            // Sizes arrive in bytes and are shown in KB
            getP2pPlayerComponent().getP2pViewModel().downloadVideo(preSignRequestBean,
                { totalLength ->
                    val totalLengthK = totalLength / 1024
                    binding.playbackEventBar.setMax(totalLengthK.toInt(), eventItem, itemPosition)
                    binding.videoList.refreshItemUIOnDataChanged(eventItem)
                }, { progressLength ->
                    val progressLengthK = progressLength / 1024
                    binding.playbackEventBar.setCurrentProgress(progressLengthK.toInt(), eventItem, itemPosition)
                    binding.videoList.refreshItemUIOnDataChanged(eventItem)
                }, { success, filePath ->
                    val successFlagTrue = success && filePath.isNotEmpty()
                    binding.playbackEventBar.setDownFinish(0, eventItem, itemPosition, successFlagTrue)
                    binding.videoList.refreshItemUIOnDataChanged(eventItem)
                })
        }
    }

    private fun onTimeBarScroll(selectingTime: Int) {
        // Event view mode is skipped here; scrolling in that mode goes through another path.
        if (!checkIsPlaybackViewModeEvent()) {
            // selectingTime is in seconds from the start of the current UTC day. Without a match
            // in the unfiltered playback list, the position is left unchanged.
            val seekTime = (DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000) / 1000) + selectingTime
            YRLog.e(
                TAG,
                "-->> setupTimeSelectingBar dealWithTimeBarScroll  selectingTime ${
                    DateTimeUtil.getUtcTimeString(
                        (seekTime * 1000), "yyyy-MM-dd HH:mm:ss")
                }"
            )
            val fragment = PlayerHelper.findPlayableRecFragment(seekTime, YREventBarViewRepository.sourcePlaybackVideoList)
            if (fragment != null) {
                updateCurrentTimestamp(fragment.startTime + fragment.dayStartTime)
                binding.playbackEventBar.setValue(fragment.startTime)
                binding.videoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
                refreshTimeSelectingBarPosition("dealWithTimeBarSelectForModeEvent")
                startPlaybackSeek(getCurrentPlayMode(), getCurrentTimestamp())
                YRLog.e(
                    TAG,
                    "-->> setupTimeSelectingBar seekTime ${
                        DateTimeUtil.getUtcTimeString(getCurrentTimestamp() * 1000, "yyyy-MM-dd HH:mm:ss")
                    }"
                )
            }
        }
    }

    private fun refreshEventMessageList(eventMsgList: List<EventAllMsgItemModel>) {
        updateControlVisibility(getCurrentPlayMode())
        binding.yrXplayerPlaybackEventMsgList.updateList(eventMsgList)
        binding.yrXplayerPlaybackEventMsgList.handleOnScrollFinish(0)
        // The event timestamp starts from the playback position and then snaps to the nearest
        // event message when one exists.
        updateCurrentEventTimestamp(getCurrentTimestamp())

        val matchEventMessage = PlayerHelper.findNearestEventMsgItem(getCurrentEventTimestamp(), eventMsgList)
        if (matchEventMessage != null) {
            updateCurrentEventTimestamp(matchEventMessage.dayStartTime + matchEventMessage.startTime)
        }
        binding.yrXplayerPlaybackEventMsgList.updateCurrentTimestamp(getCurrentEventTimestamp(), true)
        refreshSelectTime()
        // The view model gets the list last, after the on-screen list and selection are updated.
        getPlayerComponent().getPlaybackViewModel().updateEventMsgList(eventMsgList)
    }

    private fun onTimeSelected(it: YRPlayerTimeSelectingModel) {
        // it.time counts in hours. The day start is computed in milliseconds and divided back to
        // seconds. Example: time 3 on a day starting at 1,700,000,000 gives 1,700,010,800.
        val seekTime = (DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000) / 1000) + it.time * 3600L
        YRLog.e(
            TAG,
            "-->> setupTimeSelectingBar time ${it.time} selectingTime ${DateTimeUtil.getUtcTimeString(seekTime * 1000, "yyyy-MM-dd HH:mm:ss")}"
        )
        // Mode two reads the P2P view model's list and other modes read the playback view model's
        // list. A null list becomes empty, so no period is found and nothing seeks.
        val timePeriod = if (PlayerHelper.isModeTwo(getCurrentPlayMode())) {
            // The window is one hour in milliseconds (3,600,000), starting at seekTime converted
            // to milliseconds to match the units this lookup takes.
            PlayerHelper.findOverlappingPeriod(
                getP2pPlayerComponent().getP2pViewModel().getPlaybackVideoListData().value?.videoList
                ?: emptyList<PeriodTime>(),
                seekTime * 1000,
                3600000,
                false
            )
        } else {
            PlayerHelper.findOverlappingPeriod(
                getPlayerComponent().getPlaybackViewModel().getVideoListData().value?.videoList
                ?: emptyList<PeriodTime>(),
                seekTime * 1000,
                3600000,
                false
            )
        }
        if (timePeriod != null) {
            val currentTimeStamp = (timePeriod.startTime.timeInMillis / 1000)
            // A negative relativeStart is subtracted, which moves the seek point later than the
            // period's startTime by that many seconds. A zero or positive relativeStart seeks to
            // startTime itself.
            val matchSeekTime = if (timePeriod.relativeStart < 0) {
                ((timePeriod.startTime.timeInMillis - timePeriod.relativeStart * 1000) / 1000)
            } else {
                currentTimeStamp
            }
            // Convert the matched start back to an offset from the current UTC day start, because
            // the event bar takes seconds-into-day. Example: day start 1,700,000,000 and match
            // 1,700,036,000 give an offset of 36,000.
            val seekOffsetTime = matchSeekTime - (DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000) / 1000)
            binding.playbackEventBar.setValue(seekOffsetTime.toInt())
            binding.videoList.updateCurrentTimestamp(matchSeekTime, checkIsPlaybackViewModeEvent())
            YRLog.e(
                TAG,
                "-->> setupTimeSelectingBar time ${it.time} seekTimeOffset $seekOffsetTime  seekTime ${
                    DateTimeUtil.getUtcTimeString(
                        (matchSeekTime * 1000),
                        "yyyy-MM-dd HH:mm:ss"
                    )
                }"
            )
            startPlaybackSeek(getCurrentPlayMode(), matchSeekTime)
            refreshTimeSelectingBarPosition("dealWithTimeBarSelect")
        }
    }

    private fun refreshEventTypeBar(videoEventList: List<RecFragment>, isReset: Boolean, scene: String ) {
        YRLog.e(TAG, "-->> refreshEventTypeBar scene ${scene} isEmpty ${videoEventList.isEmpty()}")
        val eventAllTypes = PlayerHelper.collectEventAllTypes(videoEventList)
        // isReset is passed through to the repository. The types are gathered from the given
        // fragments, so an empty list yields no types.
        YREventBarViewRepository.updateDateList(eventAllTypes, isReset)
    }

    private fun seekToTime(seekTime: Long, scene: String) {
        startPlaybackSeek(getCurrentPlayMode(), seekTime)
        refreshTimeSelectingBarPosition(scene)
        if (checkIsPlaybackViewModeEvent()) {
            binding.videoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
        }
    }

    private fun onEventTimeSelected(timeSelectingModel: YRPlayerTimeSelectingModel) {
        val targetTime = (DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000) / 1000) + timeSelectingModel.time * 3600L
        YRLog.e(
            TAG,
            "-->> setupTimeSelectingBar time ${timeSelectingModel.time} selectingTime ${
                DateTimeUtil.getUtcTimeString((targetTime * 1000), "yyyy-MM-dd HH:mm:ss")
            }"
        )
        val player = PlayerHelper
        // Unlike a time bar scroll, this searches the filtered list, so only fragments that pass
        // the current event-type filter can be chosen.
        val result = player.findPlayableRecFragment(targetTime, YREventBarViewRepository.getVideoListAfterFilter())
        if (result != null) {
            // The current timestamp is set before the bar, list and seek read it back through
            // getCurrentTimestamp().
            updateCurrentTimestamp(result.startTime + result.dayStartTime)
            binding.playbackEventBar.setValue(result.startTime)
            binding.videoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
            refreshTimeSelectingBarPosition("dealWithTimeBarSelectForModeEvent")
            startPlaybackSeek(getCurrentPlayMode(), getCurrentTimestamp())
            YRLog.e(
                TAG, "-->> setupTimeSelectingBar time ${timeSelectingModel.time}  seekTime ${
                    DateTimeUtil.getUtcTimeString(getCurrentTimestamp() * 1000, "yyyy-MM-dd HH:mm:ss")
                }"
            )
        }
    }

    private fun refreshEventMode() {
        // This only applies in event view mode. Other modes keep their own video list.
        if (!checkIsPlaybackViewModeEvent()) {
            return
        }
        getPlayerComponent().getPlaybackViewModel().updateVideoList(YREventBarViewRepository.getVideoListAfterFilter())
        val needUpdateTimestamp = checkNeedUpdateTimestamp(getCurrentTimestamp())
        // The seek happens only when checkNeedUpdateTimestamp reports that the current time has to
        // move, for example when the filter removed the fragment being played.
        if (needUpdateTimestamp.needUpdateTimestamp) {
            binding.playbackEventBar.setValue(needUpdateTimestamp.timeOffset)
            binding.videoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
            refreshTimeSelectingBarPosition("refreshModeEvent")
            startPlaybackSeek(getCurrentPlayMode(), getCurrentTimestamp())
        }
    }

    private fun startRecordingByMode(deviceId: String, callBack: (Long) -> Unit) {
        // Mode two records over P2P and every other mode uses the standard recorder. Screenshots
        // follow the same split.
        if (PlayerHelper.isModeTwo(getCurrentPlayMode())) {
            startRecordingP2P(deviceId,callBack)
        } else {
            startRecording(deviceId,callBack)
        }

    }

    private fun updateControlVisibility(from:Int) {
        if (PlayerHelper.isModeTwo(from)) {
            val showNcView = needShowNcView()
            // The cloud purchase view needs three things: cloud is not enabled, cloud info has
            // been queried, and the NC view is hidden. It never shows together with the NC view.
            binding.cloudBuyView.visibility = if (!checkCloudEnable() && checkHasQueryCloudInfo() && !showNcView) View.VISIBLE else View.GONE
            binding.eventMsgPanel.visibility = if (showNcView) View.VISIBLE else View.GONE
            binding.playbackEventImage.visibility = if (showNcView) View.VISIBLE else View.GONE
            binding.playbackPanel.visibility = if (showNcView) View.GONE else View.VISIBLE
            binding.viewModeIcon.visibility = if (showNcView) View.GONE else View.VISIBLE

        } else {
            // Modes other than two never show the cloud or event-message panels.
            binding.cloudBuyView.visibility = View.GONE
            binding.eventMsgPanel.visibility = View.GONE
            binding.playbackEventImage.visibility = View.GONE
            binding.playbackPanel.visibility = View.VISIBLE
            binding.viewModeIcon.visibility = View.VISIBLE
        }
        updateStatusView()
    }

    private fun updateNavigationBar(landSpace: Boolean) {
        val normalTitleColor = CompatUtil.getColor(applicationContext, R.color.xp_theme_title_text_color)
        var navRightVisibility = View.VISIBLE
        var navLeftIcon = R.drawable.xp_ic_nav_return
        var navLeftColor = normalTitleColor
        val natTextIconResId = 0
        var navTextVisibility: Int
        var navPlaybackLabelVisibility = View.GONE
        var navRightEnable = true
        var navLeftEnable = true
        val navRightIconResId = R.drawable.xp_ic_nav_setting
        if (landSpace) {
            // Full screen: no back icon, right button kept in place but hidden and disabled
            navLeftIcon = 0
            navLeftColor = CompatUtil.getColor(applicationContext, R.color.white)
            // While recording, the nav text is hidden in landscape.
            navTextVisibility = if (isRecording()) View.GONE else View.VISIBLE
            navRightVisibility = View.INVISIBLE
            navRightEnable = false
            navLeftEnable = false
        } else {
            // && binds tighter than ||. The text shows when SD is unsupported, or when the user
            // has neither cloud nor ownership.
            navTextVisibility = if (!checkCloudEnable() && !checkIsOwner() || !checkIsSupportSD()) View.VISIBLE else View.GONE
            // The playback label is the complement of the text condition, so the two never show
            // together in portrait.
            if ((checkCloudEnable() || checkIsOwner()) && checkIsSupportSD()) {
                navPlaybackLabelVisibility = View.VISIBLE
            }
        }
        YRLog.e(
            TAG, "-->> refreshNavigationBar landSpace ${landSpace} natTextIconResId ${natTextIconResId}  navPlaybackLabelVisibility ${navPlaybackLabelVisibility}"
        )
        binding.xpPlaybackPlayerNavigationBar.setNavLeftEnable(navLeftEnable)
        binding.xpPlaybackPlayerNavigationBar.setNavLeftIcon(navLeftIcon)
        binding.xpPlaybackPlayerNavigationBar.setNavTextColor(navLeftColor)
        binding.xpPlaybackPlayerNavigationBar.setNavTextIcon(natTextIconResId)
        binding.xpPlaybackPlayerNavigationBar.setNavTextVisibility(navTextVisibility)
        binding.xpPlaybackPlayerNavigationBar.setNavTextEnable(true)
        binding.xpPlaybackPlayerNavigationBar.setNavRightVisibility(navRightVisibility)
        binding.xpPlaybackPlayerNavigationBar.setNavRightEnable(navRightEnable)
        binding.xpPlaybackPlayerNavigationBar.setNavRightIcon(navRightIconResId)
        binding.xpPlaybackPlayerNavigationBar.setNavPlaybackLabelVisibility(navPlaybackLabelVisibility)
        binding.xpPlaybackPlayerNavigationBar.switchNavPlaybackLabel(PlayerHelper.isModeTwo(getCurrentPlayMode()))
        doNothing()
    }

    internal fun startScreenShotByMode(deviceId: String, callBack: (Boolean, String) -> Unit) {
        if (PlayerHelper.isModeTwo(getCurrentPlayMode())) {
            startScreenShotP2P(deviceId,callBack)
        } else {
            startScreenShot(deviceId,callBack)
        }
    }

}
