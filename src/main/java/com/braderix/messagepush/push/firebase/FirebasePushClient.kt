/*
 * Fetches the Firebase Cloud Messaging registration token asynchronously and keeps the latest
 * outcome in the shared token field. fetchToken attaches a completion listener that passes the
 * finished task to handleTokenResult. That method picks the token, caches it and hands it to the
 * caller's block. GetTokenAsyncListener applies the same rule but resumes a coroutine continuation
 * instead.
 */
package com.braderix.messagepush.push.firebase

import com.mivizo.logger.xlog.XLogHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.braderix.messagepush.push.base.IPushClientProxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

object FirebasePushClient : IPushClientProxy {
    val tag: String = FirebasePushClient::class.java.simpleName

    // 内存缓存token
    var token: String = "-1"

    override fun fetchToken(block: (String?) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { handleTokenResult(block, it) }
    }


    /**
     * 处理token获取结果
     */
    private fun handleTokenResult(block: (String) -> Unit, task: Task<String>) {
        XLogHelper.e(tag, "->> debug FirebasePushClient getTokenAsync task $task")
        // A failed task and a null or empty result both leave this at "-1", so the cache and the
        // caller get the same value.
        var fetchedToken = "-1"
        if (task.isSuccessful && !task.result.isNullOrEmpty()) {
            fetchedToken = task.result!!
        }
        // 更新内存缓存
        token = fetchedToken
        block(fetchedToken)
    }

    override fun release() {

    }
}

internal class GetTokenAsyncListener : OnCompleteListener<String> {
    /**
     * Must be assigned before onComplete runs, or reading this lateinit property throws.
     */
    lateinit var continuation: Continuation<String>

    override fun onComplete(task: Task<String>) {
        XLogHelper.e(FirebasePushClient.tag, "->> debug FirebasePushClient getTokenAsync task $task")
        var token = "-1"
        if (task.isSuccessful && !task.result.isNullOrEmpty()) {
            token = task.result!!
        }
        FirebasePushClient.token = token
        continuation.resume(token)
    }
}
