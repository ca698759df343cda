package com.sysazo.components.map3.options.access.loader.common.value.typhoon.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * Request parameter of the typhoon data. There is one such request at a time, so every instance is equal to every other.
 */
public class NTTyphoonMainRequestParam extends NTBaseRequestParams {

    @Override
    public boolean equals(Object o) {
        return o instanceof NTTyphoonMainRequestParam;
    }

    @Override
    public int hashCode() {
        return NTTyphoonMainRequestParam.class.hashCode();
    }
}
