/*
 * Runs an AI-assisted search over a device's cloud-stored events and returns the event the user
 * taps. The device id and owner flag come from intent extras, and the ViewModel's cloud storage
 * info sets dayNum, which bounds the selectable calendar days. A search can start from the
 * header's search button, the keyboard's Go or Enter key, a history chip, the calendar's confirm
 * action, or the pull-to-refresh and load-more gestures. Each of these passes the trimmed header
 * text, the chosen date string and dayNum to queryAIDeviceList. LiveData observers then switch
 * between the history and result panels, fill the list, show the total count and drive the loading
 * indicator.
 */
package com.braderix.xplayer.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.calendarview.CalendarDay
import com.mivizo.quickui.calendarview.DayViewDecorator
import com.mivizo.quickui.flexbox.adapter.FlexboxAdapter
import com.mivizo.quickui.flexbox.bean.FlexboxBean
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.clearSearchHistory
import com.braderix.xplayer.base.getSearchHistory
import com.braderix.xplayer.base.saveSearchHistory
import com.braderix.xplayer.databinding.ActivityYrXplayerCloudAiSearchBinding
import com.braderix.xplayer.extension.setStatusBar
import com.braderix.xplayer.extension.toast
import com.braderix.xplayer.ui.viewmodel.YRCloudAISearchViewModel
import com.braderix.xplayer.widget.YRCalendarView
import com.braderix.xplayer.widget.decorator.YRCloudDateDecorator
import com.braderix.xplayer.widget.decorator.YRCloudDateUnSelectedDecorator
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import com.braderix.xplayer.widget.itemdelegate.YRPlayerEventItemDelegate
import org.threeten.bp.LocalDate

/**
 * 云存-AI深搜
 */
class YRCloudAISearchActivity : BaseComponentActivity<ActivityYrXplayerCloudAiSearchBinding>() {

    private lateinit var adapter: MultiTypeAdapter
    /**
     * When an event is tapped, it is stored in YREventBarViewRepository.selectedEventData and then
     * this screen is closed.
     */
    private val itemDelegate = YRPlayerEventItemDelegate { playerEvent, position ->
        YRLog.info(TAG, "position=$position item=$playerEvent")
        YREventBarViewRepository.selectedEventData = playerEvent
        finish()
    }

    private val TAG = YRCloudAISearchActivity::class.java.simpleName

    val aiSearchVM by viewModels<YRCloudAISearchViewModel>()

    private var calendarView: YRCalendarView? = null

    private var flexboxAdapter: FlexboxAdapter? = null

    /**
     * Counts outstanding showLoading calls. updateLoadingState keeps this count at 0 or 1.
     */
    private var showLoadingCount = 0
    /**
     * This stays 0 until cloudStorageInfo delivers a value. It is used by the calendar decorators,
     * by selectDateRange and by every query.
     */
    private var dayNum: Int = 0
    /**
     * Holds the comma-joined dates from the calendar. It stays empty until dates are confirmed
     * while the header has text.
     */
    private var date: String = ""
    /**
     * Makes sure the default date range is preselected only on the first calendar show.
     */
    private var isFirstShow: Boolean = true

    /**
     * initData registers observers whose callbacks use adapter, and adapter is only assigned later
     * by setupRecyclerView in initView.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        setStatusBar(R.color.xp_theme_background_color)
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses and releases the calendar popup, then drops the reference so it is not reused.
        releaseCalendarView()
    }

    fun initData() {
        aiSearchVM.queryCloudStorageInfo(obtainDeviceId(), obtainIsOwner())
        // 观察数据变化
        aiSearchVM.searchResults.observe(this) { eventList ->
            XLogHelper.e(TAG, "-->> queryAIDeviceList observe aiMsgList:$eventList")
            // 更新UI
            binding.layoutSearchHistory.visibility = View.GONE
            // Any result delivery, even an empty one, replaces the history panel with the result
            // panel.
            binding.layoutSearchResult.visibility = View.VISIBLE
            // An empty list hides the refresh layout and shows the empty-state view. A non-empty
            // list does the reverse.
            if (eventList.isEmpty()) {
                binding.refreshLayout.visibility = View.GONE
                binding.layoutEmpty.visibility = View.VISIBLE
            } else {
                binding.refreshLayout.visibility = View.VISIBLE
                binding.layoutEmpty.visibility = View.GONE
            }
            setVideoList(eventList)
        }

        // 没有更多数据
        aiSearchVM.haveNoMoreData.observe(this) { haveNoMoreData ->
            XLogHelper.e(TAG, "-->> queryAIDeviceList observe haveNoMoreSearchData:$haveNoMoreData")
        }

        // loading
        aiSearchVM.loading.observe(this) { show ->
            XLogHelper.e(TAG, "-->> queryAIDeviceList observe show:$show")
            // A null loading value counts as false.
            updateLoadingState(show == true)
            // Both calls run because the observer cannot tell whether a refresh or a load-more
            // started the request.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }

        aiSearchVM.cloudStorageInfo.observe(this) {
            val data = it
            // dayNum is read from the "dayNum" entry of the storage info.
            dayNum =
                DataFormatUtil.parseParamAsInt(data, "dayNum")
            XLogHelper.e(TAG, "-->> cloudStorageInfo fileTime:${dayNum} ")
        }

        // The count is placed into the search-result format string.
        aiSearchVM.totalCount.observe(this) { totalCount ->
            binding.tvSearchResult.text = String.format(getString(R.string.yr_xplayer_search_result), totalCount)
            XLogHelper.e(TAG, "-->> queryAIDeviceList total:$totalCount")
        }
    }

    fun initView() {
        setupNavigationBar()
        sceneChipsContainer()
        setupDateButton()
        setupRecyclerView()
        setupRefreshLayout()
    }

    fun setupNavigationBar() {
        // The header reports string ids. "nav_left" closes the screen, and "nav_search" searches
        // and hides the keyboard.
        binding.searchHeaderBar.listener = {
            if (it == "nav_left") {
                finish()
            } else if (it == "nav_search") {
                YRLog.info(TAG, "------->>>>search content===${binding.searchHeaderBar.getNavText().trim()}")
                performSearch()
                hideKeyboard()
            }
        }
        binding.searchHeaderBar.editorActionListener = { _, actionId, event ->
            YRLog.info(TAG, "------->>>>search content===${binding.searchHeaderBar.getNavText().trim()} actionId=$actionId keyEvent=$event")
            // A search runs on the IME Go action or on an Enter key-down event. A hardware Enter may
            // send both down and up events, so only the down event is handled.
            if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                performSearch()
                hideKeyboard()
            }
        }
    }

    /**
     * Builds the history chips from the history saved for this device id. Tapping a chip copies
     * its tag into the header and searches, which saves that tag to history again.
     */
    private fun setupTagFlexbox() {
        val videoLabelList = XpConfigureManager.getSearchHistory(obtainDeviceId())
        flexboxAdapter = FlexboxAdapter(this).apply {
            setListener { dataList, position ->
                if (dataList.isNotEmpty()) {
                    val tag = dataList[position].tag
                    YRLog.info(TAG, "------->>>>choose tag==$tag")
                    binding.searchHeaderBar.setNavText(tag)
                    performSearch()
                }
            }
        }
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        binding.rvSearchHistory.layoutManager = flexboxLayoutManager
        binding.rvSearchHistory.adapter = flexboxAdapter
        if (videoLabelList.isNotEmpty()) {
            val data = mutableListOf<FlexboxBean>()
            for (item in videoLabelList) {
                data.add(FlexboxBean(item, 2))
            }
            flexboxAdapter?.setData(data)
        }
    }

    fun sceneChipsContainer() {
        // init data
        setupTagFlexbox()
        // init event listener
        binding.btnClearHistory.setOnClickListener {
            // Clears both the stored history and the chips already on screen.
            XpConfigureManager.clearSearchHistory(obtainDeviceId())
            flexboxAdapter?.clearData()
        }
    }

    fun setupDateButton() {
        binding.btnSelectDate.setOnClickListener {
            showCalendarView()
        }
    }

    fun setupRefreshLayout() {
        // Skips wiring the refresh layout if the activity is already destroyed.
        if (getActivity().isDestroyed) return
        (binding.refreshLayout.refreshHeader as ClassicsHeader?)?.setEnableLastTime(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        // Refresh passes true as the last argument and load-more passes false. Both do nothing
        // when the header text is blank.
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            YRLog.debug(TAG, "-->> YRCloudAISearchActivity onRefresh startRefreshData ")
            if (binding.searchHeaderBar.getNavText().trim().isNotEmpty()) {
                aiSearchVM.queryAIDeviceList(obtainDeviceId(), date, 30, binding.searchHeaderBar.getNavText().trim(), dayNum, true)
            }
        }

        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            YRLog.debug(TAG, "-->> YRCloudAISearchActivity onRefresh OnLoadMore ")
            if (binding.searchHeaderBar.getNavText().trim().isNotEmpty()) {
                aiSearchVM.queryAIDeviceList(obtainDeviceId(), date, 30, binding.searchHeaderBar.getNavText().trim(), dayNum, false)
            }
        }
    }

    /**
     * hideCalendarView dismisses and releases any existing popup but keeps the reference. This
     * means the same instance, with its listener, is reused on later shows.
     */
    fun showCalendarView() {
        hideCalendarView()
        if (calendarView == null) {
            calendarView = YRCalendarView(this, 2)
            calendarView?.setListener(object : YRCalendarView.CalendarListener {
                override fun onChoose(dataList: List<CalendarDay>?) {
                    // Joins each selected day's LocalDate text with commas. For example, two
                    // selected days give two ISO dates separated by one comma. A null list gives
                    // null, so the let block is skipped and the popup stays open.
                    val date = dataList?.map { it?.date.toString() }?.joinToString(",")
                    XLogHelper.e(TAG, "-->> showCalendarView onDateSelected date $date")
                    date?.let {
                        if (date.isEmpty()) {
                            toast { getString(R.string.yr_xplayer_select_at_least_one_day) }
                            // Leaves onChoose with the popup still open after the toast.
                            return
                        }
                        if (binding.searchHeaderBar.getNavText().trim().isNotEmpty()) {
                            aiSearchVM.queryAIDeviceList(obtainDeviceId(), it, 30, binding.searchHeaderBar.getNavText().trim(), dayNum, true)
                            // The dates are stored only together with a query. With blank text the
                            // popup still closes, but date keeps its previous value.
                            this@YRCloudAISearchActivity.date = date
                        }
                        dismissCalendarView()
                    }
                }

                override fun onDateSelected(dataList: List<CalendarDay>?) {
                }

                // Reset reapplies the default range, from dayNum - 1 days ago through today.
                override fun onReset() {
                    selectDateRange()
                }
            })
        }
        // A new decorator pair is built from the current dayNum on every show, so a dayNum that
        // arrived after an earlier show is used here.
        val decoratorList = ArrayList<DayViewDecorator>()
        decoratorList.add(YRCloudDateDecorator(dayNum))
        decoratorList.add(YRCloudDateUnSelectedDecorator(dayNum))
        calendarView?.addDecorators(decoratorList)

        // Later shows do not reapply the default selection.
        if(isFirstShow){
            selectDateRange()
            isFirstShow = false
        }

        calendarView?.showAtLocation(binding.root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * This only dismisses the popup. hideCalendarView also releases it.
     */
    fun dismissCalendarView() {
        calendarView?.dismiss()
    }

    fun hideCalendarView() {
        calendarView?.dismiss()
        calendarView?.release()
    }

    /**
     * Returns an empty string when the extra or the intent is missing.
     */
    fun obtainDeviceId(): String {
        return intent?.getStringExtra("deviceId") ?: ""
    }

    fun obtainIsOwner(): Boolean {
        return intent?.getBooleanExtra("isOwner", false) ?: false
    }

    fun releaseCalendarView() {
        hideCalendarView()
        calendarView = null
    }

    /**
     * Replaces the whole list and redraws every row. Load-more results therefore show only what
     * the ViewModel emits.
     */
    fun setVideoList(videoList: List<RecFragment>) {
        adapter.items = videoList
        adapter.notifyDataSetChanged()
    }

    fun setupRecyclerView() {
        adapter = MultiTypeAdapter().apply {
            register(RecFragment::class.java, itemDelegate)
        }
        binding.rvEventList.layoutManager = LinearLayoutManager(this)
        binding.rvEventList.adapter = adapter
    }

    /**
     * Selects every day from dayNum - 1 days ago through today, inclusive. With dayNum 7 that is
     * today minus 6 through today, so 7 days. With dayNum 0 the start is tomorrow, so the loop
     * selects nothing.
     */
    fun selectDateRange() {
        // 起始日：dayNum - 1 天前
        val firstDay:CalendarDay = CalendarDay.from(LocalDate.now().minusDays((dayNum-1).toLong()))
        // 结束日：今天
        val lastDay:CalendarDay = CalendarDay.today()

        // Iterate from the first day to the last day
        var currentDate = firstDay.date
        // The equality check makes today part of the range.
        while (currentDate.isBefore(lastDay.date) || currentDate == lastDay.date) {
            // Select the day in the calendar
            calendarView?.selectDated(CalendarDay.from(currentDate))
            // Move to the next day
            currentDate = currentDate.plusDays(1)
        }
    }

    fun hideKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view the method returns and the keyboard is left as it is.
        val currentFocusedView = currentFocus ?: return

        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
    }

    /**
     * Blank text is ignored. Otherwise the query is saved to history first, then sent with the
     * current date, which stays empty until the calendar sets it.
     */
    fun performSearch() {
        if (binding.searchHeaderBar.getNavText().trim().isNotEmpty()) {
            XpConfigureManager.saveSearchHistory(obtainDeviceId(), binding.searchHeaderBar.getNavText().trim())
            aiSearchVM.queryAIDeviceList(obtainDeviceId(), date, 30, binding.searchHeaderBar.getNavText().trim(), dayNum, true)
        }
    }

    /**
     * A show request first hides any pending loading and resets the count, then shows once. For
     * example, count 1 and show=true give one hide, one show and a count of 1. A hide request
     * hides and lowers the count without going below 0.
     */
    fun updateLoadingState(show: Boolean) {
        if (show) {
            while (showLoadingCount > 0) {
                hideLoading()
                showLoadingCount--
            }
            showLoading()
            showLoadingCount++
        } else {
            hideLoading()
            if (showLoadingCount > 0) {
                showLoadingCount--
            }
        }
    }
}
