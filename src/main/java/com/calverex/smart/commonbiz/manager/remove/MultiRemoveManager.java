/*
 * Removes a list of devices and groups one item at a time through a single shared instance.
 * multiRemove copies the list and moves devices on the currently connected Sig Mesh node to the
 * end. remove then takes the head item, picks the device or group manager, and may fetch a bond
 * MAC. removeDevice runs the manager, and each of its callbacks calls remove again with updated
 * counts, so the next item starts only after the current one finishes. When the list is empty, the
 * callback gets the totals, the failed items and the items whose unbind failed.
 */
package com.calverex.smart.commonbiz.manager.remove;

import android.text.TextUtils;

import com.calverex.sdk.os.ThingOSMesh;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.commonbiz.manager.DeviceTool;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多设备组移除
 */
@SuppressWarnings("unused")
public class MultiRemoveManager {

    /**
     * Both managers are created once and reused for every batch this singleton runs.
     */
    private AbsRemoveManager deviceRemoveManager = new DeviceRemoveManager();

    private AbsRemoveManager groupRemoveManager  = new GroupRemoveManager();

    private MultiRemoveManager() {
    }

    /**
     * Holder class: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    public static class InnerMultiRemoveManager {
        private static final MultiRemoveManager mInstance = new MultiRemoveManager();

        private InnerMultiRemoveManager() {
        }
    }

    public static MultiRemoveManager getInstance() {
        return InnerMultiRemoveManager.mInstance;
    }

    /**
     * Items marked as groups use GroupRemoveManager; all other items use DeviceRemoveManager.
     */
    private AbsRemoveManager getRemoveManagerFactory( boolean isGroup ) {
        return isGroup ? groupRemoveManager : deviceRemoveManager;
    }

    /**
     * Counts travel as arguments through the recursion and are never stored in fields. removes,
     * failList and failUnboundList are shared and changed in place, so removes is used up as items
     * are taken.
     */
    private void remove(
              final List<DeviceRemovedBean> removes, final IDeviceRemovedResultCallback callback,
            final int successCount, final int failCount,
              final List<DeviceRemovedBean> failList,
             final List<DeviceRemovedBean> failUnboundList
    ) {
        //结束标记
        if (removes == null || removes.size() == 0) {
            // With a null callback the batch ends silently.
            if (callback == null) { return; }
            callback.removedCompleted(successCount, failCount);
            callback.failResult(failList);
            callback.failUnboundResult(failUnboundList);
            return;
        }
        // Takes the head item, so each item is handled once and the list shrinks toward the end
        // case.
        final DeviceRemovedBean item = removes.remove(0);
        final AbsRemoveManager removeManager = getRemoveManagerFactory(item.isGroup());
        boolean hasBleLinkCapability = removeManager.hasBleLinkCapability( item.getDevOrGroupId() );
        boolean hasBtBleCapability = removeManager.hasBtBleCapability( item.getDevOrGroupId() );
        if( hasBleLinkCapability || hasBtBleCapability ) {
            if(DeviceTool.getBleManager() != null) {
                DeviceTool.getBleManager().getBluetoothState(
                        item.getDevOrGroupId(),
                        new IThingResultCallback<BluetoothBondStateBean>() {
                            // If the bond-state lookup fails, the item continues with an empty
                            // MAC, so removeDevice tries no bond removal of its own.
                            @Override
                            public void onError(  String errorCode,  String errorMessage) {
                                //需要解绑，但获取配对信息失败不做处理，直接删除当前设备
                                removeDevice(item, removeManager, "", removes, callback, successCount, failCount, failList, failUnboundList);
                            }

                            @Override
                            public void onSuccess(BluetoothBondStateBean bean) {
                                // A null bean also leaves the MAC empty.
                                String mBleMac = "";
                                if(bean != null) {
                                    mBleMac = bean.mac;
                                }

                                removeDevice(item, removeManager, mBleMac, removes, callback, successCount, failCount, failList, failUnboundList);
                            }
                        }
                );
            } else {
                removeDevice(item, removeManager, "", removes, callback, successCount, failCount, failList, failUnboundList);
            }
        } else {
            removeDevice(item, removeManager, "", removes, callback, successCount, failCount, failList, failUnboundList);
        }
    }

    /**
     * 删除设备或设备组
     *
     * @param item           删除的设备或设备组
     * @param removeManager  删除管理器
     * @param mBleMac        蓝牙Mac地址
     * @param removes        待删除设备列表
     * @param callback       完成回调
     * @param successCount   成功数量
     * @param failCount      失败数量
     * @param failList       失败设备列表
     * @param failUnboundList 解绑失败设备列表
     */
    private void removeDevice(DeviceRemovedBean item, AbsRemoveManager removeManager, String mBleMac,
         List<DeviceRemovedBean> removes, IDeviceRemovedResultCallback callback, int successCount, int failCount,
        List<DeviceRemovedBean> failList, List<DeviceRemovedBean> failUnboundList) {
        // Every handler here calls remove to continue. The manager must therefore end each item
        // with exactly one of onError, onSuccess or endUnboundDevice; a second call would start
        // another chain over the same lists.
        removeManager.removeDevice(item.getDevOrGroupId(), new ISingleDeviceRemoveResultCallback() {
            @Override
            public void onError(  String errorCode,   String errorMessage) {
                // A failed removal adds one to failCount and leaves successCount as it was.
                failList.add(item);
                remove(removes, callback, successCount, failCount + 1, failList, failUnboundList);
            }

            @Override
            public void onSuccess() {
                // An empty MAC or a missing BLE operator skips bond removal, and the item counts
                // as a success.
                if(!TextUtils.isEmpty(mBleMac) && DeviceTool.getBleOperator() != null) {
                    //移除蓝牙配对信息
                    DeviceTool.getBleOperator().removeBond(mBleMac, new IResultCallback() {
                        @Override
                        public void onError(  String errorCode,   String errorMessage) {
                            //蓝牙配对解除失败,作为失败项
                            failUnboundList.add(item);
                            // The device itself was removed, so it counts as a success but is also
                            // listed as an unbind failure. Example: of three items, one fails
                            // removal and one fails removeBond, which ends with
                            // removedCompleted(2, 1), one item in failList and one in
                            // failUnboundList.
                            remove(removes, callback, successCount + 1, failCount, failList, failUnboundList);
                        }

                        @Override
                        public void onSuccess() {
                            remove(removes, callback, successCount + 1, failCount, failList, failUnboundList);
                        }
                    });
                } else {
                    remove(removes, callback, successCount + 1, failCount, failList, failUnboundList);
                }
            }

            // Does not move the chain forward. Only endUnboundDevice continues it after an unbind.
            @Override
            public void startUnboundDevice() {
            }

            @Override
            public void endUnboundDevice(  String errorCode,   String errorMsg) {
                //解绑结束，设备已删除，计为成功
                // DeviceRemoveManager ends a good unbind with the code "success"; any other code
                // is a failed unbind.
                if (!TextUtils.equals("success", errorCode)) {
                    failUnboundList.add(item);
                }
                remove(removes, callback, successCount + 1, failCount, failList, failUnboundList);
            }
        });
    }

    /**
     * 支持多个设备或组删除
     *
     * @param list     删除的设备或设备组
     * @param callback 完成回调
     */
    public void multiRemove(
             final List<DeviceRemovedBean> list,
               final IDeviceRemovedResultCallback callback
    ) {
        // An empty or null list ends at once with zero counts. For a null list, failResult
        // receives null, while failUnboundResult always gets an empty list.
        if (list == null || list.size() == 0) {
            callback.removedCompleted(0, 0);
            callback.failResult(list);
            callback.failUnboundResult(new ArrayList<DeviceRemovedBean>());
            return;
        }

        //当前直连的mesh节点设备放到最后删除
        String connectMeshNodeId = ThingOSMesh.getThingSigMeshClient().getConnectMeshNodeId();
        // Ids of non-group items whose cached node id equals the connected node id. This list
        // stays empty when no node is connected.
        List<String> connectingMeshIds = new ArrayList<>();
        if (!TextUtils.isEmpty(connectMeshNodeId)) {
            for (DeviceRemovedBean removedBean : list) {
                if (!removedBean.isGroup()) {
                    DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(removedBean.getDevOrGroupId());
                    if (deviceBean!=null && deviceBean.getNodeId() !=null && TextUtils.equals(deviceBean.getNodeId(), connectMeshNodeId)) {
                        connectingMeshIds.add(removedBean.getDevOrGroupId());
                    }
                }
            }
        }

        // A new list is built, so remove(0) uses up this copy and the caller's list is left
        // unchanged.
        List<DeviceRemovedBean> removedBeans = new ArrayList<>();

        if (connectingMeshIds.size() > 0) {
            List<DeviceRemovedBean> tailRemoveList = new ArrayList<>();

            for (DeviceRemovedBean removedBean : list) {
                // Matched items move to the end, and both parts keep their order. Example: [A, B,
                // C] with B on the connected node becomes [A, C, B].
                if (connectingMeshIds.contains(removedBean.getDevOrGroupId())) {
                    tailRemoveList.add(removedBean);
                    L.i("MultiRemoveManager","add id to  tail list  :"+removedBean.getDevOrGroupId());
                } else {
                    removedBeans.add(removedBean);
                }
            }

            removedBeans.addAll(tailRemoveList);


        } else {
            removedBeans.addAll(list);
        }

        // The batch starts from zero counts and fresh failure lists.
        this.remove(removedBeans, callback, 0, 0, new ArrayList<DeviceRemovedBean>(),new ArrayList<>());
    }
}
