package com.sysazo.components.map3.options.access.loader.common.value.snowcover.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * Request parameter of the snow cover data. There is one such request at a time, so every instance is equal to every other.
 */
public class NTSnowCoverMainRequestParam extends NTBaseRequestParams {

    @Override
    public boolean equals(Object o) {
        return o instanceof NTSnowCoverMainRequestParam;
    }

    @Override
    public int hashCode() {
        return NTSnowCoverMainRequestParam.class.hashCode();
    }
}
