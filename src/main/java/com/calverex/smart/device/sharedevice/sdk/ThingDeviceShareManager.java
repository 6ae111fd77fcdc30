/*
 * Runs the sharing calls of devices and groups and hands each cloud answer to the caller's
 * callback. Calls on links, support checks, accepting and member pages go to the device share
 * manager looked up from DeviceBusinessDataManager. The rest build their own ApiParams and go
 * through this object's Business. The adapters answer and done turn a Business.ResultListener into
 * the SDK callbacks, and answer can reshape the result first. The only state kept is the Business
 * instance, so the calls need no order.
 */
package com.calverex.smart.device.sharedevice.sdk;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareMember;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareReceiversResponse;
import com.calverex.smart.device.sharedevice.sdk.utils.BeanConversionUtil;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The device share SDK: a device or group (resId, resType) shared with users, the shares the user received, and
 * share codes, over the cloud. Link and member-page calls go through the device share manager; the rest are its own.
 */
public class ThingDeviceShareManager {
    /**
     * getRelationMembers asks for page 1 of this size and never for a later page, so contacts past
     * the first page are not returned.
     */
    private static final int CONTACTS_PAGE_SIZE = 100;

    /**
     * Serves every request this class sends itself; calls made through shares() do not use it.
     */
    private final Business business = new Business();

    /**
     * Looked up again on each call, so each request goes to whatever manager the singleton holds
     * at that moment.
     */
    private static IDeviceShareManager shares() {
        return DeviceBusinessDataManager.getInstance().getDeviceShareManager();
    }

    /** A listener handing the result, or the cloud's error, to a result callback. */
    private interface Then<T> {
        void onSuccess(T result);
    }

    /**
     * A cloud failure goes straight to callback.onError with the response's code and message. On
     * success only then runs, so then must call the callback's onSuccess itself, after any
     * reshaping such as turning a link into a Boolean.
     */
    private static <T> Business.ResultListener<T> answer(IThingResultCallback<?> callback, Then<T> then) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                then.onSuccess(result);
            }
        };
    }

    /**
     * The answer's Boolean is not read: any success, even one carrying false, calls
     * callback.onSuccess().
     */
    private static Business.ResultListener<Boolean> done(IResultCallback callback) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.onSuccess();
            }
        };
    }

    /**
     * The whole request travels as one JSON string in the post field param, on API version 1.0,
     * with a logged-in session required; for example res("d1", 1) is sent as
     * param={"resId":"d1","resType":1}.
     */
    private static ApiParams sharing(String api, JSONObject param) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("param", param.toJSONString());
        return params;
    }

    /**
     * The base body of the member calls; callers add their own keys such as groupId or memberId
     * before sending.
     */
    private static JSONObject res(String resId, int resType) {
        JSONObject param = new JSONObject();
        param.put("resId", resId);
        param.put("resType", resType);
        return param;
    }

    public void acceptShare(String code, IResultCallback callback) {
        AcceptShareRequestBean request = new AcceptShareRequestBean();
        request.code = code;
        shares().acceptSharedDevice(request, done(callback));
    }

    public void isSupportDeviceShare(String resId, int resType, IThingResultCallback<Boolean> callback) {
        shares().checkDeviceIsSupportShare(resId, resType, answer(callback, callback::onSuccess));
    }

    public void parseShortLinkAvailability(String code, IThingResultCallback<Boolean> callback) {
        // Only whether the cloud returned a link body counts: null gives false, and any non-null
        // result gives true whatever its fields hold.
        shares().parseSharedDeviceLinkResult(code, answer(callback, (ShareShortLinkResult link) -> callback.onSuccess(link != null)));
    }

    public void getReceivers(String resId, int resType, int page, int pageSize, IThingResultCallback<ShareReceiversResponse> callback) {
        shares().queryDeviceSharedUserList(resId, resType, page, pageSize, answer(callback, (SharedUserInfoListBean users) -> {
            ShareReceiversResponse response = new ShareReceiversResponse();
            // A missing list becomes an empty one before conversion, so a page with no users still
            // gives an empty member list. Total is the cloud's totalCount, not this page's size,
            // so it can be larger than pageSize.
            response.setShareMembers(BeanConversionUtil.InfoExtBeanListToShareMemberList(users.list == null ? new ArrayList<>() : users.list));
            response.setTotal(users.totalCount);
            callback.onSuccess(response);
        }));
    }

    public void getRelationMembers(IThingResultCallback<List<ShareMember>> callback) {
        shares().queryShareDeviceContactListByPage(1, CONTACTS_PAGE_SIZE, answer(callback, (ShareDevicesContactListResultBean contacts) ->
                callback.onSuccess(BeanConversionUtil.ContactBeanListToShareMemberList(contacts.list == null ? new ArrayList<>() : contacts.list))));
    }

    public void shareToUser(String resId, int resType, long spaceId, String userAccount, IThingResultCallback<SharedUserInfoBean> callback) {
        JSONObject param = res(resId, resType);
        // The space id travels as groupId.
        param.put("groupId", spaceId);
        param.put("userAccount", userAccount);
        business.asyncRequest(sharing("thing.m.sharing.resource.member.add", param), SharedUserInfoBean.class, answer(callback, callback::onSuccess));
    }

    public void removeReceiver(long memberId, String resId, int resType, IResultCallback callback) {
        JSONObject param = res(resId, resType);
        param.put("memberId", memberId);
        business.asyncRequest(sharing("thing.m.sharing.resource.member.remove", param), Boolean.class, done(callback));
    }

    /** The users who share devices or groups with this user. */
    public void getShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback) {
        // The body is an empty JSON object; the answer is read as a list of SharedUserInfoBean and
        // passed on as it is.
        business.asyncArrayList(sharing("thing.m.sharing.sharer.list", new JSONObject()), SharedUserInfoBean.class,
                answer(callback, (ArrayList<SharedUserInfoBean> sharers) -> callback.onSuccess(sharers)));
    }

    public void getSharerInfoDetail(long memberId, IThingResultCallback<ShareReceivedUserDetailBean> callback) {
        JSONObject param = new JSONObject();
        param.put("memberId", memberId);
        business.asyncRequest(sharing("thing.m.sharing.sharer.detail", param), ShareReceivedUserDetailBean.class, answer(callback, callback::onSuccess));
    }

    /** The name of the user who shares the device or group with this one. */
    public void getSharerName(String resId, int resType, IThingResultCallback<String> callback) {
        // Unlike the calls built by sharing(), resId and resType go as separate post fields and
        // setSessionRequire is not called.
        ApiParams params = new ApiParams("thing.m.sharing.sharer.resowner.find", "1.0");
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        // A null answer gives a null name, and so does an answer without a name key, since
        // fastjson's getString returns null for a missing key.
        business.asyncRequest(params, JSONObject.class, answer(callback, (JSONObject owner) -> callback.onSuccess(owner == null ? null : owner.getString("name"))));
    }

    /** Gives back a device or group shared with this user. */
    public void removeReceivedShare(String resId, int resType, IResultCallback callback) {
        ApiParams params = new ApiParams("thing.m.sharing.sharer.remove.res", "1.0");
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        // Like every removal and rename here, success carries no value to the callback.
        business.asyncRequest(params, Boolean.class, done(callback));
    }

    /** Gives back everything a user shares with this one. */
    public void removeReceivedUserShare(long memberId, IResultCallback callback) {
        JSONObject param = new JSONObject();
        param.put("memberId", memberId);
        // memberId is the same key that getSharerInfoDetail and renameReceivedShareNickname send.
        business.asyncRequest(sharing("thing.m.sharing.sharer.remove", param), Boolean.class, done(callback));
    }

    public void renameReceivedShareNickname(long memberId, String name, IResultCallback callback) {
        JSONObject param = new JSONObject();
        param.put("memberId", memberId);
        param.put("name", name);
        business.asyncRequest(sharing("thing.m.sharing.sharer.rename", param), Boolean.class, done(callback));
    }
}
