package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.commonbiz.relation.api.listener.IRelationChangeListener;
import com.calverex.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

/** What the relation service asks of the side that holds the relations (the family service). */
public interface IRelationInjector {
    void getRelationList(IThingResultCallback<List<RelationBean>> callback);

    /** Binds relation id as the current one, its device changes going to listener. */
    void reInject(long id, IRelationDeviceStatusChangeListener listener);

    void unInject(IRelationDeviceStatusChangeListener listener);

    void registerRelationChangeListener(IRelationChangeListener listener);

    void unregisterRelationChangeListener(IRelationChangeListener listener);

    void onDestroy();
}
