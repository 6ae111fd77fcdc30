/*
 * Declares the two model requests, the project list and an unbind by cappid, both answered through
 * a listener.
 */
package com.calverex.smart.personal.cloud.project.model

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.CloudProjectBean

interface ICloudProjectModel {
    fun getCloudProjectList(listener: Business.ResultListener<List<CloudProjectBean>?>?)
    fun sendUnbind(cappid: String?, listener: Business.ResultListener<Boolean?>?)
}
