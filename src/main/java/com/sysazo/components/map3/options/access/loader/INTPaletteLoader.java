package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;

/**
 * Loader of palette data: its cache lookups and request queues as the managers call them, and the
 * loader events the loader group hands it.
 */
public interface INTPaletteLoader extends INTLoaderEvent {

    void clearCache();

    boolean isLatestSerial(NTPaletteKey key, String serial);

    NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam requestParam);

    boolean addMainRequestQueue(NTPaletteMainRequestParam param);
}
