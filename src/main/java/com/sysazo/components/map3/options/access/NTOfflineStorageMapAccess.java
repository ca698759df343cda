/*
 * Offline map access that reads map, palette and annotation data from a storage directory path
 * given through its builder. It mirrors the archive-based access: build() requires a Context and
 * accepts a missing path. A null path makes all three overridden factories return null, and other
 * data kinds inherit null.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.offline.annotation.storage.NTOfflineStorageMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.offline.map.storage.NTOfflineStorageMapLoader;
import com.sysazo.components.map3.options.access.loader.offline.palette.storage.NTOfflineStoragePaletteLoader;

public class NTOfflineStorageMapAccess extends NTMapAccess {

    /**
     * Shared by the three factory methods as their only switch. A null value disables all three.
     */
    private String mMapDataPath;

    /**
     * Public and unchecked: when this is called directly with a Builder, the null check in build()
     * is skipped.
     */
    public NTOfflineStorageMapAccess(Builder builder) {
        super(builder.mContext);
        mMapDataPath = builder.mMapDataPath;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private Context mContext;
        private String mMapDataPath;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * Can be called repeatedly; only the last value is kept, and null disables every loader.
         */
        public Builder mapDataPath(String mapDataPath) {
            mMapDataPath = mapDataPath;
            return this;
        }

        /**
         * Only the Context is validated, so an access with no data path is built successfully.
         */
        public NTOfflineStorageMapAccess build() {
            if (mContext == null) {
                throw new NullPointerException();
            }
            return new NTOfflineStorageMapAccess(this);
        }
    }

    @Override
    public INTMapLoader createMapLoader() {
        if (mMapDataPath == null) {
            return null;
        }
        // A new loader is constructed per call, and callers own the instance they receive.
        return new NTOfflineStorageMapLoader(mContext, mMapDataPath);
    }

    @Override
    public INTPaletteLoader createPaletteLoader() {
        if (mMapDataPath == null) {
            return null;
        }
        return new NTOfflineStoragePaletteLoader(mContext, mMapDataPath);
    }

    @Override
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        if (mMapDataPath == null) {
            return null;
        }
        return new NTOfflineStorageMapAnnotationLoader(mContext, mMapDataPath);
    }

}
