/*
 * Declares a service contract whose implementations refresh widgets from a Context.
 */
package com.calverex.smart.speech.api

import android.content.Context
import com.calverex.smart.api.service.MicroService

abstract class AbsUpdateWidgetService : MicroService() {

    abstract fun updateWidget(context: Context)
}
