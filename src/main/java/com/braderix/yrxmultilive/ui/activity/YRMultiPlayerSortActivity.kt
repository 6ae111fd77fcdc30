/*
 * Lets the user reorder a grid of devices and move devices between a shown list and a removed
 * list, then store and return the result. initData fills the shown list from a JSON intent extra
 * and the removed list from cached devices that match stored remove ids. initView sets up both
 * grids, drag sorting in the shown grid, and the taps that move items between the two lists.
 * Confirm turns both lists into uuid lists, stores them in MultiLiveMMKV and returns them as the
 * result. Back only stores the shown order, and only when no shown order has been stored yet.
 */
package com.braderix.yrxmultilive.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.yruibusiness.base.BaseActivity
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.braderix.appcore.utils.DashedLineView
import com.braderix.appcore.utils.DoubleClickUtils
import com.braderix.xplayer.R
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.widget.PreventFastOnClickListener
import com.braderix.yrxmultilive.bean.MultiPlatformDevice
import com.braderix.yrxmultilive.databinding.ActivityYrMultiPlayerSortBinding
import com.braderix.yrxmultilive.helper.YRMultiHelper
import com.braderix.yrxmultilive.ui.adapter.LiveAddSortAdapter
import com.braderix.yrxmultilive.ui.adapter.LiveRemoveSortAdapter
import com.braderix.yrxmultilive.util.MultiLiveMMKV

class YRMultiPlayerSortActivity : BaseActivity<ActivityYrMultiPlayerSortBinding>() {

    private val TAG = YRMultiPlayerSortActivity::class.java.simpleName
    lateinit var mRvcAdd: RecyclerView
    lateinit var mRvcRemove: RecyclerView
    lateinit var vLine: DashedLineView
    lateinit var tvTips: TextView
    lateinit var tvTitle: TextView

    private var mAddAdapter: LiveAddSortAdapter? = null
    private var mRemoveAdapter: LiveRemoveSortAdapter? = null

    private val mAddDeviceList = mutableListOf<MultiPlatformDevice>()
    private val mRemoveDeviceList = mutableListOf<MultiPlatformDevice>()

    /** 记录设备的排序id列表 */
    private val mAddDeviceIdList = mutableListOf<String>()
    /**
     * Removed-device uuids, rebuilt by save in the removed grid's current order.
     */
    private val mRemoveDeviceIdList = mutableListOf<String>()

    /**
     * Read from the boolean intent extra; it only decides whether tvTips is shown.
     */
    private var isHave4gDevice: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Views must be bound first because initData writes to tvTitle and tvTips. initView runs last
     * so that its final controlRvShow sees the removed list already loaded.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        initViewBinding()
        initData()
        initView()
    }

    /**
     * Stores both orders, then returns the same joined uuid strings. Output key PARAM_2 carries
     * the shown ids, while on input that key is the 4G flag.
     */
    fun asynSave() {
        save()
        val intent = Intent()
        intent.putExtra("INTENT_KEY_DATA_PARAM_2",YRMultiHelper.convertListToSplitStr(mAddDeviceIdList))
        //同步已编辑好的移除list
        intent.putExtra("INTENT_KEY_DATA_PARAM_3",YRMultiHelper.convertListToSplitStr(mRemoveDeviceIdList))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Called from the back button so the order shown on entry gets stored.
     */
    fun asynSaveAddDatas(){
        saveAddDates()
    }

    /**
     * When the removed list is empty its grid is GONE, but the divider is only INVISIBLE and so
     * keeps its space.
     */
    private fun controlRvShow() {
        if (mRemoveDeviceList.size > 0) {
            mRvcRemove.visibility = View.VISIBLE
            vLine.visibility = View.VISIBLE
        } else {
            mRvcRemove.visibility = View.GONE
            vLine.visibility = View.INVISIBLE
        }
    }

    /**
     * If the JSON conversion yields null, the shown list stays empty instead of throwing.
     */
    private fun initData() {
        tvTitle.setTextColor(resources.getColor(R.color.theme_white))
        if (intent != null) {
            val dateStr = intent.getStringExtra("INTENT_KEY_DATA_PARAM_1")
            isHave4gDevice =intent.getBooleanExtra("INTENT_KEY_DATA_PARAM_2", false)
            if (isHave4gDevice) {
                tvTips.visibility = View.VISIBLE
            } else {
                tvTips.visibility = View.GONE
            }
            mAddDeviceList.addAll(JsonConvertUtil.convertData(dateStr, object : TypeToken<List<MultiPlatformDevice>>() {}) ?: emptyList())
        }
        updateRemoveDeviceList()
    }

    private fun initView() {
        binding.addHomeMenuBar.ivRightDrag.setImageResource(com.braderix.yrxmultilive.R.drawable.common_ic_nav_confirm_on)
        mAddAdapter = LiveAddSortAdapter(0, mAddDeviceList)
        mAddAdapter?.draggableModule?.apply {
            isDragEnabled = true
            // 设置拖拽监听
            setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(
                    viewHolder: RecyclerView.ViewHolder,
                    pos: Int
                ) {
                    // Shrinks the dragged cell to 90% and, through fillAfter, keeps it shrunk
                    // until onItemDragEnd scales it back. The operate icon is hidden for the
                    // duration of the drag.
                    val scaleAnimation =
                        ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f)
                    scaleAnimation.fillAfter = true
                    viewHolder.itemView.startAnimation(scaleAnimation)
                    (viewHolder as? BaseViewHolder)?.getView<View>(com.braderix.yrxmultilive.R.id.ivOperate)?.visibility = View.GONE
                }

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder,
                    from: Int,
                    target: RecyclerView.ViewHolder,
                    to: Int
                ) {
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    // Reverses the start-of-drag scale and shows the operate icon again.
                    val scaleAnimation =
                        ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f)
                    scaleAnimation.fillAfter = true
                    viewHolder.itemView.startAnimation(scaleAnimation)
                    (viewHolder as? BaseViewHolder)?.getView<View>(com.braderix.yrxmultilive.R.id.ivOperate)?.visibility = View.VISIBLE

                }
            })
        }
        val manager = GridLayoutManager(this,2)
        mRvcAdd.layoutManager = manager
        mRvcAdd.adapter = mAddAdapter
        (mRvcAdd.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Removing is refused while one or no device is shown, so at least one stays. Otherwise
        // the item is appended to the removed list and then taken out of the shown list at
        // position. This relies on position indexing mAddDeviceList directly.
        mAddAdapter?.setRemoveItemListener { item, position ->
            if(mAddDeviceList.size<=1){
                //当列表中只有一个设备时则提示
                showAlert {
                    getString(com.braderix.yrxmultilive.R.string.yr_yrxmultilive_sort_device_save_tip)
                }
            }else{
                // The !! throws if the adapter passes a null item.
                mRemoveDeviceList.add(item!!)
                mRemoveAdapter?.notifyDataSetChanged()
                controlRvShow()
                mAddDeviceList.removeAt(position)
                mAddAdapter?.notifyDataSetChanged()
            }

        }

        mRemoveAdapter = LiveRemoveSortAdapter(0, mRemoveDeviceList)
        val manager1 = GridLayoutManager(this,2)
        mRvcRemove.layoutManager = manager1
        mRvcRemove.adapter = mRemoveAdapter
        // The reverse move appends the device to the end of the shown list, not back at its old
        // place. For example, shown [a, b] plus c taken from removed gives [a, b, c].
        mRemoveAdapter?.setAddItemListener { item, position ->
            mRemoveDeviceList.removeAt(position)
            mRemoveAdapter?.notifyDataSetChanged()
            controlRvShow()
            mAddDeviceList.add(item!!)
            mAddAdapter?.notifyDataSetChanged()
        }
        // Sets the first visibility from the removed list that initData loaded from the cache.
        controlRvShow()

        // Clicks must pass both the 500 ms guard and DoubleClickUtils. Back keeps any edits only
        // in memory and stores just the first shown order.
        binding.addHomeMenuBar.ivLeftDrag.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
            override fun onPreventFastClick(view: View?) {
                if (!DoubleClickUtils.isDoubleClick()) {
                    //回退时自动记录首次进入页面的顺序
                    asynSaveAddDatas()
                    finish()
                }
            }
        })
        // Confirm is the only path that stores the removed list and sets a result.
        binding.addHomeMenuBar.ivRightDrag.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
            override fun onPreventFastClick(view: View?) {
                if (!DoubleClickUtils.isDoubleClick()) {
                    asynSave()
                }
            }
        })
    }

    /**
     * Caches the binding views in the lateinit fields, which must happen before anything reads
     * them.
     */
    private fun initViewBinding() {
        mRvcAdd = binding.addRv
        mRvcRemove = binding.removeRv
        vLine = binding.vLine
        tvTips = binding.tvTips
        tvTitle = binding.addHomeMenuBar.tvTitleDrag
        val colorBlack = CompatUtil.getColor(applicationContext, com.braderix.yrxmultilive.R.color.playback_land_bottom_bg)
        window.statusBarColor = colorBlack
    }

    /**
     * Rebuilds both uuid lists in display order, skipping empty and repeated uuids. For example,
     * uuids [a, b, a, ""] give [a, b]. It then stores them joined.
     */
    private fun save(){
        mAddDeviceIdList.clear()
        mRemoveDeviceIdList.clear()

        mAddDeviceList.forEach {
            if(it.uuid.isNotEmpty() && !mAddDeviceIdList.contains(it.uuid)){
                mAddDeviceIdList.add(it.uuid)
            }
        }
        mRemoveDeviceList.forEach {
            if(it.uuid.isNotEmpty() && !mRemoveDeviceIdList.contains(it.uuid)){
                mRemoveDeviceIdList.add(it.uuid)
            }
        }
        MultiLiveMMKV.multiLiveSortAdd = YRMultiHelper.convertListToSplitStr(mAddDeviceIdList)
        MultiLiveMMKV.multiLiveSortRemove = YRMultiHelper.convertListToSplitStr(mRemoveDeviceIdList)
    }

    /**
     * 尚未保存过排序时，固化一份首次的排序数据
     */
    private fun saveAddDates(){
        // Returns early when a stored shown order parses to a non-empty list, so this only writes
        // the first order ever seen.
        if(!YRMultiHelper.convertSplitStrToList(MultiLiveMMKV.multiLiveSortAdd ?: "").isNullOrEmpty())return

        mAddDeviceIdList.clear()
        mAddDeviceList.forEach {
            if(it.uuid.isNotEmpty() && !mAddDeviceIdList.contains(it.uuid)){
                mAddDeviceIdList.add(it.uuid)
            }
        }

        MultiLiveMMKV.multiLiveSortAdd = YRMultiHelper.convertListToSplitStr(mAddDeviceIdList)
    }

    /**
     * 直接从缓存更新
     */
    private fun updateRemoveDeviceList(){
        // No stored remove ids means nothing to restore, and the removed list stays empty.
        val array = YRMultiHelper.convertSplitStrToList(MultiLiveMMKV.multiLiveSortRemove ?: "")
        if(array.isNullOrEmpty())return
        // A null device cache is treated as empty.
        val temp = YRMultiHelper.getDeviceListCache()?: emptyList()
        // Keeps only cached devices whose uuid is stored as removed and that are online and open.
        // The order follows the cache, not the stored id order.
        mRemoveDeviceList.addAll(temp.filter {
            it.uuid.isNotEmpty() && array.contains(it.uuid) && it.online && YRMultiHelper.parseParamForDeviceIsOpenStatus(it)
        })
    }
}
