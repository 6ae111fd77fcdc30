/*
 * Wraps the home plugin's invitation calls and turns each callback into a handler message through
 * BaseModel's resultSuccess or resultError. The plugin is looked up once, when the model is built,
 * and both calls reuse it.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.main.model.IFamilyInvitationModel;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Answers an invitation through the home SDK. Results, as InvitationDialog reads them: 100 accepted, -100 accepting
 * failed (the cloud's message), -102 refused, 102 refusing failed (the cloud's message), -111 joining by share code
 * failed.
 */
public class FamilyInvitationModel extends BaseModel implements IFamilyInvitationModel {
    public static final int WHAT_ACCEPT_SUCCESS = 100;
    public static final int WHAT_ACCEPT_FAIL = -100;
    public static final int WHAT_REJECT_SUCCESS = -102;
    public static final int WHAT_REJECT_FAIL = 102;
    public static final int WHAT_SHARE_CODE_FAIL = -111;

    private final IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);

    public FamilyInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void processInvitation(long homeId, final boolean accept) {
        // The same accept flag picks the message in both callbacks, so acceptance and refusal
        // outcomes never share a code.
        homePlugin.getMemberInstance().processInvitation(homeId, accept, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Failure is still posted with resultSuccess and carries only the cloud's message.
                // The error code is dropped, so a handler must tell failure by the message code
                // alone.
                resultSuccess(accept ? WHAT_ACCEPT_FAIL : WHAT_REJECT_FAIL, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(accept ? WHAT_ACCEPT_SUCCESS : WHAT_REJECT_SUCCESS, null);
            }
        });
    }

    @Override
    public void processInvitationByShareCode(String invitationCode) {
        homePlugin.getHomeManagerInstance().joinHomeByInviteCode(invitationCode, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Unlike the id path, this failure goes through resultError and keeps the code.
                resultError(WHAT_SHARE_CODE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                // Success reuses the accept code, so a handler cannot tell a share-code join from
                // accepting by id.
                resultSuccess(WHAT_ACCEPT_SUCCESS, null);
            }
        });
    }
}
