/*
 * Request parameter for downloading elevation data for one mesh, with the mesh name fixed at
 * construction. Equality and hashing use the mesh name alone, so two requests for the same mesh
 * compare equal and hash alike.
 */
package com.sysazo.components.map3.options.access.loader.common.value.elevation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 標高情報のダウンロードリクエストパラメータ
 */
public class NTElevationMainRequestParam extends NTBaseRequestParams {

    /** メッシュ名 */
    private final String mMeshName;

    /**
     * メッシュ名を指定しNTElevationMainRequestParamを生成する.
     *
     * @param meshName メッシュ名
     */
    public NTElevationMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    /**
     * メッシュ名の取得
     *
     * @return メッシュ名
     */
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Any instance of this class or of a subclass is compared by mesh name; other types are
        // never equal.
        if (o instanceof NTElevationMainRequestParam) {
            return equals((NTElevationMainRequestParam) o);
        }
        return false;
    }

    private boolean equals(NTElevationMainRequestParam requestParam) {
        return mMeshName.equals(requestParam.getMeshName());
    }

    @Override
    public int hashCode() {
        return mMeshName.hashCode();
    }

}
