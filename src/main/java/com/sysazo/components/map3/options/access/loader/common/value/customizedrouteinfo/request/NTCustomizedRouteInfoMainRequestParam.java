/*
 * Request parameter for downloading customized route info for one mesh, keyed by the mesh name
 * given at construction. Equality and hashing use the mesh name alone, so two requests for the
 * same mesh compare equal and hash alike.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * カスタマイズルート情報のダウンロードリクエストパラメータ
 */
public class NTCustomizedRouteInfoMainRequestParam extends NTBaseRequestParams {

    /** メッシュ名 */
    private String mMeshName;

    /**
     * メッシュ名を指定しNTCustomizedRouteInfoMainRequestParamを生成する.
     *
     * @param meshName メッシュ名
     */
    public NTCustomizedRouteInfoMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    /**
     * メッシュ名を取得する.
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

        // instanceof also admits subclasses, and these are then compared by mesh name only.
        if (o instanceof NTCustomizedRouteInfoMainRequestParam) {
            return equals((NTCustomizedRouteInfoMainRequestParam) o);
        }

        return false;
    }

    /**
     * Reached only after the type check, so the cast in equals(Object) cannot fail.
     */
    private boolean equals(NTCustomizedRouteInfoMainRequestParam param) {
        return mMeshName.equals(param.getMeshName());
    }

    @Override
    public int hashCode() {
        return mMeshName.hashCode();
    }

}
