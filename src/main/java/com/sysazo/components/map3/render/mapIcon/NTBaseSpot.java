/*
 * A Parcelable map spot that holds a geographic location, an optional zoom range and a visibility
 * flag, which starts true. writeToParcel writes these three values in order, and the Parcel
 * constructor reads them back in the same order. NTMapSpot calls both through super, so its own
 * fields come after them.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.type.NTZoomRange;

public class NTBaseSpot implements Parcelable {

    protected NTGeoLocation mLocation;
    private NTZoomRange mZoomRange;
    private boolean mIsVisible = true;

    public NTBaseSpot() {
    }

    /**
     * Protected so that subclass Parcel constructors can read the base values first; the read
     * order must match writeToParcel.
     */
    protected NTBaseSpot(Parcel source) {
        mLocation = source.readParcelable(NTGeoLocation.class.getClassLoader());
        mZoomRange = source.readParcelable(NTZoomRange.class.getClassLoader());
        // readValue returns an Object, and the cast unboxes the Boolean that writeValue stored.
        mIsVisible = (boolean) source.readValue(Boolean.class.getClassLoader());
    }

    public void setLocation(NTGeoLocation location) {
        mLocation = location;
    }

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    public void setVisible(boolean visible) {
        mIsVisible = visible;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setZoomRange(NTZoomRange range) {
        mZoomRange = range;
    }

    public NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mLocation, flags);
        dest.writeParcelable(mZoomRange, flags);
        dest.writeValue(mIsVisible);
    }

    /**
     * Rebuilds a base spot from a parcel; the Parcelable framework requires this static field
     * named CREATOR.
     */
    public static final Parcelable.Creator<NTBaseSpot> CREATOR = new Parcelable.Creator<NTBaseSpot>() {
        @Override
        public NTBaseSpot createFromParcel(Parcel source) {
            return new NTBaseSpot(source);
        }
        @Override
        public NTBaseSpot[] newArray(int size) {
            return new NTBaseSpot[size];
        }
    };
}
