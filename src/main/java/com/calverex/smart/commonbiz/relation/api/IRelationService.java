package com.calverex.smart.commonbiz.relation.api;

/** Keeps which relation (home) the modules work in. */
public interface IRelationService {
    void shiftCurrentRelation(long relationId, String relationName);

    long getCurrentGid();
}
