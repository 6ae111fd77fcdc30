/*
 * Shows a bottom, full-screen dialog where the user picks an avatar from a three-column grid and
 * confirms the choice. onViewCreated registers the LiveData observer, then sets up the confirm
 * button, builds the adapter and asks the view model to load avatars; each update replaces the
 * adapter's list. On confirm, the selected uri is cut to its last path segment and passed to the
 * callback. The dialog closes whether or not anything was chosen.
 */
package com.calverex.smart.personal.icon.choose.activity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.icon.choose.adapter.AvatarAdapter
import com.calverex.smart.personal.icon.choose.presenter.PersonalIconViewModel
import com.calverex.smart.personal.setting.plug.R

class PersonalIconChooseActivity(var callback: ChooseCallback? = null) : DialogFragment() {

    /**
     * Created directly with the fragment rather than through a ViewModelProvider, so it is
     * released by hand in onDestroy.
     */
    private val viewModel = PersonalIconViewModel()

    private lateinit var avatarAdapter:AvatarAdapter

    private fun dataObserver() {
        viewModel.avatarData.observe(viewLifecycleOwner) {
            avatarAdapter.updateList(it as MutableList<AvaterBeanResult.AvatarBean>)
        }
    }

    private fun initAdapter() {
        avatarAdapter = AvatarAdapter(requireContext())

        val rvList: RecyclerView = view!!.findViewById<RecyclerView>(R.id.rvList)!!

        rvList.adapter = avatarAdapter
        rvList.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
    }

    fun initView() {
        view!!.findViewById<TextView>(R.id.tvConfirm)!!.setOnClickListener {
            // Index -1 means nothing is selected. A null list or a null uri also gives an empty
            // value, which skips the callback.
            val value = if (avatarAdapter.currentSelectIndex == -1) {
                ""
            }else {
                (viewModel.avatarData.value?.get(avatarAdapter.currentSelectIndex)?.uri ?: "")
            }
            if (value != "") {
                // only the file name after the last "/" is reported
                val result = value.split("/").let { if (it.isNotEmpty()) it[it.size-1] else value }
                callback?.onChosen(result)
            }
            dismiss()
        }
        initAdapter()

        // The load starts only after initAdapter, because the observer writes into avatarAdapter.
        viewModel.getAvatarList()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.calverex.smart.base.R.style.Theme_BottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_icon_activity_choose, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dataObserver()
        initView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroy()
    }
}
