/*
 * Builds a member record from the id, name, role and custom role id and sends it through the home
 * plugin's member instance. Success reaches the caller's callback as true, and an error reaches it
 * as the cloud's code and message. release only sets a flag that each answer reads, so the request
 * still runs, but a caller that released first hears nothing.
 */
package com.calverex.smart.family;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;

/** Changes an invited member's name and role; after release its answers are dropped. */
public class MemberUpdater {
    /**
     * Volatile so that a release on one thread is seen by an answer arriving on another; once set,
     * it never goes back to false.
     */
    private volatile boolean released;

    public void updateMember(long memberId, String name, int role, long customRoleId,
                             final IFamilyMemberDataCallback<Boolean> callback) {
        MemberWrapperBean member = new MemberWrapperBean.Builder()
                .setMemberId(memberId)
                .setNickName(name)
                .setRole(role)
                .setCustomRoleId(customRoleId)
                .build();
        PluginManager.service(IThingHomePlugin.class).getMemberInstance().updateMember(member, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (!released && callback != null) callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                if (!released && callback != null) callback.onSuccess(true);
            }
        });
    }

    public void release() {
        released = true;
    }
}
