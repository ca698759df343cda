/*
 * Keeps a set of mesh names waiting to be preloaded and, on each camera update, asks the map
 * loader whether each mesh's data is already cached, queuing a main request for any that is not.
 * Before any mesh is checked, a meta result must be held; a missing or outdated one is taken from
 * the loader's cache or queued, and a new serial forgets every remembered mesh. Names found cached
 * are remembered and dropped from the pending set, while misses stay pending and are checked again
 * on later updates. Pause, stop and destroy clear both pending and remembered names under the same
 * lock as the update path.
 */
package com.sysazo.components.map3.render.manager.preloadmap;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 先読みマップマネージャ.
 */
public class NTPreloadMapManager extends NTAbstractGLManager {

    /**
     * Starting capacity of the remembered-mesh cache; updatePreloadMap grows it to at least the
     * pending count.
     */
    private static final int DEFAULT_CACHE_SIZE = 1000;

    private INTMapLoader mMapLoader;
    /**
     * Insertion-ordered pending names; adding a name already pending has no effect.
     */
    private LinkedHashSet<String> mPreloadMeshSet;
    /**
     * Only keys matter (values are always null): a key means the loader reported that mesh as
     * cached under the current meta serial.
     */
    private NTLruCache<String, Object> mMeshCache;
    private NTMapMetaRequestResult mMetaResult;
    /**
     * Reused scratch list; found names are collected here and removed after the loop, so the
     * pending set is not modified while it is iterated.
     */
    private List<String> mHasMeshList;
    private boolean mIsLocalMode;

    public NTPreloadMapManager(NTMapGLContext mapGLContext, INTMapLoader mapLoader) {
        super(mapGLContext);
        mMapLoader = mapLoader;
        mHasMeshList = new ArrayList<>();
        mPreloadMeshSet = new LinkedHashSet<>();
        mMeshCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
        mIsLocalMode = false;
    }

    @Override
    public void init() {
        // Do nothing.
    }

    @Override
    public synchronized void onPause() {
        clearCache();
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        super.onDestroy();
    }

    /**
     * Takes effect at the next updateCamera; while true, pending names are discarded there instead
     * of requested.
     */
    public void setLocalMode(boolean localMode) {
        if (mIsLocalMode == localMode) {
            return;
        }
        mIsLocalMode = localMode;
    }

    /**
     * Names are merged into the pending set, not replacing it, so earlier names still not found
     * stay queued for checking.
     */
    public synchronized void updatePreloadMap(LinkedHashSet<String> meshNameSet) {
        mPreloadMeshSet.addAll(meshNameSet);
        invalidate();
    }

    private void clearCache() {
        mPreloadMeshSet.clear();
        mMeshCache.clear();
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        updatePreloadMap();
    }

    private void updatePreloadMap() {
        if (mPreloadMeshSet.isEmpty()) {
            return;
        }
        if (mIsLocalMode) {
            // ローカルモードの時は通信を行わず、先読み対象も記録しない.
            mPreloadMeshSet.clear();
            return;
        } else {
            // メタのチェック.
            fetchMetaRequestIfNeeded();
            // With no meta yet, pending names are kept and retried on the next camera update.
            if (mMetaResult == null) {
                // メタがまだ取れていない.
                return;
            }
        }

        // 最大容量を超えていれば拡張.
        mMeshCache.jumpUpCapacity(mPreloadMeshSet.size());
        // メインのチェック.
        fetchMainRequestIfNeeded();
    }

    private void fetchMetaRequestIfNeeded() {
        if (mMetaResult == null || !mMapLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            NTMapMetaRequestParam requestParam = (mMetaResult == null) ? new NTMapMetaRequestParam("", false) : new NTMapMetaRequestParam(mMetaResult.getMetaInfo().getSerial(), false);
            NTMapMetaRequestResult result = mMapLoader.getMetaCacheData(requestParam);
            if (result != null) {
                // A different serial makes every remembered mesh stale.
                // Only remembered meshes are dropped, so pending names are checked again in this pass.
                if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial().equals(result.getMetaInfo().getSerial())) {
                    mMetaResult = result;
                    mMeshCache.clear();
                }
            } else {
                // On a cache miss a held stale meta is kept, so the main checks below still run
                // this pass.
                mMapLoader.addMetaRequestQueue(requestParam);
            }
        }
    }

    private void fetchMainRequestIfNeeded() {
        mHasMeshList.clear();

        for (String meshName : mPreloadMeshSet) {
            // Remembered names skip the loader lookup but still count as found, so they leave the
            // pending set.
            if (mMeshCache.containsKey(meshName)) {
                mHasMeshList.add(meshName);
                continue;
            }
            // キャッシュが取れるかチェック.
            NTMapMainRequestParam parameter = new NTMapMainRequestParam(meshName, false, NTMapDataType.NTMapDrawPriority.DEFAULT);
            if (mMapLoader.getMainCacheData(parameter) != null) {
                mHasMeshList.add(meshName);
                // メッシュを記憶.
                mMeshCache.put(meshName, null);
            } else {
                // A miss stays pending, so every later pass that still misses queues the request
                // again.
                mMapLoader.addMainRequestQueue(parameter);
            }
        }
        // Example: pending {a, b, c}, a remembered, b cached, c missing; a and b are removed, c
        // stays pending with a queued request.
        mPreloadMeshSet.removeAll(mHasMeshList);
        mHasMeshList.clear();
    }
}
