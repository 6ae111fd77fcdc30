/*
 * Shows the user's avatar row and hands avatar changes to a presenter. The presenter is created in
 * onCreate only when the context is an Activity. Activity results, permission results and destroy
 * are forwarded to it, and it calls updateCell through IView to rebind the row. What a click does
 * depends on the avatar mode from PersonalCore, which is read again on every click and bind.
 * Binding loads the account's headPic URL through Fresco, or a default drawable when there is
 * none.
 */
package com.calverex.smart.personal.account.info.plug.cell.avatar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.info.plug.cell.base.BaseArcherCell
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.config.UserAvatarMode
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader

@ArcherCell(name = "personal_account_info_avatar", type = CellType.DEFAULT)
class PersonalInfoAvatarCell : BaseArcherCell<PersonalInfoAvatarCell.ViewHolder>(), View.OnClickListener,
    PersonalInfoAvatarContract.IView {

    /**
     * Stays null until onCreate receives an Activity; until then every forwarded call below does
     * nothing.
     */
    private var mPresenter: PersonalInfoAvatarContract.IPresenter? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headViewIcon: SimpleDraweeView?
        val ivArrow: View?
        val subTitle: TextView = itemView.findViewById<TextView>(R.id.iv_arrow)!!

        init {
            headViewIcon = itemView.findViewById(R.id.iv_head_icon)
            ivArrow = itemView.findViewById(R.id.iv_arrow)
            // Puts the "more" drawable in the third of four drawable slots of that view and tints
            // it with a theme colour.
            TextViewDrawableShader.setDrawable(
                subTitle,
                arrayOf(
                    null, null, ContextCompat.getDrawable(
                        itemView.context,
                        com.calverex.smart.uispecs.R.drawable.baselist_text_more
                    ), null
                ),
                ColorStateList.valueOf(
                    ThingTheme.B6().N6
                )
            )
        }
    }


    /**
     * The service lookup runs once, on first use. A null result makes the placeholder fall back to
     * a plain resource URI.
     */
    private val dynamicDrawableS: AbsDynamicDrawableService? by lazy {
        MicroContext.findServiceByInterface(
            AbsDynamicDrawableService::class.java.name
        ) as AbsDynamicDrawableService?
    }

    private fun getUserAvatarMode(): UserAvatarMode = PersonalCore.getUserAvatarMode()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // Only TAKE_PHOTO and DEFAULT_ICON react to a click; any other mode, such as DISABLE,
        // ignores it.
        if (getUserAvatarMode() == UserAvatarMode.TAKE_PHOTO) {
            mPresenter?.updateAvatarFromPic()
        } else if (getUserAvatarMode() == UserAvatarMode.DEFAULT_ICON) {
            // The !! throws if the click arrives with a null view.
            mPresenter?.goPersonalIconChooseActivity(v!!.context)
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // With any other context the presenter stays null, so clicks and results are silently
        // dropped.
        if (context is Activity) {
            mPresenter = PersonalInfoAvatarPresenter(context, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPresenter?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The presenter calls this through IView, and the rebind reloads headPic after an avatar
     * change.
     */
    override fun updateCell() {
        containerControl.updateCell(this)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder) {
        viewHolder.itemView.setOnClickListener(this)
        // A missing user or a missing headPic yields null, which isEmpty treats as empty, so the
        // placeholder is shown.
        val headPic = UserProxy.getUserInstance()?.user?.headPic
        if (TextUtils.isEmpty(headPic)) {
            val placeHolder = R.drawable.personal_user_icon_default
            // The dynamic drawable service may swap the default icon for another URI. When it is
            // absent or returns null, the bundled resource is used.
            viewHolder.headViewIcon?.setImageURI(
                dynamicDrawableS?.swapRes2Uri(placeHolder)
                    ?: UriUtil.getUriForResourceId(placeHolder)
            )
        } else {
            // A fresh controller with autoplay lets animated avatar images play.
            viewHolder.headViewIcon?.controller =
                Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(headPic))
                .setAutoPlayAnimations(true).build()
        }
        // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift in
        // DISABLE mode.
        viewHolder.ivArrow?.setVisibility(
            if (getUserAvatarMode() == UserAvatarMode.DISABLE)
                View.INVISIBLE
            else
                View.VISIBLE
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.personal_item_info_head, parent, false)
        return ViewHolder(view)
    }
}
