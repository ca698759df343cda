/*
 * Carries the administrative code whose polygon main data is requested, and treats two requests as
 * equal exactly when their codes are equal strings.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 行政ポリゴンメインデータリクエスト用のパラメータ
 */
public class NTAdministrativePolygonMainRequestParam extends NTBaseRequestParams {

    private String mCode;

    public NTAdministrativePolygonMainRequestParam(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTAdministrativePolygonMainRequestParam) {
            return equals((NTAdministrativePolygonMainRequestParam) o);
        }
        return false;
    }

    private boolean equals(NTAdministrativePolygonMainRequestParam target) {
        // The code must be non-null here and in hashCode, since both dereference it without a
        // check.
        return mCode.equals(target.getCode());
    }

    @Override
    public int hashCode() {
        return mCode.hashCode();
    }
}
