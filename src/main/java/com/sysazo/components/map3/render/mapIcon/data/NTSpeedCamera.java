/*
 * Holds the attributes of a speed-enforcement device site and passes them between components
 * through a Parcel. These are the device type, mounting angle, direction, road name and its
 * reading, road type, speed limit and distance marker. Within this class the fields are set only
 * by the parcel constructor, which must read them in the same sequence writeToParcel writes them.
 * Each getter returns its field unchanged.
 */
package com.sysazo.components.map3.render.mapIcon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 車両自動取り締まりの設置箇所／公的時速測定または一時的時速測定等を対象としたネズミ取りの設置箇所値
 */
public class NTSpeedCamera implements Parcelable {

    private String type;

    /**
     * Degrees, 0 to 359 according to the getter's doc; no wrapping or range check is applied here.
     */
    private int angle;

    private String direction;

    private String road_name;

    private String road_ruby;

    private String road_type;

    private int max_speed;

    private String kilopost;

    /**
     * Leaves the strings null and both ints at 0, so angle reads 0 degrees and max_speed reads 0
     * rather than the -1 for unknown.
     */
    public NTSpeedCamera() {
        super();
    }

    /**
     * Reads a string, an int, four strings, an int and a string, in that order; adding a field to
     * only one of the two methods shifts every later read onto another field's data.
     */
    protected NTSpeedCamera(Parcel in) {
        type = in.readString();
        angle = in.readInt();
        direction = in.readString();
        road_name = in.readString();
        road_ruby = in.readString();
        road_type = in.readString();
        max_speed = in.readInt();
        kilopost = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(angle);
        dest.writeString(direction);
        dest.writeString(road_name);
        dest.writeString(road_ruby);
        dest.writeString(road_type);
        dest.writeInt(max_speed);
        dest.writeString(kilopost);
    }

    /**
     * 装置種別を取得する.
     *     規制対象／移行中の拠点
     *     NO : 既設
     *     NG : 規制対象／施設
     *     YES : 予定
     *     YG : 移行中／拠点
     *     YM : 移行中／再編
     *
     * @return 装置種別
     */
    public String getType() {
        return type;
    }

    /**
     * 装置設置角度を取得する.
     *     0 ～ 359度
     *
     * @return 装置設置角度
     */
    public int getAngle() {
        return angle;
    }

    /**
     * 設置方向を取得する.
     *     UP : 上り
     *     DOWN : 下り
     *     解析不可の場合は空白
     *
     * @return 設置方向
     */
    public String getDirection() {
        return direction;
    }

    /**
     * 関連する路線の路線名を取得する.
     *
     * @return 路線名
     */
    public String getRoadName() {
        return road_name;
    }

    /**
     * 関連する路線の路線名読みを取得する.
     *
     * @return 路線名読み
     */
    public String getRoadRuby() {
        return road_ruby;
    }

    /**
     * 路線種別を取得する.
     *     KKR : 有料道
     *     DOR : 一般道
     *     UNK : 不明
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

    /**
     * 距離標を取得する.
     *
     * @return 距離標
     */
    public String getKilopost() {
        return kilopost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NTSpeedCamera> CREATOR = new Creator<NTSpeedCamera>() {
        @Override
        public NTSpeedCamera createFromParcel(Parcel in) {
            return new NTSpeedCamera(in);
        }

        @Override
        public NTSpeedCamera[] newArray(int size) {
            return new NTSpeedCamera[size];
        }
    };
}
