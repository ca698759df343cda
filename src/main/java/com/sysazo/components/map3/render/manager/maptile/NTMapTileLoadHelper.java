/*
 * Coordinates building map tile bitmaps. For each requested tile it asks a camera which meshes the
 * tile needs and memoizes the answer in an LRU cache. Mesh data already in the loader's cache is
 * moved into the mesh cache, and any other mesh is queued for loading. A tile gets a render task
 * only once none of its meshes is still loading. Tasks are rendered one at a time on a single
 * background thread, guarded by a busy flag, and each bitmap is delivered to the listener. Meta
 * data is fetched first on every post, and nothing else happens until it exists.
 */
package com.sysazo.components.map3.render.manager.maptile;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.config.NTMapDataType.NTMapDrawPriority;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileLruCache;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileRenderer;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileRendererTask;
import com.sysazo.components.map3.render.manager.maptile.type.NTMapTileLoadData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.type.NTTile;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTMapTileLoadHelper {

    public interface NTOnMapTileLoadHelperListener {
        void onUpdateSpec();

        void onLoadMapTile(NTMapTileLoadData mapTileLoadData);

        void onUpdate();
    }

    /**
     * Same value as the upper bound setMaxScale clamps to.
     */
    private static final int DEFAULT_MAX_SCALE = 4;

    /**
     * Mesh counts per tile, used to size the mesh cache by zoom. For example, tiles at zoom 4, 5
     * and 10 need 42 + 16 + 15 = 73.
     */
    private static final int REQUIRED_MAX_MESH_FOR_TILE_SIZE = 15;
    private static final int REQUIRED_MAX_MESH_FOR_ZOOM_4_TILE_SIZE = 42;
    private static final int REQUIRED_MAX_MESH_FOR_ZOOM_5_TILE_SIZE = 16;
    /**
     * Maximum number of tile-to-mesh-array entries kept in the LRU cache.
     */
    private static final int CALC_TIME_MESH_CACHE_CACHE_SIZE = 300;

    private NTOnMapTileLoadHelperListener mListener;
    private final NTMapTileRenderer mMapTileRenderer;
    private final NTNvCamera mTileCamera;
    private final INTMapLoader mMapLoader;
    /**
     * A single thread, so at most one tile bitmap is rendered at a time.
     */
    private ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because the executor thread clears it while posting threads read it.
     */
    private volatile boolean mIsCreateBusy;
    private NTNvHeapMeshLoader mVFormatCache;
    /**
     * Render tasks waiting for their request. createTileImageBitmap removes entries on the
     * executor thread while holding this helper's lock.
     */
    private List<NTMapTileRendererTask> mCreateTileList = Collections.synchronizedList(new LinkedList<NTMapTileRendererTask>());
    private NTMapMetaRequestResult mMetaResult;
    private int mMaxScale;
    /**
     * Memoizes camera-computed mesh arrays per tile. They depend on mMaxScale, so setMaxScale
     * clears it.
     */
    private NTMapTileLruCache<String[]> mCalcTileMeshCache;
    private NTMapDrawPriority mDrawPriority;
    private boolean mIsLocalMode;

    public NTMapTileLoadHelper(Context context, INTMapLoader mapLoader) {
        final int tileSize = NTMapUtils.getTileSize(context);
        mMapLoader = mapLoader;
        mVFormatCache = new NTNvHeapMeshLoader(1);
        mCalcTileMeshCache = new NTMapTileLruCache<>(
                CALC_TIME_MESH_CACHE_CACHE_SIZE);
        mMapTileRenderer = new NTMapTileRenderer(tileSize);
        mMapTileRenderer.setMeshLoader(mVFormatCache);
        mTileCamera = new NTNvCamera();
        mTileCamera.setTileSize(tileSize);
        mIsCreateBusy = false;
        mIsLocalMode = false;
        mMaxScale = DEFAULT_MAX_SCALE;
        mDrawPriority = NTMapDrawPriority.DEFAULT;
    }

    public void init() {

    }

    public void onPause() {
        clearCache();
    }

    /**
     * shutdown accepts no new work but lets a task already submitted run.
     */
    public void onDestroy() {
        mIsCreateBusy = false;
        mCreateExecutor.shutdown();
        mMapTileRenderer.destroy();
        mVFormatCache.destroy();
        mTileCamera.destroy();
    }

    public void setListener(NTOnMapTileLoadHelperListener listener) {
        mListener = listener;
    }

    public NTNvHeapMeshLoader getMeshLoader() {
        return mVFormatCache;
    }

    /**
     * タイルの生成に使用するパレットをセットする
     *
     * @param bgPalette    背景のパレット
     * @param labelPalette ラベルのパレット
     */
    public void setPalette(NTNvPalette bgPalette, NTNvPalette labelPalette) {
        mMapTileRenderer.setPalette(bgPalette, labelPalette);
    }

    /**
     * マップの描画優先度を設定する.
     *
     * @param mapDrawPriority 描画優先度
     */
    public void setMapDrawPriority(NTMapDrawPriority mapDrawPriority) {
        // Returns early when the priority is unchanged, so the caches are not cleared for nothing.
        if (mDrawPriority == mapDrawPriority) {
            return;
        }
        mDrawPriority = mapDrawPriority;
        // Mesh requests carry the priority, so queued tasks and cached meshes from the old
        // priority are dropped.
        mCreateTileList.clear();
        clearCache();
    }

    /**
     * ローカルモードを設定する.
     *
     * @param isLocalMode ローカルモード
     * @return 変更に成功するとtrue
     */
    public boolean setLocalMode(boolean isLocalMode) {
        // Returns false, and changes nothing, when the mode is already set.
        if (mIsLocalMode == isLocalMode) {
            return false;
        }
        mIsLocalMode = isLocalMode;
        return true;
    }

    public synchronized void clearCache() {
        mMapTileRenderer.clearCache();
        mVFormatCache.clear();
    }

    public void jumpUpVFormatCache(Set<NTTile> requestTileSet) {
        int maxSize = 0;
        // Sums a per-zoom mesh budget over all requested tiles and raises the mesh cache capacity
        // to that total.
        for (NTTile tile : requestTileSet) {
            if (tile.getZoom() == 4) {
                maxSize += REQUIRED_MAX_MESH_FOR_ZOOM_4_TILE_SIZE;
            } else if (tile.getZoom() == 5) {
                maxSize += REQUIRED_MAX_MESH_FOR_ZOOM_5_TILE_SIZE;
            } else {
                maxSize += REQUIRED_MAX_MESH_FOR_TILE_SIZE;
            }
        }
        mVFormatCache.jumpUpCapacity(maxSize);
    }

    public synchronized List<String> getCopyright(int zoom) {
        if (mMetaResult == null) {
            return null;
        }
        Map<String, List<String>> copyrightMap = mMetaResult.getMetaInfo().getCopyright();
        return copyrightMap.get(String.valueOf(zoom));
    }

    public synchronized void postTileData(long requestId, Set<NTTile> tileSet, boolean isCreate) {
        fetchMetaRequestIfNeeded();
        // Without meta data the post is dropped. The meta request stays queued and a later post
        // tries again.
        if (mMetaResult == null) {
            return;
        }
        // When isCreate is true, tiles are queued for rendering. Otherwise their meshes are only
        // prefetched.
        if (isCreate) {
            checkRequestTile(requestId, tileSet);
            tryCreateTileImageBitmap(requestId, tileSet);
        } else {
            checkRequestTileData(requestId, tileSet);
        }
    }

    private void fetchMetaRequestIfNeeded() {
        // Fetches when there is no meta yet, or when the loader reports that the held serial is
        // not the latest.
        if (mMetaResult == null || !mMapLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            NTMapMetaRequestParam metaRequestParam;
            if (mMetaResult == null) {
                metaRequestParam = new NTMapMetaRequestParam("", mIsLocalMode);
            } else {
                metaRequestParam = new NTMapMetaRequestParam(mMetaResult.getMetaInfo().getSerial(), mIsLocalMode);
            }
            NTMapMetaRequestResult metaResult = mMapLoader.getMetaCacheData(metaRequestParam);
            if (metaResult != null) {
                // A result is adopted, and the listener notified, only when its serial differs
                // from the one held, so repeated identical results cause no onUpdateSpec.
                if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial().equals(metaResult.getMetaInfo().getSerial())) {
                    mMetaResult = metaResult;
                    onUpdateSpec();
                }
            } else {
                // On a cache miss the request is queued and the previous meta, if any, stays in
                // use.
                mMapLoader.addMetaRequestQueue(metaRequestParam);
            }
        }
    }

    public boolean setMaxScale(int maxScale) {
        // Clamps to the range -3 to 4; for example 7 becomes 4. Returns true only on a real
        // change.
        if (maxScale < -3) {
            maxScale = -3;
        } else if (maxScale > 4) {
            maxScale = 4;
        }
        if (mMaxScale == maxScale) {
            return false;
        }
        mMaxScale = maxScale;
        // Mesh arrays were computed with the old cap, so they are no longer valid.
        mCalcTileMeshCache.clear();
        return true;
    }

    public boolean clearMaxScale() {
        return setMaxScale(DEFAULT_MAX_SCALE);
    }

    public int getMaxScale() {
        return mMaxScale;
    }

    private void onUpdateSpec() {
        // setListener must have been called before meta data arrives, because the listener is used
        // without a null check.
        mListener.onUpdateSpec();
    }

    private void checkRequestTile(long requestId, Set<NTTile> tileSet) {
        for (NTTile tile : tileSet) {
            // A tile already queued for the same request is not requested again.
            if (hasCreateTask(requestId, tile)) {
                continue;
            }

            List<String> meshList = getRequiredMesh(tile);
            // A task is queued only when every mesh is cached or was just found in the loader's
            // cache. Otherwise the tile waits for a later post after the loads finish.
            if (meshList.isEmpty()) {
                mCreateTileList.add(new NTMapTileRendererTask(requestId, tile));
            } else {
                if (!requestMeshData(meshList)) {
                    mCreateTileList.add(new NTMapTileRendererTask(requestId, tile));
                }
            }
        }
    }

    /**
     * Prefetch path: it requests missing meshes but never queues a render task.
     */
    private void checkRequestTileData(long requestId, Set<NTTile> tileSet) {
        for (NTTile tile : tileSet) {
            if (hasCreateTask(requestId, tile)) {
                continue;
            }
            List<String> meshList = getRequiredMesh(tile);
            if (!meshList.isEmpty()) {
                requestMeshData(meshList);
            }
        }
    }

    /**
     * Meshes found in the loader's cache are pushed into the mesh cache even when others are
     * missing. Returns true if at least one mesh had to be queued.
     */
    private boolean requestMeshData(List<String> meshList) {
        boolean isRequesting = false;
        for (String requiredMesh : meshList) {
            NTMapMainRequestParam param = new NTMapMainRequestParam(requiredMesh, mIsLocalMode, mDrawPriority);
            NTMapMainRequestResult mainResult = mMapLoader.getMainCacheData(param);
            if (mainResult != null) {
                mVFormatCache.push(requiredMesh, mainResult.getMainInfo().getVFormat());
            } else {
                mMapLoader.addMainRequestQueue(param);
                isRequesting = true;
            }
        }
        return isRequesting;
    }

    private boolean hasCreateTask(long requestId, NTTile tile) {
        for (NTMapTileRendererTask task : mCreateTileList) {
            if (task.isSameTask(requestId, tile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first match in the set's iteration order, which decides which tile is rendered
     * next.
     */
    private NTMapTileRendererTask getCreateContainsTask(long requestId, Set<NTTile> tileSet) {
        for (NTTile tile : tileSet) {
            for (NTMapTileRendererTask task : mCreateTileList) {
                if (task.isSameTask(requestId, tile)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Lists only the meshes missing from the mesh cache and ignores null entries in the camera's
     * array.
     */
    private List<String> getRequiredMesh(NTTile tile) {
        List<String> requiredMeshList = new LinkedList<>();
        String[] meshArray = getMeshArrayFromTile(tile);
        for (String mesh : meshArray) {
            if (mesh == null) {
                continue;
            }
            if (!mVFormatCache.hasCache(mesh)) {
                requiredMeshList.add(mesh);
            }
        }
        return requiredMeshList;
    }

    private String[] getMeshArrayFromTile(NTTile tile) {
        if (mCalcTileMeshCache.containsKey(tile)) {
            return mCalcTileMeshCache.get(tile);
        }

        // The zoom step is capped at mMaxScale. For example, a step of 6 with a max of 4 uses 4.
        int tileScale = NTMapDataType.getZoomStep(tile.getZoom());
        mTileCamera.setConditionByTile(tile.getTileX(), tile.getTileY(), tile.getZoom(),
                tileScale > mMaxScale ? mMaxScale : tileScale);
        String[] meshArray = mTileCamera.calcMeshArray();
        mCalcTileMeshCache.put(tile, meshArray);

        return meshArray;
    }

    private void tryCreateTileImageBitmap(long requestId, Set<NTTile> tileSet) {
        // Only one render runs at a time. While busy, tasks stay queued for a later post.
        if (mIsCreateBusy || tileSet.isEmpty() || mCreateTileList.isEmpty()) {
            return;
        }

        // Drops tasks belonging to other requests, or to tiles no longer in this request's set, so
        // that only current tiles get rendered.
        Iterator<NTMapTileRendererTask> iterator = mCreateTileList.iterator();
        while (iterator.hasNext()) {
            NTMapTileRendererTask task = iterator.next();
            if (task.getRequestId() != requestId) {
                iterator.remove();
                continue;
            }
            if (!tileSet.contains(task.getTile())) {
                iterator.remove();
            }
        }

        final NTMapTileRendererTask targetTask = getCreateContainsTask(requestId, tileSet);
        if (targetTask == null) {
            return;
        }

        // Set before submitting, so a post arriving before the job starts will not submit a second
        // render.
        mIsCreateBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createTileImageBitmap(targetTask);
                // Cleared only after the task is removed, so the next post can start another
                // render.
                mIsCreateBusy = false;
            }
        });
    }

    private void createTileImageBitmap(NTMapTileRendererTask task) {
        int tileScale = NTMapDataType.getZoomStep(task.getTile().getZoom());
        // Uses the same cap as getMeshArrayFromTile, so the render scale matches the mesh list
        // computed for the tile.
        Bitmap bitmap = mMapTileRenderer.createTileBitmap(task.getTile(), tileScale > mMaxScale ? mMaxScale : tileScale);
        // A null bitmap produces no callback, but the task is still removed; a later post can
        // queue it again.
        if (bitmap != null) {
            mListener.onLoadMapTile(new NTMapTileLoadData(task.getRequestId(), task.getTile(), bitmap));
        }
        // Locks on this helper, the same lock postTileData holds, so the removal cannot interleave
        // with the pruning loop.
        synchronized (this) {
            mCreateTileList.remove(task);
        }
    }

}
