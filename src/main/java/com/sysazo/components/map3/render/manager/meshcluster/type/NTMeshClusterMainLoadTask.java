/*
 * Pairs a request id with the result of a main mesh cluster request. The mesh name and main info
 * are read from that result on each call rather than stored separately.
 */
package com.sysazo.components.map3.render.manager.meshcluster.type;

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult;

public class NTMeshClusterMainLoadTask {

    private final long mRequestId;

    private final NTMeshClusterMainRequestResult mResult;

    public NTMeshClusterMainLoadTask(long requestId, NTMeshClusterMainRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    /**
     * リクエストIDを取得します.
     *
     * @return リクエストIDを返します.
     */
    public long getRequestId() {
        return mRequestId;
    }

    /**
     * メインメッシュ名を取得します.
     *
     * @return メインメッシュ名を返します.
     */
    public String getMeshName() {
        // The mesh name is taken from the request parameters carried inside the result, not from
        // the main info it returned.
        return mResult.getRequestParam().getMeshName();
    }

    /**
     * メインデータを取得します.
     *
     * @return メインデータを返します.
     */
    public NTMeshClusterMainInfo getMainInfo() {
        return mResult.getMainInfo();
    }
}
