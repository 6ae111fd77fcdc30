/*
 * Models a singly linked chain of permission groups, linked with setNextChain. Each node is tagged
 * with the lowest SDK level it applies to and lists its own permissions for that level. check
 * starts at one node; if that node's level is above the running SDK, it walks down through
 * nextChain to the first node whose level fits. It then tests only the permissions that node
 * lists.
 */
package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public abstract class AbsPermissionChain {
    // 权限责任链
    private final int version;
    private AbsPermissionChain nextChain;

    public AbsPermissionChain(int version) {
        this.version = version;
    }

    /**
     * Permissions absent from this node's list are skipped, so an empty array, or one with no
     * listed permission, yields true. The first denied listed permission yields false.
     */
    private boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // 只检查当前系统版本支持的权限
            if (getSystemVersionPermissions().contains(permission)) {
                if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取适用于当前系统版本的链条
     */
    private AbsPermissionChain getNextVersionChain(AbsPermissionChain absPermissionMobileStateGroups, int sdkVersion) {
        if (absPermissionMobileStateGroups == null) {
            return null;
        }
        // Example: with nodes for levels 33, 31 and 23 and SDK 30, the walk from 33 skips 31 and
        // returns the 23 node. Running off the end returns null.
        if (absPermissionMobileStateGroups.version <= sdkVersion) {
            return absPermissionMobileStateGroups;
        } else if (absPermissionMobileStateGroups.nextChain != null && this.version <= sdkVersion) {
            return absPermissionMobileStateGroups.nextChain;
        } else if (absPermissionMobileStateGroups.nextChain != null) {
            return getNextVersionChain(absPermissionMobileStateGroups.nextChain, sdkVersion);
        } else {
            return null;
        }
    }

    /**
     * 当前sdk 版本是否有权限
     *
     * @param sdkVersion 当前系统版本
     * @param context    APP context
     * @return 是否有该组权限
     */
    public boolean check(int sdkVersion, Context context, String[] needCheckPermissions) {
        if (needCheckPermissions == null) {
            return false;
        }
        if (version <= sdkVersion) {
            // 当前系统版本存在
            return checkPermissions(context, needCheckPermissions);
        } else {
            // 向下寻找责任链
            // 找到可用的责任链
            AbsPermissionChain nextVersionChain = getNextVersionChain(nextChain, sdkVersion);
            // A null result means no node fits this SDK level, and the group is then treated as
            // granted.
            return nextVersionChain == null || nextVersionChain.checkPermissions(context, needCheckPermissions);
        }
    }

    /**
     * 获取当前系统版本支持的权限
     * @return 该版本支持的权限
     */
    public abstract List<String> getSystemVersionPermissions();

    public void setNextChain(AbsPermissionChain next) {
        nextChain = next;
    }
}
