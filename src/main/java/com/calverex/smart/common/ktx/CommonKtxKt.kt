/*
 * Kotlin helpers for looking up services by interface name through MicroContext, finding the
 * Activity behind a Context, null-guarded multi-argument let, and tying callbacks to lifecycle
 * events. The lifecycle helpers all end in simple, simpleB or simpleC, which each add one
 * DefaultLifecycleObserver that calls register at one event and unregister at its paired event.
 * The range-based overload and the single-event wrappers pass no-op lambdas for whichever side
 * they do not use.
 */
@file:JvmName("CommonKtxKt")

package com.calverex.smart.common.ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import kotlin.reflect.KClass

/**
 * The key is the class's qualifiedName, which Kotlin gives as null for local or anonymous classes;
 * that null is passed on as is.
 */
inline fun <T : Any> serviceOf(clz: KClass<T>): T? =
    MicroContext.findServiceByInterface<T>(clz.qualifiedName)

/**
 * Reified form, so callers can write serviceOf<SomeInterface>() without passing a KClass.
 */
inline fun <reified T : Any> serviceOf(): T? = serviceOf(T::class)

/**
 * The Activity check must come first because an Activity is itself a ContextWrapper; checked the
 * other way round, the recursion would step past it into its base context. A theme wrapper around
 * an Activity unwraps to that Activity, and the chain ends in null at a context that is neither.
 */
fun Context.resolveActivity(): Activity? {
    if (this is Activity) {
        return this;
    }
    if (this is ContextWrapper) {
        return this.baseContext.resolveActivity()
    }
    return null
}


/**
 * block runs only when every argument is non-null, so safeLet(a, null) { ... } returns null
 * without calling it; a block that itself returns null looks the same to the caller.
 */
inline fun <T1, T2, R> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? {
    return if (p1 != null && p2 != null) {
        block(p1, p2)
    } else {
        null
    }
}

inline fun <T1, T2, T3, R> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R): R? {
    return if (p1 != null && p2 != null && p3 != null) {
        block(p1, p2, p3)
    } else {
        null
    }
}

inline fun <T1, T2, T3, T4, R> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, block: (T1, T2, T3, T4) -> R): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) {
        block(p1, p2, p3, p4)
    } else {
        null
    }
}

inline fun <T1, T2, T3, T4, T5, R> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?, block: (T1, T2, T3, T4, T5) -> R): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) {
        block(p1, p2, p3, p4, p5)
    } else {
        null
    }
}


// Calls register on create and unregister on destroy.
fun <A> simple(
    lifecycleOwner: LifecycleOwner,
    register: (A) -> Unit,
    unregister: (A) -> Unit,
    callback: A
) {
    // The androidx lifecycle brings a newly added observer up to the owner's current state, so
    // adding this after creation still calls register at once through the replayed onCreate.
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            register.invoke(callback)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            unregister.invoke(callback)
        }
    })
}

// Calls register on resume and unregister on pause.
fun <A> simpleB(
    lifecycleOwner: LifecycleOwner,
    register: (A) -> Unit,
    unregister: (A) -> Unit,
    callback: A
) {
    // Resume and pause can repeat many times, so register and unregister alternate on every cycle,
    // not just once.
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            register.invoke(callback)
        }

        override fun onPause(owner: LifecycleOwner) {
            unregister.invoke(callback)
        }
    })
}

// Calls register on start and unregister on stop.
fun <A> simpleC(
    lifecycleOwner: LifecycleOwner,
    register: (A) -> Unit,
    unregister: (A) -> Unit,
    callback: A
) {
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            register.invoke(callback)
        }

        override fun onStop(owner: LifecycleOwner) {
            unregister.invoke(callback)
        }
    })
}

/**
 * range only picks which paired helper is used; callback = {} fills the generic argument, which
 * the start and end lambdas ignore.
 */
fun simple(
    lifecycleOwner: LifecycleOwner,
    range: LifecycleRange = LifecycleRange.CREATE_DESTROY,
    start: () -> Unit,
    end: () -> Unit
) {
    when (range) {
        LifecycleRange.CREATE_DESTROY -> simple(
            lifecycleOwner,
            { start() },
            { end() },
            callback = {}
        )
        LifecycleRange.RESUME_PAUSE -> simpleB(lifecycleOwner, { start() }, { end() }, callback = {})
        LifecycleRange.START_STOP -> simpleC(lifecycleOwner, { start() }, { end() }, callback = {})
    }
}

/**
 * A no-op unregister leaves block running once, at create or at the replayed create.
 */
fun simpleCreate(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    simple(
        lifecycleOwner,
        register = { block() },
        unregister = {},
        callback = {}
    )
}

fun simpleDestroy(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    simple(
        lifecycleOwner,
        register = {},
        unregister = { block() },
        callback = {}
    )
}

/**
 * Fires on every start, so block can run many times over the owner's life.
 */
fun simpleStart(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    simpleC(
        lifecycleOwner,
        register = { block() },
        unregister = {},
        callback = {}
    )
}

fun simpleStop(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    simpleC(
        lifecycleOwner,
        register = { },
        unregister = { block() },
        callback = {}
    )
}

/**
 * Fires on every resume, which can happen more often than start.
 */
fun simpleResume(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    simpleB(
        lifecycleOwner,
        register = { block() },
        unregister = {},
        callback = {}
    )
}

fun simplePause(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    simpleB(
        lifecycleOwner,
        register = {},
        unregister = { block() },
        callback = {}
    )
}

/** The application's string res. */
fun getResString(res: Int): String = MicroContext.getApplication().getString(res)

/** The int the app keeps under [key] in its global store, or [def]. */
fun getIntKv(key: String, def: Int): Int =
    com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil.getInt(key, def)

/** [simpleStart] for this owner. */
@JvmName("simpleStartOf")
fun LifecycleOwner.simpleStart(block: () -> Unit) = simpleStart(this, block)

/** The activity [context] wraps, if any. */
@JvmName("resolveActivityOf")
fun resolveActivity(context: Context): Activity? = context.resolveActivity()
