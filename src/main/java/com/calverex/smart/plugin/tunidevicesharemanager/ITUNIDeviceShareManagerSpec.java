/*
 * Declares the device-sharing operations as asynchronous calls with one shared shape: an optional
 * @NonNull params bean, a success callback and a fail callback. Success receives a
 * ThingPluginResult typed with the matching response bean, or an untyped ThingPluginResult when
 * the call returns no payload. Fail always receives an untyped ThingPluginResult. The interface
 * fixes no order between calls, and only the params are annotated @NonNull; the callbacks carry no
 * annotation.
 */
package com.calverex.smart.plugin.tunidevicesharemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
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
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveReceivedDeviceOrGroupParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveReceiverParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveRelationMemberParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveSharerParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.StartGoogleHomeShareParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.SupportGoogleHomeShareParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.UpdateShareExpirationDateParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.UpdateSharerParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.ValidateShareCodeParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.ValidateShareCodeResponse;

/**
 * 设备分享模块
 */
public interface ITUNIDeviceShareManagerSpec {
    /**
     * Params must not be null; success carries a GetShareCodeInfoResponse, and any error is
     * delivered through fail instead.
     */
    public void getShareCodeInfo(@NonNull GetShareCodeInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetShareCodeInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success carries a GetRemainingShareTimesResponse for the given params; the count lives in
     * that bean, not in which callback fires.
     */
    public void getRemainingShareTimes(@NonNull GetRemainingShareTimesParams params, ITUNIChannelCallback<ThingPluginResult<GetRemainingShareTimesResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Takes no params bean, so the call has no input to vary; success carries a
     * GetRelationMembersResponse.
     */
    public void getRelationMembers(ITUNIChannelCallback<ThingPluginResult<GetRelationMembersResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success is an untyped result with no response bean, so callers learn only that the call
     * completed.
     */
    public void removeRelationMember(@NonNull RemoveRelationMemberParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success carries a CheckSupportShareResponse, so callers read the answer from that bean.
     */
    public void checkSupportShare(@NonNull CheckSupportShareParams params, ITUNIChannelCallback<ThingPluginResult<CheckSupportShareResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Untyped success: no updated value comes back, so callers needing the new state must query
     * again.
     */
    public void updateShareExpirationDate(@NonNull UpdateShareExpirationDateParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success carries an AddReceiverResponse, unlike removeReceiver, which returns no payload.
     */
    public void addReceiver(@NonNull AddReceiverParams params, ITUNIChannelCallback<ThingPluginResult<AddReceiverResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Untyped success with no response bean; errors arrive only through fail.
     */
    public void removeReceiver(@NonNull RemoveReceiverParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success carries a GetReceiversResponse for the params given.
     */
    public void getReceivers(@NonNull GetReceiversParams params, ITUNIChannelCallback<ThingPluginResult<GetReceiversResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Untyped success: nothing describing the accepted invite is returned to the caller.
     */
    public void acceptShareInvite(@NonNull AcceptShareInviteParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Untyped success with no response bean, like the other remove calls in this interface.
     */
    public void removeSharer(@NonNull RemoveSharerParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Untyped success; callers wanting the updated details must call getSharerDetail or getSharers
     * afterwards.
     */
    public void updateSharer(@NonNull UpdateSharerParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Takes no params bean; success carries a GetSharersResponse.
     */
    public void getSharers(ITUNIChannelCallback<ThingPluginResult<GetSharersResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success carries a GetSharerDetailResponse for the params given.
     */
    public void getSharerDetail(@NonNull GetSharerDetailParams params, ITUNIChannelCallback<ThingPluginResult<GetSharerDetailResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success carries a GetSharerNameOfDeviceOrGroupResponse, so the name arrives inside that bean
     * rather than as a bare string.
     */
    public void getSharerNameOfDeviceOrGroup(@NonNull GetSharerNameOfDeviceOrGroupParams params, ITUNIChannelCallback<ThingPluginResult<GetSharerNameOfDeviceOrGroupResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Untyped success with no response bean; errors arrive only through fail.
     */
    public void removeReceivedDeviceOrGroup(@NonNull RemoveReceivedDeviceOrGroupParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success carries a ValidateShareCodeResponse, so the validity answer is read from that bean.
     */
    public void validateShareCode(@NonNull ValidateShareCodeParams params, ITUNIChannelCallback<ThingPluginResult<ValidateShareCodeResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * The success payload type is GetGoogleHomeShareResponse, whose name differs from this
     * method's params type.
     */
    public void isSupportGoogleHomeShare(@NonNull SupportGoogleHomeShareParams params, ITUNIChannelCallback<ThingPluginResult<GetGoogleHomeShareResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Untyped success: no payload comes back.
     */
    public void startGoogleHomeShare(@NonNull StartGoogleHomeShareParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success carries a CreateShareInfoResponse holding the created information.
     */
    public void createShareInfo(@NonNull CreateShareInfoParams params, ITUNIChannelCallback<ThingPluginResult<CreateShareInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
