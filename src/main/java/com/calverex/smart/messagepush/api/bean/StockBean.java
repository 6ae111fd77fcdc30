/*
 * A parcelable holder for a stock's symbol, name, opening price and current price. Its fields are
 * public and also have getters and setters. The parcel constructor reads values back in the same
 * order that writeToParcel writes them.
 */
package com.calverex.smart.messagepush.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StockBean implements Parcelable {
    /**
     * 代码
     */
    public String symbol;

    /**
     * 股票简写
     */
    public String name;

    /**
     * 开盘价
     */
    public double openingPrice;

    /**
     * 当前价
     */
    public double currentPrice;

    public double getCurrentPrice() {
        return currentPrice;
    }

    public String getName() {
        return name;
    }

    public double getOpeningPrice() {
        return openingPrice;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpeningPrice(double openingPrice) {
        this.openingPrice = openingPrice;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "StockBean{" +
                "symbol=" + symbol +
                ", name=" + name +
                ", openingPrice=" + openingPrice +
                ", currentPrice=" + currentPrice +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two strings, then two doubles; the order must match the parcel constructor below, or
     * fields will be read into the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        dest.writeString(name);
        dest.writeDouble(openingPrice);
        dest.writeDouble(currentPrice);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a null string written there
     * comes back as null.
     */
    public StockBean(Parcel in) {
        symbol = in.readString();
        name = in.readString();
        openingPrice = in.readDouble();
        currentPrice = in.readDouble();
    }

    public StockBean() {

    }

    /**
     * Required by Parcelable so the platform can rebuild StockBean instances, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<StockBean> CREATOR = new Creator<StockBean>() {
        @Override
        public StockBean createFromParcel(Parcel in) {
            return new StockBean(in);
        }

        @Override
        public StockBean[] newArray(int size) {
            return new StockBean[size];
        }
    };
}
