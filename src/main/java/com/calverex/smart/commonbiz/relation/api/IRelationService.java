package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.commonbiz.relation.api.observer.OnCurrentSpaceGetter;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

/** Keeps which relation (home) the modules work in. */
public interface IRelationService {
    void shiftCurrentRelation(long relationId, String relationName);

    long getCurrentGid();

    String getCurrentName();

    /** Answers the current relation; from the cloud when ignoreCache or none is known yet. */
    void requestCurrentRelationInfo(OnCurrentSpaceGetter getter, boolean ignoreCache);

    void cancelRequestCurrentRelationInfo(OnCurrentSpaceGetter getter);

    void registerRelationShiftObserver(OnRelationChangeObserver observer);

    void unregisterRelationShiftObserver(OnRelationChangeObserver observer);
}
