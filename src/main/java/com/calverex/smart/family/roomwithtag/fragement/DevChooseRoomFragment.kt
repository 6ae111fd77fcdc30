/*
 * The two show functions set the fields on a new instance before showing it, each setting one
 * callback, so the done button answers in one mode. The adapter gets the rooms once the use case
 * answers, and the done button reads its selected ids, hands them to whichever callback is set and
 * closes the dialog.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.api.RoomCheckCallback
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentDevChooseRoomBinding
import com.calverex.smart.family.roomwithtag.adapter.DevChooseRoomsAdapter

/**
 * The room dialog of a device's room: the current home's rooms by tag (from the room-tag use case), ticked ones
 * handed back when the user taps done. Single choice hands back one room (or none), multiple choice the list.
 */
class DevChooseRoomFragment : DialogFragment() {
    private var defaultRoomIds: List<Long>? = null
    private var mustChoose = false
    private var checkCallback: RoomCheckCallback? = null
    private var selectCallback: RoomSelectCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDevChooseRoomBinding.inflate(inflater, container, false)
        // Single choice when a select callback is set; mustChoose is false unless the
        // single-choice show set it.
        val adapter = DevChooseRoomsAdapter(requireContext(), selectCallback != null, mustChoose)
        binding.mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.mRecyclerView.adapter = adapter
        binding.toolbar.title = getString(R.string.room_select_title)
        binding.toolbar.addView(TextView(requireContext()).apply {
            text = getString(R.string.done)
            setOnClickListener {
                // A copy, so the list handed out does not follow later changes in the adapter.
                val picked = ArrayList(adapter.mSelectRoomIdList)
                // Single choice gets the first picked id, or null when none is ticked.
                selectCallback?.onRoomSelected(picked.firstOrNull())
                checkCallback?.onRoomsChecked(picked)
                dismiss()
            }
        }, Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END))
        // With no family service, or no current home id, 0 is asked for.
        val homeId = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)?.currentHomeId ?: 0L
        FamilyManagerCoreKit.roomTagUseCase.getAllRoomLists(homeId, object : IResponse<ArrayList<RoomGroupBean>> {
            override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                // The answer can come after the dialog is gone; then nothing is touched.
                if (!isAdded) return
                adapter.setData(result, defaultRoomIds)
                // The empty view shows when the loaded tags give the adapter no rows.
                binding.rlEmptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }

            // A failure shows the empty view and no message.
            override fun onError(errorCode: String?, errorMessage: String?) {
                if (isAdded) binding.rlEmptyView.visibility = View.VISIBLE
            }
        })
        return binding.root
    }

    companion object {
        /**
         * Both show functions add the dialog under this one tag.
         */
        private const val TAG = "DevChooseRoomFragment"

        /** Multiple choice, the rooms given ticked. */
        fun show(activity: FragmentActivity, defaultRoomIds: List<Long>?, callback: RoomCheckCallback) {
            DevChooseRoomFragment().apply {
                this.defaultRoomIds = defaultRoomIds
                checkCallback = callback
            }.show(activity.supportFragmentManager, TAG)
        }

        /** Single choice, the room given ticked; mustChoose keeps one room ticked. */
        fun show(activity: FragmentActivity, mustChoose: Boolean?, defaultRoomId: Long?, callback: RoomSelectCallback) {
            DevChooseRoomFragment().apply {
                // A null mustChoose counts as false.
                this.mustChoose = mustChoose == true
                // No default room leaves defaultRoomIds null.
                defaultRoomIds = defaultRoomId?.let { listOf(it) }
                selectCallback = callback
            }.show(activity.supportFragmentManager, TAG)
        }
    }
}
