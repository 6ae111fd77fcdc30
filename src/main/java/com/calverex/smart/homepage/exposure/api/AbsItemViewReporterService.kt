package com.calverex.smart.homepage.exposure.api

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService

/** Watches which items of a list come into view (exposure reports). */
abstract class AbsItemViewReporterService : MicroService() {
    abstract fun getItemReporter(recyclerView: RecyclerView): ItemViewReporterApi?
}
