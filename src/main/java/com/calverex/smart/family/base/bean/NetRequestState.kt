package com.calverex.smart.family.base.bean

/** The state of a screen's request, as its view model posts it. */
sealed class NetRequestState {
    /** Loading, shown inside the page. */
    class LoadingInPage : NetRequestState()

    /** Answered. */
    class Success : NetRequestState()

    /** Failed: the cloud's code and message, shown as a toast. */
    class ErrorToast(val errorCode: String?, val errorMsg: String?) : NetRequestState()
}
