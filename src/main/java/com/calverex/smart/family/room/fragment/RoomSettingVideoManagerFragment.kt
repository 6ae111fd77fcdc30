/*
 * Lists the devices that can be bound to a room as a checkable list and saves the user's choice.
 * onViewCreated builds the toolbar, then the adapter, then reads roomId and selectDevList from the
 * arguments and asks the presenter for devices. The presenter answers through updateData, which
 * marks devices as checked before passing them to the adapter. Any check event sets
 * isUpdateBindingDev, and the confirm action saves the adapter's list only when that flag is set;
 * otherwise it just closes. The binding and presenter exist only between onCreateView and
 * onDestroyView.
 */
package com.calverex.smart.family.room.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomsetingVideoManagerBinding
import com.calverex.smart.family.room.adpter.ChooseRoomIpcDevBeanCallBack
import com.calverex.smart.family.room.adpter.RoomVideoDeviceChooseAdapter
import com.calverex.smart.family.room.bean.RoomVideoDevBean
import com.calverex.smart.family.room.iview.IRoomSettingVideoDeviceFragment
import com.calverex.smart.family.room.presenter.RoomVideoDevicePresenter
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

class RoomSettingVideoManagerFragment : BaseFragment(),
    IRoomSettingVideoDeviceFragment {
    private var _binding: FragmentRoomsetingVideoManagerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private var mPresenter: RoomVideoDevicePresenter? = null
    private var mAdapter: RoomVideoDeviceChooseAdapter? = null
    /**
     * Stays 0 when no positive roomId was passed, and 0 is still sent to getAllIpcDevice.
     */
    private var currentRoomId = 0L
    /**
     * Matched against each devId with contains, so it is a substring test. For example, if
     * selectDevList is "abc123", a device with devId "abc" is also checked.
     */
    private var selectDevList = ""
    /**
     * Decides what confirm does: save through the presenter when true, close only when false.
     */
    private var isUpdateBindingDev = false
    private val roomSettingViewModel: RoomSettingViewModel by activityViewModels()

    private fun initBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed along with the view. While it
        // exists, back presses go through closePage.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun setData() {
        // Uses the activity-scoped view model, so it shares room setting state with other
        // fragments of the same activity.
        mPresenter = RoomVideoDevicePresenter(this, this, roomSettingViewModel)
        val bundle = arguments
        if (bundle != null) {
            // getLong returns 0 for a missing key, so the > 0 test leaves currentRoomId unchanged.
            val roomId = bundle.getLong("roomId")
            if (roomId > 0) {
                currentRoomId = roomId
                L.d("TAG", "RoomVideoDevicePresenter:currentRoomId" + roomId)
            }
        }
        val bundle1 = arguments
        if (bundle1 != null) {
            val videoDevList = bundle1.getString("selectDevList")
            if (videoDevList != null && !TextUtils.isEmpty(videoDevList)) {
                selectDevList = videoDevList
                L.d("TAG", "RoomVideoDevicePresenter:selectDevList" + videoDevList)
            }
        }
        // The result comes back asynchronously through updateData, or through showErrorMsg.
        mPresenter?.getAllIpcDevice(currentRoomId)
    }

    private fun setView() {
        binding.recycleview.layoutManager = LinearLayoutManager(context)
        // With no context, mAdapter stays null and every later mAdapter?. call does nothing.
        mAdapter = context?.let {
            RoomVideoDeviceChooseAdapter(it, object : ChooseRoomIpcDevBeanCallBack {
                override fun onCheck(isCheck: Boolean): Boolean {
                    // Set once any check event occurs, whether it checks or unchecks a device.
                    this@RoomSettingVideoManagerFragment.isUpdateBindingDev = true
                    return isCheck
                }
            })
        }

        binding.recycleview.adapter = mAdapter
    }

    private fun setupToolbar() {
        val icon = ToolbarIcon.BACK
        binding.toolbar.addLeftAction(ToolbarBean(ToolbarActionType.Icon, icon.resId) {
            closePage()
        })
        binding.toolbar.addRightAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(R.string.thing_confirm),
                TextType.Bold
            ) {
                if (isUpdateBindingDev) {
                    // Sends the adapter's whole list, carrying each device's isChecked flag.
                    mPresenter?.saveVideoDeviceInRoom(currentRoomId, mAdapter?.list)
                } else {
                    closePage()
                }
            })
        binding.toolbar.setTitle(getString(R.string.room_video_binding_dev_title))
        initBackPressed()
    }

    override fun closePage() {
        // Navigation happens only while resumed, so calls that arrive after the page is paused are
        // ignored.
        val isResume = isResumed
        if (isResume) {
            // Returns false when there is nothing to pop, for example when this is the graph's
            // start destination. The activity is then told to go back instead.
            val isLaunch = findNavController().popBackStack()
            if (!isLaunch) {
                ActivityUtils.back(activity, 1)
            }
        }
    }

    override fun getPageName() =
        "RoomSettingVideoManagerFragment"

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRoomsetingVideoManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released with the view, so it cannot call updateData on a null binding.
        mPresenter?.onDestroy()
        mPresenter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order is required: the toolbar and adapter must exist before setData starts the
        // load that fills them.
        setupToolbar()
        setView()
        setData()
    }

    override fun showErrorMsg(err: String) {
        val isResume = isResumed
        // Errors that arrive while the page is not resumed are dropped without a toast.
        if (isResume) {
            ToastUtil.shortToast(
                context,
                err
            )
        }
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun updateData(devlist: List<RoomVideoDevBean>) {
        val roomVideoDevBean = devlist
        // An empty result shows the empty view and leaves the adapter's previous contents
        // untouched.
        if (roomVideoDevBean.size == 0) {
            binding.rlEmptyView.visibility = View.VISIBLE
            binding.recycleview.visibility = View.GONE
        } else {
            binding.rlEmptyView.visibility = View.GONE
            binding.recycleview.visibility = View.VISIBLE
            // Without a preselection the first device is checked by default
            if(TextUtils.isEmpty(selectDevList) && roomVideoDevBean.isNotEmpty()){
                roomVideoDevBean.get(0).isChecked=true
            }else{
                for (roombean in roomVideoDevBean){
                    if(selectDevList.contains(roombean.devId)){
                        roombean.isChecked = true
                    }
                }
            }
            // Hands over a new list, but the bean objects in it are the same ones whose flags were
            // just set.
            mAdapter?.updateDeviceList(ArrayList(roomVideoDevBean))
        }
    }
}
