/*
 * Implements IDeviceShareManager by forwarding every call, with its arguments in the same order,
 * to the single ShareApi held in api. Several interface methods map onto differently named
 * requests, such as deleteSharedContact onto hideContact and querySharedCount onto
 * querySurplusCount. Every call goes through api?., so if api is set to null, each method becomes
 * a silent no-op and its listener is never called.
 */
package app.share

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.share.IDeviceShareManager
import com.calverex.smart.device.share.bean.AcceptShareRequestBean
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean
import com.calverex.smart.device.share.bean.ShareShortLinkResult
import com.calverex.smart.device.share.bean.SharedUserInfoListBean
import com.calverex.smart.device.share.bean.ShortLinkScanBean

class ShareManager : IDeviceShareManager {

    /**
     * Public and mutable, so another ShareApi can be assigned. It is created eagerly and stays
     * non-null unless something assigns null.
     */
    var api: ShareApi? = ShareApi()

    override fun acceptSharedDevice(request: AcceptShareRequestBean, listener: Business.ResultListener<Boolean>) {
        api?.acceptShare(request, listener)
    }

    override fun checkDeviceIsSupportShare(
        resId: String,
        shareType: Int,
        listener: Business.ResultListener<Boolean>
    ) {
        api?.checkSupportShare(resId, shareType, listener)
    }

    override fun createShareLink(
        resId: String,
        shareType: Int,
        groupId: Long,
        shareSource: Int,
        shareCount: Int,
        listener: Business.ResultListener<ShareDeviceLinkResultBean>
    ) {
        api?.createLink(resId, shareType, groupId, shareSource, shareCount, listener)
    }

    override fun deleteSharedContact(hideUserId: String, listener: Business.ResultListener<Boolean>) {
        api?.hideContact(hideUserId, listener)
    }

    /**
     * Releases the ShareApi through its inherited onDestroy but keeps the reference, so calls made
     * afterwards still reach that same instance.
     */
    override fun onDestroy() {
        api?.onDestroy()
    }

    /**
     * The short code goes to queryShortLink, which fetches the link's attributes.
     * parseShortLinkScanResult below uses the QR code parse request instead.
     */
    override fun parseSharedDeviceLinkResult(shortCode: String, listener: Business.ResultListener<ShareShortLinkResult>) {
        api?.queryShortLink(shortCode, listener)
    }

    override fun parseShortLinkScanResult(code: String, listener: Business.ResultListener<ShortLinkScanBean>) {
        api?.parseQrCode(code, listener)
    }

    override fun queryDeviceSharedUserList(
        resId: String,
        shareType: Int,
        page: Int,
        pageSize: Int,
        listener: Business.ResultListener<SharedUserInfoListBean>
    ) {
        api?.queryUserList(resId, shareType, page, pageSize, listener)
    }

    override fun queryShareDeviceContactListByPage(
        page: Int,
        pageSize: Int,
        listener: Business.ResultListener<ShareDevicesContactListResultBean>
    ) {
        api?.queryContactListByPage(page, pageSize, listener)
    }

    override fun querySharedCount(resId: String, shareType: Int, listener: Business.ResultListener<Long>) {
        api?.querySurplusCount(resId, shareType, listener)
    }

    override fun updateSharedDeadline(
        relationId: Long,
        resId: String,
        shareType: Int,
        shareMode: Int,
        shareEndTime: Long,
        listener: Business.ResultListener<Boolean>
    ) {
        api?.updateSharedDeadline(
            relationId,
            resId,
            shareType,
            shareMode,
            shareEndTime,
            listener
        )
    }
}
