/*
 * Sends three session-bound requests about a device's offline reminder: reading its state list,
 * switching it, and checking whether it is supported. Each method builds ApiParams, adds post
 * data, and passes it to an inherited Business async method along with a bean class and the
 * listener.
 */
package offline

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean

class OfflineReminderRequest : Business() {
     fun fetchReminderList(devId:String?, listener:Business.ResultListener<ArrayList<OffLineStatusBean>>) {
        val apiParams = ApiParams("thing.m.linkage.quick.function.list", "1.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("devId",devId)
        // setOfflineReminder sends this same functionType value, so the list and the switch
        // address the same kind of function.
        apiParams.putPostData("functionType",2)
        asyncArrayList(apiParams, OffLineStatusBean::class.java,listener)
    }

     fun setOfflineReminder(devId:String?, isWarn:Boolean, listener:Business.ResultListener<Boolean>){
        val apiParams = ApiParams("thing.m.linkage.quick.function.switch", "1.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("devId",devId)
        apiParams.putPostData("functionType",2)
        apiParams.putPostData("dpId",0)
        apiParams.putPostData("enable",isWarn)
        asyncRequest(apiParams, Boolean::class.java,listener)
    }

    /**
     * This call names the device as entityId with an entityType number rather than as devId.
     * setSessionRequire(true) below is the Java-style setter behind the isSessionRequire property
     * used elsewhere.
     */
    fun queryReminderSupport(devId:String?,listener:Business.ResultListener<IsSupportOffLineBean>){
        val api=ApiParams("thing.m.linkage.dynamic.configuration","1.0")
        api.putPostData("entityId",devId)
        api.putPostData("entityType",1)
        api.setSessionRequire(true)
        asyncRequest(api,IsSupportOffLineBean::class.java,listener)
    }
}
