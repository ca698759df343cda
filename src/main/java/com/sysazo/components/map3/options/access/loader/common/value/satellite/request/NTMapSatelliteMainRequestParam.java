/*
 * Request key for one satellite image tile. Equality and hash code both come from the tile alone,
 * so requests for the same tile match in maps and sets.
 */
package com.sysazo.components.map3.options.access.loader.common.value.satellite.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.type.NTTile;

public class NTMapSatelliteMainRequestParam extends NTBaseRequestParams {

    private final NTTile mTile;

    /**
     * The tile must be non-null, because equals and hashCode call methods on it without checking.
     */
    public NTMapSatelliteMainRequestParam(final NTTile tile) {
        super();
        mTile = tile;
    }

    public NTTile getTile() {
        return mTile;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapSatelliteMainRequestParam) {
            return this.equals((NTMapSatelliteMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTMapSatelliteMainRequestParam param) {
        return this.mTile.equals(param.getTile());
    }

    @Override
    public int hashCode() {
        return mTile.hashCode();
    }
}
