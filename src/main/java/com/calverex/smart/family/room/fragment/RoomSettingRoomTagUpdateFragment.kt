/*
 * Shows the groups a room can belong to and lets the user move the room to another group, or
 * create a new group for it. When the view is created, the code builds the toolbar, the back
 * handling and the list adapter, reads roomId and roomTagId from the arguments, and then asks the
 * presenter for the group list. The presenter reports back through the IRoomSettingRoomTagFragment
 * callbacks: updateData, the loading calls, showErrorMsg and closePage. The view binding and the
 * presenter exist only between onCreateView and onDestroyView.
 */
package com.calverex.smart.family.room.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomsettingRoomtagUpdateBinding
import com.calverex.smart.family.main.view.databinding.RoomTagAddInfoDialogViewBinding
import com.calverex.smart.family.room.adpter.RoomTagUpdateAdapter
import com.calverex.smart.family.room.adpter.RoomTagUpdateAddTagListener
import com.calverex.smart.family.room.iview.IRoomSettingRoomTagFragment
import com.calverex.smart.family.room.presenter.RoomsettingRoomtagPresenter
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

/**
 * 设置一个房间从属于空间的界面
 */
class RoomSettingRoomTagUpdateFragment : BaseFragment(), IRoomSettingRoomTagFragment,
    RoomTagUpdateAddTagListener {

    private var _binding: FragmentRoomsettingRoomtagUpdateBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var mAdapter: RoomTagUpdateAdapter? = null
    /**
     * Stays 0 when the argument is missing or not positive. On confirm it is compared with the
     * adapter's selected id.
     */
    private var currentRoomTagId: Long = 0
    private var currentRoomId: Long = 0
    /**
     * Every call goes through ?., so after onDestroyView nulls it, late toolbar or dialog clicks
     * do nothing.
     */
    var mPresenter: RoomsettingRoomtagPresenter? = null

    /**
     * Scoped to the activity, so this fragment shares the same instance with any other fragment of
     * the activity. That instance is handed to the presenter.
     */
    private val roomSettingViewModel by activityViewModels<RoomSettingViewModel>()


    override fun getPageName(): String {
        return "RoomSettingRoomTagUpdateFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRoomsettingRoomtagUpdateBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    private fun initBackPressed() {
        // It is registered with viewLifecycleOwner, so it is removed with the view. Back presses
        // go to closePage, which ignores them unless the fragment is resumed.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(
            true
        ) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }

        val requireActivity: FragmentActivity = requireActivity()
        val onBackPressedDispatcher: OnBackPressedDispatcher =
            requireActivity.onBackPressedDispatcher

        onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun setData() {
        // A new presenter is built each time the view is created. The fragment is passed for both
        // of the first two parameters.
        mPresenter = RoomsettingRoomtagPresenter(this, this, roomSettingViewModel)
        //获得当前页面房间id
        arguments?.let {
            // getLong returns 0 for a missing key, and the > 0 check then keeps the default 0.
            val roomId = it.getLong("roomId")
            if (roomId > 0) {
                this.currentRoomId = roomId
                L.d("TAG", "roomManagerViewModel:currentRoomId" + roomId)
            }
        }
        //获得当前房间所属空间id
        arguments?.let {
            val roomTagId = it.getLong("roomTagId")
            if (roomTagId > 0) {
                this.currentRoomTagId = roomTagId
                L.d("TAG", "roomManagerViewModel:roomTagId" + roomTagId)
            }
        }
        // Called after both ids are read. The result arrives in updateData, which uses
        // currentRoomTagId.
        mPresenter?.getRoomList()
    }

    private fun setView() {
        binding.recycleview.layoutManager = LinearLayoutManager(this.context)
        // This must exist before setData's results arrive. Otherwise updateData's mAdapter?. call
        // drops the list silently.
        this.mAdapter = RoomTagUpdateAdapter(this)
        binding.recycleview.adapter = mAdapter
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            addLeftAction(ToolbarBean((ToolbarActionType.Icon), (ToolbarIcon.BACK).resId) {
                closePage()
            })
            addRightAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    getString(R.string.thing_confirm),
                    TextType.Bold
                ) {
                    // A null selection does nothing. Example: the page opens with tag 5. Selecting
                    // 5 just closes the page. Selecting 7 calls saveRoomList(roomId, 5, 7).
                    mAdapter?.getCurrentTagId()?.let {
                        if (it != currentRoomTagId) {
                            mPresenter?.saveRoomList(currentRoomId, currentRoomTagId, it)
                        } else {
                            closePage()
                        }
                    }
                }
            )
            setTitle(getString(R.string.remove_roomtag_title))
        }

        initBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: setView creates the adapter that the confirm action and updateData
        // read, and setData requests data last.
        setupToolbar()
        setView()
        setData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released before the binding is cleared, and both are dropped so the old
        // view is not held.
        mPresenter?.onDestroy()
        mPresenter = null
        _binding = null
    }


    override fun onAddTag() {
        showAddRoomTagDialog()
    }

    /**
     * Focus is taken at once. The soft keyboard is requested 200 ms later through postDelayed on
     * the same EditText.
     */
    fun requestFocus(context: Context?, mEtContent: EditText?) {
        mEtContent?.let {
            //获取焦点
            it.requestFocus()
            //请求打开软键盘
            mEtContent.postDelayed(Runnable {
                val inputManager =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(mEtContent, 0)
            }, 200)
        }
    }

    private fun showAddRoomTagDialog() {

        // This local binding is for the dialog only and shadows the fragment's binding property.
        val binding = RoomTagAddInfoDialogViewBinding.inflate(LayoutInflater.from(context))

        // Runs before the dialog is shown. The delayed keyboard request lands after the dialog
        // appears.
        requestFocus(context, binding.roomNameEt)

        context?.let {
            // Neither an outside touch nor a button press closes the dialog by itself. Each button
            // dismisses it explicitly, so an empty name keeps it open.
            ThingCommonDialog.Builder(it)
                .setTitle(getString(R.string.room_create_room_tag))
                .setDismissOnTouchOutside(false)
                .setCustomView(binding.root)
                .setDismissOnAction(false)
                .setPositiveButton(
                    getString(R.string.save),
                    object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            // Trimmed, so a name of only whitespace counts as empty and shows the
                            // toast.
                            val name = binding.roomNameEt.text.toString().trim()
                            if (TextUtils.isEmpty(name)) {
                                ToastUtil.shortToast(
                                    context,
                                    R.string.home_adv_add_roomtag_name_not_empty
                                )
                            } else {
                                // Sends the room, its current group and the new group name. The
                                // dialog closes right away, without waiting for the result.
                                mPresenter?.addRoomToNewRoomTag(
                                    currentRoomId,
                                    currentRoomTagId,
                                    name
                                )
                                dialog.dismiss()
                            }
                        }
                    })
                .setNegativeButton(
                    getString(R.string.action_cancel),
                    object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            dialog.dismiss()
                        }
                    })
                .show()
        }
    }


    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun updateData(data: ArrayList<RoomGroupBean>) {
        // The adapter gets the starting group id together with the list.
        mAdapter?.update(currentRoomTagId, data)
    }

    override fun showErrorMsg(err: String) {
        // The toast is skipped while the fragment is not resumed, for example when the presenter
        // reports late.
        if (this@RoomSettingRoomTagUpdateFragment.isResumed) {
            ToastUtil.shortToast(context, err)
        }
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun closePage() {
        if (this@RoomSettingRoomTagUpdateFragment.isResumed) {
            // popBackStack returns false when the navigation back stack has nothing to pop. In
            // that case it falls back to ActivityUtils.back on the hosting activity.
            if (!findNavController().popBackStack()) {
                ActivityUtils.back(activity, 1)
            }
        }
    }
}
