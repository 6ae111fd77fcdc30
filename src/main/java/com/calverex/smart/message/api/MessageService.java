package com.calverex.smart.message.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroService;

/**
 * The message centre's service: the account's push switch. Looked up by its class name; the personal service
 * asks it for the push status and hands switch changes on to it.
 */
public abstract class MessageService extends MicroService {

    public abstract void switchPushStatus(int switchStatus, Business.ResultListener<Boolean> listener);

    public abstract boolean getPushSettingStatus();

    public abstract void getPushStatusAsync(Business.ResultListener<Integer> listener);
}
