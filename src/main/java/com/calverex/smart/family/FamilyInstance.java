/*
 * Holds one eagerly made instance, whose getInviteListener() hands out the same listener object
 * every time. Whoever registers that listener gets each home invitation shown as an
 * InvitationDialog on the activity in the foreground.
 */
package com.calverex.smart.family;

import android.app.Activity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ActivityStackUtil;

import java.util.List;

/** The family module's one invite listener: an invitation to a home is put to the user on the foreground page. */
public final class FamilyInstance {
    private static final String TAG = "FamilyInstance";
    /**
     * Made when the class loads, so getInstance() needs no locking.
     */
    private static final FamilyInstance INSTANCE = new FamilyInstance();

    /**
     * Only onHomeInvite acts. The other callbacks are empty, so home additions, removals, info
     * changes and shares have no effect through this listener.
     */
    private final IThingHomeChangeListener inviteListener = new IThingHomeChangeListener() {
        @Override
        public void onHomeAdded(long homeId) {
        }

        @Override
        public void onHomeInvite(long homeId, String homeName) {
            Activity activity = ActivityStackUtil.getForeActivity();
            L.i(TAG, "onHomeInvite " + homeId + ", foreground page: " + activity);
            // With no foreground activity, the invite is only logged: no dialog is shown, and
            // nothing here shows it later.
            if (activity != null) {
                InvitationDialog.newBuilder().with(activity).homeId(homeId).homeName(homeName).show();
            }
        }

        @Override
        public void onHomeRemoved(long homeId) {
        }

        @Override
        public void onHomeInfoChanged(long homeId) {
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        }

        @Override
        public void onSharedGroupList(List<GroupBean> sharedGroupList) {
        }

        @Override
        public void onServerConnectSuccess() {
        }
    };

    private FamilyInstance() {
    }

    public static FamilyInstance getInstance() {
        return INSTANCE;
    }

    public IThingHomeChangeListener getInviteListener() {
        return inviteListener;
    }
}
