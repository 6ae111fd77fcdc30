/*
 * Shows one room tag's details (its name and room count) and lets the user rename it, edit its
 * rooms on another screen, or dissolve it. When the view is created, the fragment sets up the
 * toolbar and back handling, wires the click listeners, and then creates a presenter that loads
 * the tag named by the "roomTagId" argument. The presenter reports back through the
 * IRoomTagFragment callbacks: updateData, the loading and error methods, and closePage. The
 * activity-scoped RoomManagerViewModel is passed to the presenter, and its isHomeAdmin flag
 * decides whether renaming is offered.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomtagManagentBinding
import com.calverex.smart.family.main.view.databinding.RoomTagAddInfoDialogViewBinding
import com.calverex.smart.family.roomwithtag.iview.IRoomTagFragment
import com.calverex.smart.family.roomwithtag.presenter.RoomTagManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.family.utils.safelyNavigate
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * 标签详情页面
 */
class RoomTagManagementFragment : BaseFragment(), IRoomTagFragment {
    private lateinit var binding: FragmentRoomtagManagentBinding
    /**
     * Scoped to the host activity through activityViewModels, so other fragments of that activity
     * share this same instance.
     */
    private val roomManagerViewModel: RoomManagerViewModel by activityViewModels()

    var mPresenter: RoomTagManagementPresenter? = null
    /**
     * Set from the arguments in setData and then used by all three actions. It stays 0 when there
     * are no arguments.
     */
    private var mRoomTagId: Long = 0
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRoomtagManagentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setView only installs listeners that read mRoomTagId when clicked, so it can run before
     * setData fills that value in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setView()
        setData()
    }

    private fun setupToolbar() {
        binding.toolbar.addLeftAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.resId) { closePage() })
        binding.toolbar.setTitle(getString(R.string.room_tag_setting_title))
        // The status bar takes the theme's B1 colour, and its icons are switched according to
        // whether that colour is light.
        CommonUtil.initSystemBarColor(activity, ThingTheme.getB1(), true, ThingTheme.isLightColor(ThingTheme.getB1()))
        // The callback is tied to viewLifecycleOwner, so it is removed with each view and added
        // again when the view is recreated.
        initBackPressed()
    }

    private fun setData() {
        // Releases any presenter left from an earlier view before a new one is created.
        mPresenter?.onDestroy()
        mPresenter = RoomTagManagementPresenter(this, this, roomManagerViewModel)
        arguments?.run {
            // Bundle.getLong returns 0 when the key is missing, so a missing id is requested as
            // tag 0.
            val roomId = getLong("roomTagId")
            mPresenter?.getRoomTag(roomId)
            mRoomTagId = roomId
            L.d("RoomTag","roomTagId${roomId}")
        }
    }

    private fun setView() {
        binding?.aivRoomTag?.text
        binding?.llUpdateRoomName?.setOnClickListener {
            // The current name is read from the displayed text, not from the presenter, so the
            // dialog shows whatever updateData last wrote.
            showUpdateRoomTagNameDialog(mRoomTagId, binding.tvRoomtagName?.text.toString())
        }
        binding?.llUpdateTagRoom?.setOnClickListener {
            view?.run {
                val bundle = Bundle()
                // The same key is used to pass the id on, so the room-list screen can read it the
                // same way setData does.
                bundle.putLong("roomTagId", mRoomTagId)
                Navigation.findNavController(this).safelyNavigate(
                        R.id.action_roomtag_managent_to_roomTagRoomlist_managent,
                        bundle
                )
            }

        }
        binding?.tvRemoveTag?.setOnClickListener {
            showRemoveRoomTagDialog(mRoomTagId, binding.tvRoomtagName?.text.toString())
        }
    }

    /**
     * Returns an empty string when the num_des resource is empty, when there is no context, or
     * when formatting throws. The number is never shown without a label.
     */
    private fun getNumDes(number: Int): String {
        if (TextUtils.isEmpty(context?.getString(R.string.num_des))) {
            return ""
        }
        return try {
            context?.getString(R.string.num_des, number) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun initBackPressed() {
        val callback: OnBackPressedCallback =
                object : OnBackPressedCallback(true /** enabled by default */) {
                    override fun handleOnBackPressed() {
                        // Back pops this fragment off the navigation stack. Unlike closePage, it
                        // does not check isResumed.
                        findNavController().popBackStack()
                    }
                }
        requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                callback
        )
    }

    override fun getPageName(): String {
        return "RoomTagManagementFragment"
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

    /**
     * The name and room count come only from the RoomGroupBean the presenter supplies; a tag with
     * no rooms is passed as 0 to num_des.
     */
    override fun updateData(data: RoomGroupBean) {
        binding?.tvRoomtagName?.text = data.roomGroupName
        binding?.tvRoomtagRoomsum?.text =
                getNumDes(data.rooms.size)
    }

    override fun closePage() {
        // Popping only while resumed means a callback that arrives after the page has paused or
        // stopped leaves navigation as it is.
        if (isResumed) {
            findNavController().popBackStack()
        }
    }

    /**
     * The last presenter is released here; one replaced when the view is recreated is released
     * in setData.
     */
    override fun onDestroy() {
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    /**
     * The quoted tag name is added to the confirm_dissolve text to form the dialog title. Cancel
     * does nothing, and only confirm calls the presenter.
     */
    private fun showRemoveRoomTagDialog(id: Long, name: String) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                getString(R.string.confirm_dissolve) + "\"" + name + "\"?",
                getString(R.string.thinf_homeadv_roomtag_remove_room_not_delete_tip),
                getString(R.string.confirm_dissolve),
                getString(R.string.action_cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        mPresenter?.removeRoomTag(id)
                    }

                    override fun onCancelClick() {
                    }
                })
    }

    private fun showUpdateRoomTagNameDialog(id: Long, name: String) {
        // For users who are not home admins the click does nothing: no dialog and no message.
        if (roomManagerViewModel.isHomeAdmin) {
            val dialogBinding = RoomTagAddInfoDialogViewBinding.inflate(LayoutInflater.from(context))
            dialogBinding.roomNameEt?.setText(name)
            requestFocus(context, dialogBinding.roomNameEt)
            context?.let {
                // setDismissOnAction(false) keeps the dialog open after a button press, so each
                // button must dismiss it itself; this lets an empty name leave the dialog open.
                ThingCommonDialog.Builder(it).setTitle(getString(R.string.homadv_roomtag_name_title))
                        .setDismissOnTouchOutside(false)
                        .setCustomView(dialogBinding.root)
                        .setDismissOnAction(false)
                        .setPositiveButton(
                                getString(R.string.save),
                                object : IThingCommonDialog.OnClickListener {
                                    override fun onClick(
                                            dialog: IThingCommonDialog, which: Int
                                    ) {
                                        // The input is trimmed, so a name made only of spaces
                                        // counts as empty and is rejected with a toast.
                                        val newName = dialogBinding.roomNameEt.text.toString().trim()
                                        if (TextUtils.isEmpty(newName)) {
                                            ToastUtil.shortToast(
                                                    context,
                                                    R.string.home_adv_add_roomtag_name_not_empty
                                            )
                                        } else {
                                            // The dialog closes straight after the request is
                                            // sent. The new name appears only once the presenter
                                            // calls updateData.
                                            mPresenter?.updateRoomTagName(id, newName)
                                            dialog.dismiss()
                                        }
                                    }
                                }
                        )
                        .setNegativeButton(
                                getString(R.string.action_cancel),
                                object : IThingCommonDialog.OnClickListener {
                                    override fun onClick(
                                            dialog: IThingCommonDialog, which: Int
                                    ) {
                                        dialog.dismiss()
                                    }

                                }
                        )
                        .show()
            }
        }
    }

    fun requestFocus(context: Context?, mEtContent: EditText?) {
        mEtContent?.run {
            requestFocus()
            // The keyboard is requested 200 ms after focus is given to the EditText, using the
            // context passed in when the dialog was built.
            postDelayed({
                val inputManager =
                        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(mEtContent, 0)
            }, 200)
        }
    }
}
