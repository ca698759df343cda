/*
 * Annotation loader whose only code is its constructor, which builds an
 * NTOfflineArchiveMapAnnotationLoaderHelper from the context and path and hands it to the shared
 * offline loader base.
 */
package com.sysazo.components.map3.options.access.loader.offline.annotation.archive;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.offline.annotation.NTAbstractOfflineMapAnnotationLoader;

/**
 * Offline annotation loader reading from one archive file.
 */
public class NTOfflineArchiveMapAnnotationLoader extends NTAbstractOfflineMapAnnotationLoader {

    public NTOfflineArchiveMapAnnotationLoader(Context context, String path) {
        super(new NTOfflineArchiveMapAnnotationLoaderHelper(context, path));
    }
}
