/*
 * Lets the user choose which rooms belong to one room group and in what order, then saves that
 * choice. onViewCreated builds the toolbar, then the list and its drag handling, and only then
 * asks the presenter for the group whose id came in the arguments. The presenter answers through
 * updateData, which fills one list with the group's rooms and another with the rooms of every
 * other group. Adapter callbacks and drags edit those lists and set isSwipeUpdate, which the
 * confirm action reads to decide between saving through the presenter and simply leaving.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.listener.DragItemSateChangeListener
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomtagRoomManagentBinding
import com.calverex.smart.family.roomwithtag.adapter.RoomTagItemClickListener
import com.calverex.smart.family.roomwithtag.adapter.RoomTagManagementAdapter
import com.calverex.smart.family.roomwithtag.iview.IRoomTagFragment
import com.calverex.smart.family.roomwithtag.presenter.RoomTagManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import java.util.Collections

class RoomTagRoomManageFragment : BaseFragment(), IRoomTagFragment {

    private lateinit var binding: FragmentRoomtagRoomManagentBinding

    /**
     * Scoped to the activity, so this fragment and the presenter built in setData use the same
     * instance as other fragments of that activity.
     */
    private val roomManagerViewModel: RoomManagerViewModel by activityViewModels()

    private var mPresenter: RoomTagManagementPresenter? = null

    private var mAdapter: RoomTagManagementAdapter? = null

    private var mRoomTagId = 0L

    /**
     * Rooms currently in the group; drags reorder this list and the adapter receives it through
     * notifyDataChange.
     */
    private var mRoomInTagList = ArrayList<RoomBean>()

    /**
     * Rooms from all other groups that can be added to this one.
     */
    private var mRoomOutTagList = ArrayList<RoomBean>()

    /**
     * Becomes true after any add, remove or drag. Nothing in this class sets it back to false.
     */
    private var isSwipeUpdate = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRoomtagRoomManagentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setView must run before setData: updateData uses mAdapter?., so data that arrived before
        // the adapter existed would be dropped without being shown.
        setupToolbar()
        setView()
        setData()
    }

    private fun initBackPressed() {
        // The callback is enabled from the start and is bound to viewLifecycleOwner, so it is
        // removed when the view is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, callback
        )
    }

    private fun setupToolbar() {
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.BACK.resId,
                onClickListener = View.OnClickListener {
                    closePage()
                })
        )
        binding.toolbar.addRightAction(ToolbarBean(
            ToolbarActionType.Text,
            getString(R.string.thing_confirm),
            TextType.Bold,
            onClickListener = View.OnClickListener {
                // With edits, the adapter's current room list goes to the presenter; with none,
                // the page closes without a request.
                if (isSwipeUpdate) {
                    val roomList = mAdapter?.mRoomList
                    roomList?.let { mPresenter?.saveRoomList(it) }
                } else {
                    findNavController().popBackStack()
                }
            },
        ))
        binding.toolbar.setTitle(getString(R.string.room))
        CommonUtil.initSystemBarColor(
            activity, ThingTheme.getB1(), true, ThingTheme.isLightColor(
                ThingTheme.getB1()
            )
        )
        initBackPressed()
    }

    private fun setView() {
        // With no animator, moves and full refreshes redraw at once.
        binding.mRcvRoomSetting.itemAnimator = null
        binding.mRcvRoomSetting.layoutManager = LinearLayoutManager(context)
        // When there is no context the adapter stays null, and every later mAdapter?. call does
        // nothing.
        mAdapter = context?.let {
            RoomTagManagementAdapter(
                it,
                binding.mRcvRoomSetting,
                object : RoomTagItemClickListener {
                    override fun onAddRoomInTag(room: RoomBean) {
                        // The room moves to the end of the group list. For example, in=[A,B] and
                        // out=[C]; adding C gives in=[A,B,C] and out=[]. remove matches by
                        // RoomBean equality.
                        mRoomOutTagList.remove(room)
                        mRoomInTagList.add(room)
                        mAdapter?.notifyDataChange(mRoomInTagList, mRoomOutTagList)
                        isSwipeUpdate = true
                    }

                    override fun onDeleteRoom(room: RoomBean) {
                        // This is the reverse of onAddRoomInTag. The room is added to the end of
                        // the out-of-group list.
                        mRoomInTagList.remove(room)
                        mRoomOutTagList.add(room)
                        mAdapter?.notifyDataChange(mRoomInTagList, mRoomOutTagList)
                        isSwipeUpdate = true
                    }
                })
        }

        binding.mRcvRoomSetting.adapter = mAdapter
        binding.mRcvRoomSetting.setOnItemStateChangedListener(
            DragItemSateChangeListener(context).apply {
                // Once a drag ends, every row is rebound so that rows moved with notifyItemMoved
                // show current data.
                setDragItemStopListener {
                    mAdapter?.notifyDataSetChanged()
                }
            }
        )
        binding.mRcvRoomSetting?.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder?, targetHolder: RecyclerView.ViewHolder?
            ): Boolean {
                val fromType = srcHolder!!.itemViewType
                val toType = targetHolder!!.itemViewType
                // A row can only move among rows of the same view type. Returning false stops a
                // drag from crossing between sections.
                if (fromType != toType) {
                    return false
                }
                // Adapter positions are one ahead of mRoomInTagList indices. Moving from position
                // 2 to 3 swaps list entries 1 and 2.
                val fromPosition = srcHolder.adapterPosition
                val toPosition = targetHolder.adapterPosition
                mRoomInTagList?.let { it ->
                    Collections.swap(it, fromPosition - 1, toPosition - 1)
                    mAdapter?.notifyItemMoved(fromPosition, toPosition)
                    isSwipeUpdate = true
                }
                return true
            }

            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {}
        })
    }

    private fun setData() {
        // Bundle.getLong returns 0 when "roomTagId" is missing, so the request is still made, with
        // id 0.
        mPresenter = RoomTagManagementPresenter(this, this, roomManagerViewModel)
        arguments?.let {
            val roomTagId = it.getLong("roomTagId")
            mPresenter?.getRoomTag(roomTagId)
            mRoomTagId = roomTagId
            L.d("RoomTag","roomTagId"+roomTagId)
        }

    }

    override fun getPageName(): String {
        return "RoomTagManagementFragment"
    }

    override fun onDestroy() {
        // The presenter is released before the fragment's own teardown.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun closePage() {
        // When the fragment is not resumed, the call is ignored and the page stays.
        if (isResumed) {
            findNavController().popBackStack()
        }
    }

    /**
     * Example: groups G1{A,B}, G2{C} and G3{D}, with data=G1, give in=[A,B] and out=[C,D]. If
     * getAllRoomList returns null, the out list stays empty. Both lists are rebuilt, which
     * discards unsaved edits.
     */
    override fun updateData(data: RoomGroupBean) {
        mRoomInTagList.clear()
        mRoomInTagList.addAll(data.rooms)
        mRoomOutTagList.clear()
        mPresenter?.getAllRoomList()?.forEach {
            if (it.roomGroupId != data.roomGroupId) {
                mRoomOutTagList.addAll(it.rooms)
            }
        }
        mAdapter?.notifyDataChange(mRoomInTagList, mRoomOutTagList, data.roomGroupName)
    }

    override fun showErrorMsg(err: String) {
        ToastUtil.shortToast(context, err)
    }

    override fun showLoadingDialog() {
        // Shows a full-page loading view on the host activity, and hideLoadingDialog removes it.
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }
}
