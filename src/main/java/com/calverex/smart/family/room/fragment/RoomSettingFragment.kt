/*
 * Shows and edits the settings of one room in a home. onViewCreated sets up the toolbar and back
 * handling, then setData stores homeId and roomId from the arguments in the activity-scoped
 * RoomSettingViewModel and asks RoomSettingPresenter to load the room, and setView wires each row
 * and decides which rows are visible. The presenter reports back through the IRoomSettingFragment
 * methods such as updateData, updateRoomName, showErrorMsg and closePage, which fill the labels.
 * The whole-house service is looked up once, lazily, and gates the scene, video and
 * device-list-style rows. The binding and presenter exist only between onCreateView and
 * onDestroyView.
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
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomSettingBinding
import com.calverex.smart.family.main.view.databinding.RoomAddWithTagInfoDialogViewBinding
import com.calverex.smart.family.room.bussines.supportVideo
import com.calverex.smart.family.room.iview.IRoomSettingFragment
import com.calverex.smart.family.room.presenter.RoomSettingPresenter
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.family.utils.CommonUtils
import com.calverex.smart.family.utils.logHomeRoom
import com.calverex.smart.family.utils.safelyNavigate
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.DeviceListStyle
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

/**
 * Implements IRoomSettingFragment so the presenter it creates in setData can push room data,
 * loading state and page closing back into this view.
 */
class RoomSettingFragment : BaseFragment(), IRoomSettingFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null accessor below throws if used
     * outside that window, which is why asynchronous callbacks read _binding instead.
     */
    private var _binding: FragmentRoomSettingBinding? = null
    private val binding get() = _binding!!

    /**
     * Recreated on every setData call and destroyed and nulled in onDestroyView, so every call
     * goes through ?. and becomes a no-op once the view is gone.
     */
    internal var mPresenter: RoomSettingPresenter? = null

    /**
     * Scoped to the hosting activity, so homeId and roomId set here are shared with other
     * fragments of that activity and outlive this fragment's view.
     */
    internal val roomSettingViewModel: RoomSettingViewModel by activityViewModels()

    /**
     * Video device ids filled by updateData; it stays null until the room info arrives and is
     * handed to the video manager page as a string.
     */
    private var devsList: ArrayList<String>? = null

    /**
     * Resolved on first access; when no service is registered it is null and every whole-house
     * feature below is treated as absent.
     */
    val mWholeHouseService: AbsWholeHouseService? by lazy {
        serviceOf()
    }

    /**
     * 是否支持全屋模式
     */
    private val isWholeHouseMode: Boolean by lazy {
        mWholeHouseService?.isSupportWholeHouse() ?: false
    }

    /**
     * Formats a count with the num_des string resource, for example num 3 becomes
     * getString(R.string.num_des, 3); it returns an empty string when the resource text is empty
     * or when formatting throws.
     */
    private fun getNumDes(num: Int): String {
        val six: String? = getString(R.string.num_des)
        return if (TextUtils.isEmpty(six)) {
            ""
        } else {
            try {
                getString(R.string.num_des, num)
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed,
     * and the system back key takes the same route as the toolbar back icon.
     */
    private fun initBackPressed() {
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )
    }

    /**
     * Runs before setView because setView reads mPresenter; the presenter must exist before it is
     * asked for room info.
     */
    private fun setData() {
        mPresenter = RoomSettingPresenter(this, this, roomSettingViewModel)
        // Bundle.getLong yields 0 for a missing key, and only positive ids are stored, so a
        // missing argument leaves whatever id the shared view model already held.
        arguments?.getLong("homeId")?.let { homeId ->
            if (homeId > 0) {
                roomSettingViewModel.homeId = homeId
                L.d("TAG", "roomManagerViewModel:homeId" + homeId)
            }
        }
        arguments?.getLong("roomId")?.let { roomId ->
            if (roomId > 0) {
                roomSettingViewModel.roomId = roomId
                L.d("TAG", "roomManagerViewModel:roomId" + roomId)
            }
        }
        mPresenter?.getRoomInfo(
            roomSettingViewModel.homeId,
            roomSettingViewModel.roomId
        )
        mPresenter?.getRoomList()
    }

    /**
     * Does nothing without the whole-house service; otherwise it updates the label first and then
     * hands the chosen style to the service.
     */
    private fun setDeviceListStyle(style: DeviceListStyle) {
        val whService = mWholeHouseService
        whService?.let {
            updateUIDeviceStyle(style)
            whService.setRoomDeviceStyle(style)
        }
    }

    private fun setView() {
        binding.llUpdateRoomName.setOnClickListener {
            // Passes the name currently displayed as the initial text of the rename dialog.
            binding.tvRoomName.text?.let {
                showUpdateRoomNameDialog(it.toString())
            }
        }

        binding.llUpdateTag.setOnClickListener {
            // view?.let skips navigation when the view is already gone; the tag id falls back to
            // 0L when there is no presenter or no current tag.
            view?.let { view ->
                Navigation.findNavController(view).safelyNavigate(
                    R.id.action_roomsetting_to_roomTagupdate,
                    bundleOf(
                        "roomId" to roomSettingViewModel.roomId,
                        "roomTagId" to (mPresenter?.currentTagId ?: 0L)
                    )
                )
            }
        }

        binding.llUpdateRoomDev.setOnClickListener {
            context?.let {
                mPresenter?.goToRoomDevPage(
                    it,
                    roomSettingViewModel.roomId,
                    binding.tvRoomName.text.toString()
                )
            }
        }

        // The device row is hidden when the pack flag is set; otherwise it is hidden only when the
        // family service reports home type 2, and shown when the service is missing or reports any
        // other type or null.
        if (!PackConfig.getBoolean("is_oem_light_support", false)) {
            val absFamilyService = serviceOf<AbsFamilyService>()
            if (absFamilyService != null) {
                val type = absFamilyService.getCurrentHomeType(roomSettingViewModel.homeId)
                if (type != null && type == 2) {
                    binding.llUpdateRoomDev.visibility = View.GONE
                } else {
                    binding.llUpdateRoomDev.visibility = View.VISIBLE
                }
            } else {
                binding.llUpdateRoomDev.visibility = View.VISIBLE
            }
        } else {
            binding.llUpdateRoomDev.visibility = View.GONE
        }

        if (isWholeHouseMode) {
            binding.llUpdateRoomScene.visibility = View.VISIBLE
            binding.llUpdateRoomScene.setOnClickListener {
                context?.let {
                    mPresenter?.goToRoomScenePage(
                        it,
                        roomSettingViewModel.roomId,
                        binding.tvRoomName.text.toString()
                    )
                }
            }
        } else {
            binding.llUpdateRoomScene.visibility = View.GONE
        }
        // Both video rows need whole-house mode and a true homeId.supportVideo(); either missing
        // hides them.
        if (isWholeHouseMode && roomSettingViewModel.homeId.supportVideo()) {
            binding.llUpdateVideoBinddev.visibility = View.VISIBLE
            binding.llUpdateVideoBinddev.setOnClickListener {
                view?.let { view ->
                    Navigation.findNavController(view).safelyNavigate(
                        R.id.action_roomsetting_to_roomvideomanager,
                        bundleOf(
                            "roomId" to roomSettingViewModel.roomId,
                            "selectDevList" to devsList.toString()
                        )
                    )
                }
            }
        } else {
            binding.llUpdateVideoBinddev.visibility = View.GONE
        }

        if (isWholeHouseMode && roomSettingViewModel.homeId.supportVideo()) {
            binding.llUpdateVideoSwitch.visibility = View.VISIBLE
            // The switch is set before its listener is attached, so this initial state is not sent
            // to saveVideoSwitch.
            val isOpen: Boolean = mPresenter?.isOpenRoomVideoView(roomSettingViewModel.roomId) ?: false
            logHomeRoom(" llUpdateVideoSwitch:->${isOpen}")
            binding.sbVideo.isChecked = isOpen
            binding.sbVideo.setOnCheckedChangeListener { view, isChecked ->
                mPresenter?.saveVideoSwitch(isChecked)
            }
        } else {
            binding.llUpdateVideoSwitch.visibility = View.GONE
        }

        if (isWholeHouseMode) {
            binding.llUpdateDeviceListStyle.visibility = View.VISIBLE
            // Falls back to GRID when the service is absent or returns null.
            val currentDeviceListStyle = mWholeHouseService?.getRoomDeviceStyle() ?: DeviceListStyle.GRID
            updateUIDeviceStyle(currentDeviceListStyle)
            binding.llUpdateDeviceListStyle.setOnClickListener {
                showSelectDeviceListStyleDialog()
            }
        } else {
            binding.llUpdateDeviceListStyle.visibility = View.GONE
        }

        binding.tvRemoveRoom.setOnClickListener {
            // The name is captured at click time, then the device count is fetched asynchronously
            // and decides which dialog appears.
            val roomName = binding.tvRoomName.text.toString()
            CommonUtils.getAllRoomDeviceList(
                roomSettingViewModel.homeId,
                roomSettingViewModel.roomId
            ) {
                showDeleteRoomDialog(
                    roomSettingViewModel.roomId,
                    roomName,
                    it
                )
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.addLeftAction(
            ToolbarBean(
                type = ToolbarActionType.Icon,
                value = ToolbarIcon.BACK.resId,
                clickListener = {
                    closePage()
                }
            )
        )
        binding.toolbar.setTitle(getString(R.string.room_setting))
        initBackPressed()
    }

    /**
     * With devNum 0 or less, for example 0, the user gets a confirm dialog whose confirm button
     * asks the presenter to remove the room; with devNum 2 only a failure notice is shown and
     * nothing is removed.
     */
    internal fun showDeleteRoomDialog(
        id: Long,
        roomName: String,
        devNum: Int
    ) {
        if (devNum <= 0) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                getString(R.string.confirm_delete) + "\"" + roomName + "\"?",
                getString(R.string.thing_light_manage_area_delete_confirm),
                getString(R.string.confirm_delete),
                getString(R.string.action_cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        mPresenter?.removeRoom(id)
                    }

                    override fun onCancelClick() {}
                })
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                getString(R.string.thing_light_manage_area_delete_failure),
                getString(R.string.thing_light_manage_area_delete_tips)
            )
        }
    }

    /**
     * The option order must match the index mapping: index 0 is GRID and any other index is LIST.
     * After the choice the shared view model is flagged through simpleMarkNeedRefresh.
     */
    private fun showSelectDeviceListStyleDialog() {
        val options = arrayOf(
            getString(R.string.room_setting_device_style_grid),
            getString(R.string.room_setting_device_style_list)
        )
        FamilyDialogUtils.showBottomChooseDialog(context, options, object : FamilyDialogUtils.SingleChooseListener {
            override fun onChoose(which: Int) {
                val deviceStyle = if (which == 0) DeviceListStyle.GRID else DeviceListStyle.LIST
                updateUIDeviceStyle(deviceStyle)
                setDeviceListStyle(deviceStyle)
                roomSettingViewModel.simpleMarkNeedRefresh()
            }

            override fun onCancelClick() {

            }
        })
    }

    /**
     * Reuses the add-room dialog layout with its tag text and list hidden, and prefills the
     * current name.
     */
    private fun showUpdateRoomNameDialog(name: String) {
        val dialogViewBinding = RoomAddWithTagInfoDialogViewBinding.inflate(
            LayoutInflater.from(context)
        ).apply {
            tvRoomTagBind.visibility = View.GONE
            roomRv.visibility = View.GONE
            roomNameEt.setText(name)
        }
        // The field is focused now, while the keyboard request is delayed 200 ms by requestFocus.
        requestFocus(context, dialogViewBinding.roomNameEt)
        context?.let { context ->
            ThingCommonDialog.Builder(context)
                .setTitle(getString(R.string.room_item_name))
                .setDismissOnTouchOutside(false)
                .setCustomView(dialogViewBinding.root)
                .setDismissOnAction(false)
                .setPositiveButton(
                    getString(R.string.done),
                    object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            // Trimmed first, so a name of only spaces counts as empty and triggers
                            // the toast instead of a rename.
                            val roomName = dialogViewBinding.roomNameEt.text.toString().trim()
                            if (TextUtils.isEmpty(roomName)) {
                                ThingToast.show(
                                    this@RoomSettingFragment.context,
                                    context.getString(R.string.home_adv_add_room_name_not_empty)
                                )
                                return
                            } else {
                                mPresenter?.updateRoomName(roomSettingViewModel.roomId, roomName)
                                dialog.dismiss()
                            }
                        }
                    }
                )
                .setNegativeButton(
                    getString(R.string.action_cancel),
                    object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            dialog.dismiss()
                        }
                    }
                )
                .show()
        }
    }

    /**
     * Any style other than GRID or LIST is shown with the grid label.
     */
    private fun updateUIDeviceStyle(style: DeviceListStyle) {
        val deviceStyleStr = when (style) {
            DeviceListStyle.GRID -> getString(R.string.room_setting_device_style_grid)
            DeviceListStyle.LIST -> getString(R.string.room_setting_device_style_list)
            else -> getString(R.string.room_setting_device_style_grid)
        }
        binding.tvRoomDeviceStyle.text = deviceStyleStr
    }

    /**
     * Acts only while resumed; if the navigation back stack has nothing to pop, it falls back to
     * ActivityUtils.back with the activity.
     */
    override fun closePage() {
        if (this.isResumed) {
            val backResult = findNavController().popBackStack()
            if (!backResult) {
                ActivityUtils.back(activity, 1)
            }
        }
    }

    override fun getPageName(): String {
        return "RoomSettingFragment"
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRoomSettingBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    /**
     * The presenter is destroyed before the binding is cleared, and nulling it turns any later
     * presenter calls made through ?. into no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.onDestroy()
        mPresenter = null
        _binding = null
    }

    /**
     * The order matters: setData creates the presenter and stores the ids that setView then uses
     * for visibility and the initial switch state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setData()
        setView()
    }

    /**
     * Focuses the field at once and, 200 ms later on the field's handler, asks the input method
     * manager to show the keyboard with no extra flags.
     */
    fun requestFocus(
        context: Context?,
        mEtContent: EditText?
    ) {
        mEtContent?.let {
            mEtContent.requestFocus()
            mEtContent.postDelayed(
                {
                    val imm = context?.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.showSoftInput(
                        mEtContent,
                        0
                    )
                },
                200
            )
        }
    }

    /**
     * Errors that arrive while the fragment is not resumed are dropped rather than toasted.
     */
    override fun showErrorMsg(err: String) {
        if (this.isResumed) {
            ToastUtil.shortToast(context, err)
        }
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun showRoomTagItem(isShow: Boolean) {
        if (isShow) {
            binding.llUpdateTag.visibility = View.VISIBLE
        } else {
            binding.llUpdateTag.visibility = View.GONE
        }
    }

    /**
     * Fills the count labels from loaded room data; the device count comes back asynchronously, so
     * its callback checks _binding and returns if the view was destroyed meanwhile.
     */
    override fun updateData(data: RoomInfoBean) {
        CommonUtils.getAllRoomDeviceList(
            roomSettingViewModel.homeId,
            roomSettingViewModel.roomId
        ) {
            val viewBinding = _binding ?: return@getAllRoomDeviceList
            if (it > 0) {
                viewBinding.tvRoomDevNums.text = getNumDes(it)
            } else {
                viewBinding.tvRoomDevNums.text = ""
            }
        }
        // A null rule list counts as zero, which leaves the scene count blank.
        if ((data.ruleList?.size ?: 0) > 0) {
            binding.tvRoomSceneNums.text = getNumDes(data.ruleList?.size ?: 0)
        } else {
            binding.tvRoomSceneNums.text = ""
        }

        val isOpen: Boolean = mPresenter?.isOpenRoomVideoView(roomSettingViewModel.roomId) ?: false
        logHomeRoom(" llUpdateVideoSwitch:->${isOpen}")
        binding.sbVideo.isChecked =  isOpen

        // Stored for the video manager navigation in setView; more than one device shows a count,
        // exactly one shows that device's name from the presenter, and none leaves the label
        // blank.
        devsList = mPresenter?.getVideoDeviceList(roomSettingViewModel.roomId, data)
        val devSize: Int = devsList?.size ?: 0
        logHomeRoom(" llUpdateVideoDev:->${devSize}")
        if (devSize > 1) {
            binding.tvRoomVideoNums.text = getNumDes(devSize)
        } else if (devSize == 1) {
            val devName = mPresenter?.getDeviceName(devsList?.get(0))
            binding.tvRoomVideoNums.text = devName
        } else {
            binding.tvRoomVideoNums.text = ""
        }

    }

    /**
     * Writes the given value into the room name label.
     */
    override fun updateRoomName(tagName: String?) {
        binding.tvRoomName.text = tagName
    }

    /**
     * A null or empty value shows the no-tag placeholder text instead.
     */
    override fun updateRoomTagName(roomName: String?) {
        if (TextUtils.isEmpty(roomName)) {
            binding.tvRoomtagName.text = getString(R.string.room_no_tag_room_name)
        } else {
            binding.tvRoomtagName.text = roomName
        }
    }
}
