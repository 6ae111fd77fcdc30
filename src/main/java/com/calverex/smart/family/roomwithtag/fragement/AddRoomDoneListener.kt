package com.calverex.smart.family.roomwithtag.fragement

import android.content.Context
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomAddWithTagInfoDialogViewBinding
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * The add-room dialog's done button: an empty name is refused with a tip and keeps the dialog open; otherwise the room
 * is added under the ticked tag (or under none) and the dialog closes.
 */
class AddRoomDoneListener(
    private val binding: RoomAddWithTagInfoDialogViewBinding,
    private val fragment: RoomsListManagementFragment,
    private val context: Context
) : IThingCommonDialog.OnClickListener {

    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        val name = binding.roomNameEt.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtil.shortToast(context, context.getString(R.string.home_adv_add_room_name_not_empty))
            return
        }
        val tag = binding.roomRv.getCheckedValues().firstOrNull() as RoomGroupBean?
        if (tag != null && tag.roomGroupId > 0) {
            fragment.mPresenter?.addRoom(tag.roomGroupId, name)
        } else {
            fragment.mPresenter?.addRoom(name)
        }
        dialog.dismiss()
    }
}
