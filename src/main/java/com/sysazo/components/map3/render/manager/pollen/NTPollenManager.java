/*
 * Drives the pollen map overlay: on each camera update it checks the attached condition, gets the
 * metadata, and feeds pollen meshes for the selected time into the layer. Metadata is read from
 * the loader's cache; on a miss a request is queued, and the result is picked up on a later
 * update. When a new base time arrives, one heap mesh loader is built per forecast time, keyed by
 * the time string. The loader for mDrawTime is bound to the layer, and any visible mesh not yet
 * cached is taken from the loader cache or queued. mCurrentTime records which time is bound, and
 * clearDrawCache resets it so the next update binds again.
 */
package com.sysazo.components.map3.render.manager.pollen;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenKey;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.pollen.NTPollenLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

public class NTPollenManager extends NTAbstractGLManager {
    /**
     * 花粉データを通知するためのインタフェース
     */
    public interface NTPollenMetaDataListener {
        void onChange(NTPollenMetaData metaData);
    }

    /**
     * Each per-time loader starts with room for one mesh. resizeCache grows every loader to the
     * number of visible meshes.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private INTPollenLoader mPollenLoader;
    private NTPollenCondition mCondition;
    private NTPollenMetaRequestResult mMetaResult;
    private NTPollenMetaDataListener mPollenListener;
    private NTPollenKey mPollenKey;
    /**
     * Looked up in init, so init must run before any method that touches the layer.
     */
    private NTPollenLayer mPollenLayer;
    /**
     * The loader bound to the layer for the current draw time, or null when none is bound or after
     * the data cache is cleared.
     */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    /**
     * Maps each forecast time string from the metadata to its own mesh loader.
     */
    private final Map<String, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    /**
     * The draw time whose loader is currently bound to the layer; null means nothing is bound.
     */
    private String mCurrentTime;
    private String mDrawTime;

    public NTPollenManager(NTMapGLContext mapGLContext, INTPollenLoader pollenLoader) {
        super(mapGLContext);
        mPollenLoader = pollenLoader;
        mMetaResult = null;
        mPollenKey = null;
        mHeapMeshLoaderMap = new HashMap<>();
        mCurrentTime = null;
        mDrawTime = null;
    }

    @Override
    public void init() {
        mPollenLayer = mMapGLContext.getMapEnvironment().getGLLayerHelper().getPollenLayer();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    /**
     * 花粉データ変更通知リスナーを設定します。
     *
     * @param listener 花粉データ変更通知するためのリスナー
     */
    public void setPollenMetaDataListener(NTPollenMetaDataListener listener) {
        mPollenListener = listener;
    }

    /**
     * 花粉データの時刻を設定します。
     *
     * @param drawTime 設定する時刻
     */
    public synchronized void setTime(String drawTime) {
        // TextUtils.equals treats two nulls as equal, so setting null twice is ignored.
        if (TextUtils.equals(drawTime, mDrawTime)) {
            return;
        }
        // Unbinds the old time's loader so the next camera update binds the loader for the new
        // time.
        clearDrawCache();
        mDrawTime = drawTime;
        invalidate();
    }

    /**
     * 表示条件を変更します。
     *
     * @param condition 表示条件
     */
    public synchronized void setCondition(NTPollenCondition condition) {
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            // Detaches the listener from the previous condition so it can no longer trigger
            // redraws or cache clears here.
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        if (mCondition != null) {
            mCondition.setStatusChangeListener(new NTPollenCondition.NTOnPollenStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isDataChanged) {
                    if (isDataChanged) {
                        clearCache();
                    }

                    // Re-applies the 3D flag on every status change, because the listener cannot
                    // tell which flag changed.
                    mPollenLayer.set3D(mCondition.is3D());

                    invalidate();
                }
            });

            mPollenLayer.set3D(mCondition.is3D());
        }

        // Dropping the metadata and destroying every loader forces the next update to fetch
        // metadata again and rebuild the loaders.
        mMetaResult = null;
        clearCache();
        destroyCache();
        invalidate();
    }

    /**
     * 表示条件を解除します。
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    @Override
    public synchronized void updateCamera(GL11 gl10, INTMapEnvironment env) {
        super.updateCamera(gl10, env);

        updatePollen(gl10, env);
    }

    private void updatePollen(GL11 gl10, INTMapEnvironment env) {
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }

        fetchMetaRequestIfNeeded();

        // Nothing is drawn until metadata has arrived, is valid, and has produced a pollen key.
        if (mMetaResult == null || !mMetaResult.getMetaInfo().isValid() || mPollenKey == null) {
            clearDrawCache();
            return;
        }
        // No loaders exist yet, for example when the metadata listed no times, so there is nothing
        // to bind.
        if (mHeapMeshLoaderMap.isEmpty()) {
            return;
        }

        String[] meshArray = env.getMeshArray();
        if (meshArray == null || meshArray.length == 0) {
            clearDrawCache();
            return;
        }
        // mCurrentTime is assigned from mDrawTime when a loader is bound, so the two references
        // differ only after the draw time changes or the draw cache is cleared; with a null draw
        // time the loader is looked up on every update.
        if (mCurrentTime != mDrawTime || mDrawTime == null) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawTime);

            mPollenLayer.setMeshLoader(mCurrentHeapMeshLoader);
            mCurrentTime = mDrawTime;
        }

        // The draw time may have no entry in the map, which leaves nothing to draw.
        if (mCurrentHeapMeshLoader == null) {
            clearDrawCache();
            return;
        }

        List<String> meshList = Arrays.asList(meshArray);
        // Grows the loaders before fetching so the visible meshes fit.
        resizeCache(meshList.size());
        fetchPollenIfNeeded(meshList);
    }

    private void fetchMetaRequestIfNeeded() {
        // Skips the fetch when metadata is held and the loader reports its base time as the
        // latest.
        if (mMetaResult != null && mPollenLoader.isLatestMeta(mMetaResult.getMetaInfo().getBaseTime())) {
            return;
        }
        NTPollenMetaRequestParam param = new NTPollenMetaRequestParam();
        NTPollenMetaRequestResult metaRequestResult = mPollenLoader.getMetaCacheData(param);

        if (metaRequestResult != null) {
            // A cache hit with the same base time as the held metadata is ignored, so loaders are
            // rebuilt only when the base time changes.
            if (mMetaResult == null || !TextUtils.equals(mMetaResult.getMetaInfo().getBaseTime(), metaRequestResult.getMetaInfo().getBaseTime())) {
                updateMetaResult(metaRequestResult);
            }
        } else {
            // On a cache miss a request is queued, and the result is read from the cache on a
            // later update.
            mPollenLoader.addMetaRequestQueue(param);
        }
    }

    private void updateMetaResult(NTPollenMetaRequestResult result) {
        mMetaResult = result;
        final NTPollenMetaData metaData = new NTPollenMetaData(mMetaResult.getMetaInfo());
        clearCache();
        if (mMetaResult.getMetaInfo().isValid()) {
            // The key groups mesh requests by the base, start and end times of this metadata.
            mPollenKey = new NTPollenKey(metaData.getBaseTime(), metaData.getStartTime(), metaData.getEndTime());
            mCurrentTime = null;

            List<String> times = metaData.getTimes();
            // Picks the second time when there are several, the only one when there is one, and
            // null when there are none; for example, with times 0000, 0100 and 0200 the draw time
            // becomes 0100.
            mDrawTime = times.size() > 1 ? times.get(1) : (times.isEmpty() ? null : times.get(0));
            createHeapMeshLoader(metaData);
        }

        // The listener is called on the main thread, using a copy of the metadata made before the
        // caches changed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mPollenListener != null) {
                    mPollenListener.onChange(metaData);
                }
            }
        });

        invalidate();
    }

    private void fetchPollenIfNeeded(List<String> loadLayerNames) {
        for (String layerName : loadLayerNames) {
            if (hasCache(layerName)) {
                continue;
            }
            NTPollenMainRequestParam param = new NTPollenMainRequestParam(layerName, mPollenKey);
            NTPollenMainRequestResult requestResult = mPollenLoader.getMainCacheData(param);

            if (requestResult != null) {
                // The mesh name is read from the result's own request parameters.
                loadSuccessPollen(requestResult.getRequestParam().getMeshName(), requestResult.getMainInfo().getPollenData());
            } else {
                mPollenLoader.addMainRequestQueue(param);
            }
        }
    }

    private void loadSuccessPollen(String meshName, Map<String, byte[]> pollenData) {
        // Each entry maps a time string to that time's mesh data, and it is pushed into the loader
        // for that time, so one response fills the mesh for every time.
        for (Map.Entry<String, byte[]> entry : pollenData.entrySet()) {
            String key = entry.getKey();
            byte[] data = entry.getValue();
            mHeapMeshLoaderMap.get(key).push(meshName, data);
        }
    }

    private void createHeapMeshLoader(NTPollenMetaData metaData) {
        destroyCache();
        for (String time : metaData.getTimes()) {
            mHeapMeshLoaderMap.put(time, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
    }

    private void resizeCache(int targetCount) {
        // Checks only the current loader but grows all of them. For example, with a capacity of 1
        // and 12 visible meshes, every loader is grown to 12.
        if (mCurrentHeapMeshLoader.getCapacity() >= targetCount) {
            return;
        }
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.jumpUpCapacity(targetCount);
        }
    }

    private boolean hasCache(String meshName) {
        // Asks only the loader for the draw time, so a mesh counts as cached once its data for
        // that time is present.
        return mCurrentHeapMeshLoader.hasCache(meshName);
    }

    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.clear();
        }
        // The cleared loader must not stay bound as current; the next update looks it up again.
        mCurrentHeapMeshLoader = null;
    }

    private synchronized void clearDrawCache() {
        // A null mCurrentTime means no loader is bound, so the layer has nothing to clear.
        if (mCurrentTime == null) {
            return;
        }
        mPollenLayer.clearCache();
        mCurrentTime = null;
    }

    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.destroy();
        }
        // After this the map is empty, so updatePollen stops until new metadata creates loaders
        // again.
        mHeapMeshLoaderMap.clear();
    }
}
