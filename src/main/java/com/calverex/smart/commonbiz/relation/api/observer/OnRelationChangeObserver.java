/*
 * Callbacks that IRelationService.registerRelationShiftObserver takes; observers hear of a shift
 * of the current relation, its removal or renaming, no relation left, and changes to the available
 * relations.
 */
package com.calverex.smart.commonbiz.relation.api.observer;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;

import java.util.List;

/** Changes of the current relation. */
public interface OnRelationChangeObserver {
    void onRelationShift(long relationId, String relationName);

    void onNotifyNoneRelation(boolean viaMQ);

    void onNotifyAvailableRelationsChanged(List<RelationBean> availableRelations, RelationBean currentRelation);

    void onCurrentRelationRemoved(long relationId, String relationName, boolean viaMQ);

    void onCurrentRelationNameChanged(String relationName);
}
