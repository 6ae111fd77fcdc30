/*
 * Wraps a card id with a list of DeviceDpDataPageBean pages. Both are set in the constructor and
 * can be replaced later through setters.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;
import java.util.List;

public class DpDashBoardCardBean implements Serializable, HomeCardDataDiff {
    private long cardId;
    private List<DeviceDpDataPageBean> dataPageList;

    public DpDashBoardCardBean(long cardId, List<DeviceDpDataPageBean> dataPageList) {
        this.cardId = cardId;
        this.dataPageList = dataPageList;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public List<DeviceDpDataPageBean> getDataPageList() {
        return dataPageList;
    }

    public void setDataPageList(List<DeviceDpDataPageBean> dataPageList) {
        this.dataPageList = dataPageList;
    }

    /**
     * All three change-detection methods give the same answer for any input: no content match, no
     * identity match, and a null diff.
     */
    @Override
    public boolean hasSameContent(@org.jetbrains.annotations.Nullable Object oldItem) {
        return false;
    }

    @Override
    public boolean isSameObject(@org.jetbrains.annotations.Nullable Object oldItem) {
        return false;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Object diff(@org.jetbrains.annotations.Nullable Object oldItem) {
        return null;
    }
}
