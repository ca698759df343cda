package com.sysazo.components.map3.options.access.loader.offline.palette;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;

/**
 * Reads offline palettes from where they are stored, for {@link NTAbstractOfflinePaletteLoader}.
 */
public interface INTOfflinePaletteLoaderHelper {

    NTPaletteMainInfo loadMainInfoMap(NTPaletteKey paletteKey, NTPaletteMainRequestParam mainRequestParam);

    /**
     * @return true for a palette that this data does not hold
     */
    boolean isUnavailableMainParam(NTPaletteMainRequestParam request);

    void destroy();
}
