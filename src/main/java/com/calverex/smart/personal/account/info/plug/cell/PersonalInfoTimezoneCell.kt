/*
 * Shows the user's time zone as a display name. onCreate requests the time zone list through
 * TimezoneResultListener, which stores it in list and rebinds the cell. A tap opens
 * ChooseTimeZoneActivity for result with request code 4. When that result reaches this cell, the
 * user info is refreshed and the row is rebound. onDestroy releases the account core.
 */
package com.calverex.smart.personal.account.info.plug.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.account.info.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.TimezoneBean
import com.calverex.smart.personal.timezone.activity.ChooseTimeZoneActivity
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

@ArcherCell(
    name = "personal_account_info_timezone",
    type = CellType.DEFAULT
)
class PersonalInfoTimezoneCell : SubTitleClickableCell(), View.OnClickListener {

    /**
     * Null until the time zone request succeeds. Until then, every bind shows the not-set
     * subtitle.
     */
    var list: List<TimezoneBean>? = null

    private val mPersonalAccountCore: IPersonalAccountCore = PersonalCore.newPersonalAccountCore()

    private fun updateUserInfo() {
        UserProxy.getUserInstance()?.updateUserInfo(object : IResultCallback {
            override fun onSuccess() {
                // The cell is rebound on success and on error alike, so the row reflects whatever
                // user data is held at that point.
                containerControl.updateCell(this@PersonalInfoTimezoneCell)
            }

            override fun onError(code: String, error: String) {
                containerControl.updateCell(this@PersonalInfoTimezoneCell)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Code 4 matches the request in onClick. The refresh runs whatever the resultCode is,
            // including a cancelled pick.
            4 -> {
                updateUserInfo()
            }
        }
    }

    override fun onClick(v: View?) {
        val activity = v?.context
        // startActivityForResult needs an Activity. With any other context the tap does nothing.
        if (activity is Activity) {
            val chooseTimeZoneIntent = Intent(activity, ChooseTimeZoneActivity::class.java)
            activity.startActivityForResult(
                chooseTimeZoneIntent,
                4
            )
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        mPersonalAccountCore.requestTimeZone(TimezoneResultListener(context, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        mPersonalAccountCore.onDestroy()
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        val bean = SubTitleClickableBean()
        var display: String? = null
        val timezoneId = UserProxy.getUserInstance()?.user?.timezoneId
        // The user's timezoneId is matched against the list. A matching bean supplies its display
        // text. If nothing matches, or list is null, display stays null and the not-set subtitle
        // is used.
        display = list?.find {
            it.timezoneId == timezoneId
        }?.display
        if (TextUtils.isEmpty(display)) {
            bean.text = context.getString(R.string.thing_personalcenter_time_zone)
            bean.subTitle = context.getString(R.string.thing_gesture_not_set)
        } else {
            bean.text = context.getString(R.string.thing_personalcenter_time_zone)
            bean.subTitle = display
        }

        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }
}
