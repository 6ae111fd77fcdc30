/*
 * Drives a RecyclerView in which each item is a DevicesFragment view for one room, with room data
 * kept in a DiffDelegator and device items in a shared list. update() checks incoming rooms
 * against the current home id and resets everything when the home changes. It then stores the
 * devices, refreshes the selected page and hands the rooms to the differ, whose listener reports
 * the new room list to AbsDeviceListService. The selected page is the room at currentPage. Its
 * view is found by scanning the RecyclerView's attached children and is filled through select().
 * The RecyclerView reference exists only between attach and detach.
 */
package com.calverex.smart.device.list.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DiffDelegator
import com.calverex.smart.device.list.IScroller
import com.calverex.smart.device.list.OnDataChangedListener
import com.calverex.smart.device.list.Switcher
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider
import com.calverex.smart.device.list.api.ui.IDeviceStyleManager
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.widget.DevicesFragment
import com.calverex.smart.statapi.StatService
import com.calverex.smart.widget.IPageTitleHolder

/**
 * Works as IScroller by forwarding to the injected scroller, and as DeviceInfoHolder by exposing
 * the style manager and the given listeners.
 */
class FragmentRoomAdapter(private val fragment: Fragment, private val styleProvider: IDeviceListStyleProvider, private val listenersHolder: ListenersHolder, private val onScrollListener: RecyclerView.OnScrollListener, private val scroller: IScroller) :
    RecyclerView.Adapter<FragmentViewHolder>(), IPageTitleHolder, DeviceInfoHolder, RoomAttachedListener, IScroller {

    /**
     * Created lazily. prepare() is called on it each time the adapter attaches to a RecyclerView.
     */
    private val snapObserver: SnapObserver by lazy {
        SnapObserver(fragment, this)
    }

    /**
     * While this is null, getCurrentFragment finds no page and clearDeviceFragment cannot reach
     * any views.
     */
    private var recyclerView: RecyclerView? = null

    var switcher: Switcher? = null

    private val deviceListService by lazy {
        serviceOf<AbsDeviceListService>()
    }
    /**
     * The same list instance is passed to every select() call. update() clears and refills it in
     * place.
     */
    private val deviceData: ArrayList<HomeItemUIBean> by lazy {
        ArrayList()
    }

    private val manager: DeviceListStyleManager by lazy {
        DeviceListStyleManager(styleProvider)
    }

    /**
     * This wrapper, not manager, is what getStyleManager hands out.
     */
    private val proxyManager: StyleManagerDelegate by lazy {
        StyleManagerDelegate(this, manager)
    }

    /**
     * Holds the room list that backs item count, ids and titles. Each change is forwarded to the
     * device list service.
     */
    private val differ: DiffDelegator<IRoomUIBean> by lazy {
        DiffDelegator(this, object : OnDataChangedListener<IRoomUIBean> {
            override fun onDataChanged(list: List<IRoomUIBean>) {
                logDevList("RoomAdapter => dispatch room changed")
                serviceOf<AbsDeviceListService>()?.onRoomListChanged(list)
            }
        })
    }

    /**
     * Index into the differ's rooms. mCurrentHomeId starts at 0 until update() accepts a home.
     */
    private var currentPage = 0
    private var mCurrentHomeId = 0L

    /**
     * A linear scan stops at the first room whose id matches. If no room matches or switcher is
     * null, nothing switches.
     */
    override fun switchToRoom(roomId: Long) {
        for (i in 0 until differ.getItemCount()) {
            val item = differ.getItem(i)
            if (item != null && roomId == item.id) {
                switcher?.switchTo(i)
                return
            }
        }
    }

    override fun getPageTitle(position: Int): String {
        return differ.getItem(position)?.name ?: ""
    }

    fun isGridStyle(): Boolean {
        return getCurrentFragment()?.isGridStyle() == true
    }

    override fun getStyleManager(): IDeviceStyleManager = proxyManager

    override fun getListenerHolder(): ListenersHolder = listenersHolder

    override fun scroll2Top(shouldCheck: Boolean) {
        scroller.scroll2Top(shouldCheck)
    }

    fun getSelectedPage(): DevicesFragment? {
        return getCurrentFragment()
    }

    override fun getCurrentRoom(): IRoomUIBean? {
        return differ.getItem(currentPage)
    }

    /**
     * The page is refreshed only for the current room, judged by both id and relationId.
     */
    override fun onRoomAttached(room: IRoomUIBean) {
        if (room.isSame(getCurrentRoom())) {
            logDevList("RoomAdapter => ${room.name} attached, update page" )
            updateSelectedPage()
        }
    }

    /**
     * Only attached children are searched, so a room whose view is not currently laid out yields
     * null.
     */
    private fun getCurrentFragment(currentRoom: IRoomUIBean? = getCurrentRoom()): DevicesFragment? {
        if (currentRoom == null) {
            return null
        }
        recyclerView?.let { rv ->
            for (i in 0 until rv.childCount) {
                val child = rv.getChildAt(i)
                if (child is DevicesFragment && child.isSameRoom(currentRoom)) {
                    return child
                }
            }
        }
        return null
    }

    /**
     * With changeStyle, view.currentProvider must be non-null. currentRoom is non-null here
     * because the caller below only reaches this point after getCurrentFragment matched a view,
     * which needs a room.
     */
    private fun updateSelectedPage(view: DevicesFragment, currentRoom: IRoomUIBean?, changeStyle: Boolean = false) {
        if (changeStyle) {
            manager.change(view.currentProvider!!)
        }
        logDevList("RoomAdapter => room:${currentRoom?.name} updated in home：${currentRoom?.relationId}")
        view.select(currentRoom!!, manager, deviceData, snapObserver)
    }

    private fun updateSelectedPage(changeStyle: Boolean = false) {
        val currentRoom = getCurrentRoom()
        logDevList("RoomAdapter => updateSelectedPage, selected room: ${currentRoom?.id} == ${currentRoom?.name}")
        val fragment = getCurrentFragment(currentRoom)
        fragment?.let { f ->
            updateSelectedPage(f, currentRoom, changeStyle)
        }
    }

    /**
     * Switches the manager to the selected page's own provider, then re-selects that page.
     */
    fun change() {
        logDevList("RoomAdapter => change")
        updateSelectedPage(true)
    }

    private fun toNames(names: List<IRoomUIBean>): String {
        val builder = StringBuilder()
        names.forEach {
            builder.append(it.name)
                .append(",")
        }
        return builder.toString()
    }

    /**
     * If rooms[0].relationId is "7" while the current home is 42, the whole update is dropped. An
     * empty room list skips this check.
     */
    fun update(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        logDevList("RoomAdapter => start update, device count:${devices.size}, rooms:${toNames(rooms)}")

        // Falls back to 0 when the service or any link in the config chain is null.
        val currentHomeId = deviceListService?.deviceListConfig?.relationManager?.relationId() ?: 0L
        if (rooms.isNotEmpty() && rooms[0].relationId != currentHomeId.toString()) {
            logDevList("RoomAdapter => list update illegal  :no in current home")
            return
        }

        deviceData.clear()

        // On a home change, the rooms and page contents are wiped before the new data arrives.
        if (currentHomeId != mCurrentHomeId) {
            differ.setData((listOf()))
            clearDeviceFragment()
            mCurrentHomeId = currentHomeId
        }

        deviceData.addAll(devices)
        // This runs before the new room list is set, so the selected page is looked up in the
        // previous list, using the fresh devices.
        updateSelectedPage()
        differ.setData(ArrayList(rooms))

    }

    /**
     * The stat event fires only when the index changes. Re-selecting page 2 still refreshes that
     * page but sends no event.
     */
    fun onPageSelected(page: Int) {
        logDevList("RoomAdapter => onPageSelected:${page}")
        if (currentPage != page) { //页面位置改变，才去打点
            val params = hashMapOf(
                "homeId" to mCurrentHomeId.toString()
            )
            serviceOf<StatService>()?.event(
                "thing_9hndjjfjzrhedmuf4galojvjkvjag7mr",
                params
            )
        }
        currentPage = page
        updateSelectedPage()
    }

    fun scrollToTop() {
        getSelectedPage()?.scroll2Top()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        this.snapObserver.prepare()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * Uses the room id, or the position when no room exists there.
     */
    override fun getItemId(position: Int): Long {
        return differ.getItem(position)?.id ?: position.toLong()
    }

    override fun getItemCount(): Int {
        return differ.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FragmentViewHolder {
        // Each holder gets a new DevicesFragment that fills the parent, built from the host
        // fragment's context. requireContext throws if the fragment is not attached.
        return FragmentViewHolder(DevicesFragment(fragment.requireContext(), this, onScrollListener).apply {
            layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
            )
        })
    }

    /**
     * The position must be within the differ's list (item!!). Only the view for the current room
     * receives select().
     */
    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int) {
        val currentRoom = getCurrentRoom()
        val item = differ.getItem(position)
        (holder.itemView as DevicesFragment).let { currentView ->
            currentView.setRoom(item!!)

            //当数据重新刷新，且view被更新后，需要重新将数据填入view中
            if (item.isSame(currentRoom)) {
                updateSelectedPage(currentView, currentRoom)
            }
        }
    }

    /**
     * Clears both data sets, then calls clearData on every attached DevicesFragment.
     */
    fun clearDeviceFragment() {
        differ.setData(arrayListOf())
        deviceData.clear()
        recyclerView?.let { rv ->
            for (i in 0 until rv.childCount) {
                val child = rv.getChildAt(i)
                if (child is DevicesFragment) {
                    child.clearData()
                }
            }
        }
    }
}

/**
 * Returns false for null. Rooms with the same id in different homes do not count as the same.
 */
fun IRoomUIBean.isSame(other: IRoomUIBean?): Boolean {
    return other != null && id == other.id && relationId == other.relationId
}
