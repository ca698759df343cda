/*
 * Identifies a floor by area, building and floor ID, with an indoor flag and an optional display
 * name. The IDs and the flag are fixed at construction; only the name can change, and while it is
 * null a label is derived from the floor ID. Equality and hashing use the three IDs only.
 */
package com.sysazo.components.common.location;

import java.io.Serializable;

/**
 * フロアデータ.<br>
 * <br>
 */
public class NTFloorData implements Serializable {

    /** uid. */
    private static final long serialVersionUID = -4381485803193395087L;

    /** 無効なエリアID. */
    public static final int INVALID_AREA_ID = 0;
    /** 無効なビルディングID. */
    public static final int INVALID_BUILDING_ID = 0;
    /** 無効なフロアID. */
    public static final int INVALID_FLOOR_ID = 2047;
    /** 屋外フロアを示すフロアID. */
    public static final int OUTDOOR_FLOOR_ID = 0;

    /** エリアID. */
    private final int mAreaID;
    /** ビルディングID. */
    private final int mBuildingID;
    /** フロアID. */
    private final int mFloorID;
    /** フロア名. */
    private String mFloorName;
    /** インドア判定フラグ. */
    private final boolean mIsIndoor;

    /**
     * コンストラクタ.<br>
     */
    public NTFloorData() {
        // This default holds all three invalid IDs, so isValid returns false for it.
        mAreaID = INVALID_AREA_ID;
        mBuildingID = INVALID_BUILDING_ID;
        mFloorID = INVALID_FLOOR_ID;
        mIsIndoor = false;
        mFloorName = null;
    }

    /**
     * コンストラクタ.<br>
     * 
     * @param data
     *            フロアデータ
     */
    public NTFloorData(NTFloorData data) {
        mAreaID = data.getAreaID();
        mBuildingID = data.getBuildingID();
        mFloorID = data.getFloorID();
        mIsIndoor = data.isIndoor();
        // Copies the result of getFloorName, so a source without a name gives the copy its derived
        // label as an explicit name.
        mFloorName = data.getFloorName();
    }

    /**
     * コンストラクタ.<br>
     * 
     * @param areaID
     *            エリアID
     * @param buildingID
     *            ビルディングID
     * @param floorID
     *            フロアID
     */
    public NTFloorData(int areaID, int buildingID, int floorID) {
        mAreaID = areaID;
        mBuildingID = buildingID;
        mFloorID = floorID;
        // A floor counts as indoor unless its ID is 0 (outdoor) or 2047 (invalid).
        mIsIndoor = judgeIndoor(floorID);
        mFloorName = null;
    }

    /**
     * コンストラクタ.<br>
     * 
     * @param areaID
     *            エリアID
     * @param buildingID
     *            ビルディングID
     * @param floorID
     *            フロアID
     * @param isIndoor
     *            インドア判定
     */
    public NTFloorData(int areaID, int buildingID, int floorID, boolean isIndoor) {
        mAreaID = areaID;
        mBuildingID = buildingID;
        mFloorID = floorID;
        // The flag is taken as given and not checked against floorID.
        mIsIndoor = isIndoor;
        mFloorName = null;
    }

    /**
     * コンストラクタ.<br>
     * 
     * @param areaID
     *            エリアID
     * @param buildingID
     *            ビルディングID
     * @param floorID
     *            フロアID
     * @param floorName
     *            フロア名
     */
    public NTFloorData(int areaID, int buildingID, int floorID, String floorName) {
        mAreaID = areaID;
        mBuildingID = buildingID;
        mFloorID = floorID;
        mIsIndoor = judgeIndoor(floorID);
        mFloorName = floorName;
    }

    /**
     * 所属エリアID取得.<br>
     * 
     * @return エリアID
     */
    public int getAreaID() {
        return mAreaID;
    }

    /**
     * 所属ビルディングID取得.<br>
     * 
     * @return ビルディングID
     */
    public int getBuildingID() {
        return mBuildingID;
    }

    /**
     * フロアID取得.<br>
     * 
     * @return フロアID
     */
    public int getFloorID() {
        return mFloorID;
    }

    /**
     * インドア判定.<br>
     * 
     * @return インドア判定
     */
    public boolean isIndoor() {
        return mIsIndoor;
    }

    /**
     * フロア名取得.<br>
     * 
     * @return フロア名
     */
    public String getFloorName() {
        // Setting the name back to null restores the derived label.
        if (mFloorName != null) {
            return mFloorName;
        }
        return getConvertedFloorName(mFloorID);
    }

    /**
     * フロア名設定.<br>
     * 
     * @param floorName
     *            フロア名
     */
    public void setFloorName(String floorName) {
        this.mFloorName = floorName;
    }

    /**
     * 有効なデータか判定.<br>
     * 
     * @return 有効なデータの場合はtrue、無効なデータの場合はfalse
     */
    public boolean isValid() {
        // A floor is valid when any one ID differs from its invalid value, so area 5 with building
        // 0 and floor 2047 still counts as valid.
        return mAreaID != INVALID_AREA_ID || mBuildingID != INVALID_BUILDING_ID || mFloorID != INVALID_FLOOR_ID;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Object#equals()
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTFloorData)) {
            return false;
        }
        // The name and indoor flag are ignored, so two objects that differ only there are equal.
        return mAreaID == ((NTFloorData) obj).getAreaID()
                && mBuildingID == ((NTFloorData) obj).getBuildingID()
                && mFloorID == ((NTFloorData) obj).getFloorID();
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the same three IDs as equals. For area 1, building 2 and floor 10 the hash is
        // ((17*31+1)*31+2)*31+10 = 507480.
        int result = 17;
        result = 31 * result + mAreaID;
        result = 31 * result + mBuildingID;
        result = 31 * result + mFloorID;
        return result;
    }

    /**
     * フロア名を変換（屋内・無効・屋外の場合は内部フロアIDを表示しないようにする）
     * 
     * @return フロア名
     */
    private String getConvertedFloorName(final int floorID) {
        String str = null;
        // Floor IDs count in tens. A multiple of ten is a whole floor; anything in between gets an
        // M prefix and the next floor up. So 10 gives "1F", 25 gives "M3F", -10 gives "B1F" and
        // -15 gives "MB2F", while outdoor and invalid IDs give null.
        if (floorID != INVALID_FLOOR_ID && floorID != OUTDOOR_FLOOR_ID) {
            StringBuffer sb = new StringBuffer();
            // Java's % keeps the sign, so -15 % 10 is -5; only the test against zero is used.
            final int mod = floorID % 10;
            if (mod != 0) {
                sb.append("M");
            }
            if (floorID < 0) {
                sb.append("B");
            }
            if (mod != 0) {
                sb.append(String.format("%dF", Math.abs(floorID) / 10 + 1));
            } else {
                sb.append(String.format("%dF", Math.abs(floorID) / 10));
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * インドア判定.<br>
     * 
     * @param floorID
     *            フロアID
     * @return インドアの場合はtrue、インドアでない場合はfalse
     */
    private boolean judgeIndoor(int floorID) {
        return (floorID != OUTDOOR_FLOOR_ID && floorID != INVALID_FLOOR_ID);
    }

}
