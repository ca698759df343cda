package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import java.util.List;

/**
 * Loader of the meshes and palette an offscreen map capture draws with.
 */
public interface INTMapCaptureLoader {

    void setNTMapVFormatRequestListener(NTMapVFormatRequestListener listener);

    boolean postVFormat(String paletteSerial, List<String> meshList);

    INTNvMeshLoader getHeapLoader();

    /**
     * @return the palette stored for the current key, or null when none is stored yet
     */
    NTNvPalette createPalette();

    void cancelAll();

    void onDestroy();

    interface NTMapVFormatRequestListener {

        void onVFormatSuccess();

        void onPaletteSuccess(NTNvPalette palette);
    }
}
