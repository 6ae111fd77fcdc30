/*
 * Carries one prefetched cache entry (its key, the cached object, when it was stored and how long
 * it stays fresh) and lets it travel between Android components as a Parcelable. valid() works out
 * freshness from the stored time, and the Parcel constructor must read the fields in the same
 * order that writeToParcel writes them.
 */
package com.zenlanex.smart.gzlminiapp.core.api.prefetch;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class GZLPreFetchEventBean implements Parcelable {
    private String key;
    /**
     * Must be null or a Parcelable object if this bean is to be parcelled, because writeToParcel
     * casts it to Parcelable.
     */
    private Object cacheData;
    /**
     * Compared against System.currentTimeMillis() in valid(), so it holds epoch milliseconds.
     */
    private long timeStamp;
    private long validity;

    public GZLPreFetchEventBean() {
    }

    public Object getCacheData() {
        return cacheData;
    }

    public String getKey() {
        return key;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getValidity() {
        return validity;
    }

    public void setCacheData(Object cacheData) {
        this.cacheData = cacheData;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    @Override
    public String toString() {
        return "GZLPreFetchEventBean{" +
                "key='" + key + '\'' +
                ", cacheData=" + cacheData +
                ", timeStamp=" + timeStamp +
                ", validity=" + validity +
                '}';
    }

    /**
     * validity is in seconds; -1 means the cache never expires
     */
    public boolean valid() {
        // Validity is converted from seconds to milliseconds. For example, with timeStamp 1000 and
        // validity 5, the limit is 5000 ms: at 6000 ms the elapsed time is 5000, so the entry is
        // valid, and at 6001 ms it is not. A validity of 0 passes only while no time has passed.
        return validity == -1 || (System.currentTimeMillis() - timeStamp) <= (validity * 1000);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        // The cast fails at runtime if cacheData is set to a value that is not a Parcelable.
        dest.writeParcelable((Parcelable) this.cacheData, flags);
        dest.writeLong(this.timeStamp);
        dest.writeLong(this.validity);
    }

    public GZLPreFetchEventBean(String key, Object cacheData, long timeStamp, long validity) {
        this.key = key;
        this.cacheData = cacheData;
        this.timeStamp = timeStamp;
        this.validity = validity;
    }

    /**
     * Reads key, cacheData, timeStamp and validity in this order. If this order and
     * writeToParcel's order differ, the fields come back wrong.
     */
    public GZLPreFetchEventBean(Parcel in) {
        this.key = in.readString();
        // Unparcelling uses the class loader of this class, so app-defined Parcelable classes
        // can be found.
        this.cacheData = in.readParcelable(GZLPreFetchEventBean.class.getClassLoader());
        this.timeStamp = in.readLong();
        this.validity = in.readLong();
    }

    /**
     * The Parcelable framework looks up this public static field named CREATOR to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Creator<GZLPreFetchEventBean> CREATOR = new Creator<GZLPreFetchEventBean>() {
        @Override
        public GZLPreFetchEventBean createFromParcel(Parcel source) {
            return new GZLPreFetchEventBean(source);
        }

        @Override
        public GZLPreFetchEventBean[] newArray(int size) {
            return new GZLPreFetchEventBean[size];
        }
    };
}
