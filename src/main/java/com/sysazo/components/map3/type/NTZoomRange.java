/*
 * Immutable zoom interval that can travel through an Android Parcel. writeToParcel writes minZoom
 * and then maxZoom, and the Parcel constructor reads them back in that order; the two orders must
 * stay matched. contains treats both bounds as inclusive.
 */
package com.sysazo.components.map3.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ズーム範囲を示す情報です。<br>
 *
 */
public class NTZoomRange implements Parcelable {

    /**
     * Parcelable creator that rebuilds instances through the protected Parcel constructor and
     * allocates typed arrays.
     */
    public static final Parcelable.Creator<NTZoomRange> CREATOR = new Parcelable.Creator<NTZoomRange>() {
        public NTZoomRange createFromParcel(Parcel src) {
            return new NTZoomRange(src);
        }

        public NTZoomRange[] newArray(int size) {
            return new NTZoomRange[size];
        }
    };

    private final float minZoom;
    private final float maxZoom;

    public NTZoomRange(float minZoom, float maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public NTZoomRange(final NTZoomRange rhs) {
        // Copy constructor; a null rhs throws.
        this.minZoom = rhs.getMinZoom();
        this.maxZoom = rhs.getMaxZoom();
    }

    protected NTZoomRange(Parcel src) {
        this.minZoom = src.readFloat();
        this.maxZoom = src.readFloat();
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(minZoom);
        dest.writeFloat(maxZoom);
    }

    /**
     * ズーム範囲に含まれるか判定します。<br>
     *
     * @param zoom ズームレベル
     * @return true:ズーム範囲に含まれている
     */
    public boolean contains(float zoom) {
        // With a range of 10 to 18, both 10 and 18 are contained and 9.9 is not. If min exceeds
        // max, nothing is contained. NaN fails neither comparison and so is reported as contained.
        if (zoom < minZoom) {
            return false;
        }
        if (maxZoom < zoom) {
            return false;
        }
        return true;
    }

}
