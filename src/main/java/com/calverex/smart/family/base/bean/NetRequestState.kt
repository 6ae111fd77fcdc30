package com.calverex.smart.family.base.bean

/** The state of a screen's request, as its view model posts it. */
sealed class NetRequestState {
    /** Loading, shown inside the page. */
    class LoadingInPage : NetRequestState()

    /** Loading, shown over the whole page. */
    class LoadingFullPage : NetRequestState()

    /** Answered with data. */
    open class SuccessHasData : NetRequestState()

    /** Answered. */
    class Success : SuccessHasData()

    /** Answered; the message tells the user it is done. */
    class SuccessToast(val msg: String?) : SuccessHasData()

    /** Answered with nothing to show. */
    class SuccessEmpty : NetRequestState()

    /** Failed: the page shows its error layout (the cloud's code and message, when there are). */
    class ErrorLayout(val errorCode: String? = null, val errorMsg: String? = null) : NetRequestState()

    /** Failed: the cloud's code and message, shown as a toast. */
    class ErrorToast(val errorCode: String?, val errorMsg: String?) : NetRequestState()

    /** Failed: the cloud's code and message, shown as the network error tip. */
    class ErrorDialog(val errorCode: String?, val errorMsg: String?) : NetRequestState()

    /** The session ended. */
    class LogOut : NetRequestState()
}
