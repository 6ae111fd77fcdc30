/*
 * Base activity that runs initView and then initData on creation, and turns a view model's request
 * state into UI feedback. Subclasses opt in by calling initStateObserver. Loading states show a
 * progress view and then call onLoading. Error and empty states go to a toast, an error dialog or
 * the overridable layout hooks.
 */
package com.calverex.smart.family.base

import android.os.Bundle
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.base.activity.BaseActivity

abstract class BaseStateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before initData, so data loading can rely on views that already exist.
        initView()
        initData()
    }

    abstract fun initView()
    abstract fun initData()

    open fun onLoading() {}

    open fun showEmptyLayout() {}

    open fun showErrorLayout() {}

    /**
     * The observer is bound to this activity's lifecycle, so updates stop once it is destroyed.
     * Calling this twice for one view model handles each state twice.
     */
    fun initStateObserver(viewModel: BaseViewModel) {
        viewModel.progressLiveData.observe(this) { loadingState ->
            handleLoadingState(loadingState)
        }
    }

    private fun handleLoadingState(loadingState: NetRequestState) {
        when (loadingState) {
            is NetRequestState.LoadingInPage -> {
                ProgressUtils.showLoadViewInPage(this)
                onLoading()
            }

            is NetRequestState.LoadingFullPage -> {
                ProgressUtils.showLoadingViewFullPage(this)
                onLoading()
            }

            is NetRequestState.ErrorLayout -> showErrorLayout()

            is NetRequestState.ErrorToast -> ThingToast.show(this, loadingState.errorMsg)

            is NetRequestState.ErrorDialog -> NetworkErrorHandler.showErrorTip(
                this,
                loadingState.errorCode,
                loadingState.errorMsg
            )

            is NetRequestState.SuccessEmpty -> showEmptyLayout()

            is NetRequestState.SuccessHasData -> {
                //success
            }

            is NetRequestState.LogOut -> {
                //不需要
            }
        }
    }
}
