/*
 * Keeps a request id and the typhoon result loaded under it together in one final pair. Neither
 * value is checked or copied; the getters return them as given.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;

/**
 * 台風の作成待ちデータ. 要求IDと取得結果を保持する.
 */
public class NTTyphoonLoadData {

    private final long requestId;
    private final NTTyphoonMainRequestResult result;

    public NTTyphoonLoadData(long requestId, NTTyphoonMainRequestResult result) {
        this.requestId = requestId;
        this.result = result;
    }

    public long getRequestId() {
        return requestId;
    }

    public NTTyphoonMainRequestResult getResult() {
        return result;
    }
}
