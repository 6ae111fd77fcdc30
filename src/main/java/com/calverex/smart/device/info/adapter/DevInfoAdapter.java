/*
 * Feeds a list of IThingItem rows to a delegation adapter that registers a single delegate.
 */
package com.calverex.smart.device.info.adapter;

import android.content.Context;

import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.api.custom.CustomClickListener;
import com.calverex.smart.device.info.delegate.DevInfoDelegate;
import com.calverex.smart.device.info.view.OnOperationClickListener;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

import java.util.List;

/** The device information list: plain rows drawn by DevInfoDelegate. */
public class DevInfoAdapter extends ListDelegationAdapter<List<IThingItem>> {
    public DevInfoAdapter(Context context, OnOperationClickListener operationClickListener, CustomClickListener customClickListener) {
        // DevInfoDelegate receives the context, then null, then the custom and operation click
        // listeners, which is the reverse of this constructor's order.
        delegatesManager.addDelegate(new DevInfoDelegate(context, null, customClickListener, operationClickListener));
    }
}
