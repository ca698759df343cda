/*
 * Wraps a single int info code and passes it through a Parcel; the INFO_ constants name the values
 * 0, 1 and 2.
 */
package com.sysazo.components.map3.render.mapIcon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 走行距離情報
 */
public class NTMileage implements Parcelable {

    /** 未取得. */
    public static final int INFO_NONE = 0;
    /** 取締り時間内. */
    public static final int INFO_INTIME = 1;
    /** 取締り時間外. */
    public static final int INFO_OFFTIME = 2;

    /**
     * Within this class only the parcel constructor assigns it, so an instance made with the
     * no-argument constructor reports 0, which equals INFO_NONE.
     */
    private int mileage_info;

    public NTMileage() {
        super();
    }

    /**
     * Reads back the one int that writeToParcel writes.
     */
    protected NTMileage(Parcel in) {
        mileage_info = in.readInt();
    }

    /**
     * 情報種別を取得する.
     *
     * @return 情報種別
     */
    public int getInfo() {
        return mileage_info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mileage_info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NTMileage> CREATOR = new Creator<NTMileage>() {
        @Override
        public NTMileage createFromParcel(Parcel in) {
            return new NTMileage(in);
        }

        @Override
        public NTMileage[] newArray(int size) {
            return new NTMileage[size];
        }
    };
}
