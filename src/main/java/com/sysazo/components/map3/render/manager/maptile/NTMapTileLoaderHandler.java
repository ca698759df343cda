package com.sysazo.components.map3.render.manager.maptile;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.config.NTMapDataType.NTMapDrawPriority;
import com.sysazo.components.map3.config.NTMapDataType.NTMapMode;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestResult;
import com.sysazo.components.map3.render.manager.maptile.type.NTMapTileLoadData;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.type.NTTile;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NTMapTileLoaderHandler {

    /**
     * Callbacks raised toward the tile manager: loaded tile data, spec updates (from the helper or
     * from a satellite metadata change) and plain redraw requests.
     */
    public interface NTOnMapTileLoaderHandlerEventListener {
        public void onLoadMapTile(final NTMapTileLoadData tileLoadData);

        public void onUpdateSpec();

        public void onUpdate();
    }

    private NTOnMapTileLoaderHandlerEventListener mListener;

    private final NTMapTileLoadHelper mMapTileLoadHelper;

    private final INTMapSatelliteLoader mSatelliteLoader;

    private NTMapSatelliteMetaRequestResult mSatelliteMetaResult;

    public NTMapTileLoaderHandler(NTMapTileLoadHelper mapTileLoadHelper, INTMapSatelliteLoader satelliteLoader) {
        mMapTileLoadHelper = mapTileLoadHelper;
        // The helper gets its listener here, in the constructor, so helper events can reach
        // mListener before setListener has been called.
        mMapTileLoadHelper.setListener(createMapTileLoadHelperListener());
        mSatelliteLoader = satelliteLoader;
    }

    private NTMapTileLoadHelper.NTOnMapTileLoadHelperListener createMapTileLoadHelperListener() {
        return new NTMapTileLoadHelper.NTOnMapTileLoadHelperListener() {
            @Override
            public void onLoadMapTile(final NTMapTileLoadData tileLoadData) {
                mListener.onLoadMapTile(tileLoadData);
            }

            @Override
            public void onUpdateSpec() {
                mListener.onUpdateSpec();
            }

            @Override
            public void onUpdate() {
                mListener.onUpdate();
            }
        };
    }

    public void setListener(NTOnMapTileLoaderHandlerEventListener listener) {
        mListener = listener;
    }

    public void init() {
        mMapTileLoadHelper.init();
    }

    public void onPause() {
        mMapTileLoadHelper.onPause();
    }

    public void onDestroy() {
        mMapTileLoadHelper.onDestroy();
    }

    public void setPalette(NTNvPalette palette, NTNvPalette dayPalette) {
        mMapTileLoadHelper.setPalette(palette, dayPalette);
    }

    public void clearCache() {
        mMapTileLoadHelper.clearCache();
    }

    public NTNvHeapMeshLoader getMeshLoader() {
        return mMapTileLoadHelper.getMeshLoader();
    }

    public void jumpUpVFormatCache(Set<NTTile> tiles) {
        mMapTileLoadHelper.jumpUpVFormatCache(tiles);
    }

    public void setMapDrawPriority(NTMapDrawPriority priority) {
        mMapTileLoadHelper.setMapDrawPriority(priority);
    }

    /**
     * NTMapTileManager.setMapMode refuses satellite mode when this returns false.
     */
    public boolean hasSatelliteLoader() {
        return mSatelliteLoader != null;
    }

    /**
     * Normal mode passes the whole set to the helper with the flag true. Satellite mode needs a
     * loader: it checks metadata, removes tiles above zoom 19 from the caller's own set, looks up
     * each remaining tile, and also asks the helper for data with the flag false when requestRoad
     * is set. Example: {z18, z20} becomes {z18} in the caller's set too. Any other mode does
     * nothing.
     */
    public void postMapTileImage(final long requestId, final Set<NTTile> requiredTile, NTMapMode mapMode, boolean requestRoad) {
        if (mapMode == NTMapMode.NORMAL) {
            mMapTileLoadHelper.postTileData(requestId, requiredTile, true);
        } else if (mapMode == NTMapMode.SATELLITE && mSatelliteLoader != null) {
            fetchMetaRequestIfNeeded();
            // 19zより上は生成しない
            Iterator<NTTile> iterator = requiredTile.iterator();
            while (iterator.hasNext()) {
                final NTTile tile = iterator.next();
                if (tile.getZoom() > 19) {
                    iterator.remove();
                }
            }
            fetchMainRequestIfNeeded(requestId, requiredTile);
            if (requestRoad) {
                mMapTileLoadHelper.postTileData(requestId, requiredTile, false);
            }
        }
    }

    /**
     * Runs only when no metadata is held or the loader reports that the held serial is not the
     * latest. The request uses an empty serial when nothing is held, otherwise the held one. A
     * cache hit replaces the result and fires onUpdateSpec only when it is the first hit or its
     * serial differs; a hit with the same serial changes nothing; a miss queues the request.
     */
    private void fetchMetaRequestIfNeeded() {
        if (mSatelliteMetaResult == null ||
                !mSatelliteLoader.isLatestMeta(mSatelliteMetaResult.getMetaInfo().getSerial())) {
            final NTMapSatelliteMetaRequestParam param;
            if (mSatelliteMetaResult == null) {
                param = new NTMapSatelliteMetaRequestParam("");
            } else {
                param = new NTMapSatelliteMetaRequestParam(mSatelliteMetaResult.getMetaInfo().getSerial());
            }
            final NTMapSatelliteMetaRequestResult cacheData = mSatelliteLoader.getMetaCacheData(param);
            if (cacheData != null) {
                if (mSatelliteMetaResult == null ||
                        !mSatelliteMetaResult.getMetaInfo().getSerial().equals(cacheData.getMetaInfo().getSerial())) {
                    mSatelliteMetaResult = cacheData;
                    mListener.onUpdateSpec();
                }
            } else {
                mSatelliteLoader.addMetaRequestQueue(param);
            }
        }
    }

    /**
     * Each tile is looked up on its own. A cache hit becomes load data stamped with requestId,
     * which lets the manager drop it if its request id has moved on; a miss is queued on the
     * loader.
     */
    private void fetchMainRequestIfNeeded(long requestId, Set<NTTile> requiredTile) {
        for (NTTile tile : requiredTile) {
            final NTMapSatelliteMainRequestParam param = new NTMapSatelliteMainRequestParam(tile);
            final NTMapSatelliteMainRequestResult result = mSatelliteLoader.getMainCacheData(param);
            if (result != null) {
                final NTMapTileLoadData tileLoadData = new NTMapTileLoadData(requestId,
                        tile, result.getMainInfo().getSatelliteImage());
                mListener.onLoadMapTile(tileLoadData);
            } else {
                mSatelliteLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * LinkedHashSet keeps insertion order and drops duplicates: helper text for the zoom step
     * comes first, then satellite text. The result is empty rather than null when there is no
     * text.
     */
    public Set<String> createCopyright(int zoomLevel, NTMapMode mapMode) {
        final Set<String> copyrightList = new LinkedHashSet<>();
        // 通常マップ
        final List<String> tiledMapCopyright = mMapTileLoadHelper
                .getCopyright(NTMapDataType.getZoomStep(zoomLevel));
        if (tiledMapCopyright != null && !tiledMapCopyright.isEmpty()) {
            copyrightList.addAll(tiledMapCopyright);
        }
        // 衛星モード
        if (mapMode == NTMapMode.SATELLITE && mSatelliteLoader != null) {
            if (mSatelliteMetaResult != null) {
                final List<String> copyrightInfoList = mSatelliteMetaResult.getMetaInfo().getCopyright().get(String.valueOf(zoomLevel));
                if (copyrightInfoList != null && !copyrightInfoList.isEmpty()) {
                    copyrightList.addAll(copyrightInfoList);
                }
            }
        }
        return copyrightList;
    }

    /**
     * This and the two scale setters return the helper's result; the manager uses false to skip
     * clearing and refreshing its textures.
     */
    public boolean setLocalMode(boolean localMode) {
        return mMapTileLoadHelper.setLocalMode(localMode);
    }

    public boolean setMaxScale(int scale) {
        return mMapTileLoadHelper.setMaxScale(scale);
    }

    public boolean clearMaxScale() {
        return mMapTileLoadHelper.clearMaxScale();
    }

    public int getMaxScale() {
        return mMapTileLoadHelper.getMaxScale();
    }

}
