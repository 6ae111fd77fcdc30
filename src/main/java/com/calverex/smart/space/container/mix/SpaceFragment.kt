/*
 * Shows one room's items in a RecyclerView grid and keeps that list up to date. newInstance stores
 * the room id in the arguments, and onViewCreated builds SpaceViewModel and SpaceAdapter in
 * initData, sets up the grid in initRecycler, then runs the first fetch. Later fetches come from
 * three sources: the activity-scoped MixRoomPagesViewModel's current-room and refreshing LiveData,
 * and space MQTT messages from AbsSpaceService. Each of these sources refetches only when the
 * message or current room matches this fragment. Span sizes and item offsets both depend on the
 * adapter's view types, and a scroll listener reports item visibility to view holders that
 * implement IItemViewVisibleListener.
 */
package com.calverex.smart.space.container.mix

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.basic.split.LargeScreen
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.mix.MixRoomPagesViewModel
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.homepage.getAppDimen
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.api.service.AbsSpaceService
import com.calverex.smart.space.container.databinding.FragmentSpaceBinding
import com.calverex.smart.space.container.list.OnListChangeCallback
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.theme.ThingTheme

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

/**
 * List change callbacks from the adapter arrive here but are only logged.
 */
class SpaceFragment : Fragment(), OnListChangeCallback {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentSpaceBinding? = null

    /**
     * Built directly in initData on every view creation rather than through a ViewModelProvider.
     * Only onDestroy clears it.
     */
    internal var viewModel: SpaceViewModel? = null

    internal var spaceAdapter: SpaceAdapter? = null

    private var mRecyclerView: RecyclerView? = null

    private var roomPagesViewModel: MixRoomPagesViewModel? = null

    /**
     * Set by any onScrolled call and cleared once the scroll settles, so visibility is rechecked
     * only after real movement.
     */
    private var isScrolling = false

    /**
     * On pads this sets the horizontal padding of the list, reduced by the dp16 edge inset that
     * the decoration adds.
     */
    private val space by lazy {
        getAppDimen(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p4)
    }

    private val margin by lazy {
        getAppDimen(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p3)
    }

    /**
     * Half of margin, used as the inner gap between columns on pads.
     */
    private val hm by lazy {
        margin / 2
    }

    /**
     * The dp values need requireActivity, so their first read must happen while the fragment is
     * attached; that first read comes from getItemOffsets during layout.
     */
    private val dp16 by lazy {
        ThingTheme.getDimen(
            requireActivity(),
            com.calverex.smart.base.R.dimen.thing_dp_16
        ).toInt()
    }

    private val dp12 by lazy {
        ThingTheme.getDimen(
            requireActivity(),
            com.calverex.smart.base.R.dimen.thing_dp_12
        ).toInt()
    }

    private val dp6 by lazy {
        ThingTheme.getDimen(
            requireActivity(),
            com.calverex.smart.base.R.dimen.thing_dp_6
        ).toInt()
    }

    private val dp10 by lazy {
        ThingTheme.getDimen(
            requireActivity(),
            com.calverex.smart.base.R.dimen.thing_dp_10
        ).toInt()
    }

    private val dp24 by lazy {
        ThingTheme.getDimen(
            requireActivity(),
            com.calverex.smart.base.R.dimen.thing_dp_24
        ).toInt()
    }

    /**
     * May be null, in which case spaceMqttObserver collects nothing.
     */
    private val spaceService by lazy {
        serviceOf<AbsSpaceService>()
    }

    private fun initData() {
        // Falls back to -1 only when no arguments bundle exists; a bundle without the key yields
        // 0.
        val roomId = arguments?.getLong(ROOM_ID_KEY) ?: -1L

        viewModel = SpaceViewModel(
            this,
            roomId,
            SpaceRepository.getInstance(SpaceBusiness())
        )

        // Scoped to the activity, so all room pages share the same current room id and refreshing
        // state.
        roomPagesViewModel = ViewModelProvider(requireActivity())[MixRoomPagesViewModel::class.java]
        // LiveData delivers its current value when observation starts, so this can also run right
        // after view creation. The cache is used only while hasDataChanged is false; when it is
        // true, the fetch skips the cache and refresh resets the flag.
        roomPagesViewModel?.currentRoomIdObserver?.observe(viewLifecycleOwner) {
            SpaceLogUtil.i("SpaceFragment initData observe roomId: $it")
            refresh(viewModel?.hasDataChanged == false)
            if (view != null && isAdded && isCurrentRoom()) {
                pageEvent(false)
            }
        }

        // A true value forces a fetch without cache and passes batch through as
        // hasBigScreenViewSort.
        roomPagesViewModel?.refreshing?.observe(viewLifecycleOwner) {
            SpaceLogUtil.i("SpaceFragment initData observe refreshing: $it")
            if (it) {
                refresh(false, true)
            }
        }

        // Registered in onViewCreated, before the fragment is started, as the Activity Result API
        // requires. The stored callback is cleared after one use so a later result cannot reach a
        // stale callback.
        val launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                ActivityUtil.resultCallback?.invoke(result)
                ActivityUtil.resultCallback = null
            }
        spaceAdapter =
            SpaceAdapter(this, launcher, viewModel, this)
        // Started after the adapter exists, because each matching message fetches with
        // spaceAdapter?.list.
        spaceMqttObserver()
    }

    private fun initRecycler() {
        binding?.recyclerView?.let {
            mRecyclerView = it
            // The span count of 8 or 4 matches the largest values in SPAN_SIZE_MAP, so those view
            // types fill a whole row.
            it.layoutManager = GridLayoutManager(it.context, if (isPad) 8 else 4)
            setSpanSizeLookup(it)
            it.addItemDecoration(itemDecoration())
            it.adapter = spaceAdapter
            // With no item animator, list updates are drawn without change animations.
            it.itemAnimator = null
            it.addOnChildAttachStateChangeListener(onChildAttachStateChangeListener(it))
            it.addOnScrollListener(onScrollListener())
            val horizontal = if (isPad) space - dp16 else 0
            it.setPadding(horizontal, 0, horizontal, 0)
        }
    }

    /**
     * True only when the shared current room id equals this fragment's roomId.
     */
    private fun isCurrentRoom(): Boolean {
        return roomPagesViewModel?.currentRoomIdObserver?.value == viewModel?.roomId
    }

    private fun itemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Views being removed have no adapter position, so their offsets are left
                // untouched.
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val gridLayoutManager = (parent.layoutManager as? GridLayoutManager)
                val spanCount = gridLayoutManager?.spanCount ?: 1
                val spanLookup = gridLayoutManager?.spanSizeLookup
                val spanSize = spanLookup?.getSpanSize(position) ?: 1
                val spanIndex = spanLookup?.getSpanIndex(position,spanCount)?:0
                // Without an adapter the method returns before setting any offset.
                val viewType = parent.adapter?.getItemViewType(position) ?: return
                // Top gap per view type: 4352 and 4505 get none, 4388 gets dp24, 4354 and
                // 4386–4390 (except 4388) get margin on pads or dp10 on phones, and all other
                // types get dp12.
                outRect.top = when (viewType) {
                    4352 -> {
                        0
                    }
                    4354 -> {
                        if (isPad) margin else dp10
                    }
                    4505 -> {
                        0
                    }
                    4386,
                    4387,
                    4389,
                    4390 -> {
                        if (isPad) margin else dp10
                    }
                    4388 -> {
                        dp24
                    }
                    else -> {
                        dp12
                    }
                }
                // Inset applied at the outer edge of the first and last column.
                val defSpaceLeftOrRight = when (viewType) {
                    4386 -> {
                        dp12
                    }
                    4387,
                    4389 -> {
                        dp10
                    }
                    else -> {
                        dp16
                    }
                }
                // 4354 spans the full row in both maps, so it gets dp16 on both sides regardless
                // of column.
                if (viewType == 4354) {
                    outRect.left = dp16
                    outRect.right = dp16
                } else {
                    // For example, if margin were 24px, hm would be 12. An inner 4391 item on a
                    // pad would then get 12 on the left, and an inner item of another type would
                    // get max(12 - dp6, 0) / 2, which is 3 if dp6 is 6.
                    outRect.left = if (spanIndex == 0){
                        //首个
                        defSpaceLeftOrRight
                    }else{
                        if (viewType == 4391) {
                            if (isPad) hm else dp6
                        } else {
                            if(isPad){
                                maxOf((hm - dp6),0) /2
                            }else{
                                0
                            }
                        }
                    }

                    // An item is in the last column when spanIndex + spanSize equals spanCount.
                    // For example, on a phone a 4389 item (size 2) at spanIndex 2 gives 4, so it
                    // gets the dp10 edge inset; at spanIndex 0 it gives 2 and takes the inner gap
                    // instead.
                    outRect.right =  if (spanCount != spanIndex + spanSize){
                        //非末尾列
                        if (viewType == 4391) {
                            if (isPad) hm else dp6
                        } else {
                            if(isPad){
                                maxOf((hm - dp6),0) /2
                            }else{
                                0
                            }
                        }
                    }else{
                        defSpaceLeftOrRight
                    }
                }
                // Only the last item gets a bottom gap, which keeps the list clear of the bottom
                // edge.
                if (position == state.itemCount - 1){
                    outRect.bottom = if (isPad) margin else dp12
                }
            }
        }
    }

    private fun onChildAttachStateChangeListener(recyclerView: RecyclerView) =
        object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            // When the detached view has no matching holder, the holder is null and the !is check
            // returns early.
            override fun onChildViewDetachedFromWindow(view: View) {
                val position = recyclerView.getChildAdapterPosition(view)
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                if (viewHolder !is IItemViewVisibleListener) {
                    return
                }
                viewHolder.onItemViewVisible(false)
            }

        }

    private fun onScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Idle states that follow no onScrolled call skip the check.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolling) {
                checkItemVisibility(recyclerView)
                isScrolling = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            isScrolling = true
        }

        private fun checkItemVisibility(recyclerView: RecyclerView) {
            // The cast holds because GridLayoutManager extends LinearLayoutManager.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val startPosition = layoutManager.findFirstVisibleItemPosition()
            val endPosition = layoutManager.findLastVisibleItemPosition()
            for (position in startPosition..endPosition) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                val view = viewHolder?.itemView
                view?.let {
                    val viewRect = Rect()
                    it.getGlobalVisibleRect(viewRect)
                    // An item counts as visible when more than half its height is on screen. For
                    // example, a 200px item with 120px visible reports true, while one with 100px
                    // visible reports false.
                    val f = viewRect.height() > it.height / 2
                    if (viewHolder is IItemViewVisibleListener) {
                        viewHolder.onItemViewVisible(f)
                    }
                }
            }
        }
    }

    private fun pageEvent(firstAppear: Boolean) {
        // firstAppear is true only from onViewCreated; room switches report false.
        val service: AutoPageTrackService? = serviceOf()
        service?.event(this,firstAppear)
    }

    private fun setSpanSizeLookup(recyclerView: RecyclerView) {
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The adapter is set right after this lookup is installed, and layout queries the
                // lookup only once the adapter is there. View types missing from the map span one
                // column.
                val viewType = recyclerView.adapter!!.getItemViewType(position)
                return SPAN_SIZE_MAP[viewType] ?: 1
            }
        }
    }

    private fun spaceMqttObserver() {
        // Tied to the view lifecycle, so collection stops at onDestroyView. catch logs a failure,
        // after which the flow ends.
        viewLifecycleOwner.lifecycleScope.launch {
            spaceService?.registerSpaceMqttListener()?.catch {
                SpaceLogUtil.i("SpaceFragment registerSpaceMqttListener error :$it ")
            }?.collect {
                SpaceLogUtil.i("SpaceFragment>>>receive space mqtt message: familyId:${it.familyId} spaceId:${it.spaceId}")
                if (!isAdded || view == null) {
                    SpaceLogUtil.w("SpaceFragment>>>receive space mqtt message, view == null, return");
                    return@collect
                }

                val absFamilyService = serviceOf<AbsFamilyService>()
                // A home id of 0 means no current home, so the message is dropped.
                val homeIdNow = absFamilyService?.currentHomeId ?: 0L

                if (homeIdNow == 0L)
                    return@collect

                val homeTypeNow = absFamilyService?.getCurrentHomeType(homeIdNow)
                // Refetches without cache only for messages about the current home when its type
                // is 1 and the space id equals the view model's spacePanelId.
                if (it.familyId == homeIdNow && homeTypeNow != null && homeTypeNow == 1) {
                    val spaceId = it.spaceId
                    val viewModelSpaceId = viewModel?.spacePanelId

                    if (spaceId == viewModelSpaceId) {
                        SpaceLogUtil.i("SpaceFragment receive space mqtt message. startRefresh homeId:${homeIdNow} spaceId:${it.spaceId}");
                        viewModel?.fetch(
                            needCache = false,
                            hasBigScreenViewSort = false,
                            isFirstRequest = false,
                            list = spaceAdapter?.list
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SpaceLogUtil.i("SpaceFragment>>>onCreate")
        val service: AbsSpaceHomeCardService? = serviceOf()
        // Lets the home card service know that this fragment instance has been created.
        service?.onSpaceHomeFragmentCreated(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        SpaceLogUtil.i("SpaceFragment>>>onCreateView")
        binding = FragmentSpaceBinding.inflate(inflater)
        return binding!!.root
    }

    /**
     * The view references are cleared again here, and the view model is dropped too, because the
     * fragment itself is going away.
     */
    override fun onDestroy() {
        super.onDestroy()
        SpaceLogUtil.i("SpaceFragment>>>onDestroy")
        mRecyclerView?.adapter = null
        mRecyclerView = null
        spaceAdapter = null
        binding = null
        viewModel = null
    }

    /**
     * The fragment can outlive its view, so view-bound objects are released here and rebuilt by
     * the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        SpaceLogUtil.i("SpaceFragment>>>onDestroyView")
        mRecyclerView?.adapter = null
        mRecyclerView = null
        spaceAdapter = null
        binding = null
    }

    override fun onListChanged(count: Int) {
        SpaceLogUtil.i("SpaceFragment>>>onListChanged")
    }

    override fun onListStartUpdate() {
        SpaceLogUtil.i("SpaceFragment>>>onListStartUpdate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SpaceLogUtil.i("SpaceFragment>>>onViewCreated")
        initData()
        initRecycler()
        // The first load skips the cache and is the only call that passes isFirstRequest = true.
        viewModel?.fetch(
            needCache = false,
            hasBigScreenViewSort = false,
            isFirstRequest = true,
            list = spaceAdapter?.list
        )
        pageEvent(true)
    }

    /**
     * Does nothing without an attached view or when another room is current. A fetch that skips
     * the cache clears hasDataChanged, so the next room switch can use the cache again.
     */
    fun refresh(useCache:Boolean, batch:Boolean = false) {
        if (!isAdded || view == null) {
            SpaceLogUtil.w("SpaceFragment>>>refresh: view == null, return");
            return
        }

        SpaceLogUtil.w("SpaceFragment>>>refresh, useCache: $useCache, roomId: ${viewModel?.roomId} batch:$batch");
        if (isCurrentRoom()) {
            viewModel?.fetch(
                needCache = useCache,
                hasBigScreenViewSort = batch,
                isFirstRequest = false,
                list = spaceAdapter?.list
            )
            if (!useCache)
                viewModel?.hasDataChanged = false
        }
    }

    companion object {
        const val ROOM_ID_KEY = "roomId"

        const val TAG = "SpaceFragment"

        /**
         * Read once when the companion is initialised, so the grid layout does not follow later
         * screen changes.
         */
        val isPad = LargeScreen.isPad()

        // item view type -> span size
        val SPAN_SIZE_MAP =
            if (isPad)
                hashMapOf(
                    4386 to 1,
                    4389 to 2,
                    4387 to 2,
                    4391 to 2,
                    4400 to 8,
                    4390 to 8,
                    4505 to 8,
                    69888 to 8,
                    4388 to 8,
                    4503 to 2,
                    4354 to 8
                )
            else
                hashMapOf(
                    4386 to 1,
                    4389 to 2,
                    4387 to 2,
                    4391 to 2,
                    4400 to 4,
                    4390 to 4,
                    4505 to 4,
                    69888 to 4,
                    4388 to 4,
                    4503 to 2,
                    4354 to 4
                )
        /**
         * The room id goes into the arguments bundle so that initData can read it after the
         * fragment is recreated.
         */
        fun newInstance(roomId: Long): SpaceFragment {
            val fragment = SpaceFragment()
            val bundle = Bundle()
            bundle.putLong(ROOM_ID_KEY, roomId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
