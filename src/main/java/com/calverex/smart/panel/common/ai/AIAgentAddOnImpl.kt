/*
 * Attaches an AI agent fragment to each entered panel binding once product AI info has been
 * fetched for the pid from the launch arguments. Bindings are tracked in contextList between
 * onEnter and onExit. A fragment is attached on enter when info is already cached, or to every
 * tracked binding when the fetch result arrives. The two disabled flags apply to each new fragment
 * and are pushed to attached ones, which are found by tag.
 */
package com.calverex.smart.panel.common.ai

import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow

/**
 * AI 智能体 AddOn 实现
 */
class AIAgentAddOnImpl : AIAgentAddOn {

    companion object {
        private const val TAG = "AIAgentAddOn"
        private const val AGENT_FRAGMENT_TAG = "aiAgent"
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Stays null until a usable result arrives; an empty or failed result leaves it unchanged.
     */
    private var aiAgentInfo: ProductAIInfoBean? = null
    private val contextList = ArrayList<AddOnBinding>()
    private val business by lazy { AIAgentBusiness() }

    /**
     * Kept so that fragments created later by bindFragment start with the latest setting.
     */
    private var floatingDisabled = false
    private var pullDownDisabled = false

    @MainThread
    override fun onCreateAddOn(addOnBinding: AddOnBinding) {
        // Outside the panel environment, or without a pid, nothing is fetched, so no fragment is
        // ever attached.
        if (addOnBinding.env.isPanel) {
            val pid = MiniAppArgsParser(addOnBinding.arguments).pid
            if (!pid.isNullOrEmpty()) {
                getAIAgentsInfo(pid)
            }
        }
    }

    @MainThread
    override fun onDestroyAddOn() {
        business.onDestroy()
    }

    @MainThread
    override fun onEnter(addOnBinding: AddOnBinding, startFlow: AddOnStartFlow) {
        contextList.add(addOnBinding)
        // If info is still missing, handleAIAgentsResult attaches the fragment later, provided
        // this binding is still in the list.
        aiAgentInfo?.let {
            bindFragment(addOnBinding, it)
        }
        // Entry proceeds at once and does not wait for the fetch.
        startFlow.proceed()
    }

    @MainThread
    override fun onExit(addOnBinding: AddOnBinding) {
        contextList.remove(addOnBinding)
    }

    @MainThread
    private fun bindFragment(context: AddOnBinding, info: ProductAIInfoBean) {
        val fragment = PanelAIAgentFragment.create(context.arguments, info)
        fragment.setFloatingAgentDisabled(floatingDisabled)
        fragment.setPullDownAgentDisabled(pullDownDisabled)
        // The tag lets the setters find this fragment again with find.
        context.attach(fragment, AGENT_FRAGMENT_TAG)
    }

    @AnyThread
    override fun setFloatingAgentDisabled(disabled: Boolean) {
        // The flag is read and written only on the main thread, and setting the same value again
        // does nothing.
        runInMainThread {
            if (floatingDisabled != disabled) {
                floatingDisabled = disabled
                contextList.forEach {
                    val fragment = it.find(AGENT_FRAGMENT_TAG)
                    if (fragment is PanelAIAgentFragment) {
                        fragment.setFloatingAgentDisabled(disabled)
                    }
                }
            }
        }
    }

    @AnyThread
    override fun setPullDownAgentDisabled(disabled: Boolean) {
        runInMainThread {
            if (pullDownDisabled != disabled) {
                pullDownDisabled = disabled
                contextList.forEach {
                    val fragment = it.find(AGENT_FRAGMENT_TAG)
                    if (fragment is PanelAIAgentFragment) {
                        fragment.setPullDownAgentDisabled(disabled)
                    }
                }
            }
        }
    }

    private fun getAIAgentsInfo(pid: String) {
        business.getAIInfo(pid, object : Business.ResultListener<ProductAIInfoBean> {
            // A failure is handled like an empty result, so nothing is stored or attached.
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ProductAIInfoBean?, apiName: String?) {
                handleAIAgentsResult(null)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ProductAIInfoBean?, apiName: String?) {
                handleAIAgentsResult(bizResult)
            }

        })
    }


    @MainThread
    private fun handleAIAgentsResult(info: ProductAIInfoBean?) {
        L.d(TAG, "handleAIAgentsResult=" + info)
        // Info with an empty projectList and a null floatProject counts as no agent and is dropped
        // here.
        if (info == null || (info.projectList.isNullOrEmpty() && info.floatProject == null)) return
        aiAgentInfo = info

        contextList.forEach {
            bindFragment(it, info)
        }
    }

    private fun runInMainThread(action: () -> Unit) {
        // On the main thread the action runs before this method returns; on any other thread it is
        // queued and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }
}
