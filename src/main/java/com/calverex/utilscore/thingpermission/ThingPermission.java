/*
 * Runs a runtime permission request for an Activity or Fragment through a builder-style chain. An
 * init overload captures the Activity and a fragment manager, then addPermissions and the setters
 * fill in the request. startRequest either reports an all-granted result at once or runs
 * permissionHandle. permissionHandle decides whether a rationale dialog comes first, shown through
 * whichever fragment manager is held, and otherwise hands the list to PermissionFragment. Results
 * come back through cached callbacks that forward to the PermissionListener and the raw result
 * listener. The static helpers check grant and rationale state without an instance.
 */
package com.calverex.utilscore.thingpermission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.Size;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.utilscore.bean.RationaleBean;
import com.calverex.utilscore.callback.InnerPermissionCallbacks;
import com.calverex.utilscore.callback.InnerRationaleCallbacks;
import com.calverex.utilscore.callback.PermissionDialog;
import com.calverex.utilscore.callback.PermissionListener;
import com.calverex.utilscore.callback.PermissionOriginResultListener;
import com.calverex.utilscore.ui.AppSettingsDialog;
import com.calverex.utilscore.ui.PermissionFragment;
import com.calverex.utilscore.ui.RationaleDialogFragment;
import com.calverex.utilscore.ui.RationaleDialogFragmentCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限请求入口类
 */
public class ThingPermission {
    private static final String TAG = "ThingPermission";

    /**
     * Built up by addPermissions and read by startRequest and permissionHandle; it stays null
     * until the first addPermissions call, and duplicates are kept.
     */
    private List<String> permissions;
    private PermissionListener listener;
    private PermissionOriginResultListener    originResultListener;

    /**
     * Created lazily in permissionHandle and reused by later calls, so both keep the callbacks
     * built on the first call.
     */
    private InnerPermissionCallbacks innerPermissionCallbacks;
    private InnerRationaleCallbacks  innerRationaleCallback;

    /**
     * Created on the first permissionHandle and reused; it is attached to the Activity before each
     * request and detached when the rationale is declined.
     */
    private PermissionFragment    permissionFragment;

    /**
     * Content for the built-in rationale dialog; cleared whenever useThingRationale is false at
     * the time a rationale setter or useThingRationale runs.
     */
    private RationaleBean basicRationale;

    /**
     * Content for the app settings dialog shown on permanent denial; it is only shown while
     * useThingRationale is true.
     */
    private RationaleBean settingRationale;

    private PermissionDialog permissionDialog;

    private Dialog requestDialog;

    /**
     * When true, the built-in dialogs take precedence over permissionDialog and the listener's
     * rationale hooks.
     */
    private boolean useThingRationale = true;
    /**
     * Only consulted when useThingRationale is false: it decides whether permissionDialog supplies
     * the first rationale dialog.
     */
    private boolean useDialogRequest  = true;

    private Activity context;

    private FragmentManager  supportFragmentManager;
    /**
     * Set only when no support manager was given, so startShowRationale uses at most one of the
     * two managers.
     */
    private android.app.FragmentManager fragmentManager;

    private ThingPermission(Activity context, FragmentManager fm) {
        this.context = context;
        this.supportFragmentManager = fm;
        // A plain Activity has no support manager, so the framework manager is used for rationale
        // dialogs instead.
        if (fm == null) {
            this.fragmentManager = context.getFragmentManager();
        }
    }

    /**
     * 检查权限
     *
     * @param context     上下文
     * @param permissions 权限数组
     * @return 各权限是否已授予
     */
    public static Map<String, Boolean> checkPermissionsStatus(@NonNull Context context, @NonNull @Size(min = 1) String... permissions) {
        // Keyed by permission, so a permission passed twice appears once; for example, one granted
        // and one refused permission give {first=true, second=false}.
        Map<String, Boolean> permissionStatus = new HashMap<>();
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                permissionStatus.put(perm, false);
            } else {
                permissionStatus.put(perm, true);
            }
        }
        return permissionStatus;
    }

    /**
     * 检查权限
     *
     * @param context     上下文
     * @param permissions 权限数组
     * @return true为权限全部通过
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1) String... permissions) {
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        // Stops at the first permission that is not granted; an empty array returns true.
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 系统是否显示权限请求拒绝的提示
     *
     * @param context     上下文
     * @param permissions 权限数组
     * @return true为可以显示请求弹窗的提示
     */
    public static boolean shouldShowRationale(@NonNull Context context, @NonNull @Size(min = 1) String... permissions) {
        // Returns true as soon as any permission wants a rationale; an empty array returns false.
        for (String perm : permissions) {
            // Only an Activity context can show a rationale, so any other context yields false.
            if (context instanceof Activity
                    && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, perm)) {
                return true;
            }
        }
        return false;
    }

    public static ThingPermission init(FragmentActivity activity) {
        return new ThingPermission(activity, activity.getSupportFragmentManager());
    }

    public static ThingPermission init(Activity activity) {
        // Prefers the support fragment manager when the Activity has one, so the compat dialog
        // fragment is used.
        if (activity instanceof FragmentActivity) {
            return new ThingPermission(activity, ((FragmentActivity) activity).getSupportFragmentManager());
        } else {
            return new ThingPermission(activity, null);
        }
    }

    public static ThingPermission init(Fragment fragment) {
        // Uses the child fragment manager so rationale dialogs are tied to the fragment, while the
        // context is the fragment's host Activity.
        return new ThingPermission(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    /**
     * Same any-permission rule as the static version, but always checked against the stored
     * Activity.
     */
    private boolean shouldShowRationale(@NonNull @Size(min = 1) String... permissions) {
        for (String perm : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 展示默认权限提示弹窗
     *
     * @param dialog        定制的动态权限提示弹窗
     * @param rationaleCallbacks 交互的点击回调
     */
    private void startShowRationale(Dialog dialog, InnerRationaleCallbacks rationaleCallbacks) {
        // A null dialog means the built-in dialog is built from basicRationale; otherwise the
        // given dialog is wrapped. If neither manager is set, nothing is shown.
        if (supportFragmentManager != null) {
            RationaleDialogFragmentCompat rationaleDialogFragmentCompat = dialog == null ?
                    RationaleDialogFragmentCompat.newInstance(basicRationale, rationaleCallbacks) :
                    RationaleDialogFragmentCompat.newInstance(dialog, rationaleCallbacks);
            rationaleDialogFragmentCompat.showAllowingStateLoss(supportFragmentManager, "RationaleDialogFragmentCompat");
        } else if (fragmentManager != null) {
            RationaleDialogFragment rationaleDialogFragment = dialog == null ?
                    RationaleDialogFragment.newInstance(context, basicRationale, rationaleCallbacks) :
                    RationaleDialogFragment.newInstance(context, dialog, rationaleCallbacks);
            rationaleDialogFragment.showAllowingStateLoss(fragmentManager, "RationaleDialogFragmentCompat");
        }

    }

    public ThingPermission addPermissions(String... permissions) {
        return addPermissions(Arrays.asList(permissions));
    }

    public ThingPermission addPermissions(List<String> permissions) {
        // Created lazily so that repeated calls append to one list.
        if (this.permissions == null) {
            this.permissions = new ArrayList<>();

        }
        this.permissions.addAll(permissions);
        return this;
    }

    /**
     * 开始权限请求的主要流程
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public void permissionHandle() {
        if (permissionFragment == null) {
            permissionFragment = new PermissionFragment();
        }

        // Used only by the never-ask dialog from permissionDialog: accepting opens this app's
        // system details settings page, and declining does nothing.
        InnerRationaleCallbacks rationaleCallbacks = new InnerRationaleCallbacks() {
            @Override
            public void onRationaleAccepted() {
                //打开设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", context.getPackageName(), null));
                // The result is delivered to the Activity's onActivityResult; nothing in this
                // class handles it.
                context.startActivityForResult(intent, 0x1d6e);
            }

            @Override
            public void onRationaleDenied() {

            }
        };
        // Built only once, so the rationaleCallbacks captured here is the one from the first
        // permissionHandle call.
        if (innerPermissionCallbacks == null) {
            innerPermissionCallbacks = new InnerPermissionCallbacks() {
                @Override
                public void onPermissionPermanentlyDenied(String deniedPermission) {
//          权限永久拒绝的情况
                    if (useThingRationale) {
                        // With the built-in rationale on, the settings dialog appears only if a
                        // bean was set, and the method returns either way, so permissionDialog and
                        // shouldShowNeverAskRationale are not reached.
                        if (settingRationale != null) {
                            new AppSettingsDialog.Builder(context)
                                    .setRationaleBean(settingRationale)
                                    .build()
                                    .show();
                        }
                        return;
                    }
//                  使用外界的提示文本
                    if (permissionDialog != null) {
                        // A custom never-ask dialog takes priority; if the provider returns null,
                        // the listener is told instead.
                        Dialog neverAskRationalDialog = permissionDialog.getNeverAskRationaleDialog(rationaleCallbacks, deniedPermission);
                        if (neverAskRationalDialog != null) {
                            startShowRationale(neverAskRationalDialog, rationaleCallbacks);
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.shouldShowNeverAskRationale();
                    }
                }

                @Override
                public void onPermissionsDenied(List<String> deniedPermission) {
                    if (listener != null) {
                        listener.onDenied(deniedPermission);
                    }
                }

                @Override
                public void onPermissionsGranted(@NonNull List<String> grantedPermission) {
                    if (listener != null) {
                        // The second argument says whether every requested permission was granted,
                        // found by comparing counts: requesting 3 and getting 2 back gives false.
                        listener.onGranted(grantedPermission, grantedPermission.size() == permissions.size());
                    }
                }

                @Override
                public void onPermissionsResult(String[] permission, int[] grantResults) {
                    if (originResultListener != null) {
                        originResultListener.onPermissionsResult(permission, grantResults);
                    }
                }
            };
        }

        // Checked before the request: true when the user earlier denied any of these without
        // choosing never ask again.
        boolean shouldShowRationale = shouldShowRationale(permissions.toArray(new String[0]));

        // Accepting the rationale runs the real request; declining reports the whole list as
        // denied without asking the system.
        if (innerRationaleCallback == null) {
            innerRationaleCallback = new InnerRationaleCallbacks() {
                @Override
                public void onRationaleAccepted() {
                    L.d(TAG, "onRationaleAccepted: ");
                    permissionFragment.attachActivity(context);
                    permissionFragment.requestPermission(permissions, innerPermissionCallbacks);
                }

                @Override
                public void onRationaleDenied() {
                    L.d(TAG, "onRationaleDenied: ");
                    permissionFragment.detachActivity(context);
                    if (listener != null) {
                        listener.onDenied(permissions);
                    }
                }
            };
        }

        // Precedence is the built-in dialog, then permissionDialog when useDialogRequest allows
        // it, then the listener hook; only the last case falls through to an immediate request.
        if (shouldShowRationale) {
            if (useThingRationale) {
                startShowRationale(null, innerRationaleCallback);
                return;
            }
            if (permissionDialog != null && useDialogRequest) {
                requestDialog = permissionDialog.getRationaleDialog(innerRationaleCallback);
                startShowRationale(requestDialog, innerRationaleCallback);
                return;
            } else {
                if (listener != null) {
                    listener.shouldShowRationale();
                }
            }
        }
        // Reached when no rationale is needed or only the listener was told, so the request starts
        // without waiting for the user.
        permissionFragment.attachActivity(context);
        permissionFragment.requestPermission(permissions, innerPermissionCallbacks);
    }

    public ThingPermission setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public ThingPermission setNeverAskRationale(RationaleBean neverAskRationalBean) {
        this.settingRationale = neverAskRationalBean;
        // With the built-in rationale off, both beans are dropped, including any basicRationale
        // set earlier.
        if (!useThingRationale) {
            basicRationale = null;
            settingRationale = null;
        }
        return this;
    }

    public ThingPermission setPermissionDialog(PermissionDialog permissionDialog) {
        this.permissionDialog = permissionDialog;
        return this;
    }

    /**
     * 设置解析原始的结果
     *
     * @param originResultListener
     * @return 类本身
     */
    public ThingPermission setPermissionOriginResultListener(PermissionOriginResultListener originResultListener) {
        this.originResultListener = originResultListener;
        return this;
    }

    public ThingPermission setRequestRationale(RationaleBean basicRationale) {
        this.basicRationale = basicRationale;
        // Same clearing as in setNeverAskRationale: with the built-in rationale off, any earlier
        // settingRationale is dropped as well.
        if (!useThingRationale) {
            this.basicRationale = null;
            settingRationale = null;
        }
        return this;
    }

    public void startRequest() {
        // If all are already granted, the listener gets the full list with true, and no fragment
        // or dialog is created.
        if (hasPermissions(context, permissions.toArray(new String[0]))) {
//      判断是否全部权限 是否已经获取
            if (listener != null) {
                listener.onGranted(permissions, true);
            }
            return;
        }
        permissionHandle();
    }

    public ThingPermission useThingDialogRequest(boolean bool) {
        useDialogRequest = bool;
        return this;
    }

    //    默认使用自带的提示弹窗
    public ThingPermission useThingRationale(boolean bool) {
        // Turning this off wipes both rationale beans, and turning it back on does not restore
        // them, so the rationale setters only take effect if called while it is true.
        useThingRationale = bool;
        if (!useThingRationale) {
            basicRationale = null;
            settingRationale = null;
        }
        return this;
    }
}
