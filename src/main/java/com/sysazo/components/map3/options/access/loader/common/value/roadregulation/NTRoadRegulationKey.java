/*
 * Key made of a vehicle parameter and a request date, compared by value. A null date is stored as
 * Date(0) so equals and hashCode can call methods on it, and getRequestDate turns that sentinel
 * back into null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation;

import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationVehicleParam;

import java.util.Date;

/**
 * 道路規制情報のキー保持クラス.<br>
 */
public class NTRoadRegulationKey {

    private static final Date DEFAULT_DATE = new Date(0);

    private final NTRoadRegulationVehicleParam mVehicleParam;
    private final Date mRequestDate;

    public NTRoadRegulationKey(NTRoadRegulationVehicleParam vehicleParam, Date requestDate) {
        super();
        mVehicleParam = vehicleParam;
        // Because of this sentinel, a request date of exactly epoch zero is stored the same as
        // null and comes back from getRequestDate as null.
        if (requestDate == null) {
            mRequestDate = DEFAULT_DATE;
        } else {
            mRequestDate = requestDate;
        }
    }

    /**
     * 車両パラメータの取得.
     *
     * @return 車両パラメータ
     */
    public NTRoadRegulationVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    /**
     * リクエスト時刻の取得.
     *
     * @return リクエスト時刻
     */
    public Date getRequestDate() {
        if (mRequestDate.equals(DEFAULT_DATE)) {
            return null;
        } else {
            return mRequestDate;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTRoadRegulationKey) {
            return equals((NTRoadRegulationKey) obj);
        }
        return false;
    }

    private boolean equals(NTRoadRegulationKey value) {
        // Compares the stored fields rather than the getters, so two keys built with null dates
        // are equal through their shared Date(0); the vehicle parameter must be non-null.
        return mVehicleParam.equals(value.mVehicleParam) && mRequestDate.equals(value.mRequestDate);
    }

    @Override
    public int hashCode() {
        return mVehicleParam.hashCode() ^ mRequestDate.hashCode();
    }
}
