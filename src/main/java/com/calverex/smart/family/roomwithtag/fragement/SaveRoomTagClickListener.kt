package com.calverex.smart.family.roomwithtag.fragement

import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomTagAddInfoDialogViewBinding
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/** The add-tag dialog's save button: an empty name is refused with a tip; otherwise the tag is added and the dialog closes. */
class SaveRoomTagClickListener(
    private val binding: RoomTagAddInfoDialogViewBinding,
    private val fragment: RoomsListManagementFragment
) : IThingCommonDialog.OnClickListener {

    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        val name = binding.roomNameEt.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtil.shortToast(fragment.context, R.string.home_adv_add_roomtag_name_not_empty)
            return
        }
        fragment.mPresenter?.addRoomTag(name)
        dialog.dismiss()
    }
}
