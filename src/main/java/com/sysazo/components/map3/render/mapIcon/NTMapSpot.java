/*
 * Deprecated holder for one map spot that extends NTBaseSpot with a mesh, tags, provider and spot
 * IDs, a name, an address and other text, coordinates, and gas-price, mileage, speed-camera and
 * police-trap objects. The advertisement, broadcast, program, event, telecast-date, live-camera,
 * orbis and police-trap identifiers are not fields: each is an entry of the detailKeys map under a
 * fixed string key. The display position lives in dispCoord as an NTCoord instead of in the base
 * location field, and setLocation and getLocation convert between the two types. The whole object
 * round-trips through a Parcel, with the base fields first.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.mapIcon.data.NTCoord;
import com.sysazo.components.map3.render.mapIcon.data.NTGasPrice;
import com.sysazo.components.map3.render.mapIcon.data.NTMileage;
import com.sysazo.components.map3.render.mapIcon.data.NTPoliceTrap;
import com.sysazo.components.map3.render.mapIcon.data.NTSpeedCamera;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * マップスポット情報
 * @deprecated
 */
@Deprecated
public class NTMapSpot extends  NTBaseSpot implements Parcelable {

    /** メッシュ */
    private String mesh;
    /** タグリスト */
    private List<String> tags;
    /** プロバイダーID */
    private String provId;
    /** スポットID */
    private String spotId;
    /** スポット詳細キー */
    private Map<String, String> detailKeys;
    /** スポット名称 */
    private String name;
    /** 表示座標 */
    private NTCoord dispCoord;
    /** 検索座標 */
    private List<NTCoord> searchCoord;
    /** 住所 */
    private String address;
    /** 電話番号 */
    private String phone;
    /** 郵便番号 */
    private String postalCode;
    /** キャプション */
    private String caption;
    /** コンテンツ */
    private String contents;
    /** リアルタイム情報 */
    private String realTimeInfo;
    /** ガソリン価格 */
    private NTGasPrice gasPrice;
    /** 燃費 */
    private NTMileage mileage;
    /** スピードカメラ */
    public NTSpeedCamera speedCamera;
    /** ねずみ取り */
    public NTPoliceTrap policeTrap;

    /** メッシュ設定 */
    public void setMesh(String mesh) {
        this.mesh = mesh;
    }

    /** メッシュ取得 */
    public String getMesh() {
        return mesh;
    }

    /** タグリスト取得 */
    public List<String> getTags() {
        return tags;
    }

    /** タグリスト設定 */
    public void setTags(List<String> tags) {
        // Stores the caller's list without copying, so later edits to that list show through
        // getTags.
        this.tags = tags;
    }

    /** スポット詳細キー取得 */
    public Map<String, String> getDetailKeys() {
        // Returns the live map, so entries put through it are seen by getAdvId and the other
        // key-based getters, and the reverse also holds.
        return detailKeys;
    }

    /** プロバイダーID取得 */
    public String getProvId() {
        return provId;
    }
    /** プロバイダーID設定 */
    public void setProvId(String provId) {
        this.provId = provId;
    }

    /** スポットID取得 */
    public String getSpotId() {
        return spotId;
    }

    /** スポットID設定 */
    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    /** 広告ID取得 */
    public String getAdvId() {
        // Reads the "adv_id" entry; the result is null both when the map is absent and when the
        // key was never set.
        return detailKeys == null ? null : detailKeys.get("adv_id");
    }

    /** 広告ID設定 */
    public void setAdvId(String advId) {
        // Does nothing while there is no map. The no-arg constructor creates an empty map, so
        // these setters store their values there.
        if (detailKeys == null) return;
        detailKeys.put("adv_id", advId);
    }

    /** 放送ID取得 */
    public String getBroadcastId() {
        return detailKeys == null ? null : detailKeys.get("broadcast_id");
    }

    /** 放送ID設定 */
    public void setBroadcastId(String broadcastId) {
        if (detailKeys == null) return;
        detailKeys.put("broadcast_id", broadcastId);
    }

    /** プログラムID取得 */
    public String getProgramId() {
        return detailKeys == null ? null : detailKeys.get("program_id");
    }

    /** プログラムID設定 */
    public void setProgramId(String programId) {
        if (detailKeys == null) return;
        detailKeys.put("program_id", programId);
    }

    /** イベントID設定 */
    public void setEventId(String eventId) {
        if (detailKeys == null) return;
        detailKeys.put("event_id", eventId);
    }
    /** イベントID取得 */
    public String getEventId() {
        return detailKeys == null ? null : detailKeys.get("event_id");
    }
    /** 放送日設定 */
    public void setTelecastDate(String telecastDate) {
        if (detailKeys == null) return;
        // Stores the given string unchanged under "telecast_date", with no parsing or format
        // check.
        detailKeys.put("telecast_date", telecastDate);
    }
    /** ライブカメラID取得 */
    public String getLiveCameraId() {
        return detailKeys == null ? null : detailKeys.get("livecamera_id");
    }
    /** ライブカメラID設定 */
    public void setLiveCameraId(String liveCameraId) {
        if (detailKeys == null) return;
        detailKeys.put("livecamera_id", liveCameraId);
    }
    /** オービスID取得 */
    public String getOrbisId() {
        return detailKeys == null ? null : detailKeys.get("orbis_id");
    }
    /** オービスID設定 */
    public void setOrbisId(String orbisId) {
        if (detailKeys == null) return;
        detailKeys.put("orbis_id", orbisId);
    }
    /** ねずみ取りID取得 */
    public String getPoliceTrapId() {
        return detailKeys == null ? null : detailKeys.get("policetrap_id");
    }
    /** ねずみ取りID設定 */
    public void setPoliceTrapId(String policeTrapId) {
        if (detailKeys == null) return;
        detailKeys.put("policetrap_id", policeTrapId);
    }
    /** 放送日取得 */
    public String getTelecastDate() {
        return detailKeys == null ? null : detailKeys.get("telecast_date");
    }

    /**
     * スポット詳細キー取得
     * @param key スポット詳細キーを指定
     * @return キーに対応する値を返却
     */
    public String getDetailKeysValue(String key) {
        // General form of the key-based getters; for example getDetailKeysValue("orbis_id")
        // returns the same value as getOrbisId.
        return detailKeys == null ? null : detailKeys.get(key);
    }

    /** 名称取得 */
    public String getName() {
        return name;
    }

    /** 名称設定 */
    public void setName(String name) {
        this.name = name;
    }

    /** 座標設定 */
    @Override
    public void setLocation(NTGeoLocation location) {
        // Leaves the base location field untouched and keeps the position only in dispCoord, built
        // from getLatitudeMillSec and getLongitudeMillSec; a null location throws here.
        dispCoord = new NTCoord(location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    /** 座標取得 */
    @Override
    public NTGeoLocation getLocation() {
        // Builds a new NTGeoLocation on each call, so changing the returned object does not move
        // the spot; dispCoord must already be set by setLocation or a parcel.
        return new NTGeoLocation(dispCoord.getLatitude(), dispCoord.getLongitude());
    }

    /** 検索座標取得 */
    public List<NTGeoLocation> getSearchCoord() {
        List<NTGeoLocation> geoLocationList = new ArrayList<NTGeoLocation>();
        // searchCoord is assigned only by setSearchCoord, so that method must have run before this
        // loop; the returned list is new on each call.
        for (NTCoord coord : searchCoord) {
            geoLocationList.add(new NTGeoLocation(coord.getLatitude(), coord.getLongitude()));
        }
        return geoLocationList;
    }

    /** 検索座標設定 */
    public void setSearchCoord(List<NTGeoLocation> geoLocationList) {
        // Copies each location into a new NTCoord list, so later edits to the caller's list do not
        // change the spot.
        List<NTCoord> coordList = new ArrayList<NTCoord>();
        for (NTGeoLocation geoLocation : geoLocationList) {
            coordList.add(new NTCoord(geoLocation.getLatitudeMillSec(), geoLocation.getLongitudeMillSec()));
        }
        this.searchCoord = coordList;
    }

    /** 住所取得 */
    public String getAddress() {
        return address;
    }

    /** 住所設定 */
    public void setAddress(String address) {
        this.address = address;
    }

    /** 電話番号取得 */
    public String getPhone() {
        return phone;
    }

    /** 電話番号設定 */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** 郵便番号取得 */
    public String getPostalCode() {
        return postalCode;
    }

    /** 郵便番号設定 */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /** キャプション取得 */
    public String getCaption() {
        return caption;
    }

    /** キャプション設定 */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /** コンテンツ取得 */
    public String getContents() {
        return contents;
    }

    /** コンテンツ設定 */
    public void setContents(String contents) {
        this.contents = contents;
    }

    /** リアルタイム情報取得 */
    public String getRealTimeInfo() {
        return realTimeInfo;
    }

    /** リアルタイム情報設定 */
    public void setRealTimeInfo(String realTimeInfo) {
        this.realTimeInfo = realTimeInfo;
    }

    /** ガソリン価格取得 */
    public NTGasPrice getGasPrice() {
        // gasPrice and mileage have no setters here and are assigned only when reading from a
        // parcel.
        return gasPrice;
    }

    /** 燃費取得 */
    public NTMileage getMileage() {
        return mileage;
    }

    /** スピードカメラ取得 */
    public NTSpeedCamera getSpeedCamera() {
        // speedCamera and policeTrap are public fields, so they can also be assigned directly.
        return speedCamera;
    }
    /** ねずみ取り取得 */
    public NTPoliceTrap getPoliceTrap() {
        return policeTrap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, after the base spot's, and the Parcel constructor
        // must read them back in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeString(mesh);
        dest.writeStringList(tags);
        dest.writeString(provId);
        dest.writeString(spotId);
        // The map made by the no-arg constructor is a HashMap, which implements Serializable, so
        // the cast holds for it.
        dest.writeSerializable((Serializable) detailKeys);
        dest.writeString(name);
        dest.writeParcelable(dispCoord, flags);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(postalCode);
        dest.writeString(caption);
        dest.writeString(contents);
        dest.writeString(realTimeInfo);
        dest.writeParcelable(gasPrice, flags);
        dest.writeParcelable(mileage, flags);
        dest.writeParcelable(speedCamera, flags);
        dest.writeParcelable(policeTrap, flags);
    }

    /**
     * Only detailKeys is created here; tags, coordinates and text fields stay null until they are
     * set.
     */
    public NTMapSpot() {
        detailKeys = new HashMap<String, String>();
    }

    private NTMapSpot(Parcel source) {
        // super(source) reads the base spot's location, zoom range and visibility first, which
        // leaves the parcel positioned at mesh.
        super(source);
        mesh = source.readString();
        tags = source.createStringArrayList();
        provId = source.readString();
        spotId = source.readString();
        // readSerializable returns an Object, so this cast to a string map is unchecked and yields
        // whatever map was written.
        detailKeys = (Map<String, String>) source.readSerializable();
        name = source.readString();
        dispCoord = source.readParcelable(NTGeoLocation.class.getClassLoader());
        address = source.readString();
        phone = source.readString();
        postalCode = source.readString();
        caption = source.readString();
        contents = source.readString();
        realTimeInfo = source.readString();
        gasPrice = source.readParcelable(NTGasPrice.class.getClassLoader());
        mileage = source.readParcelable(NTMileage.class.getClassLoader());
        speedCamera = source.readParcelable(NTSpeedCamera.class.getClassLoader());
        policeTrap = source.readParcelable(NTPoliceTrap.class.getClassLoader());

    }

    /**
     * Because this class has its own CREATOR, reading an NTMapSpot parcel through it builds an
     * NTMapSpot rather than a plain NTBaseSpot.
     */
    public static final Parcelable.Creator<NTMapSpot> CREATOR = new Parcelable.Creator<NTMapSpot>() {
        @Override
        public NTMapSpot createFromParcel(Parcel source) {
            return new NTMapSpot(source);
        }
        @Override
        public NTMapSpot[] newArray(int size) {
            return new NTMapSpot[size];
        }
    };
}
