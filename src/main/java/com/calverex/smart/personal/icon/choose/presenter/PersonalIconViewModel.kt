/*
 * Fetches the list of default avatars and exposes it as LiveData. getAvatarList asks the account
 * core for the list. On success, the result's default_avatar list is posted to avatarData. On
 * failure, the error is only logged and avatarData keeps its last value. destroy passes the end of
 * use on to the core through onDestroy.
 */
package com.calverex.smart.personal.icon.choose.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.icon.choose.model.IPersonalIconViewModel

class PersonalIconViewModel : ViewModel(), IPersonalIconViewModel {

    private val mPersonalAccountCore: IPersonalAccountCore =
        PersonalCore.newPersonalAccountCore()

    val avatarData = MutableLiveData<List<AvaterBeanResult.AvatarBean>>()

    override fun getAvatarList() {
        mPersonalAccountCore.requestAvatarIconList(object : Business.ResultListener<AvaterBeanResult> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: AvaterBeanResult?,
                    apiName: String?
                ) {
                    L.e("personalIconViewModel", "postData fail")
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: AvaterBeanResult?,
                    apiName: String?
                ) {
                    L.e("personalIconViewModel", "postData")
                    bizResult?.let {
                        // postValue delivers the list on the main thread, whatever thread this
                        // callback runs on. A null result posts nothing.
                        avatarData.postValue(it.default_avatar)
                    }
                }

            })
    }

    fun destroy() {
        mPersonalAccountCore.onDestroy()
    }

}
