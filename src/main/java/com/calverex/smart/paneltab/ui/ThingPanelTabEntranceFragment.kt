/*
 * Hosts one panel or mini-app child fragment at a time in a container and switches it on request.
 * A panel switch first asks the view model to preload. A successful preload makes the view model
 * emit shiftPanelFrag, the factory then builds the child, and the child replaces the container
 * content. containerFrag keeps the key and handle of the child on show, so a repeated switch to
 * the same key is skipped. Enter and leave calls go to the current child, while activity and
 * permission results go to every child fragment. Loading, error and placeholder states go through
 * the status view.
 */
package com.calverex.smart.paneltab.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calverex.sdk.blelib.BluetoothContext
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.panelcaller.R
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IThingPanelTabEntranceView
import com.calverex.smart.paneltab.factory.ThingPanelTabFactory
import com.calverex.smart.paneltab.viewmodel.ThingPanelTabEntranceVM

class ThingPanelTabEntranceFragment: ThingPanelTabMiniAppProxy(),IThingPanelTabEntranceView
{

    companion object {
        /**
         * JvmStatic lets Java callers use newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance() = ThingPanelTabEntranceFragment()
    }

    // Scoped to this fragment instance, not the activity, and its LiveData is observed with
    // viewLifecycleOwner below.
    private val entranceVM: ThingPanelTabEntranceVM by viewModels()

    // Read from the current view on each use, so a view made again is the one shown; before the
    // view exists it is null and a status call does nothing.
    private val statusV get() = view?.findViewById<ThingPanelTabStatusView>(R.id.paneltab_status_ui)

    // Key and handle of the child on show. For a panel the key is deviceId then groupId joined as
    // text, so deviceId "d1" with groupId 7 gives "d17"; for a mini-app it is the entryCode. It is
    // null while nothing is attached or a switch is under way.
    private var containerFrag: Pair<String, IContainerFragment>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        entranceVM.loadingStatus.observe(viewLifecycleOwner) {
            if (it) showLoading() else hideLoading()
        }
        entranceVM.exceptionStatus.observe(viewLifecycleOwner) {
            if (!it.isSuccess) {
                val code = it.errorCode ?: ""
                val message = it.errorMsg ?: ""
                // This retry callback only returns true, and loading is hidden inside
                // showException.
                showException(code, message) { true }
            }
        }
        entranceVM.preloadPanelResult.observe(viewLifecycleOwner) { bean ->
            val params = bean.params ?: return@observe
            // A result without params is ignored. On failure, retry calls this fragment's
            // shiftPanel again, which passes the duplicate check because containerFrag was cleared
            // when the switch began.
            if (bean.isSuccess) {
                entranceVM.shiftPanel(params.deviceId, params.groupId, params.initialParams)
            } else {
                val code = bean.errorCode ?: ""
                val message = bean.errorMsg ?: ""
                showException(code, message) {
                    shiftPanel(params.deviceId, params.groupId, params.initialParams, params.contextParams)
                    false
                }
            }
        }
        entranceVM.shiftPanelFrag.observe(viewLifecycleOwner) { bean ->
            val proxy = ThingPanelTabFactory.getPanelTabFragInstance(bean.uiInfo.type, bean.deviceId, bean.groupId)
            // The proxy is chosen by UI type. If it or the fragment it returns is null, nothing is
            // replaced and containerFrag stays null. When the proxy calls the callback, loading
            // and the screenshot placeholder are hidden.
            proxy?.createOrGetPanelFragment(bean.deviceId, bean.groupId, bean.uiInfo, bean.params) {
                hideLoading()
                hideEmptyDrawable()
            }?.let {
                // Recorded so that a later switch to the same device and group is skipped.
                containerFrag = "${bean.deviceId}${bean.groupId}" to it
                childFragmentManager.beginTransaction().apply {
                    // commitAllowingStateLoss lets this run after the host state is saved, but the
                    // change can then be lost on restore.
                    replace(R.id.paneltab_container_ui, it.getContainerFrag(), it.javaClass.name)
                }.commitAllowingStateLoss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every child fragment gets the result, not only the current one, and super is not called.
        childFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        childFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view itself.
        return LayoutInflater.from(context).inflate(R.layout.paneltab_fragment_entrance, container, false)
    }

    override fun onEnter() {
        containerFrag?.second?.onEnter()
        // The current child is told first, and the status bar colour is set in a delayed post.
        BluetoothContext.postDelayed({ ThingBarUtils.setStatusBarColor(requireActivity(), 0x00000000) }, 20)
    }

    override fun onLeave() {
        containerFrag?.second?.onLeave()
    }

    override fun shiftPanel(deviceId: String?, groupId: Long, initialParams: Bundle?, contextParams: Bundle?, isTab: Boolean) {
        // 防止重复切换，如果地址没发生变化，就不切换
        val entryCode = "${deviceId}${groupId}"
        if (entryCode == containerFrag?.first) { hideLoading(); return }
        // With no child, the spinner is shown. With a child, its view is drawn into a bitmap
        // placeholder so the old content stays visible while the new one loads.
        if (containerFrag == null) showLoading() else screenshotAndShowEmpty()
        // Cleared so that enter and leave reach no child and a retry of the same key is not
        // skipped until the new child is attached.
        containerFrag = null
        val activity = requireActivity()
        // The result comes back through preloadPanelResult, which is observed in onViewCreated.
        entranceVM.preloadPanel(activity, deviceId, groupId, initialParams, contextParams)
    }


    override fun shiftMiniApp(entryCode: String, initialParams: Bundle?) {
        // 防止重复切换，如果地址没发生变化，就不切换
        if (entryCode == containerFrag?.first) { hideLoading(); return }
        if (containerFrag == null) showLoading() else screenshotAndShowEmpty()
        containerFrag = null
        // Built directly by the factory with no preload step. On null nothing is attached, and the
        // loading or placeholder state stays.
        ThingPanelTabFactory.getHybirdContainerTabFragmnet(entryCode)?.createOrGetPanelFragment(entryCode, initialParams) {
            hideLoading()
            hideEmptyDrawable()
        }?.let {
            containerFrag = entryCode to it
            childFragmentManager.beginTransaction().apply {
                replace(R.id.paneltab_container_ui, it.getContainerFrag(), it.javaClass.name)
            }.commitAllowingStateLoss()
        }
    }

    private fun screenshotAndShowEmpty() {
        // Needs a laid-out view, since createBitmap throws on zero width or height. In that case
        // no placeholder is shown.
        containerFrag?.second?.getContainerFrag()?.view?.let { view ->
            if (view.width > 0 && view.height > 0) {
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                view.draw(canvas)
                showEmptyDrawable(BitmapDrawable(bitmap))
            }
        }
    }

    override fun getEntranceFragment(): Fragment {
        return this
    }

    override fun showLoading() {
        statusV?.showLoading()
    }

    override fun hideLoading() {
        statusV?.hideLoading()
    }

    override fun showException(errorCode: String, errorMsg: String, retryCallback: () -> Boolean) {
        // Loading is hidden first so the spinner and the error are not shown together.
        hideLoading()
        statusV?.showException(errorCode, errorMsg, retryCallback)
    }

    override fun hideException() {
        statusV?.hideException()
    }

    override fun showEmptyDrawable(drawable: Drawable) {
        statusV?.showEmptyDrawable(drawable)
    }

    override fun hideEmptyDrawable() {
        statusV?.hideEmptyDrawable()
    }
}
