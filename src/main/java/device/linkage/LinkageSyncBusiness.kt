/*
 * Wraps the server's device linkage sync endpoints as asynchronous calls on the Business base
 * class. Each method builds an ApiParams with a fixed API name at version "1.0", scopes it to the
 * given gid and adds the device ids as post data. It then passes the expected result class and the
 * listener to asyncRequest, or to asyncArrayList for the two list queries. Results come back only
 * through the listener.
 */
package device.linkage

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean

class LinkageSyncBusiness : Business() {

    /**
     * deviceIds is sent as one string under "devIds", so the caller must join several ids itself.
     */
    fun removeLinkDevices(deviceIds:String,gid:Long,listener: ResultListener<Boolean?>) {
        val api = ApiParams( "thing.m.linkage.dev.sync.del","1.0")
        api.setSessionRequire(true)
        api.setGid(gid)
        api.putPostData("devIds",deviceIds)
        asyncRequest(api, Boolean::class.java, listener)
    }


    fun saveLinkDevices(deviceId:String,gid:Long,linkBeans:List<*>,listener: ResultListener<Boolean?>){
        val api= ApiParams("thing.m.linkage.dev.sync.save", "1.0")
        api.setSessionRequire(true)
        api.setGid(gid)
        api.putPostData("devId",deviceId)
        // LinkBeanFormatter turns the untyped bean list into the value posted as "entityIds".
        api.putPostData("entityIds", LinkBeanFormatter.toEntityIds(linkBeans))
        asyncRequest(api,Boolean::class.java,listener)
    }


    fun queryLinkDp(mainDeviceId:String,linkedDeviceId:String,gid:Long,listener: ResultListener<LinkInfoBean?>){
        val api= ApiParams("thing.m.linkage.dev.sync.dp.query", "1.0")
        api.setGid(gid)
        api.putPostData("devId",mainDeviceId)
        api.putPostData("entityId",linkedDeviceId)
        asyncRequest(api,LinkInfoBean::class.java,listener)
    }


    fun saveLinkDp(mainDeviceId:String,linkedDeviceId:String,gid:Long,dpJson:String,listener: ResultListener<Boolean?>){
        val api= ApiParams("thing.m.linkage.dev.sync.dp.save", "1.0")
        api.setGid(gid)
        api.putPostData("devId",mainDeviceId)
        api.putPostData("entityId",linkedDeviceId)
        // dpJson is passed through unchanged as "dpJSON", so the caller must supply it already
        // serialized.
        api.putPostData("dpJSON",dpJson)
        asyncRequest(api,Boolean::class.java,listener)
    }


    /**
     * This method and listLinkDevices differ only in API name, and both parse the reply into a
     * list of DevLinkBean.
     */
    fun queryLinkDevices(deviceId:String,gid:Long,listener: ResultListener<ArrayList<DevLinkBean>>){
        val api= ApiParams("thing.m.linkage.dev.sync.query", "1.0")
        api.setSessionRequire(true)
        api.setGid(gid)
        api.putPostData("devId",deviceId)
        asyncArrayList(api,DevLinkBean::class.java,listener)
    }


    fun listLinkDevices(deviceId:String,gid:Long,listener: ResultListener<ArrayList<DevLinkBean>>){
        val api= ApiParams("thing.m.linkage.dev.sync.list", "1.0")
        api.setSessionRequire(true)
        api.setGid(gid)
        api.putPostData("devId",deviceId)
        asyncArrayList(api,DevLinkBean::class.java,listener)
    }
}
