/*
 * Gives native views layered into a page shared state and defaults: a swappable context, page and
 * view ids reported through config, and change and invoke handlers that only check getView() for a
 * view, logging or failing otherwise. The two-argument createView delegates to the one-argument
 * overload, then signals success.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import android.content.Context
import android.content.MutableContextWrapper
import android.view.View

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

abstract class BaseDiffLayerView(
    private val ctx: TUNIContext,
) : IDiffLayerView, IDiffLayerPageLifecycle {
    var appContext: Context? = ctx.context.applicationContext
    /**
     * Falls back to the application context when the TUNIContext has none; updateContext can swap
     * the base later.
     */
    val wrapperContext: MutableContextWrapper = MutableContextWrapper(ctx.context ?: appContext)
    var pageId: String? = null
    var viewId: String? = null

    /**
     * Only the base changes, so anything holding wrapperContext sees the new context.
     */
    override fun updateContext(context: Context?) {
        wrapperContext.baseContext = context
    }

    override fun change(nativeApiData: Map<String, Any>?) {
        if (getView() == null) {
            GZLLog.e("DiffLayerView", "Your native view is null, skip changeProps()")
        }
    }

    override fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // Reports failure but does not return, so subclasses calling super must check getView()
        // again themselves.
        if (getView() == null) {
           TUNIResultUtil.error(
                fail, TUNIPluginError.INTERNAL_ERROR,
               "Missing necessary view, an error may have occurred during call createView()"
           )
        }
    }

    override fun createView(
        nativeApiData: Map<String, Any>?,
        createCallback: IDiffLayerViewCreateCallback?
    ): View? {
        val view = createView(nativeApiData)
        // The callback fires for any result, including a null view.
        return view.also {
            createCallback?.createViewSuccess()
        }
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    fun getParamsFormNativeApiData(nativeApiData: Map<String, Any>?): Map<String, Any> {
        // Example: mapOf("data" to mapOf("a" to 1)) gives mapOf("a" to 1); a missing or non-map
        // data entry gives an empty map.
        return try {
            (nativeApiData?.get("data") as? Map<String, Any>) ?: mapOf()
        } catch (e: Exception) {
            e.printStackTrace()
            mapOf()
        }
    }

    override val config: NativeViewConfig
        get() = NativeViewConfig().apply {
            pageId = this@BaseDiffLayerView.pageId
            nativeViewId = this@BaseDiffLayerView.viewId
        }

    abstract fun getNativeType(): Int

    override fun onCreate() {}

    override fun onDestroy() {}

    override fun onPause() {}

    override fun onResume() {}

    override fun onStart() {}

    override fun onStop() {}
}
