package com.calverex.smart.device.share

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.share.bean.AcceptShareRequestBean
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean
import com.calverex.smart.device.share.bean.ShareShortLinkResult
import com.calverex.smart.device.share.bean.SharedUserInfoListBean
import com.calverex.smart.device.share.bean.ShortLinkScanBean

/**
 * Kept so the interface keeps its name and members after shrinking.
 */
@Keep
interface IDeviceShareManager {

    /**
     * These values are sent as request parameters, so they must not be renumbered.
     */
    companion object {
        //Share source 0-account 1-QQ 2-WeChat 3-SMS 4-mail 5-copy link 6-Other
        const val SHARE_SOURCE_ACCOUNT = 0
        const val SHARE_SOURCE_QQ = 1
        const val SHARE_SOURCE_WECHAT = 2
        const val SHARE_SOURCE_SMS = 3
        const val SHARE_SOURCE_MAILBOX = 4
        const val SHARE_SOURCE_COPY = 5
        const val SHARE_SOURCE_OTHER = 6

        //Sharing type 1 for sharing devices, 2 for sharing device groups
        const val SHARED_BY_DEVICE = 1
        const val SHARED_BY_DEVICE_GROUP = 2

        //Sharing mode 0-permanent sharing, limited time sharing 1
        const val SHARE_MODE_FOREVER = 0
        const val SHARE_MODE_LIMIT = 1
    }

    /**
     * Check whether the device supports sharing
     *
     * @param resId id of the shared device or device group
     * @param shareType 1 for device sharing and 2 for device group sharing
     * @param listener result callback
     */
    fun checkDeviceIsSupportShare(resId: String, shareType: Int, listener: Business.ResultListener<Boolean>)

    /**
     * Create a sharing link
     *
     * @param resId id of the shared device or device group
     * @param shareType type of shared device 1 device 2 device group
     * @param groupId group id
     * @param shareSource share source, see SHARE_SOURCE_*
     * @param shareCount share count
     * @param listener result callback
     */
    fun createShareLink(resId: String, shareType: Int, groupId: Long, shareSource: Int, shareCount: Int, listener: Business.ResultListener<ShareDeviceLinkResultBean>)

    /**
     * Sharing link analysis
     *
     * @param shortCode short code of the link
     * @param listener result callback
     */
    fun parseSharedDeviceLinkResult(shortCode: String, listener: Business.ResultListener<ShareShortLinkResult>)

    /**
     * Parse scanning
     *
     * @param code scanned code
     * @param listener result callback
     */
    fun parseShortLinkScanResult(code: String, listener: Business.ResultListener<ShortLinkScanBean>)

    /**
     * Accept shared device
     *
     * @param request shared device request bean
     * @param listener result callback
     */
    fun acceptSharedDevice(request: AcceptShareRequestBean, listener: Business.ResultListener<Boolean>)

    /**
     * Query the number of shared devices
     *
     * @param resId id of the shared device or device group
     * @param shareType 1 device 2 device group
     * @param listener result callback
     */
    fun querySharedCount(resId: String, shareType: Int, listener: Business.ResultListener<Long>)

    /**
     * Delete shared contacts
     *
     * @param hideUserId user id of the contact
     * @param listener result callback
     */
    fun deleteSharedContact(hideUserId: String, listener: Business.ResultListener<Boolean>)

    /**
     * Query the list of all shared device contacts
     *
     * @param page page
     * @param pageSize the number per page
     * @param listener result callback
     */
    fun queryShareDeviceContactListByPage(page: Int, pageSize: Int, listener: Business.ResultListener<ShareDevicesContactListResultBean>)

    /**
     * Queries the list of all users by shared device ID
     *
     * @param resId id of the shared device or device group
     * @param shareType 1 device 2 device group
     * @param page page
     * @param pageSize the number per page
     * @param listener result callback
     */
    fun queryDeviceSharedUserList(resId: String, shareType: Int, page: Int, pageSize: Int, listener: Business.ResultListener<SharedUserInfoListBean>)

    /**
     * Update sharing mode and shared deadline
     *
     * @param relationId shared relation id
     * @param resId id of the shared device or device group
     * @param shareType 1 device 2 device group
     * @param shareMode 0 permanent sharing 1 limited-time sharing
     * @param shareEndTime end time of the sharing
     * @param listener result callback
     */
    fun updateSharedDeadline(relationId: Long, resId: String, shareType: Int, shareMode: Int, shareEndTime: Long, listener: Business.ResultListener<Boolean>)

    /**
     * Called when the owner is torn down so pending requests and listeners can be released.
     */
    fun onDestroy()
}
