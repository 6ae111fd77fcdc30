/*
 * Bridges device and group sharing requests from the plugin channel to the platform's share SDKs
 * and turns each SDK result into a plugin response bean or error. Each method takes a params bean
 * plus success and fail channel callbacks, calls one SDK method with a callback, and in that
 * callback either copies fields into a response object for TUNIResultUtil.success or forwards the
 * SDK error code and message to TUNIResultUtil.error under METHOD_UNKNOWN. Most methods build a
 * new ThingDeviceShareManager per call; the rest use the DeviceShareManager held by the
 * DeviceBusinessDataManager singleton, whose listeners report failures inside a BusinessResponse.
 * The only field of this class is a lazily created GoogleHomeShareManager shared by the two Google
 * Home methods, which also reject a null device id before calling the SDK.
 */
package com.calverex.smart.plugin.tunidevicesharemanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.sharedevice.sdk.GoogleHomeShareManager;
import com.calverex.smart.device.sharedevice.sdk.ThingDeviceShareManager;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareMember;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareReceiversResponse;
import com.calverex.smart.home.sdk.bean.DeviceShareBean;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.AcceptShareInviteParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.AddReceiverParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.AddReceiverResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CheckSupportShareParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CheckSupportShareResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CreateShareInfoParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CreateShareInfoResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetGoogleHomeShareResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetReceiversParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetReceiversResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetRelationMembersResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetRemainingShareTimesParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetRemainingShareTimesResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetShareCodeInfoParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetShareCodeInfoResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetSharerDetailParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetSharerDetailResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetSharerNameOfDeviceOrGroupParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetSharerNameOfDeviceOrGroupResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetSharersResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.Member;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.Receiver;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveReceivedDeviceOrGroupParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveReceiverParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveRelationMemberParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveSharerParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.Sharer;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.SharerDevice;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.StartGoogleHomeShareParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.SupportGoogleHomeShareParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.UpdateShareExpirationDateParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.UpdateSharerParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.ValidateShareCodeParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.ValidateShareCodeResponse;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * DeviceShareManager
 */
public class TUNIDeviceShareManager extends ThingBaseUniPlugin implements ITUNIDeviceShareManagerSpec {
    /**
     * Hands the channel context to the base plugin; nothing else is set up here, so the Google
     * Home manager stays null until one of the Google Home methods first needs it.
     */
    public TUNIDeviceShareManager(TUNIContext mUniSDKInstance) {
        super(mUniSDKInstance);
    }

    /**
     * Accepts a share invitation identified by params.code through a fresh
     * ThingDeviceShareManager. The SDK callback carries no payload, so success is reported without
     * data, while an SDK failure is forwarded with its own code and message under METHOD_UNKNOWN,
     * the same error kind every SDK callback in this class uses.
     */
    @WorkerThread
    @Override
    public void acceptShareInvite(@NonNull AcceptShareInviteParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.acceptShare(params.code, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * Shares the resource given by resId and resType inside space spaceId with the user named by
     * userAccount, then reports the member that was created. spaceId is unboxed to long for the
     * SDK call.
     */
    @WorkerThread
    @Override
    public void addReceiver(@NonNull AddReceiverParams params, ITUNIChannelCallback<ThingPluginResult<AddReceiverResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.shareToUser(params.resId, params.resType, params.spaceId.longValue(), params.userAccount, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                // nickName is taken from the remark name, not from the user name, which is copied
                // into its own field two lines below.
                AddReceiverResponse resultResponse = new AddReceiverResponse();
                resultResponse.nickName = sharedUserInfoBean.getRemarkName();
                // Math.toIntExact throws ArithmeticException when the member id lies outside int
                // range, e.g. 3000000000 is above 2147483647; the exception then leaves onSuccess
                // before success is called.
                resultResponse.memberId = Math.toIntExact(sharedUserInfoBean.getMemeberId());
                resultResponse.userName = sharedUserInfoBean.getUserName();
                TUNIResultUtil.success(success, resultResponse);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Asks the SDK whether the resource given by resId and resType can be shared and wraps the
     * returned Boolean unchanged in the support flag of the response.
     */
    @WorkerThread
    @Override
    public void checkSupportShare(@NonNull CheckSupportShareParams params, ITUNIChannelCallback<ThingPluginResult<CheckSupportShareResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.isSupportDeviceShare(params.resId, params.resType, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                CheckSupportShareResponse response = new CheckSupportShareResponse();
                response.support = aBoolean;
                TUNIResultUtil.success(success, response);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Creates a share link through the singleton DeviceShareManager instead of a per-call SDK
     * object. spaceId is narrowed with intValue(), while shareType and shareCount pass through
     * untouched; on success the link's code, content text and short URL are copied into the
     * response.
     */
    @WorkerThread
    @Override
    public void createShareInfo(@NonNull CreateShareInfoParams params, ITUNIChannelCallback<ThingPluginResult<CreateShareInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        DeviceBusinessDataManager.getInstance().getDeviceShareManager()
                .createShareLink(params.resId, params.resType, params.spaceId.intValue(), params.shareType, params.shareCount, new Business.ResultListener<ShareDeviceLinkResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ShareDeviceLinkResultBean shareDeviceLinkResultBean, String s) {
                // Business listeners deliver errors inside the BusinessResponse, so its errorCode
                // and errorMsg take the place of the code and message that IResultCallback-style
                // callbacks receive as plain arguments.
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ShareDeviceLinkResultBean shareDeviceLinkResultBean, String s) {
                CreateShareInfoResponse shareInfoResponse = new CreateShareInfoResponse();
                shareInfoResponse.code = shareDeviceLinkResultBean.code;
                shareInfoResponse.content = shareDeviceLinkResultBean.getContent();
                shareInfoResponse.shortUrl = shareDeviceLinkResultBean.getShortUrl();
                TUNIResultUtil.success(success, shareInfoResponse);
            }
        });
    }

    /**
     * Fetches the receivers of a resource for the given page and pageSize, which go straight to
     * the SDK. The result holds this call's converted entries plus the total copied from the SDK
     * response.
     */
    @WorkerThread
    @Override
    public void getReceivers(@NonNull GetReceiversParams params, ITUNIChannelCallback<ThingPluginResult<GetReceiversResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.getReceivers(params.resId, params.resType, params.page, params.pageSize, new IThingResultCallback<ShareReceiversResponse>() {
            @Override
            public void onSuccess(ShareReceiversResponse receiversResponse) {
                GetReceiversResponse result = new GetReceiversResponse();
                List<Receiver> receivers = new ArrayList<>();
                List<ShareMember> receiversResponseShareMembers = receiversResponse.getShareMembers();
                // Each ShareMember becomes one Receiver in the same order; an empty member list
                // yields an empty receivers list rather than null.
                for (ShareMember member : receiversResponseShareMembers) {
                    Receiver receiver = new Receiver();
                    // endTime and memberId go through Math.toIntExact, so a value beyond int range
                    // throws ArithmeticException part way through the loop and success is never
                    // reached.
                    receiver.endTime = Math.toIntExact(member.getEndTime());
                    receiver.iconUrl = member.getIconUrl();
                    receiver.uid = member.getUid();
                    receiver.shareMode = member.getShareMode();
                    receiver.memberId = Math.toIntExact(member.getMemberId());
                    receiver.nickName = member.getNickName();
                    receiver.userName = member.getUserName();
                    receivers.add(receiver);
                }
                result.receivers = receivers;
                result.total = receiversResponse.getTotal();
                TUNIResultUtil.success(success, result);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Lists the members returned by the SDK's parameterless getRelationMembers, converting each
     * ShareMember field by field as getReceivers does, but into Member objects and with no total.
     */
    @WorkerThread
    @Override
    public void getRelationMembers(ITUNIChannelCallback<ThingPluginResult<GetRelationMembersResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.getRelationMembers(new IThingResultCallback<List<ShareMember>>() {
            @Override
            public void onSuccess(List<ShareMember> shareMembers) {
                GetRelationMembersResponse response = new GetRelationMembersResponse();
                List<Member> members = new ArrayList<>();
                for (ShareMember shareMember : shareMembers) {
                    Member member = new Member();
                    // Same int conversion as in getReceivers: an endTime or memberId outside int
                    // range throws ArithmeticException before the response is sent.
                    member.endTime = Math.toIntExact(shareMember.getEndTime());
                    member.iconUrl = shareMember.getIconUrl();
                    member.uid = shareMember.getUid();
                    member.shareMode = shareMember.getShareMode();
                    member.memberId = Math.toIntExact(shareMember.getMemberId());
                    member.nickName = shareMember.getNickName();
                    member.userName = shareMember.getUserName();
                    members.add(member);
                }
                response.members = members;
                TUNIResultUtil.success(success, response);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Queries the count for the resource through the singleton DeviceShareManager's
     * querySharedCount and returns it in the times field.
     */
    @WorkerThread
    @Override
    public void getRemainingShareTimes(@NonNull GetRemainingShareTimesParams params, ITUNIChannelCallback<ThingPluginResult<GetRemainingShareTimesResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        DeviceBusinessDataManager.getInstance().getDeviceShareManager()
                .querySharedCount(params.resId, params.resType, new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                GetRemainingShareTimesResponse response = new GetRemainingShareTimesResponse();
                // intValue() narrows the Long by keeping its low 32 bits, e.g. 7L gives 7; unlike
                // the toIntExact calls elsewhere in this class it does not throw for larger
                // values.
                response.times = aLong.intValue();
                TUNIResultUtil.success(success, response);
            }
        });
    }

    /**
     * Resolves a share code through parseSharedDeviceLinkResult into the sharer's nickname and the
     * shared resource's id, type, space, source, app id, icon and name.
     */
    @WorkerThread
    @Override
    public void getShareCodeInfo(@NonNull GetShareCodeInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetShareCodeInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        DeviceBusinessDataManager.getInstance().getDeviceShareManager()
                .parseSharedDeviceLinkResult(params.code, new Business.ResultListener<ShareShortLinkResult>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ShareShortLinkResult shareShortLinkResult, String s) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ShareShortLinkResult shareShortLinkResult, String s) {
                GetShareCodeInfoResponse response = new GetShareCodeInfoResponse();
                response.nickName = shareShortLinkResult.nickName;
                response.resId = shareShortLinkResult.resId;
                response.resType = shareShortLinkResult.resType;
                // The link result's groupId is reported as spaceId, the name the other methods use
                // for the space parameter; toIntExact throws if it exceeds int range.
                response.spaceId = Math.toIntExact(shareShortLinkResult.groupId);
                response.shareSource = shareShortLinkResult.getShareSource();
                response.appId = shareShortLinkResult.appId;
                response.resIcon = shareShortLinkResult.resIcon;
                response.resName = shareShortLinkResult.resName;
                TUNIResultUtil.success(success, response);
            }
        });
    }

    /**
     * Loads the detail of one sharer by memberId and converts each DeviceShareBean in it into a
     * SharerDevice holding device id, icon, device name, home name and room name.
     */
    @WorkerThread
    @Override
    public void getSharerDetail(@NonNull GetSharerDetailParams params, ITUNIChannelCallback<ThingPluginResult<GetSharerDetailResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.getSharerInfoDetail(params.memberId.longValue(), new IThingResultCallback<ShareReceivedUserDetailBean>() {
            @Override
            public void onSuccess(ShareReceivedUserDetailBean shareReceivedUserDetailBean) {
                GetSharerDetailResponse response = new GetSharerDetailResponse();
                List<SharerDevice> sharerDevices = new ArrayList<>();
                List<DeviceShareBean> devices = shareReceivedUserDetailBean.getDevices();
                for (DeviceShareBean device : devices) {
                    SharerDevice sharerDevice = new SharerDevice();
                    sharerDevice.devId = device.getDevId();
                    sharerDevice.iconUrl = device.getIconUrl();
                    sharerDevice.name = device.getDeviceName();
                    sharerDevice.homeName = device.getHomeName();
                    sharerDevice.roomName = device.getRoom();
                    sharerDevices.add(sharerDevice);
                }
                response.devices = sharerDevices;
                // memberId echoes the request value, since no id is read back from the detail
                // bean.
                response.memberId = params.memberId;
                // account is filled from the mobile field; name uses the name without remark,
                // keeping the remark separately in remarkName so callers can show either.
                response.account = shareReceivedUserDetailBean.getMobile();
                response.name = shareReceivedUserDetailBean.getNameWithoutRemark();
                response.remarkName = shareReceivedUserDetailBean.getRemarkName();
                TUNIResultUtil.success(success, response);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Looks up the sharer name for a resource given by resId and resType; the String from the SDK
     * is assigned to userName as it is, so a null from the SDK arrives as a null userName.
     */
    @WorkerThread
    @Override
    public void getSharerNameOfDeviceOrGroup(@NonNull GetSharerNameOfDeviceOrGroupParams params, ITUNIChannelCallback<ThingPluginResult<GetSharerNameOfDeviceOrGroupResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.getSharerName(params.resId, params.resType, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                GetSharerNameOfDeviceOrGroupResponse response = new GetSharerNameOfDeviceOrGroupResponse();
                response.userName = s;
                TUNIResultUtil.success(success, response);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Lists the users returned by getShareReceivedUserList; each entry keeps only memberId, the
     * remark name as nickName and userName, mirroring the fields addReceiver reports.
     */
    @WorkerThread
    @Override
    public void getSharers(ITUNIChannelCallback<ThingPluginResult<GetSharersResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.getShareReceivedUserList(new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                GetSharersResponse response = new GetSharersResponse();
                List<Sharer> sharers = new ArrayList<>();
                for (SharedUserInfoBean bean : sharedUserInfoBeans) {
                    Sharer sharer = new Sharer();
                    // toIntExact throws ArithmeticException for a member id outside int range,
                    // which stops the loop before the response is sent.
                    sharer.memberId = Math.toIntExact(bean.getMemeberId());
                    sharer.nickName = bean.getRemarkName();
                    sharer.userName = bean.getUserName();
                    sharers.add(sharer);
                }
                response.sharers = sharers;
                TUNIResultUtil.success(success, response);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Created on first use by isSupportGoogleHomeShare or startGoogleHomeShare and reused by both
     * afterwards for the life of this plugin instance.
     */
    private GoogleHomeShareManager googleHomeShareManager;

    /**
     * Checks whether one device supports Google Home sharing. Unlike most methods here it carries
     * no WorkerThread annotation, and it validates its input before touching the SDK.
     */
    @Override
    public void isSupportGoogleHomeShare(@NonNull SupportGoogleHomeShareParams params, ITUNIChannelCallback<ThingPluginResult<GetGoogleHomeShareResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Lazy creation of the shared manager; the following line is the body of this if even
        // though it has no braces.
        if (googleHomeShareManager == null)
        googleHomeShareManager = new GoogleHomeShareManager();
        // Only a null devId is rejected here; an empty string still reaches the SDK.
        if (params.devId != null) {
            googleHomeShareManager.isSupportGoogleHomeShare(params.devId, new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    GetGoogleHomeShareResponse resultResponse = new GetGoogleHomeShareResponse();
                    resultResponse.support = aBoolean;
                    TUNIResultUtil.success(success, resultResponse);
                }

                @Override
                public void onError(String code, String error) {
                    TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
                }
            });
        } else {
            // This error uses DEVICEKIT_DEVICE_ID_INVALID with a fixed message and no SDK code, so
            // callers can tell a missing id from an SDK failure, which arrives as METHOD_UNKNOWN.
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device is empty");
        }
    }

    /**
     * Drops a received share identified by resId and resType through removeReceivedShare; success
     * carries no data.
     */
    @WorkerThread
    @Override
    public void removeReceivedDeviceOrGroup(@NonNull RemoveReceivedDeviceOrGroupParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.removeReceivedShare(params.resId, params.resType, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * Removes one receiver, given by memberId unboxed to long, from the share of the resource
     * identified by resId and resType.
     */
    @WorkerThread
    @Override
    public void removeReceiver(@NonNull RemoveReceiverParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.removeReceiver(params.memberId.longValue(), params.resId, params.resType, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * Deletes a shared contact through the singleton DeviceShareManager; it identifies the member
     * by uid, whereas removeReceiver and removeSharer identify members by memberId.
     */
    @WorkerThread
    @Override
    public void removeRelationMember(@NonNull RemoveRelationMemberParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        DeviceBusinessDataManager.getInstance().getDeviceShareManager()
                .deleteSharedContact(params.uid, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The Boolean payload is not inspected; reaching onSuccess alone reports success
                // with no data.
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * Removes the received share of the user given by memberId, unboxed to long, through
     * removeReceivedUserShare.
     */
    @WorkerThread
    @Override
    public void removeSharer(@NonNull RemoveSharerParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.removeReceivedUserShare(params.memberId.longValue(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * Starts Google Home sharing for one device. The SDK call needs an Android context, which is
     * read from the inherited plugin context at call time; it shares the lazily created manager
     * and the null-id check with isSupportGoogleHomeShare.
     */
    @Override
    public void startGoogleHomeShare(@NonNull StartGoogleHomeShareParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same lazy creation as in isSupportGoogleHomeShare, so whichever Google Home method runs
        // first creates the manager.
        if (googleHomeShareManager == null) {
            googleHomeShareManager = new GoogleHomeShareManager();
        }

        // A null devId ends here with DEVICEKIT_DEVICE_ID_INVALID; any non-null id, including an
        // empty one, is passed to the SDK.
        if (params.devId != null) {
            googleHomeShareManager.startGoogleHomeShare(context.getContext(), params.devId, new IResultCallback() {
                @Override
                public void onError(String i, String s) {
                    TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, i, s);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device is empty");

        }
    }

    /**
     * Changes the share deadline of one receiver through updateSharedDeadline. memberId is
     * narrowed with intValue() here, while removeReceiver and updateSharer pass it as long, and
     * shareMode and endTime are forwarded unchanged.
     */
    @WorkerThread
    @Override
    public void updateShareExpirationDate(@NonNull UpdateShareExpirationDateParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        DeviceBusinessDataManager.getInstance().getDeviceShareManager()
                .updateSharedDeadline(params.memberId.intValue(), params.resId, params.resType, params.shareMode, params.endTime, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // As in removeRelationMember, the Boolean payload is ignored and success carries
                // no data.
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * Renames the received share of the user given by memberId to params.name through
     * renameReceivedShareNickname.
     */
    @WorkerThread
    @Override
    public void updateSharer(@NonNull UpdateSharerParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.renameReceivedShareNickname(params.memberId.longValue(), params.name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * Checks a share code with parseShortLinkAvailability and returns the SDK's Boolean unchanged
     * as the result field; no resource details are fetched here.
     */
    @WorkerThread
    @Override
    public void validateShareCode(@NonNull ValidateShareCodeParams params, ITUNIChannelCallback<ThingPluginResult<ValidateShareCodeResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingDeviceShareManager manager = new ThingDeviceShareManager();
        manager.parseShortLinkAvailability(params.code, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ValidateShareCodeResponse response = new ValidateShareCodeResponse();
                response.result = aBoolean;
                TUNIResultUtil.success(success, response);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

}
