/*
 * Holds the attributes of a fixed trap location (direction, road name, its reading, road type and
 * speed limit) and passes them between components through a Parcel. Within this class, values
 * reach the fields only through the parcel constructor. That constructor reads them in exactly the
 * sequence writeToParcel writes them, and the getters return the fields unchanged.
 */
package com.sysazo.components.map3.render.mapIcon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ネズミ取り固定設置に関する規制箇所の属性情報
 */
public class NTPoliceTrap implements Parcelable {

    private String direction;

    private String road_name;

    private String road_ruby;

    private String road_type;

    private int max_speed;

    /**
     * Leaves every string null and max_speed at 0, so a fresh instance reports 0 rather than the
     * -1 that marks an unknown limit.
     */
    public NTPoliceTrap() {
        super();
    }

    /**
     * Reads four strings and then one int, matching writeToParcel; readString can return null
     * where a null string was written.
     */
    protected NTPoliceTrap(Parcel in) {
        direction = in.readString();
        road_name = in.readString();
        road_ruby = in.readString();
        road_type = in.readString();
        max_speed = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(direction);
        dest.writeString(road_name);
        dest.writeString(road_ruby);
        dest.writeString(road_type);
        dest.writeInt(max_speed);
    }

    /**
     * 方向フラグを取得する.
     *     UP : 上り
     *     DOWN : 下り
     *     INNER : 内回り
     *     OUTER: 外回り
     *
     * @return 方向フラグ
     */
    public String getDirection() {
        return direction;
    }

    /**
     * 路線名を取得する.
     *     規制対象が路線ではない場合は空文字
     *
     * @return 路線名
     */
    public String getRoadName() {
        return road_name;
    }

    /**
     * 路線名読みを取得する.
     *     規制対象が路線ではない場合は空文字
     *
     * @return 路線名読み
     */
    public String getRoadRuby() {
        return road_ruby;
    }

    /** 路線種別を取得する
     * KKR : 有料道
     * DOR : 一般道
     * UNK : 不明
     *
     * @return 路線種別
     */
    public String getRoadType() {
        return road_type;
    }

    /**
     * 時速制限を取得する.
     *     -1 : 不明
     *     >0 : 0-199Km/H
     *
     * @return 時速制限
     */
    public int getMaxSpeed() {
        return max_speed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NTPoliceTrap> CREATOR = new Creator<NTPoliceTrap>() {
        @Override
        public NTPoliceTrap createFromParcel(Parcel in) {
            return new NTPoliceTrap(in);
        }

        @Override
        public NTPoliceTrap[] newArray(int size) {
            return new NTPoliceTrap[size];
        }
    };
}
