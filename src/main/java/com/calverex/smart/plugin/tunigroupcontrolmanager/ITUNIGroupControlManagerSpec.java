/*
 * Declares the group control plugin's contract, with no behaviour of its own. The first four
 * methods take a single bean and no callbacks, so they carry notifications, one each for group
 * info, DP data, DP code and group removal. Every other method is an asynchronous request: an
 * optional request bean, then a success callback and a fail callback. The success callback's
 * result is typed with the payload that request returns, or left raw when the request returns
 * nothing. Implementations must answer each request through exactly one of the two callbacks,
 * since callers get no return value.
 */
package com.calverex.smart.plugin.tunigroupcontrolmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.DeviceListResponse;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.DeviceNumResponse;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.DpCodeParams;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GetGroupPropertyResponse;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupBean;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupDpCodeBean;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupDpDataBean;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupIdListBean;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupInfo;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupInfoList;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupInfoResponse;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.MeshLocalGroupParams;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.SetGroupPropertyBean;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.SigMeshMultiDpDataParams;

public interface ITUNIGroupControlManagerSpec {

  void onGroupInfoChange(GroupInfoResponse param);

  void onGroupDpDataChangeEvent(GroupDpDataBean param);

  void onGroupDpCodeChange(GroupDpCodeBean param);

  void onGroupRemovedEvent(GroupBean param);

  /**
   * Deprecated alongside setGroupProperty; new code should not add callers to either, and the
   * getGroupInfo and getGroupInfoList requests are the non-deprecated reads.
   */
  @Deprecated
  void getGroupProperty(@NonNull GroupBean param,
      ITUNIChannelCallback<ThingPluginResult<GetGroupPropertyResponse>> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  @Deprecated
  void setGroupProperty(@NonNull SetGroupPropertyBean param,
      ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  /**
   * publishGroupDps and onGroupDpDataChangeEvent share GroupDpDataBean, and publishGroupDpCodes
   * and onGroupDpCodeChange share GroupDpCodeBean, so a change to either bean affects both the
   * request and its matching notification.
   */
  void publishGroupDps(@NonNull GroupDpDataBean param,
      ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  void publishGroupDpCodes(@NonNull GroupDpCodeBean param,
      ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  void publishSigMeshMultiDps(@NonNull SigMeshMultiDpDataParams param,
      ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  /**
   * The batch form of getGroupInfo: it takes a list of group ids and delivers one GroupInfoList in
   * a single success callback rather than one callback per group.
   */
  void getGroupInfoList(@NonNull GroupIdListBean param,
      ITUNIChannelCallback<ThingPluginResult<GroupInfoList>> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  void getGroupInfo(@NonNull GroupBean param,
      ITUNIChannelCallback<ThingPluginResult<GroupInfo>> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  void getGroupDeviceList(@NonNull GroupBean param,
      ITUNIChannelCallback<ThingPluginResult<DeviceListResponse>> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  void getGroupDeviceNum(@NonNull GroupBean param,
      ITUNIChannelCallback<ThingPluginResult<DeviceNumResponse>> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  /**
   * Reuses DeviceNumResponse from getGroupDeviceNum, but the count is scoped by DpCodeParams
   * instead of a GroupBean.
   */
  void getDeviceNumWithDpCode(@NonNull DpCodeParams param,
      ITUNIChannelCallback<ThingPluginResult<DeviceNumResponse>> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  /**
   * Takes a list of group ids to watch, whereas unRegisterGroupChange takes no ids, so the
   * interface offers no way to drop some groups while keeping others.
   */
  void registerGroupChange(@NonNull GroupIdListBean param,
      ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  void unRegisterGroupChange(ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> fail);

  void openMeshLocalGroup(@NonNull MeshLocalGroupParams param,
      ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> fail);
}
