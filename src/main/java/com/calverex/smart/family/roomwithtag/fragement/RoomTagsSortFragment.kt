/*
 * Shows the rooms in a drag-to-reorder list and lets the user delete empty rooms or save a new
 * order. onViewCreated builds the toolbar, then the list, adapter and drag helper, then creates
 * the presenter and asks it for the room list. The presenter is given this fragment as its view,
 * and the IRoomsListManagementFragment overrides are where list data, deletions, errors, loading
 * state and page closing come in. Each drag reorder from the adapter replaces the stored tags and
 * sort map, which the Done button sends to the presenter. While the view exists, the host activity
 * forwards its touch events to the drag helper.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomSortBinding
import com.calverex.smart.family.roomwithtag.RoomWithTagManagerActivity
import com.calverex.smart.family.roomwithtag.ViewDispatchTouchEvent
import com.calverex.smart.family.roomwithtag.adapter.RoomWithTagSortListener
import com.calverex.smart.family.roomwithtag.adapter.RoomsDragSortAdapter
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.iview.drag.ItemDragHelper
import com.calverex.smart.family.roomwithtag.presenter.RoomListManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class RoomTagsSortFragment : BaseFragment(), IRoomsListManagementFragment {

    private var _binding: FragmentRoomSortBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in setView before the touch forwarder is registered, so the forwarder never sees it
     * uninitialized.
     */
    private lateinit var dragHelper: ItemDragHelper


    private var mAdapter: RoomsDragSortAdapter? = null

    /**
     * Scoped to the host activity, so the isRoomDelete and isRoomUpdate flags read in updateData
     * are shared with the activity's other screens.
     */
    private val roomManagerViewModel: RoomManagerViewModel by activityViewModels()

    private var mPresenter: RoomListManagementPresenter? = null

    /**
     * Stays null until the adapter first reports a reorder, and the Done button treats null or
     * empty as "nothing to save".
     */
    private var sortList: Map<String, List<String>>? = null

    private var sortTagList: List<String>? = null

    override fun getPageName(): String = "RoomsSortFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRoomSortBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setView must run before setData so the adapter exists when results arrive, because
        // mAdapter?.update silently skips a null adapter.
        setupToolbar()
        setView()
        setData()
    }

    /**
     * The touch forwarder is cleared in onDestroyView, so the activity stops sending events to a
     * drag helper bound to the old RecyclerView. The cast throws if the
     * host is not RoomWithTagManagerActivity.
     */
    override fun onDestroyView() {
        (activity as RoomWithTagManagerActivity).setViewDispatchTouchEvent(null)
        // The binding is also released here, together with the view it belongs to.
        _binding = null
        super.onDestroyView()
    }

    /**
     * The presenter is dropped only here, not in onDestroyView, so one presenter serves each view
     * the fragment recreates.
     */
    override fun onDestroy() {
        mPresenter = null
        super.onDestroy()
    }

    override fun updateData(data: MutableList<out RoomGroupBean>) {
        // A non-empty list goes to the adapter, and an empty one hides the list and shows the
        // empty-state view instead.
        if (data.isNotEmpty()) {
            mAdapter?.update(data)
        } else {
            binding.rlEmptyView.visibility = View.VISIBLE
            binding.mRvcList.visibility = View.GONE
        }

        // Result code 5 is set whenever the shared view model records a delete or update, so the
        // launching screen receives it once the activity finishes.
        if (roomManagerViewModel.isRoomDelete || roomManagerViewModel.isRoomUpdate) {
            activity?.setResult(5)
        }

    }

    override fun deleteRoomUpdate(id: Long) {
        mAdapter?.deleteRoomUpdate(id)
    }

    override fun showErrorMsg(err: String) {
        ToastUtil.shortToast(context, err)
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun closePage() {
        // Navigates only while resumed, so a result that arrives while the fragment is paused or
        // stopped leaves the back stack as it is.
        if (isResumed) findNavController().popBackStack()
    }

    private fun initBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed with each view and added again
        // for the next one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )
    }

    private fun setData() {
        if (mPresenter == null) {
            mPresenter = RoomListManagementPresenter(
                this, this,
                roomManagerViewModel
            )
        }
        // Runs on every view creation, so the list is reloaded even when an existing presenter is
        // reused.
        mPresenter?.getRoomlist()
    }

    private fun setView() {

        // With the item animator removed, adapter updates redraw rows without change animations.
        binding.mRvcList.itemAnimator = null
        binding.mRvcList.layoutManager = LinearLayoutManager(context)
        // When context is null, mAdapter stays null and every later mAdapter?. call does nothing.
        mAdapter = context?.let {
            RoomsDragSortAdapter(
                it,
                binding.mRvcList,
                object : RoomWithTagSortListener {
                    override fun onDeleteRoom(roomTagsId:Long,index:Int,roomId: Long, name: String, roomDevNum: Int) {
                        // Only roomId, name and roomDevNum are used, and roomTagsId and index are
                        // ignored.
                        showDeleteRoomDialog(roomId, name, roomDevNum)
                    }

                    override fun onSortChanged(tags: List<String>, sort: Map<String, List<String>>) {
                        // Each callback replaces the previous map and tags, so only the latest
                        // arrangement is saved.
                        sortList = sort
                        sortTagList = tags
                    }

                })
        }
        // activity!! throws if the fragment is detached when the view is built.
        dragHelper = ItemDragHelper(
            activity!!,
            binding.mRvcList
        )
        mAdapter?.setDragHelper(dragHelper)
        binding.mRvcList.adapter = mAdapter
        val activity = activity as RoomWithTagManagerActivity
        // Forward the activity's touch events to the drag helper
        activity.setViewDispatchTouchEvent(object : ViewDispatchTouchEvent {
            override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
                // ev!! throws on a null event, and the helper's onTouch result is passed back to
                // the activity as the dispatch result.
                return dragHelper.onTouch(ev!!)
            }
        })
    }

    private fun setupToolbar() {
        binding.toolbar.addRightAction(
            ToolbarBean(
                ToolbarActionType.Text,
                text = getString(R.string.action_done),
                textBold = TextType.Bold,
                clickListener = {

                    if (sortList.isNullOrEmpty()) {
                        findNavController().popBackStack()
                    } else {
                        // Falls back to an empty tag list if tags were never reported, and passes
                        // a mutable copy of the sort map.
                        mPresenter?.updateSortRoomListWithTag(
                            sortTagList ?: mutableListOf(),
                            sortList?.toMutableMap() ?: mutableMapOf()
                        )
                    }

                }
            )
        )

        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Text,
                text = getString(R.string.action_cancel),
                clickListener = { findNavController().popBackStack() }
            )
        )

        binding.toolbar.setTitle(getString(R.string.thing_adv_home_all_roomlist_manager_title))
        initBackPressed()
    }

    private fun showDeleteRoomDialog(id: Long, room: String, roomDevNum: Int) {
        // Only rooms with no devices can be deleted: roomDevNum 0 opens a confirm dialog that
        // calls deleteRoom, while 3 shows only an explanation.
        if (roomDevNum <= 0) {
            FamilyDialogUtils.showConfirmAndCancelDialog(context,
                getString(R.string.confirm_delete) + "\"${room}\"?",
                getString(R.string.thing_light_manage_area_delete_confirm),
                getString(R.string.confirm_delete),
                getString(R.string.action_cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        mPresenter?.deleteRoom(id)
                    }

                    // Cancelling takes no action, and the room stays in the list.
                    override fun onCancelClick() {

                    }

                })
        } else {
            // Informational dialog with no listener, so this branch never calls deleteRoom.
            FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                getString(R.string.thing_light_manage_area_delete_failure),
                getString(R.string.thing_light_manage_area_delete_tips)

            )
        }
    }


}
