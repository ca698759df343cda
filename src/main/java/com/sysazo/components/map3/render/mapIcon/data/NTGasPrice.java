/*
 * Carries three fuel prices (regular, premium and diesel), where -1 marks a price as unknown, and
 * passes them between components through a Parcel. A new instance starts with all three prices
 * unknown. The has* checks and get* accessors both test against that same value. The parcel
 * constructor restores the fields in the order writeToParcel writes them.
 */
package com.sysazo.components.map3.render.mapIcon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ガソリン、軽油の金額
 */
public class NTGasPrice implements Parcelable {

    /** 未知の値. */
    private static final int UNKNONW_PRICE = -1;

    /** レギュラー. */
    private int regular;

    /** プレミアム. */
    private int premium;

    /** 軽油. */
    private int diesel;

    public NTGasPrice() {
        super();
        this.regular = UNKNONW_PRICE;
        this.premium = UNKNONW_PRICE;
        this.diesel = UNKNONW_PRICE;
    }

    // -1: 未知の値

    /**
     * レギュラー値があるかを取得する.
     * 
     * @return 価格があればtrue、なければ否
     */
    public boolean hasRegularPrice() {
        // True only for 0 or more, so -1 and any other negative value count as absent.
        return regular > UNKNONW_PRICE;
    }

    /**
     * レギュラー値を取得する.
     *
     * @return 値段(円) or -1:未知
     */
    public int getRegularPrice() {
        // Any negative stored value, for example -5 read from a parcel, is returned as -1, so
        // callers see a single unknown marker.
        if (regular < 0) {
            return UNKNONW_PRICE;
        } else {
            return regular;
        }
    }

    /**
     * プレミアム値があるかを取得する.
     * 
     * @return 価格があればtrue、なければ否
     */
    public boolean hasPremiumPrice() {
        return premium > UNKNONW_PRICE;
    }

    /**
     * プレミアム値を取得する.
     *
     * @return 値段(円) or -1:未知
     */
    public int getPremiumPrice() {
        if (premium < 0) {
            return UNKNONW_PRICE;
        } else {
            return premium;
        }
    }

    /**
     * 軽油値があるかを取得する.
     * 
     * @return 価格があればtrue、なければ否
     */
    public boolean hasDieselPrice() {
        return diesel > UNKNONW_PRICE;
    }

    /**
     * 軽油値を取得する.
     *
     * @return 値段(円) or -1:未知
     */
    public int getDieselPrice() {
        if (diesel < 0) {
            return UNKNONW_PRICE;
        } else {
            return diesel;
        }
    }

    /**
     * Field order regular, premium, diesel must mirror writeToParcel; no defaulting to -1 happens
     * here, so stored values come back exactly as written.
     */
    protected NTGasPrice(Parcel in) {
        regular = in.readInt();
        premium = in.readInt();
        diesel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(regular);
        dest.writeInt(premium);
        dest.writeInt(diesel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NTGasPrice> CREATOR = new Creator<NTGasPrice>() {
        @Override
        public NTGasPrice createFromParcel(Parcel in) {
            return new NTGasPrice(in);
        }

        @Override
        public NTGasPrice[] newArray(int size) {
            return new NTGasPrice[size];
        }
    };
}
