/*
 * Links the avatar cell and its presenter in both directions: the cell forwards clicks, activity
 * results, permission results and destroy through IPresenter, and the presenter asks the cell to
 * redraw through IView.updateCell.
 */
package com.calverex.smart.personal.account.info.plug.cell.avatar

import android.content.Context
import android.content.Intent

interface PersonalInfoAvatarContract {
    interface IView{
        fun updateCell()
    }
    interface IPresenter{
        fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String?>,
            grantResults: IntArray
        )

        fun onDestroy()

        fun updateAvatarFromPic()

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun goPersonalIconChooseActivity(context: Context)
    }
}
