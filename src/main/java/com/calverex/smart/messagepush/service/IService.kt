package com.calverex.smart.messagepush.service

import android.content.Context
import com.calverex.smart.messagepush.listener.ResultListener

/** A message push service: started and stopped with a context, it tells its listener what it caught. */
interface IService {
    fun setResultListener(resultListener: ResultListener?)

    fun startService(context: Context)

    fun stopService(context: Context)
}
