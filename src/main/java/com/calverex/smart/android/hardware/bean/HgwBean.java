package com.calverex.smart.android.hardware.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A device's gateway as found on the local network. */
public class HgwBean implements Parcelable {
    private String version;
    /** The gateway's abilities on the local network (bit 0: it serves Thread devices locally). */
    public int proAbility;
    /** The gateway's id. */
    public String gwId;
    /** The gateway's product, and its address on the LAN (as found by the SDK's searcher). */
    public String productKey;
    public String ip;

    public HgwBean() {
    }

    protected HgwBean(Parcel in) {
        version = in.readString();
        proAbility = in.readInt();
        gwId = in.readString();
        productKey = in.readString();
        ip = in.readString();
    }

    public String getVersion() { return version; }
    public String getIp() { return ip; }
    public void setVersion(String version) { this.version = version; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeInt(proAbility);
        dest.writeString(gwId);
        dest.writeString(productKey);
        dest.writeString(ip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HgwBean> CREATOR = new Creator<HgwBean>() {
        @Override
        public HgwBean createFromParcel(Parcel in) {
            return new HgwBean(in);
        }

        @Override
        public HgwBean[] newArray(int size) {
            return new HgwBean[size];
        }
    };
}
