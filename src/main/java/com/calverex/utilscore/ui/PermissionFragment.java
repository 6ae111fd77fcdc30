/*
 * Requests Android runtime permissions on behalf of an activity through a headless framework
 * fragment and reports the result to an InnerPermissionCallbacks listener. The caller stores the
 * permission list and listener with requestPermission, then adds the fragment with attachActivity.
 * onResume sends the request once, and onRequestPermissionsResult splits the answers into granted
 * and denied lists and then removes the fragment. While the fragment is attached, it locks the
 * activity to its current orientation if the activity had not asked for one, and onDetach unlocks
 * it again.
 */
package com.calverex.utilscore.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.utils.L;
import com.calverex.utilscore.callback.InnerPermissionCallbacks;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(23)
public class PermissionFragment extends Fragment {

    public static final String TAG = "PermissionFragment";

    /**
     * onRequestPermissionsResult only reports results that carry this code, but it removes the
     * fragment for any code.
     */
    public static final int REQUEST_CODE_PERMISSION = 10086;

    public static final int REQUEST_CODE_SETTING = 10087;

    private InnerPermissionCallbacks mListener;

    private List<String> perms;

    private Activity activity;

    /**
     * Holds the orientation the activity requested before attach, so onDetach knows whether this
     * fragment set the lock itself.
     */
    private int mScreenOrientation;

    /**
     * Set by hasPermissionPermanentlyDenied to the first denied permission that has no rationale,
     * then passed to onPermissionPermanentlyDenied.
     */
    private String currentDenyPerm;

    /**
     * Pairs perms[i] with grantResults[i]. For example, perms [CAMERA, LOCATION] with results
     * [GRANTED, DENIED] give granted [CAMERA] and denied [LOCATION]. Callbacks run in this order:
     * raw result, granted, denied, then permanently denied.
     */
    private void handlePermissionResult(@NonNull String[] perms, @NonNull int[] grantResults) {
        List<String> permissionsGranted = new ArrayList<>();
        List<String> permissionsDenied = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            String perm = perms[i];
            if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                permissionsGranted.add(perm);
            } else {
                permissionsDenied.add(perm);
            }
        }
        // Without a listener, results are dropped and no callback runs.
        if (null != mListener) {
            mListener.onPermissionsResult(perms, grantResults);
            if (!permissionsGranted.isEmpty()) {
                mListener.onPermissionsGranted(permissionsGranted);
            }
            if (!permissionsDenied.isEmpty()) {
                mListener.onPermissionsDenied(permissionsDenied);
                if (hasPermissionPermanentlyDenied(permissionsDenied)) {
                    mListener.onPermissionPermanentlyDenied(currentDenyPerm);
                    detachActivity(activity);
                }
            }
        }
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        // Stores the activity so the later detach can find its fragment manager; the add is
        // committed even if the activity state was already saved.
        activity.getFragmentManager().beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    public void detachActivity(Activity activity) {
        // A fragment that was never attached has no activity, so removal is skipped.
        if (null == activity) {
            return;
        }
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }


    // 判断权限是否是被永久拒绝
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean hasPermissionPermanentlyDenied(@NonNull List<String> deniedPermissions) {
        for (String deniedPermission : deniedPermissions) {
            // Stops at the first denied permission for which the system would show no rationale,
            // and treats that as permanently denied; the remaining denied permissions are not
            // checked.
            if (!shouldShowRequestPermissionRationale(deniedPermission)) {
                L.d(TAG, "hasPermissionPermanentlyDenied: deniedPermission=" + deniedPermission);
                currentDenyPerm = deniedPermission;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        mScreenOrientation = activity.getRequestedOrientation();
        // An activity that already requested an orientation keeps it, and no lock is applied.
        if (mScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }
        // Locks to the current portrait or landscape configuration, so the activity does not
        // rotate while the request is pending; any other value leaves it unlocked.
        int ori = activity.getResources().getConfiguration().orientation;
        try {
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (IllegalStateException e) {
            // If setting the orientation fails, the failure is printed and the fragment stays
            // attached without a lock.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Activity activity = getActivity();
        if (activity != null) {
            // Unlocks only when the activity had no orientation of its own at attach time.
            if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            handlePermissionResult(permissions, grantResults);
        }
        // Removes the fragment for every request code, once the result has been handled.
        detachActivity(this.activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run again after the permission dialog closes, so perms is cleared once the
        // request has been issued.
        if (null != perms && perms.size() > 0) {
            requestPermissions(perms.toArray(perms.toArray(new String[0])), REQUEST_CODE_PERMISSION);
            perms = null;
        }
    }

    /**
     * Must be called before the fragment resumes, because onResume reads these fields to send the
     * request.
     */
    public void requestPermission(@NonNull List<String> perms, InnerPermissionCallbacks listener) {
        mListener = listener;
        this.perms = perms;
    }
}
