/*
 * Adapts family-style listeners to the relation-based observer interfaces. Each converter returns
 * an anonymous relation observer that forwards events to the wrapped listener, and it calls
 * optional methods only when the listener implements the matching extended interface. Relation
 * lists are mapped back to HomeBeans by matching RelationBean gid to HomeBean homeId in the list
 * captured when the adapter is built.
 */
package com.calverex.smart.commonbiz.family.utils;

import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyDefaultGetter;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.commonbiz.relation.api.observer.OnCurrentSpaceGetter;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class ShiftObserverConvertUtils {

    /**
     * OnCurrentFamilyGetter
     * => OnCurrentSpaceGetter
     */
    public static OnCurrentSpaceGetter currentFamilyGetter2Relation(OnCurrentFamilyGetter getter) {
        // getter is not null-checked: with a null getter, onCurrentFamilyInfoGet throws
        // NullPointerException and onError does nothing.
        return new OnCurrentSpaceGetter() {
            @Override
            public void onCurrentFamilyInfoGet(long relationId, String relationName) {
                getter.onCurrentFamilyInfoGet(relationId, relationName);
            }

            @Override
            public void onError(String errorCode, String errorMsg, RelationBean defaultBean) {
                // Errors reach only OnCurrentFamilyDefaultGetter listeners, and they arrive as a
                // success call carrying the given default bean's gid and name, or those of a new
                // RelationBean when none is given; plain getters never hear of the failure.
                if (getter instanceof OnCurrentFamilyDefaultGetter) {
                    defaultBean = defaultBean != null ? defaultBean : new RelationBean();
                    getter.onCurrentFamilyInfoGet(defaultBean.getGid(), defaultBean.getName());
                }
            }

        };
    }

    /**
     * OnFamilyChangeObserver
     * => OnRelationChangeObserver
     */
    public static OnRelationChangeObserver familyObserver2Relation(OnFamilyChangeObserver observer, List<HomeBean> familyList) {
        // A null observer yields a null adapter rather than a no-op one.
        if (observer == null) {
            return null;
        } else {
            return new OnRelationChangeObserver() {
                @Override
                public void onRelationShift(long relationId, String relationName) {
                    observer.onFamilyShift(relationId, relationName);
                }

                @Override
                public void onNotifyNoneRelation(boolean logout) {
                    // OnFamilyChangeExObserver2 is checked first so its logout-aware overload is
                    // used; an observer implementing neither interface ignores the event.
                    if (observer instanceof OnFamilyChangeExObserver2) {
                        ((OnFamilyChangeExObserver2) observer).onNotifyNoneFamily(logout);
                    } else if (observer instanceof OnFamilyChangeExObserver) {
                        ((OnFamilyChangeExObserver) observer).onNotifyNoneFamily();
                    }
                }

                @Override
                public void onNotifyAvailableRelationsChanged(List<RelationBean> availableRelations, RelationBean currentRelation) {
                    // Only OnFamilyChangeExObserver2 hears this; the familyList reference is
                    // captured, so matching uses the list's contents at event time.
                    if (observer instanceof OnFamilyChangeExObserver2) {
                        ((OnFamilyChangeExObserver2) observer).onNotifyAvailableFamiliesChanged(
                                relation2Home(availableRelations, familyList),
                                find(currentRelation, familyList)
                        );
                    }
                }

                @Override
                public void onCurrentRelationRemoved(long relationId, String relationName, boolean toast) {
                    // Removal and rename events reach only OnFamilyChangeExObserver listeners.
                    if (observer instanceof OnFamilyChangeExObserver) {
                        ((OnFamilyChangeExObserver) observer).onCurrentFamilyRemoved(relationId, relationName, toast);
                    }
                }

                @Override
                public void onCurrentRelationNameChanged(String relationName) {
                    if (observer instanceof OnFamilyChangeExObserver) {
                        ((OnFamilyChangeExObserver) observer).onCurrentFamilyNameChanged(relationName);
                    }
                }
            };
        }
    }

    /**
     * Returns the first HomeBean whose homeId equals the relation's gid, or null; a null bean or
     * list throws NullPointerException.
     */
    private static HomeBean find(RelationBean bean, List<HomeBean> homeBeans) {
        for (HomeBean homeBean : homeBeans) {
            if (bean.getGid()== homeBean.getHomeId()) {
                return homeBean;
            }
        }

        return null;
    }

    /**
     * Keeps relation order and drops unmatched relations; for example, gids 1, 2, 3 against homes
     * 3 and 1 give home 1 then home 3, and a null or empty input gives an empty list.
     */
    private static List<HomeBean> relation2Home(List<RelationBean> relations, List<HomeBean> homeBeans) {
        List<HomeBean> list = new ArrayList<>();
        if (relations == null || relations.isEmpty()) {
            return list;
        }

        for (RelationBean relation : relations) {
            HomeBean bean = find(relation, homeBeans);
            if (bean != null) {
                list.add(bean);
            }
        }

        return list;
    }

}
