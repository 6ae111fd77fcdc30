/*
 * Tracks the app's activities through Application.ActivityLifecycleCallbacks and holds each one
 * only by WeakReference. It also works out whether the app is in the foreground or background from
 * a count of started activities, and tells registered listeners when that changes. Nothing is
 * tracked until registerLifeCycle receives the Application. After that, created activities are
 * pushed onto the stack, destroyed ones are popped, and created or resumed ones become current.
 * The launch helpers build Intents from key-value pairs and start them from an Activity, or from a
 * plain context with NEW_TASK. The finish helpers call finish over the stack and leave removal to
 * onActivityDestroyed.
 */
package com.mivizo.base.utils

import android.app.Activity
import com.dorbevo.common.utils.collection.CollectionUtil
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.mivizo.logger.YRLog
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object YRActivityManager {
    /**
     * Entries are ordered oldest-created first. CopyOnWriteArrayList lets the forEach loops below
     * iterate a snapshot while lifecycle callbacks remove entries. Entries whose activity has been
     * collected stay in the list until the next push or pop prunes them.
     */
    private val activityStack: CopyOnWriteArrayList<WeakReference<Activity>> =
        CopyOnWriteArrayList<WeakReference<Activity>>()
    /**
     * Stays null until registerLifeCycle runs. When it is null and there is no current activity,
     * the context-free startActivity returns false.
     */
    internal var application: Application? = null
        private set
    /**
     * Points at the last created or resumed activity. onActivityDestroyed does not clear it, so
     * getCurrentActivity can return a destroyed activity until the weak referent is collected.
     */
    private var sCurrentActivityWeakRef: WeakReference<Activity>? = null

    var TAG: String = YRActivityManager::class.java.simpleName
    /**
     * Starts false and changes only inside notifyAllListener, on 0↔1 transitions of the start
     * count.
     */
    var isOnBackground: Boolean = false
        private set

    private const val NOTIFY_LISTENER_TYPE_ON_APP_BACKGROUND = 1
    private const val NOTIFY_LISTENER_TYPE_ON_APP_FOREGROUND = 2

    private val liftCycleCallback: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            // Started minus stopped activities. When A is open (count 1) and B is launched, B
            // starts before A stops (2, then 1), so switching screens fires neither event. Only
            // 0→1 means foreground and only 1→0 means background.
            private var activityStartCount = 0

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                pushActivity(activity)
                // The created activity becomes current straight away, so it is already set before
                // onActivityResumed.
                setCurrentActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                activityStartCount++
                if (activityStartCount == 1) {
                    notifyAllListener(NOTIFY_LISTENER_TYPE_ON_APP_FOREGROUND)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                setCurrentActivity(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                activityStartCount--
                if (activityStartCount == 0) {
                    notifyAllListener(NOTIFY_LISTENER_TYPE_ON_APP_BACKGROUND)
                }
            }


            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                popActivity(activity)
            }
        }

    // ==================== App status listener function START ====================
    private var mOnAppStatusListenerList = CopyOnWriteArrayList<OnAppStatusListener>()

    interface OnAppStatusListener {
        fun onFront()

        fun onBack()
    }

    /**
     * The flag is assigned before the empty check, so isOnBackground is correct even with no
     * listeners. The loop assigns it again for each listener. Any type other than the two
     * constants changes nothing.
     */
    private fun notifyAllListener(type: Int) {
        when (type) {
            NOTIFY_LISTENER_TYPE_ON_APP_FOREGROUND -> this.isOnBackground = false
            NOTIFY_LISTENER_TYPE_ON_APP_BACKGROUND -> this.isOnBackground = true
        }
        if (CollectionUtil.isEmpty(mOnAppStatusListenerList)) {
            return
        }
        // The loop runs over a snapshot, so a listener that removes itself inside onFront or
        // onBack does not disturb the iteration.
        for (listener in mOnAppStatusListenerList) {
            when (type) {
                NOTIFY_LISTENER_TYPE_ON_APP_FOREGROUND -> {
                    this.isOnBackground = false
                    listener.onFront()
                }

                NOTIFY_LISTENER_TYPE_ON_APP_BACKGROUND -> {
                    this.isOnBackground = true
                    listener.onBack()
                }

                else -> {}
            }
        }
    }

    fun addOnAppStatusListener(onAppStatusListener: OnAppStatusListener) {
        // A listener already present by equals is not added a second time, so each one is notified
        // once per transition.
        if (mOnAppStatusListenerList.contains(onAppStatusListener)) return
        mOnAppStatusListenerList.add(onAppStatusListener)
    }

    fun removeAppStatusListener(onAppStatusListener: OnAppStatusListener) {
        if (!mOnAppStatusListenerList.contains(onAppStatusListener)) return
        mOnAppStatusListenerList.remove(onAppStatusListener)
    }

    fun clearAllAppStatusListener() {
        if (CollectionUtil.isNotEmpty(mOnAppStatusListenerList)) mOnAppStatusListenerList.clear()
    }
    // ==================== App status listener function END ====================

    // ==================== Stack function START ====================
    private fun popActivity(activity: Activity) {
        // Removes the destroyed activity and also every entry whose referent has already been
        // collected.
        activityStack.removeAll { it.get() == null || it.get() == activity }
    }

    private fun pushActivity(activity: Activity) {
        // Collected entries are dropped before adding, so the list does not grow with dead
        // references.
        activityStack.removeAll { it.get() == null }
        activityStack.add(WeakReference(activity))
    }
    // ==================== Stack function END ====================

    private fun setApplication(application: Application?) {
        YRActivityManager.application = application
    }

    fun getApplication(): Application? {
        return application
    }

    private fun setCurrentActivity(activity: Activity) {
        sCurrentActivityWeakRef = WeakReference(activity)
    }


    fun getActivityStack(): List<Activity> {
        // Returns a new list of the live activities, oldest first. Collected entries are skipped.
        return activityStack.mapNotNull { it.get() }
    }

    fun getStackSize(): Int {
        if (activityStack.isEmpty()) return 0
        // Counts live referents only, so it can be smaller than the raw list size.
        return activityStack.count { it.get() != null }
    }

    fun getTopActivity(): Activity? {
        if (activityStack.isEmpty()) {
            return null
        }
        return activityStack
            .asReversed().firstNotNullOfOrNull {
                if (it.get() == null) {
                    return@firstNotNullOfOrNull null
                } else {
                    return@firstNotNullOfOrNull it.get()
                }
            }
    }

    fun getCurrentActivity(): Activity? {
        return sCurrentActivityWeakRef?.get()
    }

    fun isActivityInStack(clazz: Class<out Activity>): Boolean {
        var isInStack = false
        if (activityStack.isEmpty()) return isInStack
        for (weakReference in activityStack) {
            val activity = weakReference.get()
            // The classes must be exactly equal, so a subclass of clazz does not count as a match.
            if (activity?.javaClass == clazz) {
                isInStack = true
                break
            }
        }
        return isInStack
    }

    fun registerLifeCycle(application: Application?) {
        // A null argument returns early and leaves any earlier registration in place.
        application ?: return
        // 先注销一遍之前可能已经注册过的
        unregisterLifeCycle()

        setApplication(application)
        application.registerActivityLifecycleCallbacks(liftCycleCallback)
    }

    fun unregisterLifeCycle() {
        // Only the callbacks are detached. The stack, the current activity and the listeners keep
        // their contents.
        application?.unregisterActivityLifecycleCallbacks(liftCycleCallback)
    }


    // ==================== Jump function START ====================
    inline fun <reified T> intentOf(context: Context, vararg pairs: Pair<String, Any?>): Intent {
        // bundleOf throws IllegalArgumentException for value types a Bundle cannot hold. The
        // startActivity helpers catch that exception and return false.
        return Intent(context, T::class.java).putExtras(bundleOf(*pairs))
    }

    inline fun <reified T : Activity> startActivity(
        vararg pairs: Pair<String, Any?>,
        block: Intent.() -> Unit = {},
    ): Boolean {
        try {
            when {
                // Prefers the current activity so the new screen joins its task. The second lookup
                // with ?: covers the referent being cleared between the two calls.
                getCurrentActivity() != null -> {
                    val activity = getCurrentActivity() ?: return false
                    val intent = intentOf<T>(activity, pairs = pairs)
                    intent.block()
                    activity.startActivity(intent)

                    YRLog.e(TAG, "-->> startActivity with activity params ${pairs.toMap()}")
                }

                else -> {
                    val context = getApplication() ?: return false
                    val intent = intentOf<T>(context, pairs = pairs)
                    intent.block()
                    // This assignment replaces any flags the block set. NEW_TASK is needed when
                    // starting from a non-Activity context.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)

                    YRLog.e(TAG, "-->> startActivity with application params ${pairs.toMap()}")
                }
            }
        } catch (ex: Exception) {
            // Any failure to build or launch the intent, such as no matching activity, is reported
            // as false instead of being thrown.
            return false
        }
        return true
    }

    inline fun <reified T : Activity> startActivity(
        context: Context,
        vararg pairs: Pair<String, Any?>,
        block: Intent.() -> Unit = {},
    ): Boolean {
        try {
            when (context) {
                is Activity -> {
                    val intent = intentOf<T>(context, pairs = pairs)
                    intent.block()
                    context.startActivity(intent)
                }

                else -> {
                    val intent = intentOf<T>(context, pairs = pairs)
                    intent.block()
                    // Unlike the Activity branch, this overwrites every flag that block set.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
        } catch (ex: Exception) {
            return false
        }
        return true
    }

    inline fun <reified T : Activity> startActivityForResult(
        requestCode: Int,
        vararg pairs: Pair<String, Any?>,
        block: Intent.() -> Unit = {},
    ): Boolean {
        try {
            when {
                // A result can only come back to an Activity, so with no current activity the call
                // returns false without launching.
                getCurrentActivity() != null -> {
                    val activity = getCurrentActivity() ?: return false
                    val intent = intentOf<T>(activity, pairs = pairs)
                    intent.block()

                    activity.startActivityForResult(intent, requestCode)

                    YRLog.e(TAG, "-->> startActivity with activity params ${pairs.toMap()}")
                }

                else -> return false
            }
        } catch (ex: Exception) {
            return false
        }
        return true
    }

    inline fun <reified T : Activity> startActivityForResult(
        context: Context,
        requestCode: Int,
        vararg pairs: Pair<String, Any?>,
        block: Intent.() -> Unit = {},
    ): Boolean {
        try {
            when (context) {
                is Activity -> {
                    val intent = intentOf<T>(context, pairs = pairs)
                    intent.block()
                    context.startActivityForResult(intent, requestCode)
                }

                else -> return false
            }
        } catch (ex: Exception) {
            return false
        }
        return true
    }
    // ==================== Jump function END ====================


    // ==================== Finish function START ====================
    fun finishActivity(clazz: Class<out Activity>) {
        // Matches are collected first and finished afterwards. Their stack entries are removed
        // later, when onActivityDestroyed fires.
        val removeList = arrayListOf<WeakReference<Activity>>()
        activityStack.forEach {
            val activity = it.get()
            if (activity?.javaClass == clazz) {
                removeList.add(it)
            }
        }
        removeList.forEach {
            val activity = it.get()
            // An activity collected between the two loops is skipped through the null-safe call.
            activity?.finish()
        }
    }

    fun finishAllActivities() {
        activityStack.forEach {
            val activity = it.get()
            activity?.finish()
        }
        // The stack is emptied at once, so the later onActivityDestroyed calls find nothing left
        // to remove.
        activityStack.clear()
    }

    fun finishAllExcept(vararg classes: Class<out Activity>) {
        finishAllExceptList(classes.toList())
    }

    fun finishAllExceptList(classes: List<Class<out Activity>>) {
        // A set gives quick lookups. Matching is by exact class, so subclasses of an excepted
        // class are still finished.
        val classSet = classes.toSet()
        activityStack.forEach {
            val activity = it.get()
            if (activity == null || classSet.contains(activity.javaClass)) {
                return@forEach
            }
            activity.finish()
        }
    }

    fun finishAllExceptTop() {
        // Top is the newest live activity by creation order. It is compared with == against each
        // entry, and every other live activity is finished.
        val top = getTopActivity()
        activityStack.forEach {
            val activity = it.get()
            if (activity == null || activity == top) {
                return@forEach
            }
            activity.finish()
        }
    }
    // ==================== Finish function END ====================
}
