/*
 * Hosts an editor for an ability's name and, in ALL mode, its icon. Parameters come from the
 * arguments bundle and, after recreation, from saved state; they fill the name field and seed the
 * view model's icon load. The icon grid is driven by the view model's iconUIModels LiveData. A
 * host calls request(), which sends the edit, then returns the updated parameters as the activity
 * result and finishes the activity. Touches outside the name field hide the keyboard, and name
 * changes are forwarded to an optional listener.
 */
package com.calverex.smart.space.container.ability.edit

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.base.R
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.api.bean.ViewDataCustomize
import com.calverex.smart.space.container.ability.edit.listener.IItemClickListener
import com.calverex.smart.space.container.ability.edit.listener.ITextChangedListener
import com.calverex.smart.space.container.databinding.FragmentAbilityEditBinding
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

class AbilityEditFragment : Fragment(), IItemClickListener {

    /**
     * The factory comes from getAbilityEditInject() and is bound to the host activity; the model
     * is created lazily, on first use in onCreateView.
     */
    private val viewModel: AbilityEditViewModel by viewModels {
        getAbilityEditInject().provideAbilityEditViewModelFactory(requireActivity())
    }

    private var _binding: FragmentAbilityEditBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    private var _abilityIconsAdapter: AbilityEditIconsAdapter? = null

    private var textChangedListener: ITextChangedListener? = null

    /**
     * Kept whole so it can be written to saved state and reused for the request body and the
     * result.
     */
    private var mParams: EditExtraParams? = null

    private var mAbilityName: String = ""
    private var mIcon: String = ""
    private var mEditType: EditType = EditType.ONLY_NAME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchDataFromBundle(arguments)
        SpaceLogUtil.i("AbilityEditFragment>>>onCreate>>>abilityName:$mAbilityName icon:$mIcon type:$mEditType")
    }

    /**
     * A null bundle leaves the fields untouched. A bundle without the key sets mParams to null,
     * the name and icon to empty and the type to ONLY_NAME. valueOf throws if editType is not an
     * EditType constant name.
     */
    private fun fetchDataFromBundle(bundle: Bundle?) {
        bundle ?: return
        bundle.getParcelable<EditExtraParams>(KEY_ABILITY_PARAMS).apply {
            this@AbilityEditFragment.mParams = this
            this@AbilityEditFragment.mAbilityName = this?.text.orEmpty()
            this@AbilityEditFragment.mIcon = this?.icon.orEmpty()
            this@AbilityEditFragment.mEditType = EditType.valueOf(this?.editType ?: "ONLY_NAME")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAbilityEditBinding.inflate(inflater, container, false)
        // Restored params replace the ones read from arguments in onCreate; on first creation
        // savedInstanceState is null, so nothing changes.
        fetchDataFromBundle(savedInstanceState)
        SpaceLogUtil.i("AbilityEditFragment>>>onCreateView>>>abilityName:$mAbilityName icon:$mIcon type:$mEditType")
        initEditText()
        initRecycler()
        initEditTextOuterTouch()
        initView()
        // Results arrive through iconUIModels, which is observed in onViewCreated, after this
        // method returns.
        viewModel.loadData(mIcon)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_ABILITY_PARAMS, mParams)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.iconUIModels.observe(viewLifecycleOwner) { listIcons ->
            subscribeUi(listIcons)
        }
    }

    private fun initEditText() {
        with(binding.edtName) {
            setText(mAbilityName)
            defaultText = mAbilityName
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The watcher is attached after setText, so the initial name is not forwarded;
                    // later edits reach the listener as a String.
                    textChangedListener?.onTextChanged(s?.toString())
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }
    }

    /**
     * Returns false so the touch is not consumed and clicks and scrolling still work; only
     * ACTION_DOWN with a focused field clears focus and hides the keyboard.
     */
    private fun hideKeyboard(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            with(binding.edtName) {
                if (this.isFocused) {
                    clearFocus()
                    hideKeyboard(this)
                }
            }
        }
        return false
    }

    private fun initEditTextOuterTouch() {
        binding.root.setOnTouchListener { _, event ->
            hideKeyboard(event)
        }

        // The grid handles its own touches, so it needs its own listener to hide the keyboard as
        // well.
        binding.rvIcons.setOnTouchListener { _, event ->
            hideKeyboard(event)
        }
    }

    private fun initRecycler() {
        _abilityIconsAdapter = AbilityEditIconsAdapter(
            viewModel = viewModel,
            itemClickListener = this
        )
        // Named row, but it is the grid's column count: 8 on large screens, 4 otherwise.
        val row = if (LargeScreen.isPad()) 8 else 4
        binding.rvIcons.apply {
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, row)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    val itemCount = state.itemCount
                    // The column count matches the grid, so the "first row" and "last row" spacing
                    // covers whole rows.
                    val spanCount = row
                    // With 4 columns and 10 items, positions 0–3 get a 9dp top and the rest 21dp;
                    // the last row is (10-1)/4 = 2, so only positions 8 and 9 get a 21dp bottom.
                    val headCondition = position / spanCount == 0
                    // Only items in the last row, full or partial, get the bottom offset.
                    val bottomCondition = position / spanCount == (itemCount - 1) / spanCount
                    outRect.top =
                        ThingTheme.getDimen(context, if (headCondition) R.dimen.thing_dp_9 else R.dimen.thing_dp_21)
                            .toInt()
                    outRect.bottom =
                        if (bottomCondition) ThingTheme.getDimen(context, R.dimen.thing_dp_21)
                            .toInt() else 0
                }
            })
            // Turns off item animations, so list updates from submitList redraw without animating.
            itemAnimator = null
            adapter = _abilityIconsAdapter
        }
    }

    private fun initView() {
        // Only ALL shows the style tip and icon grid; ONLY_NAME leaves just the name field.
        val isAllType = mEditType == EditType.ALL
        binding.tvTipStyle.visibility = when (isAllType) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding.rvIcons.visibility = when (isAllType) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun subscribeUi(icons: List<AbilityEditIconUIModel>) {
        // The adapter is null only before initRecycler, which runs before the observer is
        // registered.
        _abilityIconsAdapter?.submitList(icons)
    }

    /**
     * Uses the clicked view's window token, so the keyboard hides even when the name field still
     * has focus.
     */
    override fun itemClick(view: View) {
        hideKeyboard(view)
    }

    /**
     * Must be called while the view exists, since binding throws otherwise. An empty name returns
     * silently. The dialog cannot be cancelled, so the user waits for the callback.
     */
    fun request() {
        val text = binding.edtName.text?.toString()
        if (text?.isEmpty() == true) {
            return
        }
        val progressDialog: Dialog? = ProgressUtils.showLoadingDialog(context)
        progressDialog?.setCancelable(false)
        // With no icon selected, a null icon name is sent and returned.
        val iconNam = viewModel.selectedIcon?.name
        viewModel.editRequest(
            arrayListOf(
                SpaceAbilityEditRequest(
                    instanceId = mParams?.instanceId,
                    data = ViewDataCustomize(
                        viewCode = mParams?.viewCode,
                        name = text,
                        icon = iconNam
                    )
                )
            )
        ) { _, success, msg ->
            progressDialog?.dismiss()
            // The callback can arrive after the fragment is detached, and requireActivity would
            // then throw.
            if (!isAdded) return@editRequest
            if (!success) {
                requireActivity().let {
                    ThingToast.show(
                        it,
                        msg
                    )
                }
                return@editRequest
            }
            // On success the result holds a one-element list: a copy of the params with the new
            // name and icon, or null if no params were given.
            requireActivity().let {
                val data = Intent()
                data.putParcelableArrayListExtra(
                    KEY_ABILITY_PARAMS,
                    arrayListOf(mParams?.copy(text = text, icon = iconNam))
                )
                it.setResult(Activity.RESULT_OK, data)
                it.finish()
            }
        }
    }

    fun setOnTextChangedListener(listener: ITextChangedListener) {
        this.textChangedListener = listener
    }

    companion object {

        /**
         * Shared key for the arguments, the saved state and the result intent extra.
         */
        const val KEY_ABILITY_PARAMS = "key_ability_params"

        /**
         * A null params is still stored; fetchDataFromBundle then falls back to an empty name and
         * icon with ONLY_NAME.
         */
        fun newInstance(params: EditExtraParams?): AbilityEditFragment {
            val fragment = AbilityEditFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_ABILITY_PARAMS, params)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Does nothing when the fragment has no context; flag 0 requests no special hide behaviour.
     */
    private fun hideKeyboard(view: View) {
        val manager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
