package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * Request parameter of the pollen meta data (base time and terms). There is one such request at a time, so every instance is equal to every other.
 */
public class NTPollenMetaRequestParam extends NTBaseRequestParams {

    @Override
    public boolean equals(Object o) {
        return o instanceof NTPollenMetaRequestParam;
    }

    @Override
    public int hashCode() {
        return NTPollenMetaRequestParam.class.hashCode();
    }
}
