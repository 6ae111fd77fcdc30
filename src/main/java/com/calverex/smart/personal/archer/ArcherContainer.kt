/*
 * Builds a RecyclerView list from grouped cell configs and relays lifecycle and activity callbacks
 * to every cell. The constructor resolves each config group into a list adapter and an ordered run
 * of entries (header, items, footer), keyed by group name, and joins the adapters into one
 * ConcatAdapter in config order. Registering as a lifecycle observer lets onCreate capture the
 * coroutine scope that updateCell needs, and lets onResume start updates for cells that are not
 * AbsBaseArcherCell. updateCell works out visibility off the main thread and, until every item
 * cell has reported once, holds back all submissions; after that it resubmits only the changed
 * cell's group.
 */
package com.calverex.smart.personal.archer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.archer.api.lifecycle.IActivityCallback
import com.calverex.smart.personal.archer.adapter.ArcherCellAdapter
import com.calverex.smart.personal.archer.adapter.ArcherCellEntry
import com.calverex.smart.personal.archer.adapter.DefaultArcherCellAdapter
import com.calverex.smart.personal.archer.adapter.DelegateCell
import com.calverex.smart.personal.archer.group.DefauleMenuListGroup
import com.calverex.smart.personal.archer.loader.ArcherConfigLoader
import com.calverex.smart.personal.archer.logger.Logger
import com.calverex.smart.personal.archer.logger.LoggerFactory
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *
 * 容器类，它管理展示信息，生命周期等;
 * 它有如下功能：
 *
 * 1. 转换json配置信息为[androidx.recyclerview.widget.ListAdapter]列表，变成多个[androidx.recyclerview.widget.ListAdapter]后，会利用[ConcatAdapter]成一个adapter;
 * 2. 生命周期控制,管理activity,fragment等生命周期，包括onResume,onDestroy等
 *
 */
class ArcherContainer(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    jsonConfigList: List<ArcherConfigGroupData>?,
    customCellList: List<CustomCell>? = null,
    customShowList: List<ICellShow>? = null
) : IArcherContainerControl, DefaultLifecycleObserver, IActivityCallback {

    /**
     * Stays null until onCreate; updateCell launches through it with a safe call, so an update
     * requested before onCreate starts nothing and stores a null job.
     */
    private var lifecycleScope: LifecycleCoroutineScope? = null

    private val logger: Logger = LoggerFactory.getLogger(ArcherContainer::class.java.simpleName)

    /**
     * 列表适配器maps,使用LinkedHashMap的有序性
     **/
    private val listAdapterMap = linkedMapOf<String, ArcherCellAdapter>()

    /**
     * 缺省配置信息实体类
     **/
    private val groupEntryDataMap = linkedMapOf<String, MutableList<ArcherCellEntry>>()

    /**
     * Holds the same header and footer entries that also sit in groupEntryDataMap; updateCell uses
     * this list to make them follow whether any item cell in the group is visible.
     */
    private val groupHeaderOrFooterDataMap =
        linkedMapOf<String, MutableList<ArcherCellEntry>>()

    /**
     * cell与配置单实体
     **/
    private val cellEntryDataMap = linkedMapOf<IArcherCell, ArcherCellEntry>()

    /**
     * 已加载的cell集合
     **/
    private val cellLoaderSet = linkedSetOf<IArcherCell>()

    /**
     * 自定义Cell集合输入
     **/
    private val customCellMap = linkedMapOf<String, IArcherCell>()

    /**
     * 自定义show集合输入
     **/
    private val customShowMap = linkedMapOf<String, ICellShow>()

    /** Cell任务Job*/
    private val cellJobMap = linkedMapOf<IArcherCell, Job?>()

    /** 是否已完成首次加载 */
    private val hasFirstCompleteLoad = AtomicBoolean()

    /** 首次加载完成监听 */
    private val onFirstCompleteLoadListener = linkedSetOf<OnFirstCompleteLoadListener>()

    /**
     * Counts item entries only, never headers or footers, and is the target that cellLoaderSet
     * must reach before the first load counts as complete.
     */
    private var itemCellCount = 0

    /**
     * Built once at the end of init from listAdapterMap in insertion order, so groups appear on
     * screen in the order of jsonConfigList.
     */
    internal val concatAdapter: ConcatAdapter

    init {
        // Entries with an empty name are dropped, and a later entry with the same name replaces an
        // earlier one.
        customCellList?.forEach {
            if (it.name.isNotEmpty()) customCellMap[it.name] = it.cell
        }

        customShowList?.forEach {
            if (it.name.isNotEmpty()) customShowMap[it.name] = it
        }

        // 初始数据,创建组适配器与cell数据
        jsonConfigList?.forEach { config ->
            var groupName = config.name
            // A null or empty group name is replaced by a random 32-character id, so the group
            // still gets its own key in every map.
            if (groupName.isNullOrEmpty()) groupName = UUID.randomUUID().toString().replace("-", "")
            // Every map here is keyed by group name, so a repeated explicit name throws rather
            // than overwriting an earlier group.
            if (groupEntryDataMap.containsKey(groupName)) throw IllegalArgumentException("group name cannot be repeated: $groupName")
            val archerGroup =
                ArcherConfigLoader.getInstance(
                    context
                ).newArcherGroup(groupName)
            // Uses the loader's group directly when it is already an ArcherCellAdapter and wraps
            // it when it is only a decorator; otherwise the adapter gets whatever toLocalGroupName
            // returns. The entries still keep the raw archerGroup, and updateCell later calls its
            // show().
            val group = if (archerGroup is ArcherCellAdapter) {
                archerGroup
            } else if (archerGroup is IArcherGroupDecorator) {
                DefaultArcherCellAdapter(archerGroup)
            } else {
                DefaultArcherCellAdapter(toLocalGroupName(groupName))
            }

            listAdapterMap[groupName] = group

            val cellList = mutableListOf<ArcherCellEntry>()
            groupEntryDataMap[groupName] = cellList

            val headerFooterList = mutableListOf<ArcherCellEntry>()
            groupHeaderOrFooterDataMap[groupName] = headerFooterList

            /* 组头部 */
            config.header?.let { header ->
                val headerCellName = header.cellType
                // When no cell can be created for the type, the header is skipped and no entry is
                // recorded.
                val headerCell = createArcherCell(headerCellName)
                headerCell?.let {
                    val pair1 = groupName to archerGroup
                    val pair2 = headerCellName to headerCell
                    // The false third argument marks header and footer entries; updateCell ignores
                    // entries whose isCell is false, and itemCellCount leaves them out.
                    val headerEntry = ArcherCellEntry(pair1, pair2, false)
                    cellList.add(headerEntry)
                    headerFooterList.add(headerEntry)
                    cellEntryDataMap[headerCell] = headerEntry
                }
            }

            /* 组内数据 */
            config.items?.forEach {
                val cellName = it.cellType
                val cell = createArcherCell(cellName)
                cell?.let {
                    val pair1 = groupName to archerGroup
                    val pair2 = cellName to cell

                    val entry = ArcherCellEntry(pair1, pair2)
                    cellList.add(entry)
                    cellEntryDataMap[cell] = entry
                    // Only item cells raise the count that the first-load check compares against.
                    itemCellCount++
                }
            }

            /* 组尾部 */
            config.footer?.let { footer ->
                val footerCellName = footer.cellType
                val footerCell = createArcherCell(footerCellName)
                footerCell?.let {
                    val pair1 = groupName to archerGroup
                    val pair2 = footerCellName to footerCell
                    val footerEntry = ArcherCellEntry(pair1, pair2, false)
                    cellList.add(footerEntry)
                            headerFooterList.add(footerEntry)
                    cellEntryDataMap[footerCell] = footerEntry
                }
            }

        }

        concatAdapter = ConcatAdapter(listAdapterMap.values.toList())

        // The observer is registered last, after every map and the ConcatAdapter exist, because
        // androidx dispatches lifecycle events an owner has already passed during addObserver, and
        // those callbacks iterate the maps.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun createArcherCell(cellType: String): IArcherCell? {
        // A custom cell whose name matches the type wins and gets a new DelegateCell on each call,
        // so the same custom cell used twice still gives distinct map keys; otherwise the loader
        // builds the cell.
        return customCellMap[cellType]?.let {
            DelegateCell(it)
        } ?: ArcherConfigLoader.getInstance(
            context
        ).newArcherCell(
            cellType
        )
    }

    /**
     * 对所有cell执行
     */
    private fun foreachCell(func: (cell: IArcherCell) -> Unit) {
        // Visits groups in config order and, within each group, header, items and footer, so
        // lifecycle callbacks reach header and footer cells too.
        groupEntryDataMap.values.forEach {
            it.forEach { cellEntryData ->
                func(cellEntryData.cellPair.second)
            }
        }
    }

    @Suppress("KotlinConstantConditions")
    private fun toLocalGroupName(name: String): IArcherGroupDecorator? {
        // The listed names map to null and so give the fallback DefaultArcherCellAdapter no
        // decorator; any other name gets a DefauleMenuListGroup.
        return when (name) {
            "miniAppWidget",
            "personal_center_mini_widget_group",
            "personal_center_group",
            "personal_center_temporary_exit_group",
            "personal_center_toolbar_group",
            "personal_diyhome_experience_group",
            "personal_center_third_service_group" -> null
            else -> DefauleMenuListGroup()
        }
    }

    fun addFirstCompleteLoaderListener(listener: OnFirstCompleteLoadListener?) {
        // After the first load completes, listeners are neither added nor removed, so one added
        // late is never called.
        if (null != listener && !hasFirstCompleteLoad.get())
            onFirstCompleteLoadListener.add(listener)
    }

    fun removeFirstCompleteLoaderListener(listener: OnFirstCompleteLoadListener?) {
        if (null != listener && !hasFirstCompleteLoad.get())
            onFirstCompleteLoadListener.remove(listener)
    }

    /**
     * 列表的配置
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.itemAnimator = null
        // Falls back to a LinearLayoutManager only when none is set; a span lookup is installed
        // only for a GridLayoutManager.
        if (null == recyclerView.layoutManager) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = ArcherSpanSizeLookup(layoutManager, this)
        }
        recyclerView.adapter = concatAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        foreachCell(CellActivityResultAction(requestCode, resultCode, data))
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The scope is captured before any cell's onCreate runs, so a cell that requests an update
        // during onCreate already has a scope to launch in.
        lifecycleScope = owner.lifecycleScope
        foreachCell {
            // AbsBaseArcherCell instances get the container as their control before their own
            // onCreate.
            if (it is AbsBaseArcherCell) it.setContainerControl(this)
            it.onCreate(context)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        foreachCell(CellDestroyAction)

        // By this point androidx has cancelled lifecycleScope, which stops any update jobs still
        // running.
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        foreachCell(CellPauseAction)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        foreachCell(CellPermissionsResultAction(requestCode, permissions, grantResults))
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        foreachCell(CellRestoreStateAction(savedInstanceState))
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        foreachCell {
            it.onResume()
            // Only cells that are not AbsBaseArcherCell are refreshed automatically on each
            // resume; the others are not updated here.
            if (it !is AbsBaseArcherCell) {
                updateCell(it)
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        foreachCell(CellSaveStateAction(outState))
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        foreachCell(CellStopAction)
    }

    override fun showLoading() {
        //容器暂不实现
    }

    override fun hideLoading() {
        //容器暂不实现
    }

    override fun updateCell(cell: IArcherCell) {
        // Returns early for cells this container does not know and for header and footer entries.
        val data = cellEntryDataMap[cell] ?: return
        if (!data.isCell) return
        // Cancels any update still running for this cell, so a later update is not overwritten by
        // an older one that finishes afterwards.
        cellJobMap[cell]?.let {
            if (it.isActive) it.cancel()
        }
        cellJobMap[cell] = lifecycleScope?.launch {
        // Check show on background
            logger.debug("updateCell ${data.cellPair.first}")
            val groupName = data.groupPair.first
            val group = data.groupPair.second

            val entryList = groupEntryDataMap[groupName]

            val headerOrFooterList = groupHeaderOrFooterDataMap[groupName]

            val groupShowFunc = customShowMap[groupName]
            val cellShowFunc = customShowMap[data.cellPair.first]

            // Group visibility is chosen in this order: a custom show registered under the group
            // name, then the group's own show(), then true. The check runs on the IO dispatcher.
            val groupShow =  withContext(Dispatchers.IO) { groupShowFunc?.show() ?: group?.show() ?:true }
            if (!groupShow) {
                // A hidden group marks every one of its entries hidden, headers and footers
                // included.
                entryList?.forEach { cellData ->
                    cellData.show = false
                    cellData.version++
                }
            } else {
                // A custom show registered under the cell's type name takes precedence over the
                // cell's own show().
                val cellShow = withContext(Dispatchers.IO) { cellShowFunc?.show() ?:data.cellPair.second.show() }
                data.show = cellShow
                data.version++
            }

            val showAnyCell = entryList?.any { it.isCell && it.show } ?: false
            val isEmptyAllCell = !showAnyCell
            // Headers and footers are shown when any item in the group is visible and hidden
            // otherwise. Example: if all items are hidden, showAnyCell is false and isEmptyAllCell
            // is true, so a header with show true becomes false; a header already false stays as
            // it is.
            headerOrFooterList?.forEach {
                if (it.show == isEmptyAllCell) {
                    it.show = showAnyCell
                    it.version++
                }
            }

            if (!hasFirstCompleteLoad.get()) { //首次加载未完成
                // The set ignores repeats: with 3 item cells, one cell updated twice still counts
                // once, and the load completes only when the other two have also reported.
                if (cellLoaderSet.add(cell)) {
                    logger.debug("${data.cellPair.first} loaded, progress:${cellLoaderSet.size}/$itemCellCount")
                }
                if (cellLoaderSet.size >= itemCellCount) {
                    // first complete
                    hasFirstCompleteLoad.set(true)

                    var releaseCount = groupEntryDataMap.values.sumOf { it.size }

                    groupEntryDataMap.forEach { (groupName, datas) ->
                        // first set
                        val submitDatas = datas.filter {
                            it.show
                        }.map {
                            it.copy()
                        }
                        val groupAdapter = listAdapterMap[groupName]
                        groupAdapter?.submitList(submitDatas) {
                            // releaseCount starts at the total entry count of all groups and each
                            // group's commit callback subtracts that group's full entry count,
                            // headers and footers included, so listeners fire once every group has
                            // committed. Example: groups of 4 and 2 entries: 6-4=2, then 2-2=0,
                            // so listeners run after the second commit.
                            releaseCount -= datas.size
                            if (releaseCount <= 0) {
                                logger.debug("onFirstCompleteLoadListener")
                                onFirstCompleteLoadListener.forEach { it.onFirstCompleteLoad() }
                                // release work
                                onFirstCompleteLoadListener.clear()
                            }
                        }
                    }
                }
            } else {
                // After the first load, only the group that owns this cell is resubmitted, again
                // as copies of its visible entries.
                val submitDatas = entryList?.filter {
                    it.show
                }?.map {
                    it.copy()
                }

                val groupAdapter = listAdapterMap[groupName]
                groupAdapter?.submitList(submitDatas)
            }
        }
    }



}
