/*
 * Reports and requests runtime permissions by name, mapping each name to one of the statuses
 * unavailable, granted, denied or blocked. Names are first split against the string constants
 * declared on the library's Permission class. Names not found there become unavailable, and the
 * rest are checked through XXPermissions. requestPermission reuses checkPermissions and asks only
 * for the denied names. It merges the library's grant and deny callbacks into one map, which it
 * hands to the caller once every requested name has been reported. The current-activity variants
 * look up the foreground activity and return null, or do nothing, when there is none.
 */
package com.braderix.yrnative.permission

import android.app.Activity
import android.content.Context
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braderix.yrnative.middleservice.YRNativeServiceController
import java.lang.reflect.Field

object NativePermissionManager {
    private val TAG = NativePermissionManager::class.java.name

    /**
     * Empty names are dropped by both filters and get no entry. For example, ["", "x", CAMERA]
     * with camera not granted gives {x=unavailable, CAMERA=denied}.
     */
    fun checkPermissions(context: Context, permissionList: List<String>): Map<String, String> {

        val filterKnownPermissions = filterKnownPermissions(permissionList)
        val filterUnknownPermissions = filterUnknownPermissions(permissionList)

        val result = mutableMapOf<String, String>()

        filterUnknownPermissions.forEach {
            val status = "unavailable"
            result[it] = status
        }

        // With no known names the library is never consulted, so the result holds only the
        // unavailable entries.
        if (filterKnownPermissions.isEmpty()) return result
        // 检测申请是否被授权
        val isGranted = XXPermissions.isGranted(context, filterKnownPermissions)
        // Fast path: when every known name is granted, the denied list is never fetched.
        if (isGranted) {
            filterKnownPermissions.forEach {
                result[it] = "granted"
            }
            return result
        }

        // A null denied list counts as empty, which leaves every known name marked granted below.
        val deniedList = XXPermissions.getDenied(context, filterKnownPermissions) ?: listOf()

        deniedList.forEach {
            result[it] = "denied"
        }

        // Granted is the complement of the denied list within the known names.
        val grantedList = filterKnownPermissions.filter { !deniedList.contains(it) }

        grantedList.forEach {
            result[it] = "granted"
        }

        YRLog.w(TAG, "-->> test result $result")

        return result
    }

    /**
     * 当前Activity权限判断
     */
    fun checkCurrentActivityPermissions( permissionList: List<String>): Map<String, String>?{
        val current = YRActivityManager.getCurrentActivity()
        // Null means there was no current activity, not that the check failed.
        return current?.let { checkPermissions(it, permissionList) }
    }

    /**
     * 获取所有权限
     */
    fun getAllPermissions(): List<String> {
        // Collects every String-typed field declared on Permission by reflection, reading each one
        // statically with field[null]. An access error skips that field, but any other exception
        // ends the scan and returns what was gathered so far.
        val permissions: MutableList<String> = ArrayList()
        try {
            val fields: Array<Field> = Permission::class.java.declaredFields
            if (fields.isEmpty()) {
                return permissions
            }
            for (field in fields) {
                if (String::class.java == field.type) {
                    try {
                        permissions.add(field[null] as String)
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        return permissions
    }

    fun filterKnownPermissions(permissions: List<String>): List<String> {
        // The list is rebuilt by reflection on every call, and checkPermissions calls both
        // filters, so each check scans the class twice.
        val permissionSet = getAllPermissions()
        return permissions.filter { permission: String ->
            permission.isNotEmpty() && permissionSet.contains(permission)
        }
    }

    fun filterUnknownPermissions(permissions: List<String>): List<String> {
        val permissionSet = getAllPermissions()
        return permissions.filter { permission: String ->
            permission.isNotEmpty() && !permissionSet.contains(permission)
        }
    }

    fun requestPermission(context: Context,  permissionList: List<String>,callback:(Map<String, String>)->Unit){

        YRLog.w(TAG, "-->> test requestPermission permissionList $permissionList")

        // Keeps the order from checkPermissions, and later status updates overwrite entries in
        // place.
        val result = linkedMapOf<String, String>()
        result.putAll(checkPermissions(context,permissionList))

        // Only currently denied names are requested, while unavailable and granted entries pass
        // through unchanged.
        val deniedPermissions = result.filter { it.value == "denied" }.keys.toList()

        YRLog.w(TAG, "-->> test requestPermission check result $result " +
            "\n deniedPermissions $deniedPermissions")

        // With nothing to ask for, the callback runs synchronously with the check result.
        if (deniedPermissions.isEmpty()) {
            callback(result)
        } else {
            XXPermissions.with(context)
                .permission(deniedPermissions)
                .request(object : OnPermissionCallback {
                    // Gathers the names reported by either callback, since grants and denials can
                    // arrive in separate calls.
                    private val handledPermissions = mutableListOf<String>()
                    // 申请成功回调
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        YRLog.w(TAG,"-->> test requestPermission onGranted permissions $permissions all granted $allGranted")
                        handledPermissions.addAll(permissions)
                        permissions.forEach {
                            result[it] = "granted"
                        }
                        invokeCallbackIfDone()
                    }

                    // 申请失败回调
                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        YRLog.w(TAG,"-->> test requestPermission onDenied permissions $permissions doNotAskAgain $doNotAskAgain")
                        handledPermissions.addAll(permissions)

                        // With an Activity, the library decides per name whether the denial is
                        // permanent. Otherwise the single doNotAskAgain flag applies to every
                        // name, and a permanent denial is recorded as blocked.
                        permissions.forEach {
                            // 是否被永久拒绝授权
                            val denied = if (context is Activity) {
                                XXPermissions.isPermanentDenied(context, it)
                            } else {
                                doNotAskAgain
                            }
                            val status = if (denied) "blocked" else "denied"
                            result[it] = status
                        }
                        invokeCallbackIfDone()
                    }

                    private fun invokeCallbackIfDone() {
                        // The caller's callback runs only when the names reported so far cover
                        // every requested one, so after a partial grant it waits for the matching
                        // denial call.
                        val handled = handledPermissions.containsAll(deniedPermissions)
                        if (handled) {
                            YRLog.w(YRNativeServiceController.TAG, "-->> test requestPermission invokeCallback result $result")
                            callback(result)
                        }
                    }
                })
        }
    }

    fun requestCurrentActivityPermission( permissionList: List<String>,callback:(Map<String, String>)->Unit){
        val current = YRActivityManager.getCurrentActivity()
        // Without a current activity the request is dropped and the callback never runs.
        if (current != null) {
            requestPermission(current,permissionList,callback)
        }
    }
}
