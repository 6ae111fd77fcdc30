/*
 * Holds a card's device id, name, link URLs and a list of QuickWidget entries, each of which pairs
 * an id with a link URL. Data goes in through setters and comes back out through getters, and the
 * class keeps no derived state. Change detection runs through hasSameContent, which compares all
 * six fields and uses QuickWidget.equals for the list entries. isSameObject and diff return fixed
 * results.
 */
package com.calverex.smart.home.adv.api.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class AiThirdBudsDataBean implements Serializable, HomeCardDataDiff {

    private String devId;

    private String cardName;

    @Deprecated
    private String noDeviceLinkUrl;

    private List<QuickWidget> quickWidgets;

    private String haveDeviceLinkUrl;

    private String homeUrl;

    /**
     * QuickWidget offers three comparisons. equals and hashCode use both id and linkUrl, same
     * matches on linkUrl alone, and sameId matches on id alone. So two entries with equal ids but
     * different links are sameId yet not equal.
     */
    public static class QuickWidget implements Serializable {
        public static final String SIMULTANEOUS_INTERPRETATION = "simultaneous_interpretation";
        public static final String TRANSLATE_SIMULTANEOUS_INTERPRETATION
                = "translation_simultaneous_interpretation";
        public static final String FACE_TO_FACE_TRANSLATION = "translation_face_to_face";
        public static final String TRANSCRIPTION = "realtime_recording";
        public static final String LIVE_RECORDING = "live_recording";

        private String id;

        private String linkUrl;

        @Override
        public boolean equals(Object o) {
            // The other object must have exactly the same runtime class, so a subclass instance
            // never equals a QuickWidget. Null fields count as equal to null through
            // Objects.equals.
            if (o == null || getClass() != o.getClass()) return false;
            QuickWidget that = (QuickWidget) o;
            return Objects.equals(id, that.id) && Objects.equals(linkUrl, that.linkUrl);
        }

        public String getId() {
            return id;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, linkUrl);
        }

        /**
         * item must be non-null, but its fields may be null; TextUtils.equals treats two nulls as
         * equal.
         */
        public boolean same(QuickWidget item) {
            return TextUtils.equals(linkUrl, item.getLinkUrl());
        }

        public boolean sameId(QuickWidget item) {
            return TextUtils.equals(id, item.getId());
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        @Override
        public String toString() {
            return "QuickWidget{" +
                    "id='" + id + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    '}';
        }
    }

    public String getCardName() {
        return cardName;
    }

    public String getDevId() {
        return devId;
    }

    public String getHaveDeviceLinkUrl() {
        return haveDeviceLinkUrl;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getNoDeviceLinkUrl() {
        return noDeviceLinkUrl;
    }

    public List<QuickWidget> getQuickWidgets() {
        return quickWidgets;
    }

    /**
     * Returns false for null or for any object that is not an AiThirdBudsDataBean. String fields
     * match when both are null or both are equal, and the deprecated noDeviceLinkUrl is still
     * compared. The lists match when both are null or when List.equals holds. List.equals is
     * order-sensitive, so [a, b] against [b, a] gives false, and a null list never matches an
     * empty one.
     */
    @Override
    public boolean hasSameContent(Object oldItem) {
        boolean same = false;
        if (oldItem instanceof AiThirdBudsDataBean) {
            AiThirdBudsDataBean aiOldItem = (AiThirdBudsDataBean) oldItem;
            same = TextUtils.equals(aiOldItem.devId, devId)
                    && TextUtils.equals(aiOldItem.cardName, cardName)
                    && TextUtils.equals(aiOldItem.getNoDeviceLinkUrl(), getNoDeviceLinkUrl())
                    && TextUtils.equals(aiOldItem.getHaveDeviceLinkUrl(), getHaveDeviceLinkUrl())
                    && ((aiOldItem.getQuickWidgets() == null && getQuickWidgets() == null)
                    || (aiOldItem.getQuickWidgets() != null && getQuickWidgets() != null && aiOldItem.getQuickWidgets().equals(getQuickWidgets())))
                    && TextUtils.equals(aiOldItem.getHomeUrl(), homeUrl);
        }
        return same;
    }

    /**
     * Returns false for any input, and diff below returns null for any input.
     */
    @Override
    public boolean isSameObject(Object oldItem) {
        return false;
    }

    @Override
    public Object diff(Object oldItem) {
        return null;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setHaveDeviceLinkUrl(String haveDeviceLinkUrl) {
        this.haveDeviceLinkUrl = haveDeviceLinkUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void setNoDeviceLinkUrl(String noDeviceLinkUrl) {
        this.noDeviceLinkUrl = noDeviceLinkUrl;
    }

    public void setQuickWidgets(List<QuickWidget> quickWidgets) {
        this.quickWidgets = quickWidgets;
    }

    /**
     * The output labels homeUrl as "link" and leaves out quickWidgets.
     */
    @Override
    public String toString() {
        return "AiThirdBudsDataBean{" +
                ", devId='" + devId + '\'' +
                ", cardName='" + cardName + '\'' +
                ", noDeviceLinkUrl='" + getNoDeviceLinkUrl() + '\'' +
                ", haveDeviceLinkUrl='" + getHaveDeviceLinkUrl() + '\'' +
                ", link='" + homeUrl + '\'' +
                '}';
    }
}
