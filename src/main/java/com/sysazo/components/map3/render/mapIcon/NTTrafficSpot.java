package com.sysazo.components.map3.render.mapIcon;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 交通スポット情報
 */
public class NTTrafficSpot extends NTBaseSpot implements Parcelable {

    /** スポットID */
    private int spotId = -1;

    /** イベント名称 */
    private String eventName = null;

    /** JSON文字列 */
    private String rawJson = null;

    /**
     * コンストラクタ
     */
    public NTTrafficSpot() {
        super();
    }

    /**
     * コンストラクタ
     *
     * @param spotId    スポットID
     * @param location  位置
     * @param eventName イベント名称
     * @param rawJson   JSON文字列
     */
    public NTTrafficSpot(int spotId, NTGeoLocation location, String eventName, String rawJson) {
        super();
        // mLocation is the location field inherited from NTBaseSpot.
        this.mLocation = location;
        this.spotId = spotId;
        this.eventName = eventName;
        this.rawJson = rawJson;
    }

    /**
     * Parcelable
     *
     * @param in パーセル
     */
    private NTTrafficSpot(Parcel in) {
        // Read order must match writeToParcel: the base spot (location, zoom range, visibility),
        // then spotId, eventName, rawJson.
        super(in);
        this.spotId = in.readInt();
        this.eventName = in.readString();
        this.rawJson = in.readString();
    }

    /**
     * スポットIDを取得します。
     * @return スポットID
     */
    public int getSpotId() {
        return spotId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here must match the Parcel constructor.
        super.writeToParcel(out, flags);
        out.writeInt(spotId);
        out.writeString(eventName);
        out.writeString(rawJson);
    }

    public static final Parcelable.Creator<NTTrafficSpot> CREATOR = new Parcelable.Creator<NTTrafficSpot>() {
        @Override
        public NTTrafficSpot createFromParcel(Parcel in) {
            return new NTTrafficSpot(in);
        }

        @Override
        public NTTrafficSpot[] newArray(int size) {
            return new NTTrafficSpot[size];
        }
    };
}
