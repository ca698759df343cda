/*
 * Palette loader whose only code is its constructor, which builds an
 * NTOfflineStoragePaletteLoaderHelper from the context and path and hands it to the shared offline
 * palette base.
 */
package com.sysazo.components.map3.options.access.loader.offline.palette.storage;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.offline.palette.NTAbstractOfflinePaletteLoader;

/**
 * Offline palette loader reading from an unpacked data directory.
 */
public class NTOfflineStoragePaletteLoader extends NTAbstractOfflinePaletteLoader {

    public NTOfflineStoragePaletteLoader(Context context, String path) {
        super(new NTOfflineStoragePaletteLoaderHelper(context, path));
    }
}
