/*
 * Identifies administrative code data by zoom level alone, so two keys made with the same float
 * compare and hash as equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode;

/**
 * 行政コードデータ用のカスタムキー。
 */
public class NTAdministrativeCodeKey {

    private float mZoomLevel;

    public NTAdministrativeCodeKey(float zoomLevel) {
        mZoomLevel = zoomLevel;
    }

    public float getZoomLevel() {
        return mZoomLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTAdministrativeCodeKey) {
            return equals((NTAdministrativeCodeKey) o);
        }
        return false;
    }

    private boolean equals(NTAdministrativeCodeKey target) {
        return (mZoomLevel == target.getZoomLevel());
    }

    @Override
    public int hashCode() {
        // Uses the float's IEEE bit pattern as the hash; for example, 1.0f gives 0x3F800000.
        return Float.floatToIntBits(mZoomLevel);
    }
}
