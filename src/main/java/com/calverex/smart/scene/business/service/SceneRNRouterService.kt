/*
 * Keeps callbacks under string keys, usually an RN method name, and delivers RN results back to
 * them once, while concrete subclasses implement the page-opening routes. A caller stores a
 * callback with saveCallback or saveV2LifecycleCallback, which wraps it, sets isRNEnter and pushes
 * the key on rnPageEnterStack. Later, callbackSuccess or callbackFailure, or their V1 and
 * WithoutClearEditScene forms, look the key up and hand the result over through peekCallback,
 * which removes the entry and resets isRNEnter. The outer forms then ask the home service to clear
 * the current edit scene. Pages register with attachContext and leave with detachContext, so
 * attachedContext holds their identity hashes in attach order; findLastIndexContextId reads the
 * newest one when a key is built.
 */
package com.calverex.smart.scene.business.service

import android.app.Activity
import android.os.Bundle
import android.util.SparseIntArray
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.device.IrPanelExtBean
import java.util.ArrayList
import java.util.Stack

/**
 * Subclasses supply every abstract route. The callback and context bookkeeping below is shared,
 * and its members are final by Kotlin default, so subclasses cannot override it.
 */
abstract class SceneRNRouterService : MicroService() {
    /**
     * 是否RN进入，进入后置为true,通知完成后置为false
     */
    @Deprecated(message = "use rnPageEnterStack instead", replaceWith = ReplaceWith("rnPageEnterStack"))
    var isRNEnter = false

    /**
     * 临时保存的IR面板扩展信息
     */
    var tmpIrPanelExtBean: IrPanelExtBean? = null

    /**
     * 模板中心跳转的url
     */
    var tmpScenarioLibJumpUrl: String? = null

    /**
     * RN页面进入的栈
     */
    var rnPageEnterStack: Stack<String> = Stack()

    /**
     * 临时保存的actionList
     */
    var tmpActionList: List<SceneAction> = ArrayList<SceneAction>()

    /**
     * 存储key-回调的Map，用于RN层回传结果处理。
     */
    private val callbackMap = LinkedHashMap<String, Callback?>()

    /**
     * 挂载需要用到回调的context。
     * Key值为存入顺序，Value为context的identifier
     */
    private val attachedContext = SparseIntArray()

    /**
     * 创建条件
     *
     * @param activity 发起页
     * @param param    参数，包含homeId等
     * @param callback 回调
     */
    abstract fun createCondition(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    )

    /**
     * Takes a nullable String parameter instead of the Map used by the condition and action
     * routes, as do editManualWithoutGateway and clearActionInDevWithoutGateway. Only the
     * signature is defined here.
     */
    abstract fun createManualWithoutGateway(
        activity: Activity,
        param: String?,
        callback: Callback?
    )

    /**
     * Edit counterpart of createManualWithoutGateway, with the same String parameter shape. What
     * it does with the callback is left to subclasses.
     */
    abstract fun editManualWithoutGateway(activity: Activity, param: String?, callback: Callback?)

    /**
     * 编辑条件
     *
     * @param activity 发起页
     * @param param    参数，包含homeId等
     * @param callback 回调
     */
    abstract fun editCondition(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    )


    /**
     * 创建动作
     *
     * @param activity 发起页
     * @param param    参数，包含homeId等
     * @param callback 回调
     */
    abstract fun createAction(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    )

    /**
     * 编辑动作
     *
     * @param activity 发起页
     * @param param    参数，包含homeId等
     * @param callback 回调
     */
    abstract fun editAction(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    /**
     * 批量控制：添加色彩
     *
     * @param activity 发起页
     * @param param    参数，包含homeId等
     * @param callback 回调
     */
    abstract fun showColorDialog(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    /**
     * 批量控制：返回进程，进行灯光属性添加
     *
     * @param activity 发起页
     * @param param    参数，包含homeId等
     * @param callback 回调
     */
    abstract fun selectRooms(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    /**
     * 保存IR的Action
     *
     * @param activity 发起页
     * @param param    参数，包含action等
     * @param callback 回调
     */
    abstract fun saveIrAction(activity: Activity, param: Bundle, callback: Callback?)

    /**
     * 打开模板详情页面
     *
     * @param activity 发起页
     * @param param    参数，包含id等
     * @param callback 回调
     */
    abstract fun openRecommendSceneDetail(activity: Activity, param: String, callback: Callback?)

    /**
     * 跳转从小程序（旧版本RN）跳转地图型prewcondition页面
     */
    abstract fun openNativeFromMini(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    /**
     * 跳转地图型precondition页面
     */
    abstract fun openPreConditionPage(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    )

    /**
     * 引导页选择前置条件，生成生效时间和频率
     */
    abstract fun selectPreCondition(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    /**
     * 绑定（调试）sig-mesh子设备
     */
    abstract fun bindSigMeshBtn(activity: Activity, param: String?, callback: Callback?)

    /**
     * A further String-parameter route of the WithoutGateway group. Its behaviour and any use of
     * callback belong to the subclass.
     */
    abstract fun clearActionInDevWithoutGateway(
        activity: Activity,
        param: String?,
        callback: Callback?
    )

    /**
     * RN层invoke回调，带回结果
     *
     * @param key  回调的key，一般是RN方法名
     * @param args 回调带回的值
     */
    fun callbackSuccess(key: String, vararg args: Any?) {
        // The key is rebound only when a context is attached. makeKeyWithContextId returns its key
        // unchanged, so the lookup key ends up equal to the one passed in. The call still logs an
        // error when attachedContext is empty.
        var key = key
        val contextId = this.findLastIndexContextId()
        if (contextId != null) {
            key = makeKeyWithContextId(key, contextId)
        }
        val callback = getCallback(key)
        // Gate: a OneShotRNCallback passes only if its isEnterFromRN flag is set, whatever
        // isRNEnter is. Any other value, including null for an unknown key, passes only while
        // isRNEnter is true. Example: with no callback stored and isRNEnter false, the method
        // returns before the home service is touched.
        val isOneShot = callback is OneShotRNCallback
        if (isOneShot && !(callback as OneShotRNCallback).isEnterFromRN) {
            // do not process
            return
        }
        // isRNEnter is set by the save methods and cleared by peekCallback, so after one delivery
        // this path stays closed until the next save.
        if (!isOneShot && !isRNEnter) {
            // do not process
            return
        }
        // Delivers and removes the callback. The edit-scene clearing below runs even if
        // peekCallback found nothing, for example for an absent key while isRNEnter is still true
        // from another save.
        callbackSuccessWithoutClearEditScene(key, *args)

        // mBase is inherited from MicroService. When homeService is null, nothing is cleared and
        // no error is raised.
        val homeService = MicroServiceUtil.homeService
        if (homeService != null) {
            homeService.clearCurEditScene(mBase)
        }
    }

    /**
     * 根据指定的activity生成key进行回调
     */
    fun callbackSuccessV1(key: String, activity: Activity, vararg args: Any?) {
        // Same flow as callbackSuccess, but the key comes from the given activity.
        // makeKeyWithContext also returns the key unchanged, so the only difference in effect is
        // that no attached context is required and no empty-context error is logged.
        val keyV1 = makeKeyWithContext(key, activity)
        val callback = getCallback(keyV1)
        val isOneShot = callback is OneShotRNCallback
        if (isOneShot && !(callback as OneShotRNCallback).isEnterFromRN) {
            // do not process
            return
        }
        if (!isOneShot && !isRNEnter) {
            // do not process
            return
        }
        callbackSuccessWithoutClearEditScene(keyV1, *args)

        val homeService = MicroServiceUtil.homeService
        if (homeService != null) {
            homeService.clearCurEditScene(mBase)
        }
    }


    /**
     * 不清除编辑场景的回调成功处理
     */
    fun callbackSuccessWithoutClearEditScene(key: String, vararg args: Any?) {
        val callback = getCallback(key)
        // Repeats the callers' gate so this method is safe to call on its own. The one-shot branch
        // ignores isRNEnter, while any other callback needs it. Delivery goes through
        // peekCallback, so a second call with the same key finds nothing and does nothing.
        if (callback is OneShotRNCallback && callback.isEnterFromRN) {
            L.i(TAG, "OneShotRNCallbackSuccess key = " + key + ", args = " + args)
            peekCallback(key)?.success(*args)
        } else if (isRNEnter) {
            L.i(TAG, "RNCallbackSuccess key = " + key + ", args = " + args)
            peekCallback(key)?.success(*args)
        }
    }


    /**
     * RN层invoke回调，带回RN的方法无需处理的信号(rejected)
     *
     * @param key  回调的key，一般是RN方法名
     * @param args 回调带回的值
     */
    fun callbackFailure(key: String, vararg args: Any?) {
        // Mirrors callbackSuccess: same key derivation and the same gate. It then delivers failure
        // instead of success, and still clears the current edit scene.
        var key = key
        val contextId = this.findLastIndexContextId()
        if (contextId != null) {
            key = makeKeyWithContextId(key, contextId)
        }
        val callback = getCallback(key)
        val isOneShot = callback is OneShotRNCallback
        if (isOneShot && !(callback as OneShotRNCallback).isEnterFromRN) {
            // do not process
            return
        }
        if (!isOneShot && !isRNEnter) {
            // do not process
            return
        }
        callbackFailureWithoutClearEditScene(key, *args)
        // A failure also clears the edit scene, exactly as the success path does.
        val service = MicroServiceUtil.homeService
        service?.clearCurEditScene(mBase)
    }

    /**
     * 根据指定的activity生成key进行回调
     */
    fun callbackFailureV1(key: String, activity: Activity, vararg args: Any?) {
        // Activity-keyed mirror of callbackSuccessV1 for the failure path, with the same gate and
        // the same edit-scene clearing.
        val keyV1 = makeKeyWithContext(key, activity)
        val callback = getCallback(keyV1)
        val isOneShot = callback is OneShotRNCallback
        if (isOneShot && !(callback as OneShotRNCallback).isEnterFromRN) {
            // do not process
            return
        }
        if (!isOneShot && !isRNEnter) {
            // do not process
            return
        }
        callbackFailureWithoutClearEditScene(keyV1, *args)
        val service = MicroServiceUtil.homeService
        service?.clearCurEditScene(mBase)
    }

    /**
     * 不清除编辑场景的回调失败处理
     */
    fun callbackFailureWithoutClearEditScene(key: String, vararg args: Any?) {
        // Same two-branch gate as callbackSuccessWithoutClearEditScene, but calls failure. Either
        // way the entry is removed once it is delivered.
        val callback = getCallback(key)
        if (callback is OneShotRNCallback && callback.isEnterFromRN) {
            L.i(TAG, "OneShotRNCallbackFailure key = " + key + ", args = " + args)
            peekCallback(key)?.failure(*args)
        } else if (isRNEnter) {
            L.i(TAG, "RNCallbackFailure key = " + key + ", args = " + args)
            peekCallback(key)?.failure(*args)
        }
    }


    /**
     * 保存之后回调需要用到的信息
     *
     * @param key      信息的key，一般是RN做回調时用到的方法名
     * @param callback 之后需要用到的回调
     */
    fun saveCallback(key: String, callback: Callback?) {
        // A null callback stores nothing and leaves isRNEnter and rnPageEnterStack untouched. A
        // non-null one is always wrapped in OneShotRNCallback with true as its second argument.
        callback?.let {
            isRNEnter = true
            // put replaces any callback already stored under this key, and the earlier stack
            // entry for that key is moved to the top, so the stack holds each key once.
            val old = callbackMap.put(key, OneShotRNCallback(it, true))
            if (null != old) {
                rnPageEnterStack.remove(key)
            }
            // 记录进入RN页面的key
            rnPageEnterStack.push(key)
            L.i(
                TAG,
                "saveCallback suc, key = " + key + " was not present in the map? " + (null == old) + ", " +
                        "rnPageEnterStack.size = " + rnPageEnterStack.size + ", map.keys: " + callbackMap.keys
            )
        }
    }

    /**
     * 保存绑定Activity生命周期的回调，仅支持AppCompatActivity
     */
    fun saveV2LifecycleCallback(
        key: String, activity: Activity,
        callback: Callback?
    ) {
        // Only an AppCompatActivity gets the lifecycle wrapper, which is also given the map, the
        // key and this service. Any other activity falls back to saveCallback, and its callback is
        // then stored without reference to that activity.
        if (activity is AppCompatActivity) {
            callback?.let {
                isRNEnter = true
                val old = callbackMap.put(
                    key, LifecycleOneShotRNCallback(
                        it,
                        true, activity, callbackMap, key, this
                    )
                )
                // Duplicate keys are handled as in saveCallback: the old stack entry is removed
                // before the key is pushed again.
                if (null != old) {
                    rnPageEnterStack.remove(key)
                }
                // 记录进入RN页面的key
                rnPageEnterStack.push(key)
                L.i(
                    TAG,
                    "saveCallback suc, key = " + key + " was not present in the map? " + (null == old) + ", " +
                            "rnPageEnterStack.size = " + rnPageEnterStack.size + ", map.keys: " + callbackMap.keys
                )
            }
        } else {
            L.e(TAG, "saveV2LifecycleCallback only support AppCompatActivity!!!")
            saveCallback(key, callback)
        }
    }

    /**
     * 获取相应key的回调（仅获取，没有移除）
     */
    private fun getCallback(key: String): Callback? {
        // Plain read that does not consume. It returns null both for a missing key and for a key
        // mapped to null.
        return callbackMap[key]
    }

    /**
     * 获取相应key的回调，并在Map中删除
     */
    private fun peekCallback(key: String): Callback? {
        val peek = getCallback(key)
        if (null != peek) {
            // isRNEnter is reset on any successful lookup, even while other callbacks are still
            // stored. The stack is popped only if the remove actually found an entry.
            isRNEnter = false
            val map = callbackMap.remove(key)
            if (null != map) {
                rnPageEnterStack.pop()
            }
            L.i(
                TAG,
                "peekCallback suc, key = " + key + " was present in the map? " + (null != map) + ", " +
                        "callback = " + map + ", rnPageEnterStack.size = " + rnPageEnterStack.size + ", map.keys: " + callbackMap.keys
            )
        }
        return peek
    }

    /**
     * Checks presence only and does not consume. Unlike getCallback, it returns true for a key
     * stored with a null value.
     */
    fun hasCallback(key: String): Boolean {
        return callbackMap.containsKey(key)
    }

    /**
     * 页面onCreate时使用，记录页面对应的contextId；页面为LifecycleOwner时，销毁时自动解除关联
     */
    fun attachContext(context: Activity) {
        // System.identityHashCode identifies the activity instance itself, independent of any
        // equals or hashCode override.
        val contextId = System.identityHashCode(context)

        L.d(TAG, " attachContext, contextId = " + contextId + ", name = " + context.javaClass.simpleName)
        // Attaching the same instance twice adds nothing and only logs an error.
        if (attachedContext.indexOfValue(contextId) < 0) {
            var index = 0
            if (attachedContext.size() != 0) {
                // Keys grow from the last key, so attach order survives detaches. Example: with
                // keys 0,1,2, detaching the middle one leaves 0,2 and the next attach gets 3. Once
                // every context is detached, numbering restarts at 0.
                index = attachedContext.keyAt(attachedContext.size() - 1) + 1
            }
            attachedContext.put(index, contextId)
            L.i(
                TAG,
                " attachContext, contextId = " + contextId + " put in with Key = " + index + ", ==== now attachedContext = " + attachedContext
            )
            // try to observe lifecycle
            ThreadEnv.ui().execute {
                // check lifecycle
                val lifecycleOwner = context as? LifecycleOwner
                 // The observer is added later on the UI thread and only for activities that are
                 // LifecycleOwner. Other activities must call detachContext themselves.
                 val lifecycle = lifecycleOwner?.getLifecycle()
                 if (null != lifecycle) {
                     lifecycle.addObserver(object : LifecycleEventObserver {
                         override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                             when (event) {
                                 Lifecycle.Event.ON_DESTROY -> {
                                     L.i(
                                         TAG,
                                         "detach contextId = " + contextId + " when lifecycle owner destroyed."
                                     )
                                     // The observer unregisters itself before detaching, so it
                                     // does not stay on the destroyed lifecycle.
                                     source.lifecycle.removeObserver(this)
                                     detachContext(context)
                                 }

                                 else -> L.i(TAG, "Lifecycle event: " + event + " for contextId = " + contextId)
                             }
                         }
                     })
                 }
             }
        } else {
            L.e(TAG, " attachContext, contextId = " + contextId + " already exists in attachedContext")
        }
    }

    /**
     * 页面onDestroy时使用，移除页面对应的contextId
     */
    fun detachContext(context: Activity) {
        val contextId = System.identityHashCode(context)

        L.d(TAG, " detachContext, contextId = " + contextId + ", name = " + context.javaClass.simpleName)
        // indexOfValue gives the position of the first entry holding this id. Its key is then
        // deleted, and the remaining keys keep their values. An unknown context only logs an
        // error.
        val index = attachedContext.indexOfValue(contextId)
        if (index < 0) {
            L.e(TAG, " detachContext, contextId = " + contextId + " not found in attachedContext")
        } else {
            val key = attachedContext.keyAt(index)
            attachedContext.delete(key)
            L.i(
                TAG,
                " detachContext, contextId = " + contextId + " delete by Key = " + key + ", ==== now attachedContext = " + attachedContext
            )
        }
    }

    /**
     * 获取最后一次关联的context的id（即attachedContext的最后一个元素）
     */
    private fun findLastIndexContextId(): Int? {
        return if (attachedContext.size() == 0) {
            L.e(TAG, "No associated context!!! Did you forget to call attachContext?")
            null
        } else {
            // SparseIntArray keeps keys sorted ascending and attach keys only grow, so the last
            // position holds the most recently attached context still present.
            val lastIndex = attachedContext.size() - 1
            attachedContext.get(attachedContext.keyAt(lastIndex))
        }
    }


    /**
     * 获取倒数第二次关联的context的id（即attachedContext的倒数第二个元素）
     */
    fun findPrevIndexContextId(): Int? {
        return if (attachedContext.size() < 2) {
            L.e(
                TAG,
                "No associated previous context!!! attachedContext.size: " + attachedContext.size()
            )
            null
        } else {
            // Second position from the end. Example: keys 0,3,5 yield the id stored under key 3.
            // With fewer than two entries, the method returns null after logging.
            val prevIndex = attachedContext.size() - 2
            attachedContext.get(attachedContext.keyAt(prevIndex))
        }
    }

    /**
     * 生成回调的key，目前直接返回原始key
     */
    fun makeKeyWithContextId(key: String, contextId: Int): String {
        // contextId is ignored, so keys are not scoped per page, and every caller of this method
        // gets its key back unchanged.
        return key
    }

    /**
     * context is ignored as well, which is why callbackSuccessV1 and callbackFailureV1 look up the
     * key exactly as given.
     */
    fun makeKeyWithContext(key: String, context: Activity): String {
        return key
    }

    override fun onDestroy() {
        // Only logs after the base teardown. callbackMap, rnPageEnterStack and attachedContext are
        // left as they are.
        super.onDestroy()
        L.d(TAG, "onDestroy")
    }

    companion object {
        private const val TAG = "SceneRNRouterService"

        /**
         * Public key constants for callers. None of them is referenced inside this class.
         */
        const val KEY_PRECONDITION_ROUTER: String = "key_precondition_router"
        const val KEY_EDIT_CONDITION_ROUTER: String = "key_edit_condition_router"
        const val KEY_CREATE_CONDITION_ROUTER: String = "key_create_condition_router"
        const val KEY_EDIT_ACTION_ROUTER: String = "key_edit_action_router"
        const val KEY_CREATE_ACTION_ROUTER: String = "key_create_action_router"
        const val KEY_SELECT_PLACEMENT_ROUTER: String = "key_select_placement_router"
        const val KEY_SELECT_PRECONDITION_ROUTER: String = "key_select_precondition_router"
        const val KEY_MANUAL_STYLE_ROUTER: String = "key_manual_style_router"
        const val KEY_RECOMMEND_DETAIL_ROUTER: String = "key_recommend_detail_router"
        const val KEY_OPEN_NATIVE_FROM_MINI_ROUTER: String = "key_open_native_from_mini_router"
        const val KEY_WITHOUT_GATEWAY_ROUTER: String = "key_without_gateway_router"
    }
}
