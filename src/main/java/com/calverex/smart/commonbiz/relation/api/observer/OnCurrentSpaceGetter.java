package com.calverex.smart.commonbiz.relation.api.observer;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;

/** Answer to a request for the current relation. */
public interface OnCurrentSpaceGetter {
    void onCurrentFamilyInfoGet(long gid, String name);

    void onError(String errorCode, String errorMsg, RelationBean relationBean);
}
