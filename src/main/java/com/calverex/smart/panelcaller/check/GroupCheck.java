/*
 * Checks that a tapped group has devices, picks one device to stand for the group and passes it on
 * down the check chain. onDeal reads the group's device list from the core cache. An empty group
 * gets a mesh or a generic dialog and result 4; otherwise dealGroup picks the representative
 * device by group type. That device goes to mEnvCheck if one was set, otherwise to getNextDeal(),
 * and their result is returned. The dialogs can open group editing or dissolve the group, through
 * the mesh service or DeviceCoreProxy, and AbsDeviceService is notified after a successful
 * dissolve.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.mesh.BlueMeshService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.event.EventDismissGroupManually;
import com.calverex.smart.panelcaller.utils.DevUtils;
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;
import java.util.Locale;

/**
 * 分组数据交给 sdk 缓存管理
 * <p>
 * 获取组对象
 * 检测是否有设备在组内
 */
public class GroupCheck extends BaseClickDeal<GroupBean> {
    private final static String TAG = "GroupCheck";

    /**
     * Serves as the context for strings, toasts, dialogs and UrlRouter.
     */
    protected Activity mActivity;
    /**
     * When false, both empty-group dialogs are replaced by a plain toast.
     */
    private boolean mIsAdmin;
    /**
     * When set, it receives the chosen device ahead of getNextDeal(), in dealGroup and in toString
     * alike.
     */
    private EnvCheck mEnvCheck;

    public GroupCheck(Activity activity, boolean isAdmin, IPanelCallerCallback callback) {
        this.mActivity = activity;
        this.mIsAdmin = isAdmin;
        panelCallerCallback = callback;
    }

    @Override
    public void onCancel() {

    }

    /**
     * The emptiness test depends on sharing: shared groups use getDeviceNum() and own groups use
     * the cached list size, and a null list counts as empty either way. Example: a shared group
     * with deviceNum 3 and an empty cached list passes here, and for a type 1 standard group
     * dealGroup then finds no device and logs "--1".
     */
    @Override
    public int onDeal(GroupBean bean) {
        List<DeviceBean> meshDevList = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(bean.getId());
        int result;
        if (meshDevList == null || (bean.isShare() && bean.getDeviceNum() == 0) || (!bean.isShare() && meshDevList.size() < 1)) {
            // Groups with a non-empty mesh id and group type 1 or 3 get the bottom-choice mesh
            // dialog; all others get the generic dialog. The "--2" log suffix marks this empty
            // path, and "--1" marks the one in dealGroup.
            if (!TextUtils.isEmpty(bean.getMeshId()) && (bean.getGroupType() == 1 || bean.getGroupType() == 3)) {
                showNoMeshDeviceInGroupDialog(bean, mActivity.getString(R.string.group_no_device));
            } else {
                showNoDeviceInGroupDialog(bean, mActivity.getString(R.string.group_no_device));
            }
            String errorMessage = mActivity.getString(R.string.group_no_device);
            RNLog.e("error:", errorMessage + "--2");
            result = 4;
        } else {
            result = dealGroup(bean, meshDevList);
        }
        return result;
    }

    /**
     * 对 group 处理
     */
    private int dealGroup(GroupBean groupBean, List<DeviceBean> meshDevList) {
        // The representative device is either built from the group itself through DevUtils, or
        // taken from the cached member list.
        DeviceBean devBean = null;
        int result;
        // Types 0, 2, 6 and 9, beacon groups and standard type-3 groups build a device object from
        // the group, so the member list is not consulted.
        if (groupBean.getGroupType() == 0 || groupBean.getGroupType() == 2
                || groupBean.isBeaconGroup() || isSigMeshStandardGroup(groupBean)
                || groupBean.getGroupType() == 6 || groupBean.getGroupType() == 9) {
            devBean = DevUtils.getDeviceBeanIntance(groupBean);
        } else if (groupBean.getGroupType() == 1 || isSigMeshLegacyGroup(groupBean)) {
            // 非标准组且有 pid 时直接构造设备对象，否则从组内设备中选取
            if (!groupBean.isStandard() && !TextUtils.isEmpty(groupBean.getProductId())) {
                devBean = DevUtils.getDeviceBeanIntance(groupBean);
            } else if (meshDevList != null) {
                devBean = getOnlineDev(meshDevList);
            }
        } else {
            // Any other type leaves devBean null, which leads to the no-device dialog and result 4
            // below.
            RNLog.e(TAG, String.format(Locale.ENGLISH, "error: Not support groupType: %d yet!", groupBean.getGroupType()));
        }

        // Delegation order is mEnvCheck first, then the next deal, and 3 when neither exists.
        if (devBean != null) {
            if (mEnvCheck != null) {
                result = mEnvCheck.deal(devBean);
            } else if (getNextDeal() != null) {
                result = getNextDeal().deal(devBean);
            } else {
                RNLog.e(TAG, "DEAL_FLOW_OVER");
                result = 3;
            }
        } else {
            showNoDeviceInGroupDialog(groupBean, mActivity.getString(R.string.group_no_device));
            String errorMessage = mActivity.getString(R.string.group_no_device);
            RNLog.e("error:", errorMessage + "--1");
            result = 4;
        }

        return result;
    }

    /**
     * Returns the first non-null online device, or else the last non-null one, or null for an
     * empty or all-null list. Example: [A offline, null, B offline] gives B, and [A offline, B
     * online, C] gives B.
     */
    private static DeviceBean getOnlineDev(List<DeviceBean> deviceLst) {
        DeviceBean devInfoBean = null;
        for (DeviceBean dev : deviceLst) {
            if (dev == null) {
                continue;
            }
            //尝试去拿一个在线的，没有在线的拿最后一个当对象
            devInfoBean = dev;
            if (dev.getIsOnline()) {
                break;
            }
        }
        return devInfoBean;
    }

    //是否为蓝牙mesh组
    public boolean isSigMeshGroup(GroupBean bean) {
        return bean != null && bean.getGroupType() == 3;
    }

    public boolean isSigMeshLegacyGroup(GroupBean bean) {
        return isSigMeshGroup(bean) && !bean.isStandard();
    }

    public boolean isSigMeshStandardGroup(GroupBean bean) {
        return isSigMeshGroup(bean) && bean.isStandard();
    }

    /**
     * If no AbsDeviceService is registered, the notification is skipped without any error.
     */
    private void notifyHomepageUpdateWhenDissolved(long groupId) {
        AbsDeviceService deviceService = (AbsDeviceService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onGroupDissolved(groupId);
        }
    }

    /**
     * Returns the argument it was given, so the caller can keep using the same reference.
     */
    public EnvCheck setEnvCheck(EnvCheck check) {
        return mEnvCheck = check;
    }

    /**
     * 提示无设备的组
     */
    private void showNoDeviceInGroupDialog(GroupBean groupBean, String title) {
        if (groupBean == null) {
            return;
        }
        if (!mIsAdmin) {
            ToastUtil.showToast(mActivity, R.string.group_no_device);
            return;
        }

        if (groupBean.isShare()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, title, "", new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    // donothing
                }
            });
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity,
                    "",
                    title,
                    mActivity.getString(R.string.group_no_device_dismiss),
                    mActivity.getString(R.string.group_no_device_manage), true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            gotoEditGroupActivity(groupBean.getId());
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            showConfirmDismissDialog(groupBean.getId());
                            return true;
                        }
                    });
        }
    }

    /**
     * Choice index 0 (manage) opens group editing and index 1 (dismiss) asks for mesh dissolve
     * confirmation, matching the order of the string array. Cancel does nothing.
     */
    private void showNoMeshDeviceInGroupDialog(GroupBean groupBean, String title) {
        if (!mIsAdmin) {
            ToastUtil.showToast(mActivity, R.string.group_no_device);
            return;
        }
        FamilyDialogUtils.showBottomChooseDialog(mActivity, null, title, new String[]{mActivity.getString(R.string.group_no_device_manage),
                mActivity.getString(R.string.group_no_device_dismiss)}, mActivity.getString(R.string.action_cancel),
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int which) {
                        if (which == 0) {
                            gotoEditGroupActivity(groupBean.getId());
                        } else if (which == 1) {
                            showMeshConfirmDismissDialog(groupBean);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Dissolves through BlueMeshService. If that service is not found, nothing happens and no
     * loading view is shown.
     */
    private void showMeshConfirmDismissDialog(GroupBean meshGroupBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.thing_simple_confirm_title),
                mActivity.getString(R.string.group_dismiss_dialog_title),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        BlueMeshService blueMeshService = (BlueMeshService) MicroContext.getServiceManager().findServiceByInterface(BlueMeshService.class.getName());
                        if (blueMeshService != null) {
                            // The full-page loading view is hidden in both callbacks, so it never
                            // stays up after a result arrives.
                            ProgressUtils.showLoadingViewFullPage(mActivity);
                            blueMeshService.getBlueMeshMoreManager().dismissMeshGroup(meshGroupBean, new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    ProgressUtils.hideLoadingViewFullPage();
                                    NetworkErrorHandler.showErrorTip(mActivity, code, error);
                                }

                                @Override
                                public void onSuccess() {
                                    ProgressUtils.hideLoadingViewFullPage();
                                    notifyHomepageUpdateWhenDissolved(meshGroupBean.getId());
                                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.group_dismiss_success));
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });

    }

    /**
     * 提示解散该组
     *
     * @param groupId 组 id
     */
    private void showConfirmDismissDialog(long groupId) {
        // Posts EventDismissGroupManually before sending the dissolve request, so the event goes
        // out even if the request later fails.
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.thing_simple_confirm_title),
                mActivity.getString(R.string.group_dismiss_dialog_title),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        ThingSdk.getEventBus().post(new EventDismissGroupManually(groupId));
                        DeviceCoreProxy.newGroupInstance(groupId)
                                .dismissGroup(new IResultCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        NetworkErrorHandler.showErrorTip(mActivity, code, error);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        ToastUtil.showToast(mActivity, mActivity.getString(R.string.group_dismiss_success));
                                        notifyHomepageUpdateWhenDissolved(groupId);
                                    }
                                });

                    }

                    @Override
                    public void onCancelClick() {
                        // donothing
                    }
                });
    }

    /**
     * Opens the "group" route with the group id under "extra_group_id".
     */
    private void gotoEditGroupActivity(long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_group_id", groupId);

        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "group").putExtras(bundle));
    }

    /**
     * Uses the same mEnvCheck-over-next-deal precedence as dealGroup, giving for example
     * "GroupCheck-<env>-" when an env check is set.
     */
    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(TAG).append("-");
        if (mEnvCheck != null) {
            builder.append(mEnvCheck).append("-");
        } else if (getNextDeal() != null) {
            builder.append(getNextDeal().toString()).append("-");
        }
        return builder.toString();
    }
}
