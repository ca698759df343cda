/*
 * Draws customized routes by turning the camera's visible meshes into route segments on the
 * customized-route layer. On each updateCamera it waits for shape metadata, rebuilds painters when
 * the condition's line info changed, maps mesh names to route ids through mRouteInfoCache, and
 * reconciles mShowSegmentList with the segments in mRouteSegmentCache. Missing data is either read
 * from a loader cache or queued as a loader request; available shapes become tasks in
 * mCreateTaskList, parsed from GeoJSON one at a time on a single background thread. Shared state
 * is guarded by the object's monitor, and a new condition, a new meta serial or changed line info
 * all pass through clearCache.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.customizedroute.NTCustomizedRouteLayer;
import com.sysazo.components.map3.render.layer.customizedroute.NTCustomizedRouteSegment;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.customizedroute.tool.NTCustomizedRoutePainterHolder;
import com.sysazo.components.map3.render.manager.customizedroute.type.NTCustomizedRouteMainLoadTask;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

/**
 * 任意経路を表示するマネージャー
 */
public class NTCustomizedRouteManager extends NTAbstractGLManager {

    /**
     * Passed as the starting capacity to both LRU caches; updateCustomizedRoute later calls
     * jumpUpCapacity with the sizes of the current view.
     */
    private static final int DEFAULT_MESH_CACHE_CAPACITY = 128;

    /**
     * Upper bound on the mesh scale used for route meshes; any larger camera scale is clamped down
     * to this value.
     */
    private static final int MIN_SCALE = 1;

    private final INTCustomizedRouteInfoLoader mCustomizedRouteInfoLoader;
    /**
     * Mesh name to the ordered set of route ids found in that mesh.
     */
    private final NTLruCache<String, LinkedHashSet<String>> mRouteInfoCache;

    private final INTCustomizedRouteShapeLoader mCustomizedRouteShapeLoader;
    /**
     * Latest shape metadata; null until the loader first returns one, and nothing is drawn while
     * it is null.
     */
    private NTCustomizedRouteShapeMetaRequestResult mMetaResult;
    /**
     * Route id to built segment; segments here are destroyed either by the listener set in the
     * constructor or by clearCache.
     */
    private final NTLruCache<String, NTCustomizedRouteSegment> mRouteSegmentCache;

    private NTCustomizedRouteCondition mCondition;
    /**
     * Line info waiting to be applied; set when the condition changes and nulled once
     * updateCustomizedRoute has rebuilt the painters.
     */
    private NTCustomizedRouteLineInfo mUpdateRouteLineInfo;
    private NTCustomizedRoutePainterHolder mPainterHolder;

    /**
     * Scratch sets reused by updateRouteSegment to hold the difference between shown and wanted
     * segments.
     */
    private Set<NTCustomizedRouteSegment> mRemoveSegmentList = new HashSet<>();
    private Set<NTCustomizedRouteSegment> mAddSegmentList = new HashSet<>();

    private final ExecutorService mCreateExecutor;
    /**
     * FIFO of shape results waiting to be parsed; the worker reads the head and removes it only in
     * the same locked step that caches the result.
     */
    private LinkedList<NTCustomizedRouteMainLoadTask> mCreateTaskList;
    private NTCustomizedRouteLayer mCustomizedRouteLayer;

    private NTCustomizedRouteMainLoadTask mCreatingTask;
    /**
     * True while a creation job is submitted or running, so at most one job is in flight; volatile
     * because the worker thread clears it.
     */
    private volatile boolean mIsCreateBusy;
    /**
     * Segments currently added to the layer; clearShowItems and updateRouteSegment keep it in step
     * with the layer.
     */
    private Set<NTCustomizedRouteSegment> mShowSegmentList;

    /**
     * Separate camera object that takes the map camera's state each frame so its scale can be
     * adjusted before meshes are computed.
     */
    private NTNvCamera mRouteCamera;

    public NTCustomizedRouteManager(NTMapGLContext mapGLContext, INTCustomizedRouteInfoLoader routeLoader, INTCustomizedRouteShapeLoader shapeLoader) {
        super(mapGLContext);
        mCustomizedRouteInfoLoader = routeLoader;
        mCustomizedRouteShapeLoader = shapeLoader;
        mRouteInfoCache = new NTLruCache<>(DEFAULT_MESH_CACHE_CAPACITY);
        mRouteSegmentCache = new NTLruCache<>(DEFAULT_MESH_CACHE_CAPACITY);
        // Destroys each segment the cache passes to this listener, so a dropped entry does not
        // keep its resources.
        mRouteSegmentCache.setListener(new NTLruCache.NTOnLeavedEntryListener<String, NTCustomizedRouteSegment>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTCustomizedRouteSegment> lastEntry) {
                lastEntry.getValue().destroy();
            }
        });
        mPainterHolder = new NTCustomizedRoutePainterHolder();
        mRemoveSegmentList = new HashSet<>();
        mAddSegmentList = new HashSet<>();
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<>();
        mShowSegmentList = new HashSet<>();

        mRouteCamera = new NTNvCamera();
    }

    @Override
    public void init() {
        // The layer is used later without a null check, so init must run before updates, condition
        // changes or onDestroy.
        mCustomizedRouteLayer = mMapGLContext.getMapEnvironment().getGLLayerHelper().getCustomizedRouteLayer();
    }

    @Override
    public synchronized void onUnload() {
        mPainterHolder.onUnload();
        super.onUnload();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Empties the caches and removes shown segments; painters and mMetaResult are kept, so
        // segments are rebuilt from the loaders afterwards.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        mCustomizedRouteLayer.clearPainters();
        mPainterHolder.dispose(null);
        mRouteCamera.destroy();
        // Stops accepting new creation jobs; a job that is already running still finishes.
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    public synchronized void setCondition(NTCustomizedRouteCondition condition) {
        // Setting the same condition again is a no-op, so it neither clears caches nor reattaches
        // the listener.
        if (mCondition == condition) {
            return;
        }

        if (mCondition != null) {
            // Detaches the old condition so its later changes no longer reach this manager.
            mCondition.setOnCustomizedRouteStatusChangeListener(null);
        }

        mCondition = condition;
        if (mCondition != null) {
            mCondition.setOnCustomizedRouteStatusChangeListener(new NTCustomizedRouteCondition.NTOnCustomizedRouteStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isChanged) {
                    // A style change makes every built segment stale, so the cache is cleared and
                    // painters are rebuilt on the next update; a visibility change only calls
                    // invalidate.
                    if (isChanged) {
                        // 経路線の表示情報を更新
                        mUpdateRouteLineInfo = mCondition.getRouteLineInfo();
                        clearCache();
                    }
                    invalidate();
                }
            });
            // Queues the new condition's styles so painters are built on the next update.
            mUpdateRouteLineInfo = mCondition.getRouteLineInfo();
        }

        // Dropping the meta result forces fresh metadata before anything is drawn for the new
        // condition.
        mMetaResult = null;
        clearCache();
        invalidate();
    }

    public synchronized void clearCondition() {
        setCondition(null);
    }

    private synchronized void clearShowItems() {
        if (!mShowSegmentList.isEmpty()) {
            for (NTCustomizedRouteSegment segment : mShowSegmentList) {
                mCustomizedRouteLayer.removeSegment(segment);
            }

            mShowSegmentList.clear();
        }
    }

    private synchronized void clearCache() {
        // Pending tasks go first; a task the worker has already taken then fails its remove in
        // createRouteSegment, and its segment is destroyed instead of cached.
        mCreateTaskList.clear();
        clearShowItems();
        mRouteInfoCache.clear();
        // Every cached segment is destroyed, including shown ones, since clearShowItems only
        // removes them from the layer.
        for (Map.Entry<String, NTCustomizedRouteSegment> entry : mRouteSegmentCache.entrySet()) {
            entry.getValue().destroy();
        }

        mRouteSegmentCache.clear();
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment mapEnvironment) {
        updateCustomizedRoute(gl, mapEnvironment);
    }

    private void updateCustomizedRoute(GL11 gl, INTMapEnvironment mapEnvironment) {
        if (mCondition == null) {
            return;
        }

        float zoomLevel = mapEnvironment.getMapGLCamera().getTileZoomLevel();
        // Hidden or outside the zoom range: only the shown segments are removed and the caches are
        // kept, so coming back into range shows them again without refetching.
        if (!mCondition.isVisible() || !mCondition.isValidZoom(zoomLevel)) {
            clearShowItems();
            return;
        }

        mRouteCamera.set(mapEnvironment.getMapGLCamera());

        // Example: a camera mesh scale of 4 is clamped to 1; a scale of 1 or less is left as it
        // is.
        int scale = mRouteCamera.getMeshScale();
        if (scale > MIN_SCALE) {
            scale = MIN_SCALE;
        }

        mRouteCamera.setScaleInfoByTileZoomLevel(mRouteCamera.getTileZoomLevel(), scale);
        // Meshes covering the view at that scale; null or empty means there is nothing to show.
        String[] meshArray = mRouteCamera.calcMeshArray();
        if (meshArray == null || meshArray.length == 0) {
            clearShowItems();
            return;
        }

        // メタ情報が取得できるまでは描画しない。
        fetchMetaRequestIfNeeded();
        // The metadata request was queued if it was not in the loader's cache; drawing waits until
        // a later update finds it.
        if (mMetaResult == null) {
            return;
        }

        // 状態に変更があれば更新。
        if (mUpdateRouteLineInfo != null) {
            // A pending style change is applied here because painter disposal takes the gl handle
            // passed to this update.
            mPainterHolder.dispose(gl);
            mPainterHolder.createPainter(mUpdateRouteLineInfo);
            mCustomizedRouteLayer.setPainters(mPainterHolder.getPainterList());
            mUpdateRouteLineInfo = null;
        }

        List<String> requestMeshList = new ArrayList<>();
        HashSet<String> showKeyList = new HashSet<>();
        // Cached meshes contribute their route ids to a set, so a route spanning several meshes is
        // listed once; uncached meshes are requested.
        for (String meshName : meshArray) {
            if (mRouteInfoCache.containsKey(meshName)) {
                LinkedHashSet<String> routeIdList = mRouteInfoCache.get(meshName);
                showKeyList.addAll(routeIdList);
            } else {
                requestMeshList.add(meshName);
            }
        }

        mRouteInfoCache.jumpUpCapacity(meshArray.length);
        mRouteSegmentCache.jumpUpCapacity(showKeyList.size());
        fetchRouteInfoIfNeeded(requestMeshList);
        updateRouteSegment(showKeyList);
    }

    private void fetchMetaRequestIfNeeded() {
        // Fetches when no meta is held or when the loader reports that the held serial is not the
        // latest.
        if (mMetaResult == null || !mCustomizedRouteShapeLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            NTCustomizedRouteShapeMetaRequestParam metaRequestParam;
            if (mMetaResult == null) {
                metaRequestParam = new NTCustomizedRouteShapeMetaRequestParam("");
            } else {
                metaRequestParam = new NTCustomizedRouteShapeMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
            }

            NTCustomizedRouteShapeMetaRequestResult metaRequestResult = mCustomizedRouteShapeLoader.getMetaCacheData(metaRequestParam);
            if (metaRequestResult != null) {
                // Only a different serial replaces the meta and clears all caches; the same serial
                // keeps the existing segments.
                if (mMetaResult == null ||
                        !mMetaResult.getMetaInfo().getSerial().equals(metaRequestResult.getMetaInfo().getSerial())) {
                    mMetaResult = metaRequestResult;
                    clearCache();
                    invalidate();
                }
            } else {
                // Cache miss: the request is queued and checked again on a later update.
                mCustomizedRouteShapeLoader.addMetaRequestQueue(metaRequestParam);
            }
        }
    }

    private void fetchRouteInfoIfNeeded(List<String> meshList) {
        for (String mesh : meshList) {

            NTCustomizedRouteInfoMainRequestParam param = new NTCustomizedRouteInfoMainRequestParam(mesh);
            NTCustomizedRouteInfoMainRequestResult mainResult = mCustomizedRouteInfoLoader.getMainCacheData(param);
            if (mainResult != null) {
                LinkedHashSet<String> keyList = new LinkedHashSet<>(mainResult.getMainInfo().getRouteIdList());
                // Keyed by the mesh name in the result's request param rather than by the loop
                // variable.
                mRouteInfoCache.put(mainResult.getRequestParam().getMeshName(), keyList);
            } else {
                mCustomizedRouteInfoLoader.addMainRequestQueue(param);
            }
        }
    }

    private void fetchRouteShapeIfNeeded(List<String> showKeyList) {
        for (String key : showKeyList) {
            NTCustomizedRouteShapeMainRequestParam param = new NTCustomizedRouteShapeMainRequestParam(key);
            NTCustomizedRouteShapeMainRequestResult mainResult = mCustomizedRouteShapeLoader.getMainCacheData(param);
            if (mainResult != null) {
                // Shape data is already at hand; parsing is left to the worker through the task
                // list.
                mCreateTaskList.add(new NTCustomizedRouteMainLoadTask(0L, mainResult));
            } else {
                mCustomizedRouteShapeLoader.addMainRequestQueue(param);
            }
        }
    }

    private void updateRouteSegment(HashSet<String> showKeyList) {
        // Starts the diff: the removal set is everything shown, and the addition set is the cached
        // segments for the wanted ids.
        List<String> notCacheKeyList = new ArrayList<>();
        mRemoveSegmentList.clear();
        mRemoveSegmentList.addAll(mShowSegmentList);

        mAddSegmentList.clear();
        for (String key : showKeyList) {
            NTCustomizedRouteSegment segment = mRouteSegmentCache.get(key);
            if (segment == null) {
                // An id without a segment is fetched only if no creation task is already pending
                // for it, which avoids duplicate tasks.
                if (!hasCreateData(key)) {
                    notCacheKeyList.add(key);
                }
                continue;
            }
            mAddSegmentList.add(segment);
        }

        // Example: shown {A,B} and wanted cached {B,C} give remove {A} and add {C}, and the shown
        // set becomes {B,C}.
        mRemoveSegmentList.removeAll(mAddSegmentList);
        mAddSegmentList.removeAll(mShowSegmentList);

        for (NTCustomizedRouteSegment segment : mRemoveSegmentList) {
            mCustomizedRouteLayer.removeSegment(segment);
        }

        for (NTCustomizedRouteSegment segment : mAddSegmentList) {
            mCustomizedRouteLayer.addSegment(segment);
        }

        mShowSegmentList.removeAll(mRemoveSegmentList);
        mShowSegmentList.addAll(mAddSegmentList);

        // Fetching runs after the layer update, so newly loaded shapes appear on a later update
        // once the worker has built them.
        fetchRouteShapeIfNeeded(notCacheKeyList);
        tryCreateRouteSegment();
    }

    private boolean hasCreateData(String routeId) {
        for (NTCustomizedRouteMainLoadTask task : mCreateTaskList) {
            if (TextUtils.equals(routeId, task.getRouteId())) {
                return true;
            }
        }
        return false;
    }

    private void tryCreateRouteSegment() {
        // Each job handles only the head task; when it ends it calls invalidate, and a later
        // update submits the next job.
        if (mIsCreateBusy || mCreateTaskList.isEmpty()) {
            return;
        }

        mIsCreateBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createRouteSegment();
                // Cleared only after the task is cached or discarded, so a new job cannot start on
                // the same head task.
                mIsCreateBusy = false;

                invalidate();
            }
        });
    }

    /**
     * 任意経路の生成を行う
     */
    private void createRouteSegment() {
        synchronized (this) {
            if (mCreateTaskList.isEmpty()) {
                return;
            }
            // The head is peeked under the lock, but parsing runs outside it so update calls are
            // not blocked by it.
            mCreatingTask = mCreateTaskList.getFirst();
        }

        if (mCreatingTask == null) {
            return;
        }

        final String routeId = mCreatingTask.getRouteId();
        // The type adapter lets Gson produce concrete feature subclasses for the abstract feature
        // type.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTGeoJsonTypeAdapter())
                .create();

        NTCustomizedRouteSegment customizedRouteSegment;
        try {
            NTAbstractGeoJsonRoot rootObject = gson.fromJson(mCreatingTask.getMainInfo().getGeoJson(), NTAbstractGeoJsonRoot.class);
            // Only a root with exactly one multi-line feature yields a drawable segment. Anything
            // else stores a segment built from the route id alone.
            if (rootObject != null && rootObject.getGeoJsonFeatureList().size() == 1) {
                NTAbstractGeoJsonFeature geoJsonFeature = rootObject.getGeoJsonFeatureList().get(0);
                if (geoJsonFeature instanceof NTGeoJsonMultiLineFeature) {
                    customizedRouteSegment = new NTCustomizedRouteSegment(routeId, (NTGeoJsonMultiLineFeature) geoJsonFeature);
                } else {
                    customizedRouteSegment = new NTCustomizedRouteSegment(routeId);
                }
            } else {
                customizedRouteSegment = new NTCustomizedRouteSegment(routeId);
            }
        } catch (Exception e) {
            // A parse failure still caches an id-only segment, so the route is not fetched again
            // while that entry stays cached.
            customizedRouteSegment = new NTCustomizedRouteSegment(routeId);
        }

        // The task is removed in the same locked step that caches its result. Until then
        // hasCreateData reports it as pending, so no duplicate shape fetch is made.
        synchronized (this) {
            if (mCreateTaskList.remove(mCreatingTask)) {
                mRouteSegmentCache.put(routeId, customizedRouteSegment);
            } else {
                // The task was removed in the meantime, for example by clearCache, so the new
                // segment is destroyed instead of cached.
                customizedRouteSegment.destroy();
            }
            mCreatingTask = null;
        }
    }

}
