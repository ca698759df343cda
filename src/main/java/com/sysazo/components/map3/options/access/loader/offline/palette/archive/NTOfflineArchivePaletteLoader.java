/*
 * Palette loader whose only code is its constructor, which builds an
 * NTOfflineArchivePaletteLoaderHelper from the context and path and hands it to the shared offline
 * palette base.
 */
package com.sysazo.components.map3.options.access.loader.offline.palette.archive;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.offline.palette.NTAbstractOfflinePaletteLoader;

/**
 * Offline palette loader reading from one archive file.
 */
public class NTOfflineArchivePaletteLoader extends NTAbstractOfflinePaletteLoader {

    public NTOfflineArchivePaletteLoader(Context context, String path) {
        super(new NTOfflineArchivePaletteLoaderHelper(context, path));
    }
}
