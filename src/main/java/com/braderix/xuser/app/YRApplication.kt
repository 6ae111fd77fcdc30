/*
 * Application entry that also serves as its own Hilt component holder and returns a lazily built
 * YRSingletonComponent. onCreate runs full SDK setup in the main process only; other processes get
 * push setup with the flag false. Memory callbacks forward to Glide memory trimming, and resources
 * pass through a font wrapper.
 */
package com.braderix.xuser.app

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.multidex.MultiDex
import com.mivizo.base.utils.FontUtil
import com.mivizo.base.utils.ProcessUtils
import com.braderix.xuser.utils.YRImageLoader
import dagger.hilt.internal.GeneratedComponentManager

class YRApplication : Application(), GeneratedComponentManager<Any> {

    private val component by lazy { YRSingletonComponent() }

    /** The singleton component that Hilt entry points are taken from. */
    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()

        // Secondary processes skip initSdk, so they get no database, notification channel or user
        // service init.
        if (ProcessUtils.isMainProcess(this)) {
            YRInitHelper.initSdk(this)
        } else {
            YRInitHelper.initPush(false)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        YRImageLoader.trimGlideMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        YRImageLoader.trimGlideMemory(level)
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this);
    }



    override fun getResources(): Resources {
        return FontUtil.createResourceForFont(this, super.getResources(), false)
    }
}
