/*
 * One map spot as Gson decodes it from a JSON item. SerializedName binds each field to a JSON key,
 * and nested objects hold the coordinates, gas prices, mileage, police trap, speed camera, parking
 * and floor. NTMapSpotGroup.create builds these objects while parsing and then calls setCoordUnit
 * on each, which pushes the unit into the display coordinate and every search coordinate.
 * Coordinates can be converted by toGeoLocation only after that second step. Any key missing from
 * the JSON leaves its field null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.config.NTMapDataType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NTMapSpot implements Serializable {

    /**
     * NTMapSpotGroup.getMapSpotList(String) matches this by exact string to select the spots of
     * one mesh.
     */
    @SerializedName(value = "mesh")
    private String mMeshName;

    @SerializedName(value = "tags")
    private List<String> mTags;

    @SerializedName(value = "related_tags")
    private List<String> mRelatedTags;

    @SerializedName(value = "prov_id")
    private String mProviderId;

    @SerializedName(value = "spot_id")
    private String mSpotId;

    @SerializedName(value = "node_id")
    private String mNodeId;

    @SerializedName(value = "detail_keys")
    private Map<String, String> mDetailKeys;

    @SerializedName(value = "name")
    private String mName;

    /**
     * Its coordinate unit is not read from JSON; setCoordUnit sets it after parsing.
     */
    @SerializedName(value = "disp_coord")
    private NTMapSpotCoordinate mDispCoordinate;

    /**
     * setCoordUnit gives each element the same unit as the display coordinate.
     */
    @SerializedName(value = "search_coord")
    private List<NTMapSpotCoordinate> mSearchCoordinate;

    @SerializedName(value = "postal_code")
    private String mPostalCode;

    @SerializedName(value = "address")
    private String mAddress;

    @SerializedName(value = "phone")
    private String mPhone;

    @SerializedName(value = "caption")
    private String mCaption;

    @SerializedName(value = "contents")
    private String mContents;

    @SerializedName(value = "real_time_info")
    private String mRealTimeInfo;

    @SerializedName(value = "ntjcode")
    private String mNtjCode;

    /**
     * The nested detail objects from here on are null when their key is missing, so callers of the
     * matching getters must expect null.
     */
    @SerializedName(value = "gas_price")
    private NTMapSpotGasPrice mGasPrice;

    @SerializedName(value = "mileage")
    private NTMapSpotMileage mMileage;

    @SerializedName(value = "police_trap")
    private NTMapSpotPoliceTrap mPoliceTrap;

    @SerializedName(value = "speed_camera")
    private NTMapSpotSpeedCamera mSpeedCamera;

    @SerializedName(value = "parking")
    private NTMapSpotParking mParking;

    @SerializedName(value = "floor")
    private NTMapSpotFloor mFloor;

    public String getMeshName() {
        return mMeshName;
    }

    public List<String> getTags() {
        return mTags;
    }

    public List<String> getRelatedTags() {
        return mRelatedTags;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public String getSpotId() {
        return mSpotId;
    }

    public String getNodeId() {
        return mNodeId;
    }

    public Map<String, String> getDetailKeys() {
        return mDetailKeys;
    }

    public String getName() {
        return mName;
    }

    public NTMapSpotCoordinate getDispCoordinate() {
        return mDispCoordinate;
    }

    public List<NTMapSpotCoordinate> getSearchCoordinate() {
        return mSearchCoordinate;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getCaption() {
        return mCaption;
    }

    public String getContents() {
        return mContents;
    }

    public String getRealTimeInfo() {
        return mRealTimeInfo;
    }

    public String getNtjCode() {
        return mNtjCode;
    }

    public NTMapSpotGasPrice getGasPrice() {
        return mGasPrice;
    }

    public NTMapSpotMileage getMileage() {
        return mMileage;
    }

    public NTMapSpotSpeedCamera getSpeedCamera() {
        return mSpeedCamera;
    }

    public NTMapSpotPoliceTrap getPoliceTrap() {
        return mPoliceTrap;
    }

    public NTMapSpotParking getParking() {
        return mParking;
    }

    public NTMapSpotFloor getFloor() {
        return mFloor;
    }

    /**
     * Package-private, so only code in this package can set units. Each coordinate is null-checked
     * because either key may be absent, and an empty search list is simply skipped. Every
     * coordinate of a spot gets the same unit, so one spot never mixes units through this method.
     */
    void setCoordUnit(NTMapDataType.NTCoordUnit coordUnit) {
        // 座標単位を各座標に設定する
        if (mDispCoordinate != null) {
            mDispCoordinate.setCoordUnit(coordUnit);
        }
        if (mSearchCoordinate != null) {
            for (NTMapSpotCoordinate searchCoordinate : mSearchCoordinate) {
                searchCoordinate.setCoordUnit(coordUnit);
            }
        }
    }
}
