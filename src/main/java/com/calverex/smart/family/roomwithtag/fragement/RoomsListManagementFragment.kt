/*
 * Shows a home's rooms grouped under tags in a list, and lets the user add rooms or tags, open a
 * tag's editor, open the sort screen and open a room's settings. onViewCreated runs toolbar setup,
 * then list setup, then data loading. setData creates the presenter, resolves the home id and asks
 * the presenter for the room list. The presenter answers through the interface methods updateData,
 * showErrorMsg and the loading calls. State such as homeId, familyBean, isHomeAdmin and
 * isRoomUpdate lives in an activity-scoped RoomManagerViewModel, so other screens in the same
 * activity see it. The two add dialogs hand their own view bindings and this fragment to separate
 * button listener classes.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomlistManagentBinding
import com.calverex.smart.family.main.view.databinding.RoomAddWithTagInfoDialogViewBinding
import com.calverex.smart.family.main.view.databinding.RoomTagAddInfoDialogViewBinding
import com.calverex.smart.family.roomwithtag.adapter.RoomListManagementAdapter
import com.calverex.smart.family.roomwithtag.adapter.RoomManagementItemClickListener
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.presenter.RoomListManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.family.utils.convertToFamilyBean
import com.calverex.smart.family.utils.getCurrentHomeBean
import com.calverex.smart.family.utils.isAdminPermissionRestricted
import com.calverex.smart.family.utils.isEnergyApp
import com.calverex.smart.family.utils.parseLongSafe
import com.calverex.smart.family.utils.safelyNavigate
import com.calverex.smart.family.utils.showNoAdminMemberTipDialog
import com.calverex.smart.family.utils.showNoManagerPermissionTip
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.BindProperty
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

class RoomsListManagementFragment : BaseFragment(), IRoomsListManagementFragment {
    private var _binding: FragmentRoomlistManagentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!
    internal var mPresenter: RoomListManagementPresenter? = null
    private var mAdapter: RoomListManagementAdapter? = null
    /**
     * Scoped to the activity, so the sort and tag screens reached from here share this same
     * instance and its fields.
     */
    private val roomManagerViewModel: RoomManagerViewModel by activityViewModels()
    var homeIdLong: Long? = null
    /**
     * When familyBean is set, only its isFamilyManagerPower decides. Otherwise the user must be a
     * home admin and isAdminPermissionRestricted must be false. Each refusal shows a tip before
     * returning false. Example: familyBean null, isHomeAdmin true, restricted true gives the
     * manager tip and false.
     */
    private fun checkFamilyPermission(): Boolean {
        roomManagerViewModel.familyBean?.let {
            if (!it.isFamilyManagerPower) {
                activity?.let { showNoManagerPermissionTip(it) }
                return false
            }
        } ?: run {
            if (!roomManagerViewModel.isHomeAdmin) {
                activity?.let { showNoAdminMemberTipDialog(it) }
                return false
            } else if (isAdminPermissionRestricted()) {
                activity?.let { showNoManagerPermissionTip(it) }
                return false
            }
        }
        return true
    }

    private fun initBackPressed() {
        // The callback is enabled from the start and bound to viewLifecycleOwner, so it is removed
        // when the view is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    private fun setData() {
        mPresenter = RoomListManagementPresenter(this, this, roomManagerViewModel)
        // The home id may arrive as a String; parseLongSafe gets -1 as its default.
        homeIdLong = arguments?.getString("homeId").parseLongSafe(-1L)
        // On -1 it retries the same key as a Long. Bundle.getLong returns 0 when the key is
        // missing or holds another type, and the check below rejects 0.
        if (homeIdLong == -1L) homeIdLong = arguments?.getLong("homeId")
        // Only a positive id is written to the view model; otherwise homeId keeps its previous
        // value, but the room list is still requested.
        homeIdLong?.takeIf { it > 0L }?.let {
            roomManagerViewModel.homeId = it
            // Filling familyBean here switches checkFamilyPermission to its isFamilyManagerPower
            // branch.
            if (isEnergyApp()) {
                getCurrentHomeBean(it)?.let { homeBean ->
                    roomManagerViewModel.familyBean = convertToFamilyBean(homeBean)
                    roomManagerViewModel.isHomeAdmin = roomManagerViewModel.isHomeAdmin(homeBean.role)
                }
            }
            L.d("TAG", "roomManagerViewModel:homeId：$it")
        }
        mPresenter?.getRoomlist()
    }

    private fun setView() {
        with(binding) {
            mRvcList.apply {
                // No item animator, so adapter refreshes redraw rows without change animations.
                itemAnimator = null
                layoutManager = LinearLayoutManager(this@RoomsListManagementFragment.context)
            }
            // Stays null when the fragment has no context, and the list then has no adapter.
            mAdapter = context?.let {
                RoomListManagementAdapter(it, object : RoomManagementItemClickListener {
                    override fun onAddRoomTag() {
                        if(checkFamilyPermission())
                            showAddRoomTagDialog()
                    }

                    // Unlike adding a room or a tag, opening a tag's editor is not gated by
                    // checkFamilyPermission; the id travels under "roomTagId".
                    override fun onRoomTagEdit(tagId: Long, tagName: String, view: View) {
                        val navController = Navigation.findNavController(view)
                        val data = Bundle()
                        data.putLong("roomTagId", tagId)
                        navController.safelyNavigate(R.id.action_roomlist_managent_to_roomTag_managent, data)
                    }

                    override fun onAddRoom() {
                        if(checkFamilyPermission())
                            showAddRoomDialog()
                    }

                    override fun onRoomClick(roomId: Long) {
                        mPresenter?.goToRoomSetting(context, roomId)
                    }
                })
            }
            mRvcList.adapter = mAdapter
        }
    }

    private fun setupToolbar() {
        with(binding) {
            toolbar.addLeftAction(
                ToolbarBean(ToolbarActionType.Icon,
                    iconResId = ToolbarIcon.BACK.resId) {
                    closePage()
                }
            )
            toolbar.setTitle(getString(R.string.room_manage))
            // The sort screen opens only after the same permission check used for adding.
            tvEdit.setOnClickListener {
                if(checkFamilyPermission())
                    Navigation.findNavController(it).safelyNavigate(R.id.action_roomlist_managent_to_sort)
            }

            // Registered here, so the system back gesture and the toolbar back icon both end in
            // closePage.
            initBackPressed()
        }
    }

    /**
     * 添加房间弹框
     * @param tagId 小组id
     */
    private fun showAddRoomDialog(tagId: Long? = null) {
        // A local binding for the dialog's own layout; it shadows the fragment's binding inside
        // this method.
        val binding = RoomAddWithTagInfoDialogViewBinding.inflate(
            LayoutInflater.from(context)
        )
        val roomGroupBeans = mPresenter?.roomTagList
        // The tag picker is hidden when there are no tags, or when the only entry has a
        // non-positive id. Example: [id 0] hides it, while [id 0, id 7] shows it.
        if (roomGroupBeans.isNullOrEmpty() || (roomGroupBeans.size == 1 && roomGroupBeans[0].roomGroupId <= 0)) {
            binding.tvRoomTagBind.visibility = View.GONE
            binding.roomRv.visibility = View.GONE
        } else {
            binding.tvRoomTagBind.visibility = View.VISIBLE
            binding.roomRv.visibility = View.VISIBLE
            // Single selection, so at most one tag chip can be chosen.
            binding.roomRv.isSingleSelect = true
            val bindProperty: BindProperty = object : BindProperty {
                override fun onCreateBindProperty(view: TextView, value: Any?) {
                    if (value is RoomGroupBean) {
                        val bean = value
                        // A group with an empty name gets a hidden chip instead of a blank one.
                        if (bean.roomGroupName.isEmpty()) {
                            view.visibility = View.GONE
                        } else {
                            view.visibility = View.VISIBLE
                            view.text = bean.roomGroupName
                            view.textSize = 12f;
                        }
                    }
                }

                override fun onUpdateBindProperty(view: TextView, value: Any?, select: Boolean) {
                    if (select) {
                        view.setBackgroundResource(R.drawable.homeadv_add_room_choose_tag_item_bg)
                        view.setTextColor(ThingTheme.B4().N2().n1)
                    } else {
                        view.setBackgroundResource(R.drawable.homeadv_add_room_unchoose_tag_item_bg)
                        view.setTextColor(ThingTheme.B4().n2)
                    }
                }
            }
            // With no tagId the chips start unselected; otherwise every group whose id equals
            // tagId starts selected.
            if (tagId == null) {
                binding.roomRv.setTags(roomGroupBeans, bindProperty)
            } else {
                val selectPos = mutableListOf<RoomGroupBean>()
                roomGroupBeans.forEach {
                    if (it.roomGroupId == tagId) {
                        selectPos.add(it)
                    }
                }
                binding.roomRv.setTags(roomGroupBeans, selectPos, bindProperty)
            }
            // Repeats the styling from onUpdateBindProperty so a chip restyles as soon as it is
            // toggled.
            binding.roomRv.setOnItemChecked { tv, index, value, select ->
                if (select) {
                    tv.setBackgroundResource(R.drawable.homeadv_add_room_choose_tag_item_bg)
                    tv.setTextColor(ThingTheme.B4().N2().n1)
                } else {
                    tv.setBackgroundResource(R.drawable.homeadv_add_room_unchoose_tag_item_bg)
                    tv.setTextColor(ThingTheme.B4().n2)
                }
            }
        }

        // Focus is requested before the dialog is built; the keyboard appears after requestFocus's
        // delay.
        requestFocus(context, binding.roomNameEt)
        context?.let {
            ThingCommonDialog.Builder(it)
                .apply {
                    setTitle(getString(R.string.home_adv_add_room))
                    // Neither touches outside nor button taps close the dialog by themselves;
                    // closing is left to the button listeners.
                    setDismissOnTouchOutside(false)
                    setCustomView(binding.root)
                    setDismissOnAction(false)
                    setPositiveButton(
                        getString(R.string.done),
                        AddRoomDoneListener(
                            binding, this@RoomsListManagementFragment, it
                        )
                    )
                    setNegativeButton(
                        getString(R.string.action_cancel),
                        CancelClickListener()
                    )
                    show()
                }
        }
    }

    /**
     * 添加标签弹框
     */
    private fun showAddRoomTagDialog() {
        val binding = RoomTagAddInfoDialogViewBinding.inflate(LayoutInflater.from(context))
        // Same focus and dialog setup as the room dialog, without the tag picker.
        requestFocus(context, binding.roomNameEt)
        context?.let {
            ThingCommonDialog.Builder(it)
                .apply {
                    setTitle(getString(R.string.room_create_room_tag))
                    setDismissOnTouchOutside(false)
                    setCustomView(binding.root)
                    setDismissOnAction(false)
                    setPositiveButton(
                        getString(R.string.save),
                        SaveRoomTagClickListener(
                            binding, this@RoomsListManagementFragment
                        )
                    )
                    setNegativeButton(
                        getString(R.string.action_cancel),
                        CancelClickListener()
                    )
                    show()
                }
        }
    }

    override fun deleteRoomUpdate(homeId: Long) {
    }

    override fun updateData(data: List<RoomGroupBean>) {
        mAdapter?.setData(data)
        // When the view model flags a room change, the activity result becomes 5. If familyBean is
        // set, a second setResult replaces it with 10005 and an empty Intent, since the last call
        // wins.
        if (roomManagerViewModel.isRoomUpdate) {
            activity?.apply {
                setResult(5)
                if (roomManagerViewModel.familyBean != null)
                    activity?.setResult(10005, Intent())
            }
        }
    }

    override fun showErrorMsg(err: String) {
        // Errors are toasted only while this page is resumed, so a page in the background stays
        // silent.
        if (isResumed) {
            ToastUtil.shortToast(context, err)
        }
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun closePage() {
        // Does nothing when not resumed. Otherwise it pops the navigation back stack, and only
        // when nothing was popped does it go back one activity level through ActivityUtils.
        if (!isResumed || findNavController().popBackStack()) {
            return
        }
        ActivityUtils.back(activity, 1)
    }

    override fun getPageName(): String =
        "RoomsListManagementFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRoomlistManagentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is destroyed and dropped before the binding is cleared; a later view
        // creation builds a new presenter in setData.
        mPresenter?.onDestroy()
        mPresenter=null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must exist before setData triggers getRoomlist, whose result
        // updateData pushes into mAdapter.
        setupToolbar()
        setView()
        setData()
    }

    /**
     * Focuses the field at once, then posts a call on the field itself that shows the soft
     * keyboard 200 ms later.
     */
    fun requestFocus(context: Context?, mEtContent: EditText?) {
        mEtContent?.let {
            it.requestFocus()
            it.postDelayed({
                val imm =  context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(it, 0)
            }, 200)
        }
    }

}
