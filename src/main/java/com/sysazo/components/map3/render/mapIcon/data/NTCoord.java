/*
 * Holds a latitude and longitude pair as two ints so it can be passed between Android components
 * through a Parcel. The creator rebuilds an instance by reading the two ints in the same order
 * writeToParcel writes them.
 */
package com.sysazo.components.map3.render.mapIcon.data;

import android.os.Parcel;
import android.os.Parcelable;

public class NTCoord implements Parcelable {

    /** 緯度. */
    private int lat;

    /** 経度. */
    private int lon;

    public NTCoord(int lat, int lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * 緯度を取得する.
     *
     * @return 緯度(ミリ秒)
     */
    public int getLatitude() {
        return lat;
    }

    /**
     * 経度を取得する.
     *
     * @return 経度(ミリ秒)
     */
    public int getLongitude() {
        return lon;
    }

    /**
     * Reads lat before lon to match writeToParcel; swapping either order would silently swap the
     * two coordinates.
     */
    protected NTCoord(Parcel in) {
        lat = in.readInt();
        lon = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lat);
        dest.writeInt(lon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NTCoord> CREATOR = new Creator<NTCoord>() {
        @Override
        public NTCoord createFromParcel(Parcel in) {
            return new NTCoord(in);
        }

        @Override
        public NTCoord[] newArray(int size) {
            return new NTCoord[size];
        }
    };
}
