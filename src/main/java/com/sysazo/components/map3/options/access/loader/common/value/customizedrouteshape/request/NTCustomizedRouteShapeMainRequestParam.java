/*
 * Request parameter for downloading one customized route shape, identified by a route ID. Equality
 * and hashing use the route ID alone, so two requests for the same route compare equal and hash
 * alike.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * カスタマイズルート図形のダウンロードリクエストパラメータ
 */
public class NTCustomizedRouteShapeMainRequestParam extends NTBaseRequestParams {

    /** ルートID */
    private String mRouteId;

    /**
     * ルートIDを指定しNTCustomizedRouteShapeMainRequestParamを生成する.
     *
     * @param routeId ルートID
     */
    public NTCustomizedRouteShapeMainRequestParam(String routeId) {
        mRouteId = routeId;
    }

    /**
     * ルートIDを取得する.
     *
     * @return ルートID
     */
    public String getRouteId() {
        return mRouteId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof NTCustomizedRouteShapeMainRequestParam) {
            return equals((NTCustomizedRouteShapeMainRequestParam) o);
        }

        return false;
    }

    private boolean equals(NTCustomizedRouteShapeMainRequestParam param) {
        // Compares route IDs with String.equals, so the match is exact and case-sensitive.
        return mRouteId.equals(param.getRouteId());
    }

    @Override
    public int hashCode() {
        return mRouteId.hashCode();
    }

}
