/*
 * Annotation loader whose only code is its constructor, which builds an
 * NTOfflineStorageMapAnnotationLoaderHelper from the given context and path and hands it to the
 * shared offline loader base.
 */
package com.sysazo.components.map3.options.access.loader.offline.annotation.storage;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.offline.annotation.NTAbstractOfflineMapAnnotationLoader;

/**
 * Offline annotation loader reading from an unpacked data directory.
 */
public class NTOfflineStorageMapAnnotationLoader extends NTAbstractOfflineMapAnnotationLoader {

    public NTOfflineStorageMapAnnotationLoader(Context context, String path) {
        super(new NTOfflineStorageMapAnnotationLoaderHelper(context, path));
    }
}
