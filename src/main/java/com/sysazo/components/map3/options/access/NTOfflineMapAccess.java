/*
 * Offline map access that reads map, annotation and palette data from one archive path given
 * through its builder. build() rejects a missing Context, but the path is optional. Without a
 * path, all three overridden factories return null, and every other data kind inherits null from
 * the base class.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.offline.annotation.archive.NTOfflineArchiveMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.offline.map.archive.NTOfflineArchiveMapLoader;
import com.sysazo.components.map3.options.access.loader.offline.palette.archive.NTOfflineArchivePaletteLoader;

public class NTOfflineMapAccess extends NTMapAccess {

    /**
     * Shared by all three factory methods. If it is null, each of them returns null.
     */
    private String mMapArchivePath;

    /**
     * Public, so it can be called with a hand-made Builder. In that case only this constructor
     * runs, and its path copy is not checked.
     */
    public NTOfflineMapAccess(Builder builder) {
        super(builder.mContext);
        mMapArchivePath = builder.mMapArchivePath;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private Context mContext;
        private String mMapArchivePath;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * Last call wins; passing null clears the path, and then the three factories return null.
         */
        public Builder map(String mapArchivePath) {
            mMapArchivePath = mapArchivePath;
            return this;
        }

        /**
         * Throws NullPointerException only for a missing Context. A missing archive path still
         * builds, but the resulting access has no loaders.
         */
        public NTOfflineMapAccess build() {
            if (mContext == null) {
                throw new NullPointerException();
            }
            return new NTOfflineMapAccess(this);
        }
    }

    @Override
    public INTMapLoader createMapLoader() {
        if (mMapArchivePath == null) {
            return null;
        }
        // Each call constructs a new loader, so callers get separate instances over the same
        // archive.
        return new NTOfflineArchiveMapLoader(mContext, mMapArchivePath);
    }

    @Override
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        if (mMapArchivePath == null) {
            return null;
        }
        return new NTOfflineArchiveMapAnnotationLoader(mContext, mMapArchivePath);
    }

    @Override
    public INTPaletteLoader createPaletteLoader() {
        if (mMapArchivePath == null) {
            return null;
        }
        return new NTOfflineArchivePaletteLoader(mContext, mMapArchivePath);
    }

}
