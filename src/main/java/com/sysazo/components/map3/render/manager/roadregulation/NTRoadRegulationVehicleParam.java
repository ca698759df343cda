/*
 * Holds one fixed set of vehicle conditions: car type, toll type, length, width, height, weight,
 * maximum load and a dangerous-goods flag. Instances can be copied and are compared by value.
 * equals() checks all eight fields, and hashCode() combines the same eight fields, so any two
 * equal instances also hash equally. The copy constructor reads the source's private fields
 * directly instead of going through the getters.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

public class NTRoadRegulationVehicleParam {

    private final int mCarType;
    private final int mTollType;
    private final int mLength;
    private final int mWidth;
    private final int mHeight;
    private final int mWeight;
    private final int mMaxLoad;
    /**
     * Stored boxed even though both constructors take it from a primitive or from another
     * instance's field. Because of that, it is never null, which equals() and hashCode() rely on
     * when they call methods on it.
     */
    private final Boolean mHasDangerousGoods;

    /**
     * 車両の検索条件を設定します。
     *
     * @param carType         車両種別
     * @param tollType        車両の割引
     * @param length          長さ
     * @param width           幅
     * @param height          高さ
     * @param weight          重量
     * @param maxLoad         最大積載量
     * @param hasDangerousGoods 危険物をもって通行するか否か
     */
    public NTRoadRegulationVehicleParam(int carType, int tollType, int length, int width, int height,
                                          int weight, int maxLoad, boolean hasDangerousGoods) {
        mCarType = carType;
        mTollType = tollType;
        mLength = length;
        mWidth = width;
        mHeight = height;
        mWeight = weight;
        mMaxLoad = maxLoad;
        mHasDangerousGoods = hasDangerousGoods;
    }

    /**
     * Reads every field of the argument directly, so a null argument throws NullPointerException.
     * All fields are final ints or an immutable Boolean, so the copy shares no mutable state with
     * its source.
     */
    public NTRoadRegulationVehicleParam(NTRoadRegulationVehicleParam regulationVehicleParam) {
        mCarType = regulationVehicleParam.mCarType;
        mTollType = regulationVehicleParam.mTollType;
        mLength = regulationVehicleParam.mLength;
        mWidth = regulationVehicleParam.mWidth;
        mHeight = regulationVehicleParam.mHeight;
        mWeight = regulationVehicleParam.mWeight;
        mMaxLoad = regulationVehicleParam.mMaxLoad;
        mHasDangerousGoods = regulationVehicleParam.mHasDangerousGoods;
    }

    /**
     * 車両の種類を取得します。
     *
     * @return 車両の種類
     */
    public int getCarType() {
        return mCarType;
    }

    /**
     * 車両の割引を取得します。
     *
     * @return 車両の割引
     */
    public int getTollType() {
        return mTollType;
    }

    /**
     * 車両の長さを取得します。
     *
     * @return 車両の長さ
     */
    public int getLength() {
        return mLength;
    }

    /**
     * 車両の幅を取得します。
     *
     * @return 車両の幅
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * 車両の高さを取得します。
     *
     * @return 車両の高さ
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * 車両の重量を取得します。
     *
     * @return 車両の重量
     */
    public int getWeight() {
        return mWeight;
    }

    /**
     * 最大積載量を取得します。
     *
     * @return 最大積載量
     */
    public int getMaxLoad() {
        return mMaxLoad;
    }

    /**
     * Unboxes the stored Boolean, which is always non-null here.
     */
    public boolean hasDangerousGoods() {
        return mHasDangerousGoods;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only instances of this class or a subclass reach the field-by-field overload; any other
        // type returns false.
        if (obj instanceof NTRoadRegulationVehicleParam) {
            return equals((NTRoadRegulationVehicleParam)obj);
        }
        return false;
    }

    /**
     * Private overload chosen by the static argument type, so the public equals(Object) forwards
     * here without recursing into itself. Every field must match, and the flag is compared by
     * value.
     */
    private boolean equals(NTRoadRegulationVehicleParam regulationVehicleParam) {
        return mCarType == regulationVehicleParam.mCarType
                && mTollType == regulationVehicleParam.mTollType
                && mLength == regulationVehicleParam.mLength
                && mWidth == regulationVehicleParam.mWidth
                && mHeight == regulationVehicleParam.mHeight
                && mWeight == regulationVehicleParam.mWeight
                && mMaxLoad == regulationVehicleParam.mMaxLoad
                && mHasDangerousGoods.equals(regulationVehicleParam.mHasDangerousGoods);
    }

    @Override
    public int hashCode() {
        // XOR does not depend on order, so swapped values give the same hash. For example, length
        // 10 with width 3 and length 3 with width 10 hash identically. equals() still tells them
        // apart.
        return mCarType ^ mTollType ^ mLength ^ mWidth ^ mHeight ^ mWeight ^ mMaxLoad
                ^ mHasDangerousGoods.hashCode();
    }
}
