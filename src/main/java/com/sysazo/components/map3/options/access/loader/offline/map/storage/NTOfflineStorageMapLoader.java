package com.sysazo.components.map3.options.access.loader.offline.map.storage;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.offline.map.NTAbstractOfflineMapLoader;

/**
 * Offline map loader reading meshes from an unpacked data directory.
 */
public class NTOfflineStorageMapLoader extends NTAbstractOfflineMapLoader {

    public NTOfflineStorageMapLoader(Context context, String path) {
        super(new NTOfflineStorageMapLoaderHelper(context, path));
    }
}
