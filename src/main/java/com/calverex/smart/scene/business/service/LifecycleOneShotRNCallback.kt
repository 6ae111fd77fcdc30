/*
 * Wraps a one-shot RN callback so that its entry in the shared callback map is dropped when the
 * given lifecycle owner is destroyed, along with related temporary state in the service. The
 * observer is added through ThreadEnv.ui(), because androidx lifecycle registries expect
 * addObserver on the main thread. On destroy the observer removes itself and cleans up only if the
 * key is still mapped or no result was delivered. Keys for the IR panel and light library pages
 * are rebuilt from the owner's identity hash to decide which service fields to reset. Page-stack
 * entries are removed only when a non-null callback came out of the map.
 */
package com.calverex.smart.scene.business.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv

class LifecycleOneShotRNCallback(
    actual: Callback,
    isEnterFromRN: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    private val callbackMap: MutableMap<String, Callback?>,
    private val key: String,
    private val service: SceneRNRouterService
) : OneShotRNCallback(actual, isEnterFromRN) {

    init {
        ThreadEnv.ui().execute {
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    L.d(TAG, "LifecycleOneShotRNCallback onDestroy")
                    // Detaching first means this cleanup runs at most once per owner.
                    lifecycleOwner.lifecycle.removeObserver(this)
                    // Cleanup is skipped only when the key is gone and a result was already sent.
                    // A key mapped to null still passes, but remove then returns null, so the page
                    // stack is left untouched.
                    if (callbackMap.containsKey(key) || !hasCalled()) {
                        val removedCallback = callbackMap.remove(key)
                        L.i(TAG, "callback key: $key removed when lifecycle owner destroyed, succeed? ${removedCallback != null}")
                        // 清理预设页面相关的临时数据
                        val currentOwnerContextId = System.identityHashCode(lifecycleOwner)
                        // The same context-id scheme is used here, so the IR panel key matches
                        // only if this callback was saved under the IR panel key for this very
                        // owner.
                        val irPanelKey = service.makeKeyWithContextId(
                            "key_open_native_from_mini_router_openIRPanel",
                            currentOwnerContextId
                        )
                        if (key == irPanelKey && service.tmpIrPanelExtBean != null) {
                            service.tmpIrPanelExtBean = null
                            L.i(TAG, "tmpIrPanelExtBean reset to null when biz owner destroyed.")
                        }
                        val lightLibraryKey = service.makeKeyWithContextId(
                            "key_open_native_from_mini_router_lightLibraryFeature",
                            currentOwnerContextId
                        )
                        // The jump url is reset only for the light library key of this owner, so
                        // another owner's pending url survives.
                        if (key == lightLibraryKey && service.tmpScenarioLibJumpUrl != null) {
                            service.tmpScenarioLibJumpUrl = null
                            L.i(TAG, "tmpScenarioLibJumpUrl reset to null when biz owner destroyed.")
                        }
                        // 同时清理页面栈中对应的key
                        if (removedCallback != null) {
                            service.rnPageEnterStack.apply {
                                // An explicit iterator allows removal during traversal without a
                                // ConcurrentModificationException. Every entry equal to the key is
                                // removed, not just the first.
                                val it = this.iterator()
                                while (it.hasNext()) {
                                    val currentKey = it.next()
                                    if (currentKey == key) {
                                        it.remove()
                                        L.i(TAG, "pageStack key: $currentKey removed.")
                                    }
                                }
                            }
                        }
                    } else {
                        L.d(TAG, "callback key: $key already consumed.")
                    }
                }
            })
        }
    }

    companion object {
        private const val TAG = "SceneRNRouterService_LifecycleOneShotRNCallback"
    }
}
