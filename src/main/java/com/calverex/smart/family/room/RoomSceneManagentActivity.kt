/*
 * Lets the user choose which scenes belong to a room and in what order. initData reads the home
 * id, room id and room name from the intent and asks the presenter for the scene lists. The view
 * callback updateData fills mInDataList (scenes in the room) and mOutList (the rest) and passes
 * both to the adapter. Add, remove and drag callbacks edit those two lists in place and mark the
 * page as changed. Confirming, or agreeing to save, sends mInDataList to saveRoomSceneList, while
 * an unchanged page simply closes.
 */
package com.calverex.smart.family.room

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.main.listener.DragItemSateChangeListener
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.room.adpter.OnSceneAddRemoveListener
import com.calverex.smart.family.room.adpter.RoomSceneManagentAdapter
import com.calverex.smart.family.room.iview.IRoomSceneManagentView
import com.calverex.smart.family.room.presenter.RoomSceneManagentPresenter
import com.calverex.smart.family.room.viewmodel.RoomSceneManagentViewModel
import com.calverex.smart.home.sdk.bean.RoomInfoBean.SceneInRoom
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

import java.util.ArrayList
import java.util.Collections

@ThingPageRoute(path = "room_setting_scene")
class RoomSceneManagentActivity : BaseActivity(), IRoomSceneManagentView, SwipeItemClickListener {
    /**
     * This view model is scoped to the activity, and initData copies the ids into it before
     * creating the presenter, which also receives it.
     */
    private val roomSceneModel: RoomSceneManagentViewModel by viewModels()

    private var roomName: String = ""
    private var homeId: Long = 0
    private var roomId: Long = 0

    private val mInDataList = ArrayList<SceneInRoom>()
    private val mOutList = ArrayList<SceneInRoom>()

    private var recycleview: SwipeMenuRecyclerView? = null

    private var mPresenter: RoomSceneManagentPresenter? = null
    private var mAdapter: RoomSceneManagentAdapter? = null

    private var toolbar: ThingCommonToolbar? = null
    private var isUpdate = false
    private var isSort = false

    private fun initData() {
        // Missing extras fall back to -1, which is passed unchanged to the view model and the
        // presenter.
        homeId = intent.getLongExtra("homeId", -1)
        roomId = intent.getLongExtra("roomId", -1)
        roomSceneModel.homeId = homeId
        roomSceneModel.roomId = roomId
        roomName = intent.getStringExtra("roomName").orEmpty()
        mPresenter = RoomSceneManagentPresenter(this, this, roomSceneModel)
        mPresenter?.getRoomSceneList(homeId, roomId)
    }

    private fun initView() {
        recycleview = findViewById(R.id.rcv_room_scene)

        toolbar = findViewById(R.id.toolbar)
        toolbar?.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.BACK.resId
            ) {
                onBackPressed()
            }
        )
        toolbar?.setTitle(getString(R.string.room_scene_add_managment_title))
        toolbar?.addRightAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(R.string.thing_confirm),
                TextType.Bold
            ) {
                // A save is requested only after a change; with no edits the confirm button just
                // leaves the page.
                if (isUpdate) {
                    mPresenter?.saveRoomSceneList(homeId, roomId, mInDataList)
                } else {
                    closePage()
                }
            }
        )

        val layoutManager = LinearLayoutManager(this)
        recycleview?.layoutManager = layoutManager
        // The adapter is built and given the recycler view only when that view exists; otherwise
        // mAdapter stays null and every later mAdapter call is skipped.
        mAdapter = recycleview?.let {
            val adapter = RoomSceneManagentAdapter(this, roomName)
            adapter.setMenuRecyclerView(it)
            return@let adapter
        }
        recycleview?.adapter = mAdapter
        mAdapter?.setOnAddRemoveListener(object : OnSceneAddRemoveListener {
            override fun onAdd(position: Int) {
                try {
                    // Maps the adapter position to an index in mOutList by subtracting 2 plus the
                    // number of in-room scenes, so the arithmetic assumes one non-scene row before
                    // the in-room group and one between the groups. With 3 in-room scenes,
                    // position 6 gives index 1. The scene is appended to mInDataList, and an
                    // out-of-range index throws and is caught below, leaving both lists unchanged.
                    mOutList.removeAt(position - 2 - mInDataList.size).let {
                        mInDataList.add(it)
                        mAdapter?.notifyDataSetChanged()
                        isUpdate = true
                        // Every edit sets result code 17 for the page that started this one.
                        setResult(17)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onRemove(position: Int) {
                try {
                    // Position minus 1 is the index in mInDataList, so position 1 removes the
                    // first in-room scene, which then goes to the front of mOutList.
                    mInDataList.removeAt(position - 1).let {
                        mOutList.add(0, it)
                        mAdapter?.notifyDataSetChanged()
                        isUpdate = true
                        setResult(17)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // refresh the list once a drag ends
        recycleview?.setOnItemStateChangedListener(
            DragItemSateChangeListener(this).apply {
                setDragItemStopListener {
                    mAdapter?.notifyDataSetChanged()
                }
            }
        )
        recycleview?.setOnItemMoveListener(
            object : OnItemMoveListener {
                override fun onItemMove(
                    srcHolder: RecyclerView.ViewHolder?,
                    targetHolder: RecyclerView.ViewHolder?
                ): Boolean {
                    // Rows of different view types refuse to swap, and both holders must be
                    // non-null or the !! throws.
                    if (srcHolder!!.itemViewType != targetHolder!!.itemViewType) {
                        return false
                    }
                    val fromPosition = srcHolder.adapterPosition
                    val toPosition = targetHolder.adapterPosition

                    if (mInDataList != null) {
                        // Adapter positions are shifted by 1 to index mInDataList, as in onRemove,
                        // so dragging position 2 onto 3 swaps the second and third in-room scenes.
                        // This order is what a later confirm saves.
                        Collections.swap(mInDataList, fromPosition - 1, toPosition - 1)
                        mAdapter?.notifyItemMoved(fromPosition, toPosition)
                        isUpdate = true
                        isSort = true
                        setResult(17)
                    }
                    return true
                }

                override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {
                }
            }
        )
    }

    override fun closePage() {
        ActivityUtils.back(this)
    }

    /**
     * This name is also the log tag used in onBackPressed.
     */
    override fun getPageName(): String = "RoomSettingActivity"

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    /**
     * Paints the system bars in theme colour b1, and the last flag is true when that colour is not
     * dark.
     */
    override fun initSystemBarColor() {
        val windowBackgroudColor =
            ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(
            this,
            windowBackgroudColor,
            true,
            !ThingTheme.isDarkColor(windowBackgroudColor)
        )
    }

    override fun onBackPressed() {
        L.d(pageName, "onBackPressed ")
        // With unsaved edits the user chooses between saving and leaving; confirm only starts the
        // save and does not close the page here.
        if (isUpdate) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                "",
                getString(R.string.is_save_room_update),
                getString(R.string.save),
                getString(R.string.not_save),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onCancelClick() {
                        mPresenter?.let {
                            // The presenter is destroyed and cleared before leaving, so any later
                            // mPresenter call becomes a no-op.
                            it.onDestroy()
                            mPresenter = null
                        }
                        ActivityUtils.back(this@RoomSceneManagentActivity)
                    }

                    override fun onConfirmClick() {
                        mPresenter?.saveRoomSceneList(homeId, roomId, mInDataList)
                    }
                }
            )
        } else {
            mPresenter?.let {
                mPresenter?.let {
                    it.onDestroy()
                    mPresenter = null
                }
            }

            ActivityUtils.back(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView looks up its views; initData runs first, so the
        // list request starts before the adapter is created.
        setContentView(R.layout.activity_room_setting_scene_manager)
        initData()
        initView()
        initSystemBarColor()
    }

    override fun showErrorMsg(err: String) = ToastUtil.shortToast(this, err)

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(this)
    }

    /**
     * The contents are replaced in place rather than the lists being reassigned, so the listeners
     * above and the save call keep working on the same two objects.
     */
    override fun updateData(data: List<SceneInRoom>, outData: List<SceneInRoom>) {

        mInDataList.clear()
        mInDataList.addAll(data)

        mOutList.clear()
        mOutList.addAll(outData)
        // Only when both lists are empty does the page switch to the empty view, hiding the list
        // and its description.
        if (mInDataList.size == 0 && mOutList.size == 0) {
            recycleview?.visibility = View.GONE
            findViewById<TextView>(R.id.tvDesc)?.visibility = View.GONE
            findViewById<View>(R.id.rlEmptyView)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.rlEmptyView)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvDesc)?.visibility = View.VISIBLE
            recycleview?.visibility = View.VISIBLE
        }
        mAdapter?.notifyDataChange(mInDataList, mOutList)
    }

    override fun onItemClick(itemView: View?, position: Int) {
    }
}
