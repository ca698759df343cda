package com.sysazo.components.map3.options.access.loader.offline.map.archive;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.offline.map.NTAbstractOfflineMapLoader;

/**
 * Offline map loader reading meshes from one archive file.
 */
public class NTOfflineArchiveMapLoader extends NTAbstractOfflineMapLoader {

    public NTOfflineArchiveMapLoader(Context context, String path) {
        super(new NTOfflineArchiveMapLoaderHelper(context, path));
    }
}
