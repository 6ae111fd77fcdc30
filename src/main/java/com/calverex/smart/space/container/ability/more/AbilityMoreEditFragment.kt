/*
 * The page is driven by its view model: the list and the mode (NORMAL or EDIT) are observed from
 * it, and Edit, Cancel and Done call into it. Done runs the save request behind a full-page
 * loading dialog and updates the cache only on success. Closing reads the view model's change flag
 * into the activity's result, so the caller learns whether to refresh.
 */
package com.calverex.smart.space.container.ability.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.space.container.databinding.FragmentAbilityMoreEditBinding
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * A space's abilities, all of them (the room card shows some): Edit makes their names editable,
 * Cancel puts the names back, Done saves the changed names on the cloud. A tap outside the list
 * closes the page; the result says whether any name was saved ("changed").
 */
class AbilityMoreEditFragment : Fragment() {

    /**
     * Built lazily by the injected factory on first use, in onViewCreated or a click, when the
     * fragment is attached and requireActivity holds.
     */
    private val viewModel: AbilityMoreEditViewModel by viewModels {
        abilityMoreEditInject.provideAbilityMoreEditViewModelFactory(requireActivity(), this)
    }

    private var _binding: FragmentAbilityMoreEditBinding? = null
    /**
     * Nulled in onDestroyView, so using binding after that throws IllegalStateException from
     * checkNotNull.
     */
    private val binding get() = checkNotNull(_binding)

    private val adapter = AbilityMoreEditAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAbilityMoreEditBinding.inflate(inflater, container, false)
        binding.rvEditMore.layoutManager = LinearLayoutManager(requireContext())
        binding.rvEditMore.adapter = adapter
        binding.tvEdit.setOnClickListener { viewModel.enableEdit() }
        binding.toolbar.tvCancel.setOnClickListener { viewModel.reset() }
        binding.toolbar.tvFinish.setOnClickListener { save() }
        binding.flContainer.setOnClickListener { close() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.abilityList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.editType.observe(viewLifecycleOwner) {
            val editing = it == AbilityMoreEditType.EDIT
            // EDIT shows the toolbar with Cancel and Done and hides Edit; NORMAL does the reverse.
            binding.toolbar.root.isVisible = editing
            binding.tvEdit.isVisible = !editing
        }
        // Without the argument the id is the empty string; newInstance always sets it.
        viewModel.loadData(arguments?.getString(KEY_SPACE_ID).orEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun save() {
        // The dialog may be null, as when context is null, hence the null-safe dismiss below.
        val dialog = ProgressUtils.showLoadingViewFullPageWithDialog(context)
        viewModel.startRequest { _, success, msg ->
            dialog?.dismiss()
            // Success updates the cache, then leaves editing; a failure with a message shows it
            // and leaves the mode as it was for another try; a failure without one leaves editing
            // with no cache update.
            if (success) {
                viewModel.updateCache()
                viewModel.enableNormal()
            } else if (!msg.isNullOrEmpty()) {
                ThingToast.show(requireActivity(), msg)
            } else {
                viewModel.enableNormal()
            }
        }
    }

    private fun close() {
        // A fragment no longer attached sets no result.
        val activity = activity ?: return
        // RESULT_OK is set every time; the "changed" extra is what tells the caller whether
        // anything was saved.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(KEY_CHANGED, viewModel.isChanged(true)))
        activity.finish()
    }

    companion object {
        private const val KEY_SPACE_ID = "key_space_id"
        private const val KEY_CHANGED = "changed"

        /**
         * The only way shown to pass the space id; a fragment built directly has no arguments and
         * loads the empty id.
         */
        fun newInstance(spaceId: String): AbilityMoreEditFragment {
            return AbilityMoreEditFragment().apply {
                arguments = Bundle().apply { putString(KEY_SPACE_ID, spaceId) }
            }
        }
    }
}
