/*
 * Forwards each lifecycle callback of one owner to every LifecycleWrapper in a list, in list
 * order.
 */
package com.calverex.smart.space.container.ext

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper

fun List<LifecycleWrapper>.onCreate(owner: LifecycleOwner){
    // Because forEach is used, an exception thrown by one wrapper stops the wrappers after it from
    // receiving the callback.
    this.forEach {
        it.onCreate(owner)
    }
}

fun List<LifecycleWrapper>.onStart(owner: LifecycleOwner){
    this.forEach {
        it.onStart(owner)
    }
}

fun List<LifecycleWrapper>.onResume(owner: LifecycleOwner){
    this.forEach {
        it.onResume(owner)
    }
}

fun List<LifecycleWrapper>.onPause(owner: LifecycleOwner){
    this.forEach {
        it.onPause(owner)
    }
}

fun List<LifecycleWrapper>.onStop(owner: LifecycleOwner){
    this.forEach {
        it.onStop(owner)
    }
}

fun List<LifecycleWrapper>.onDestroy(owner: LifecycleOwner){
    this.forEach {
        it.onDestroy(owner)
    }
}
