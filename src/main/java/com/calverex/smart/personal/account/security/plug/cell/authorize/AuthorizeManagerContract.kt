/*
 * Declares the view, presenter and model roles of the authorization list: the presenter loads data
 * through the model and pushes menu beans to the view.
 */
package com.calverex.smart.personal.account.security.plug.cell.authorize

import android.content.Context
import com.calverex.stencil.bean.MenuBean

interface AuthorizeManagerContract {

    interface IView {

        fun updateDataNotify(data: List<MenuBean>?)
    }

    interface IPresenter {

        fun getManagerAuthorizationListInfo()

        fun onItemClick(context: Context, bean: MenuBean)

        fun onDestroy()

    }

    interface IModel {

        fun getAuthorizationList() : List<MenuBean>

        fun getManagerAuthorizationListInfo()

    }
}
