package com.calverex.smart.commonbiz.relation.api;

/** Takes the injector that knows the relations (homes) of the account. */
public interface IRelationInject {
    void inject(IRelationInjector injector);
}
