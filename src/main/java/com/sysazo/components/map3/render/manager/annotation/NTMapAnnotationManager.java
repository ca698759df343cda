/*
 * Keeps map annotations (text and icon notes, one-way marks and mark items) loaded, built and
 * shown for the meshes the camera currently covers. Each camera update on the GL thread fetches
 * annotation metadata through the loader, works out the visible meshes, and disposes queued groups
 * with the GL handle. It then turns at most one finished objects-data entry into a cached item
 * group, swaps the layers' shown items to match the view, and queues loader requests or renderer
 * tasks for meshes still lacking data. A single worker thread renders one task at a time and hands
 * the result back under the manager's lock. A request id stamped from System.nanoTime() ties every
 * result to the current settings, so work started before a palette, language, scale or meta change
 * is discarded.
 */
package com.sysazo.components.map3.render.manager.annotation;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;
import com.sysazo.components.map3.render.layer.annotation.decoration.NTMapOneWayAnnotationItem;
import com.sysazo.components.map3.render.layer.annotation.decoration.NTOneWayAnnotationLayer;
import com.sysazo.components.map3.render.layer.annotation.mark.NTMapMarkAnnotationItem;
import com.sysazo.components.map3.render.layer.annotation.mark.NTMarkAnnotationLayer;
import com.sysazo.components.map3.render.layer.annotation.note.NTAbstractAnnotationLabel;
import com.sysazo.components.map3.render.layer.annotation.note.NTMapIconAnnotationLabel;
import com.sysazo.components.map3.render.layer.annotation.note.NTMapNoteAnnotationLabel;
import com.sysazo.components.map3.render.layer.annotation.note.NTMapTextAnnotationLabel;
import com.sysazo.components.map3.render.layer.annotation.note.NTNoteAnnotationLayer;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapIconAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapMarkAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapNoteAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapOneWayAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapTextAnnotationObject;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.annotation.tool.NTMapAnnotationItemGroup;
import com.sysazo.components.map3.render.manager.annotation.tool.NTMapAnnotationRenderer;
import com.sysazo.components.map3.render.manager.annotation.tool.NTMapAnnotationRendererTask;
import com.sysazo.components.map3.render.manager.annotation.type.NTMapAnnotationObjectsData;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.type.NTMeshPaletteLevel;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

public class NTMapAnnotationManager extends NTAbstractGLManager implements NTAbstractAnnotationLabel.NTOnAnnotationStatusListener, NTMapNoteAnnotationLabel.NTMapNoteAnnotationLabelClickListener {

    /**
     * Marks the cached zoom as unknown, so the next update always re-copies the camera and
     * recomputes its scale info.
     */
    private static final int UNKNOWN_ZOOM_LEVEL = Integer.MIN_VALUE;
    /**
     * 描画する最小スケール値.
     */
    private static final int DEFAULT_MAX_SCALE = 4;
    /**
     * Time budget in nanoseconds for texture creation within one frame, compared against
     * System.nanoTime() differences; 5,000,000 ns is 5 ms.
     */
    private static final float TEXTURE_CREATE_TIME = 5000000f;
    /**
     * Request id meaning no request is active; updateAnnotation replaces it with a fresh
     * System.nanoTime() value before fetching data.
     */
    private static final int NO_REQUEST_ID = -1;
    /**
     * Starting capacity of the annotation cache; each update passes twice the visible mesh count
     * to jumpUpCapacity.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    private boolean mIsDestroy;
    /**
     * Volatile because the worker thread clears it while the GL thread reads it; true while a
     * renderer task is running on the executor.
     */
    private volatile boolean mIsBusy;
    /**
     * Current request id; objects data or worker results carrying a different id are dropped.
     */
    private long mRequestId;
    private NTMapAnnotationKey mAnnotationKey;
    /**
     * Zoom level used by the last camera copy, so mUpdateLayerCamera is only re-set when the
     * integer zoom changes or the scale clamp applies.
     */
    private int mLatestZoomLevel;
    /**
     * Upper bound on the mesh scale used to pick meshes; kept within -3 to 4 by setMaxScale.
     */
    private int mMaxScale;
    private boolean mClickable;
    private boolean mAnimationEnabled;
    private boolean mIsLocalMode;

    private INTMapAnnotationLoader mAnnotationLoader;
    private NTMapAnnotationRenderer mAnnotationRenderer;
    /**
     * Built item groups keyed by mesh and palette layer; entries evicted by the LRU are queued in
     * mRemoveCacheItemList instead of being freed on the spot.
     */
    private NTLruCache<NTMeshPaletteLevel, NTMapAnnotationItemGroup> mAnnotationCache;
    /**
     * Groups waiting to be disposed with the GL handle during the next updateAnnotation; filled
     * from the eviction listener, clearCache, removeAnnotationItem and the create-list cleanups.
     */
    private final List<NTMapAnnotationItemGroup> mRemoveCacheItemList = new LinkedList<>();
    private NTNvPalette mCurrentPalette;
    /**
     * Latest metadata result; null until one is loaded, and set back to null when the language
     * changes. No main data is requested while it is null.
     */
    private NTMapAnnotationMetaRequestResult mMetaResult;
    /**
     * Meshes with loaded main data waiting to be rendered; a LinkedHashSet so tasks leave in the
     * order they were added.
     */
    private LinkedHashSet<NTMapAnnotationRendererTask> mRendererTaskSet = new LinkedHashSet<>();

    /**
     * Rendered objects data handed back by the worker and waiting to be turned into item groups on
     * the GL thread, oldest first.
     */
    private List<NTMapAnnotationObjectsData> mCreateObjectsDataList;
    /**
     * Entry that createItem is currently working on; null outside that method.
     */
    private NTMapAnnotationObjectsData mCreateObjectsData;

    /**
     * Scratch lists reused by updateLayer each frame; mShowMeshList persists and holds the meshes
     * whose items are currently in the layers.
     */
    private final List<NTMeshPaletteLevel> mAddMeshList = new LinkedList<>();
    private final List<NTMeshPaletteLevel> mRemoveMeshList = new LinkedList<>();
    private final List<NTMeshPaletteLevel> mShowMeshList = new LinkedList<>();
    /**
     * Per-mesh lists exactly as they were added to each layer, so the same lists can be handed
     * back to removeLabels or removeItems later.
     */
    private final Map<NTMeshPaletteLevel, LinkedList<NTMapMarkAnnotationItem>> mShowMarkAnnotationMap;
    private final Map<NTMeshPaletteLevel, LinkedList<NTMapOneWayAnnotationItem>> mShowOneWayAnnotationMap;
    private final Map<NTMeshPaletteLevel, LinkedList<NTMapNoteAnnotationLabel>> mShowNoteAnnotationMap;

    private NTMapDataType.NTMapDrawPriority mDrawPriority;
    /**
     * Private copy of the camera whose scale info may be clamped to mMaxScale; its mesh scale and
     * zoom are passed to new renderer tasks.
     */
    private final NTMapGLCamera mUpdateLayerCamera;

    private NTNoteAnnotationLayer mNoteAnnotationLayer;
    private NTOneWayAnnotationLayer mOneWayAnnotationLayer;
    private NTMarkAnnotationLayer mMarkAnnotationLayer;

    private final NTMapStatusHelper mMapStatusHelper;
    private final ExecutorService mExecutor;

    private NTMap.NTAnnotationClickListener mAnnotationClickListener;

    /**
     * Layers are not fetched here; init must run before any update adds items to them.
     */
    public NTMapAnnotationManager(NTMapGLContext context, INTMapAnnotationLoader annotationLoader) {
        super(context);

        mIsDestroy = false;
        // One worker thread, so at most one annotation render runs at a time, in submission order.
        mExecutor = Executors.newSingleThreadExecutor();
        mCreateObjectsDataList = new LinkedList<>();
        mAnnotationLoader = annotationLoader;
        mAnnotationRenderer = new NTMapAnnotationRenderer();
        mMapStatusHelper = context.getMapEnvironment().getMapStatusHelper();
        mAnnotationCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
        // Evicted groups may still own GL textures, so they are queued for disposal on the GL
        // thread and a redraw is requested to get there.
        mAnnotationCache.setListener(new NTLruCache.NTOnLeavedEntryListener<NTMeshPaletteLevel, NTMapAnnotationItemGroup>() {
            @Override
            public void onLeavedEntry(Map.Entry<NTMeshPaletteLevel, NTMapAnnotationItemGroup> entry) {
                synchronized (NTMapAnnotationManager.this) {
                    mRemoveCacheItemList.add(entry.getValue());
                }
                invalidate();
            }
        });
        mAnimationEnabled = false;
        setRequestId(NO_REQUEST_ID);
        mCurrentPalette = null;
        // mClickable is already false here, so setClickable returns at its equality check and
        // never reads the show maps, which are created only on the next lines.
        setClickable(false);
        mShowMarkAnnotationMap = Collections.synchronizedMap(new HashMap<NTMeshPaletteLevel, LinkedList<NTMapMarkAnnotationItem>>());
        mShowOneWayAnnotationMap = Collections.synchronizedMap(new HashMap<NTMeshPaletteLevel, LinkedList<NTMapOneWayAnnotationItem>>());
        mShowNoteAnnotationMap = Collections.synchronizedMap(new HashMap<NTMeshPaletteLevel, LinkedList<NTMapNoteAnnotationLabel>>());
        mUpdateLayerCamera = new NTMapGLCamera();
        mAnnotationKey = NTMapAnnotationKey.createDefaultKey();
        mLatestZoomLevel = UNKNOWN_ZOOM_LEVEL;
        mIsBusy = false;
        mIsLocalMode = false;
        mMaxScale = DEFAULT_MAX_SCALE;
    }

    @Override
    public void init() {
        // Layer references are taken from the layer helper; every show and remove step in this
        // class goes through these three layers.
        mNoteAnnotationLayer = getGLLayerHelper().getNoteAnnotationLayer();
        mOneWayAnnotationLayer = getGLLayerHelper().getOneWayAnnotationLayer();
        mMarkAnnotationLayer = getGLLayerHelper().getMarkAnnotationLayer();
    }

    @Override
    public void onUnload() {
        // Pausing, stopping or unloading drops all cached and shown annotations; they are
        // requested and built again on the next update.
        clearCache();
        super.onUnload();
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
        // Setting mIsDestroy first makes every later updateAnnotation return at once, so no new
        // work reaches the executor after it shuts down.
        mIsDestroy = true;
        mIsBusy = false;
        clearCache();
        // shutdown lets an already submitted render finish but refuses new tasks.
        mExecutor.shutdown();
        mAnnotationRenderer.destroy();
        mUpdateLayerCamera.destroy();
        super.onDestroy();
    }

    @Override
    public void notifyHandlerEvent(NTGLHandlerType type, Intent intent) {
        switch (type) {

            case PALETTE:
                // Only a palette type mode change reacts: cached groups are marked for refresh and
                // kept on screen until fresh data replaces them.
                if (intent.getAction().equals("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE")) {
                    refreshCache();
                    invalidate();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Both palettes go to the renderer, but only the current one is kept here; its layer forms
     * part of every mesh key, so the whole cache is cleared.
     */
    public void setPalette(NTNvPalette currentPalette, NTNvPalette nextPalette) {
        mCurrentPalette = currentPalette;
        mAnnotationRenderer.setPalette(currentPalette, nextPalette);
        clearCache();
        invalidate();
    }

    public Set<String> getAnnotationCopyright(int zoomLevel) {
        final Set<String> result = new LinkedHashSet<>();
        if (mMetaResult == null) {
            return result;
        }
        final String key = String.valueOf(NTMapDataType.getZoomStep(zoomLevel));
        final List<String> copyrightList = mMetaResult.getMetaInfo().getCopyright().get(key);
        if (copyrightList == null || copyrightList.isEmpty()) {
            return result;
        }
        result.addAll(copyrightList);
        return result;
    }

    public void changeStringRatio(float stringRatio) {
        // Negative ratios are ignored; zero is passed on. Any accepted ratio changes text
        // rendering, so all built items are cleared.
        if (stringRatio < 0) {
            return;
        }
        mAnnotationRenderer.changeStringRatio(stringRatio);
        clearCache();
        invalidate();
    }

    public synchronized void setLanguage(String tag) {
        // Same language tag means nothing to do; otherwise the new key and the dropped metadata
        // force a fresh meta request on the next update.
        if (mAnnotationKey.getLang().equals(tag)) {
            return;
        }

        mAnnotationKey = new NTMapAnnotationKey(tag);
        mMetaResult = null;
        clearCache();
        invalidate();
    }

    public void setExternalCharTypeface(Typeface typeface) {
        mAnnotationRenderer.setExternalCharTypeface(typeface);
    }

    /**
     * Applies the flag to every note label now shown; labels shown later get it in updateLayer.
     */
    public synchronized void setClickable(boolean clickable) {
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        for (Map.Entry<NTMeshPaletteLevel, LinkedList<NTMapNoteAnnotationLabel>> entry : mShowNoteAnnotationMap.entrySet()) {
            for (NTMapNoteAnnotationLabel label : entry.getValue()) {
                label.setClickable(mClickable);
            }
        }
    }

    public synchronized boolean isClickable() {
        return mClickable;
    }

    /**
     * A non-null listener turns clicking on, null turns it off; the listener itself is stored
     * after the flag change.
     */
    public synchronized void setAnnotationClickListener(NTMap.NTAnnotationClickListener listener) {
        if (listener != null) {
            setClickable(true);
        } else {
            setClickable(false);
        }
        mAnnotationClickListener = listener;
    }

    /**
     * Same pattern as setClickable: shown labels are updated now, new ones pick the flag up when
     * added to the layer or created.
     */
    public synchronized void setAnnotationAnimationEnabled(boolean enabled) {
        if (mAnimationEnabled == enabled) {
            return;
        }
        mAnimationEnabled = enabled;
        for (Map.Entry<NTMeshPaletteLevel, LinkedList<NTMapNoteAnnotationLabel>> entry : mShowNoteAnnotationMap.entrySet()) {
            for (NTMapNoteAnnotationLabel label : entry.getValue()) {
                label.setDrawAnimationEnabled(mAnimationEnabled);
            }
        }
    }

    public boolean isAnnotationAnimationEnabled() {
        return mAnimationEnabled;
    }

    /**
     * Local mode is part of every request parameter, so shown items are taken out of the layers
     * and cached groups are marked for refresh.
     */
    public void setAnnotationLocalMode(boolean local) {
        if (mIsLocalMode == local) {
            return;
        }
        mIsLocalMode = local;
        clearShowItems();
        refreshCache();
        invalidate();
    }

    public void setMaxScale(int maxScale) {
        // Clamps to the range -3 to 4; for example 7 becomes 4 and -5 becomes -3. A clamped value
        // equal to the current one changes nothing.
        if (maxScale < -3) {
            maxScale = -3;
        } else if (maxScale > 4) {
            maxScale = 4;
        }
        if (mMaxScale == maxScale) {
            return;
        }
        mMaxScale = maxScale;
        // Forgetting the zoom makes the next update re-copy the camera with the new clamp.
        mLatestZoomLevel = UNKNOWN_ZOOM_LEVEL;
        clearShowItems();
        refreshCache();
        invalidate();
    }

    /**
     * Draw priority is part of each main request, so cached groups are only marked for refresh
     * rather than dropped.
     */
    public void setMapDrawPriority(NTMapDataType.NTMapDrawPriority priority) {
        if (mDrawPriority == priority) {
            return;
        }
        mDrawPriority = priority;
        refreshCache();
        invalidate();
    }

    public void clearAnnotationMaxScale() {
        setMaxScale(DEFAULT_MAX_SCALE);
    }

    public int getAnnotationMaxScale() {
        return mMaxScale;
    }

    public NTMapDataType.NTMapDrawPriority getMapDrawPriority() {
        return mDrawPriority;
    }

    /**
     * Unlike clearCache this keeps groups cached and shown; it only clears the request id, drops
     * pending objects data and flags every group so hasMeshCache reports it missing and it is
     * requested again.
     */
    public synchronized void refreshCache() {
        setRequestId(NO_REQUEST_ID);
        clearCreateDataList();
        // A snapshot of the keys is iterated, so the loop never walks the cache's live key view
        // while calling into the cache.
        ArrayList<NTMeshPaletteLevel> keys = new ArrayList<>(mAnnotationCache.keySet());
        for (NTMeshPaletteLevel meshPaletteLevel : keys) {
            NTMapAnnotationItemGroup group = mAnnotationCache.get(meshPaletteLevel);
            group.setIsRefresh(true);
        }
    }

    /**
     * Removes everything: shown items leave the layers, queued tasks and pending data are dropped,
     * and every cached group is queued for disposal before the cache is emptied.
     */
    public synchronized void clearCache() {
        setRequestId(NO_REQUEST_ID);
        clearShowItems();
        mRendererTaskSet.clear();
        clearCreateDataList();
        for (Map.Entry<NTMeshPaletteLevel, NTMapAnnotationItemGroup> group : mAnnotationCache.entrySet()) {
            mRemoveCacheItemList.add(group.getValue());
        }
        mAnnotationCache.clear();
        mLatestZoomLevel = UNKNOWN_ZOOM_LEVEL;
    }

    /**
     * Pending objects data can already hold textures made by createNoteTexture; wrapping them in
     * labels inside a group queued for removal lets dispose on the GL thread release them. A group
     * is queued even when the list is empty.
     */
    private void clearCreateDataList() {
        final NTMapAnnotationItemGroup group = new NTMapAnnotationItemGroup();
        for (NTMapAnnotationObjectsData objects : mCreateObjectsDataList) {
            for (NTMapNoteAnnotationObject noteObject : objects.getAnnotationObjects().getNoteList()) {
                final List<NTMapNoteAnnotationLabel> noteLabelList = new ArrayList<>();
                for (NTMapTextAnnotationObject textObject : noteObject.getTextObjects()) {
                    if (textObject.getTexture() == null) {
                        continue;
                    }
                    final NTMapTextAnnotationLabel label = new NTMapTextAnnotationLabel(mMapGLContext, objects.getMeshPaletteLevel(), noteObject.getText(), textObject);
                    noteLabelList.add(label);
                }
                group.addNoteLabelList(noteLabelList);
            }
        }
        mRemoveCacheItemList.add(group);
        mCreateObjectsDataList.clear();
    }

    /**
     * Only the layers and the show maps are cleared; cached groups stay in the cache and can be
     * shown again.
     */
    private synchronized void clearShowItems() {
        if (!mShowMeshList.isEmpty()) {
            for (NTMeshPaletteLevel meshId : mShowMeshList) {
                if (mShowNoteAnnotationMap.containsKey(meshId)) {
                    mNoteAnnotationLayer.removeLabels(mShowNoteAnnotationMap.get(meshId));
                    mShowNoteAnnotationMap.remove(meshId);
                }
                if (mShowOneWayAnnotationMap.containsKey(meshId)) {
                    mOneWayAnnotationLayer.removeItems(mShowOneWayAnnotationMap.get(meshId));
                    mShowOneWayAnnotationMap.remove(meshId);
                }
                if (mShowMarkAnnotationMap.containsKey(meshId)) {
                    mMarkAnnotationLayer.removeItems(mShowMarkAnnotationMap.get(meshId));
                    mShowMarkAnnotationMap.remove(meshId);
                }
            }
            mShowMeshList.clear();
        }
    }

    /**
     * Does nothing when the mesh is not cached; otherwise the group is queued for disposal and its
     * items leave the layers and the show maps.
     */
    private void removeAnnotationItem(NTMeshPaletteLevel meshPaletteLevel) {
        final NTMapAnnotationItemGroup group = mAnnotationCache.remove(meshPaletteLevel);
        if (group == null) {
            return;
        }
        mRemoveCacheItemList.add(group);
        mShowMeshList.remove(meshPaletteLevel);
        if (mShowNoteAnnotationMap.containsKey(meshPaletteLevel)) {
            mNoteAnnotationLayer.removeLabels(mShowNoteAnnotationMap.get(meshPaletteLevel));
            mShowNoteAnnotationMap.remove(meshPaletteLevel);
        }
        if (mShowOneWayAnnotationMap.containsKey(meshPaletteLevel)) {
            mOneWayAnnotationLayer.removeItems(mShowOneWayAnnotationMap.get(meshPaletteLevel));
            mShowOneWayAnnotationMap.remove(meshPaletteLevel);
        }
        if (mShowMarkAnnotationMap.containsKey(meshPaletteLevel)) {
            mMarkAnnotationLayer.removeItems(mShowMarkAnnotationMap.get(meshPaletteLevel));
            mShowMarkAnnotationMap.remove(meshPaletteLevel);
        }
    }

    /**
     * Synchronized so the worker, reading mRequestId under the same lock, sees the latest value.
     */
    private synchronized void setRequestId(long requestId) {
        mRequestId = requestId;
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        updateAnnotation(gl, environment);
    }

    private void updateAnnotation(GL11 gl, final INTMapEnvironment environment) {
        // Nothing is built until the renderer and this manager both have a palette.
        if (mIsDestroy || !mAnnotationRenderer.hasPalette() || mCurrentPalette == null) {
            return;
        }

        // A new id is stamped only when none is active, so it stays fixed across frames until a
        // refresh or clear resets it.
        if (mRequestId == NO_REQUEST_ID) {
            setRequestId(System.nanoTime());
        }

        fetchMetaRequestIfNeeded();

        // fetchMetaRequestIfNeeded may adopt new metadata and call refreshCache, which clears the
        // id again; this frame then stops and the next one starts over with a new id.
        if (mRequestId == NO_REQUEST_ID) {
            return;
        }

        final NTMapGLCamera camera = environment.getMapGLCamera();
        // The tile zoom is truncated to an int, so for example 15.7 counts as zoom 15.
        final int zoomLevel = (int) camera.getTileZoomLevel();
        final int meshScale = camera.getMeshScale();
        final String[] meshArray;
        // When the camera's mesh scale exceeds mMaxScale, meshes come from a copy of the camera
        // clamped to mMaxScale rather than the environment's draw-rect mesh array. The copy is
        // only reset when the zoom changes or the clamp applies, and tileScale and tileZoom below
        // are read from it.
        if (mLatestZoomLevel != zoomLevel || mMaxScale < meshScale) {
            mLatestZoomLevel = zoomLevel;
            mUpdateLayerCamera.set(camera);
            if (mMaxScale < meshScale) {
                mUpdateLayerCamera.setScaleInfoByTileZoomLevel(mLatestZoomLevel, mMaxScale);
                meshArray = mUpdateLayerCamera.calcDrawRectMeshArray();
            } else {
                mUpdateLayerCamera.setScaleInfoByTileZoomLevel(mLatestZoomLevel, meshScale);
                meshArray = environment.getDrawRectMeshArray();
            }
        } else {
            meshArray = environment.getDrawRectMeshArray();
        }

        // No meshes in view means no cache, layer or request work this frame, and queued disposals
        // also wait.
        if (meshArray == null || meshArray.length == 0) {
            return;
        }

        // パレットは全ての階層で同一なので、任意の階層を取得
        final int layer = mCurrentPalette.getLayer();
        // Each mesh name paired with the palette layer forms the key used by the cache, the show
        // maps and the render tasks; null names are skipped.
        final List<NTMeshPaletteLevel> meshIdList = new LinkedList<>();
        for (String meshName : meshArray) {
            if (meshName == null) {
                continue;
            }
            meshIdList.add(new NTMeshPaletteLevel(meshName, layer));
        }

        if (meshIdList.isEmpty()) {
            return;
        }

        // Twice the visible mesh count is passed on, for example 9 visible meshes give 18, leaving
        // room for groups outside the current view.
        mAnnotationCache.jumpUpCapacity(meshIdList.size() * 2);

        // Out-of-view groups flagged for refresh are removed before disposal below, so their
        // textures are freed in this same frame.
        checkMeshCache(meshIdList);

        if (!mRemoveCacheItemList.isEmpty()) {
            for (NTMapAnnotationItemGroup group : mRemoveCacheItemList) {
                group.dispose(gl);
            }
            mRemoveCacheItemList.clear();
        }

        // At most one pending entry becomes a cached group per frame, and it runs before
        // updateLayer, so a group built here can be shown in this frame.
        tryCreateItem(gl);

        final Set<NTMeshPaletteLevel> demandMeshIdList = new LinkedHashSet<>();
        updateLayer(meshIdList, demandMeshIdList);

        // Main data is only requested once metadata exists.
        if (mMetaResult != null) {
            // 表示に必要だが、存在しないデータを取得
            final int tileScale = mUpdateLayerCamera.getMeshScale();
            final float tileZoom = mUpdateLayerCamera.getMeshZoom();
            for (NTMeshPaletteLevel meshId : demandMeshIdList) {
                if (isWaitingRenderer(meshId)) {
                    continue;
                }
                // The request carries the mesh name, language key, local mode and draw priority,
                // so changing any of these gives a different request.
                final NTMapAnnotationMainRequestParam param = new NTMapAnnotationMainRequestParam(meshId.getMeshName(), mAnnotationKey, mIsLocalMode, mDrawPriority);
                final NTMapAnnotationMainRequestResult result = mAnnotationLoader.getMainCacheData(param);
                // Data already in the loader's cache becomes a render task at once; otherwise the
                // request is queued, and the mesh stays in demand on later frames until data
                // arrives.
                if (result != null) {
                    mRendererTaskSet.add(new NTMapAnnotationRendererTask(meshId, result, tileScale, tileZoom));
                    continue;
                }
                mAnnotationLoader.addMainRequestQueue(param);
            }
        }

        // Runs after the demand loop, so a task queued in this frame can start on the worker in
        // the same frame.
        tryCreateAnnotationObjectsData();
    }

    /**
     * メタデータの更新リクエストが必要か判定し、必要であれば追加.
     */
    private void fetchMetaRequestIfNeeded() {
        // A request is needed unless metadata is loaded and the loader says its serial is still
        // the latest for the current key.
        boolean needMetaRequest = true;
        if (mMetaResult != null && mAnnotationLoader.isLatestMeta(mAnnotationKey, mMetaResult.getMetaInfo().getSerial())) {
            needMetaRequest = false;
        }
        if (!needMetaRequest) {
            return;
        }
        final NTMapAnnotationMetaRequestParam param;
        // Without loaded metadata the request has no serial; otherwise the current serial is sent
        // with it.
        if (mMetaResult == null) {
            param = new NTMapAnnotationMetaRequestParam(mAnnotationKey, mIsLocalMode);
        } else {
            param = new NTMapAnnotationMetaRequestParam(mAnnotationKey, mMetaResult.getMetaInfo().getSerial(), mIsLocalMode);
        }
        final NTMapAnnotationMetaRequestResult result = mAnnotationLoader.getMetaCacheData(param);
        if (result != null) {
            // A cached result with the same key and serial as the loaded one changes nothing.
            if (mMetaResult != null
                    && mMetaResult.getRequestParam().getKey().equals(result.getRequestParam().getKey())
                    && mMetaResult.getMetaInfo().getSerial().equals(result.getMetaInfo().getSerial())) {
                return;
            }
            mMetaResult = result;
            // New metadata is announced with a broadcast, then all cached groups are marked for
            // refresh and the request id is cleared, so every mesh is requested again.
            mMapGLContext.sendBroadcast(new Intent("REFRESH"));
            refreshCache();
            invalidate();
        } else {
            // No cached result yet: the request is queued, and this method is run again on every
            // update until the result appears.
            mAnnotationLoader.addMetaRequestQueue(param);
        }
    }

    /**
     * True when the mesh already has a queued task here or a task held by the renderer, which
     * keeps the same mesh from being requested twice.
     */
    private boolean isWaitingRenderer(NTMeshPaletteLevel meshId) {
        // キューに追加済みかチェック
        for (NTMapAnnotationRendererTask rendererTask : mRendererTaskSet) {
            if (rendererTask
                    .getMeshPaletteLevel()
                    .equals(meshId)) {
                return true;
            }
        }

        if (mAnnotationRenderer.isWaitingRendererTask(meshId)) {
            return true;
        }

        return false;
    }

    /**
     * Starts at most one render at a time: it returns when the worker is busy, no task is queued,
     * or the renderer still holds a task.
     */
    private void tryCreateAnnotationObjectsData() {
        if (mIsBusy) {
            return;
        }
        if (mRendererTaskSet.isEmpty()) {
            return;
        }
        if (mAnnotationRenderer.hasRendererTask()) {
            return;
        }

        mIsBusy = true;
        // The first element of the LinkedHashSet is the oldest queued task.
        Iterator<NTMapAnnotationRendererTask> iterator = mRendererTaskSet.iterator();
        final NTMapAnnotationRendererTask rendererTask = iterator.next();
        iterator.remove();

        // The id is taken at submit time; if a refresh or clear changes mRequestId while the
        // worker runs, the result no longer matches and is dropped.
        final long requestId = mRequestId;
        mAnnotationRenderer.addRendererTask(rendererTask);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final NTMapAnnotationObjectsData result = mAnnotationRenderer.createAnnotationTask(requestId);
                synchronized (NTMapAnnotationManager.this) {
                    if (result.getRequestId() == mRequestId) {
                        // リクエストIDが古いものは破棄するようにする
                        mCreateObjectsDataList.add(result);
                    }
                }
                // Cleared after the result is stored, and the redraw runs the next update, which
                // can start the following task.
                mIsBusy = false;
                invalidate();
            }
        });
    }

    /**
     * Only groups that are both out of view and flagged for refresh are removed; other out-of-view
     * groups stay cached until the LRU evicts them.
     */
    private void checkMeshCache(final List<NTMeshPaletteLevel> meshIdList) {
        final List<NTMeshPaletteLevel> deleteList = new ArrayList<>();
        for (Map.Entry<NTMeshPaletteLevel, NTMapAnnotationItemGroup> entry : mAnnotationCache.entrySet()) {
            if (!meshIdList.contains(entry.getKey()) && entry.getValue().isRefresh()) {
                deleteList.add(entry.getKey());
            }
        }
        for (NTMeshPaletteLevel level : deleteList) {
            removeAnnotationItem(level);
        }
    }

    /**
     * For example, with A and B shown, B and C visible and A, B, C cached, A is removed, C is
     * added and the shown list becomes B and C. Visible meshes without a fresh cached group or
     * current pending data go into demandMeshIdSet.
     */
    private void updateLayer(final List<NTMeshPaletteLevel> newMeshIdList, Set<NTMeshPaletteLevel> demandMeshIdSet) {
        // 表示対象外の階層のデータは作成中リストから破棄
        checkCreateList(newMeshIdList);

        // 削除対象の階層の作成
        mRemoveMeshList.clear();
        mRemoveMeshList.addAll(mShowMeshList);

        mAddMeshList.clear();
        for (NTMeshPaletteLevel meshId : newMeshIdList) {
            // Groups flagged for refresh still count here, so stale items stay on screen until
            // fresh data replaces them.
            if (mAnnotationCache.containsKey(meshId)) {
                mAddMeshList.add(meshId);
            }
            // A mesh is in demand if its cached group is missing or flagged and no pending data
            // with the current request id exists for it.
            if (!hasMeshCache(meshId) && !hasCreateList(meshId)) {
                demandMeshIdSet.add(meshId);
            }
        }

        // 削除対象の階層処理
        mRemoveMeshList.removeAll(mAddMeshList);
        // The add list only holds visible meshes, so after this the remove list is the shown
        // meshes that left the view.
        mRemoveMeshList.removeAll(newMeshIdList);

        // 追加の階層処理
        mAddMeshList.removeAll(mShowMeshList);

        // 削除処理
        for (NTMeshPaletteLevel meshId : mRemoveMeshList) {
            if (mShowNoteAnnotationMap.containsKey(meshId)) {
                mNoteAnnotationLayer.removeLabels(mShowNoteAnnotationMap.get(meshId));
                mShowNoteAnnotationMap.remove(meshId);
            }
            if (mShowOneWayAnnotationMap.containsKey(meshId)) {
                mOneWayAnnotationLayer.removeItems(mShowOneWayAnnotationMap.get(meshId));
                mShowOneWayAnnotationMap.remove(meshId);
            }
            if (mShowMarkAnnotationMap.containsKey(meshId)) {
                mMarkAnnotationLayer.removeItems(mShowMarkAnnotationMap.get(meshId));
                mShowMarkAnnotationMap.remove(meshId);
            }
        }

        // 追加処理
        for (NTMeshPaletteLevel meshId : mAddMeshList) {
            // Every mesh in the add list has a cached group, since only cached meshes entered it
            // and nothing left the cache since.
            final NTMapAnnotationItemGroup group = mAnnotationCache.get(meshId);
            for (NTMapNoteAnnotationLabel label : group.getNoteLabelList()) {
                label.setClickable(mClickable);
                label.setDrawAnimationEnabled(mAnimationEnabled);
            }
            mShowNoteAnnotationMap.put(meshId, group.getNoteLabelList());
            mNoteAnnotationLayer.addLabels(group.getNoteLabelList());
            mShowOneWayAnnotationMap.put(meshId, group.getOnewayItemList());
            mOneWayAnnotationLayer.addItems(group.getOnewayItemList());
            mShowMarkAnnotationMap.put(meshId, group.getMarkItemList());
            mMarkAnnotationLayer.addItems(group.getMarkItemList());
        }

        // 追加と削除を反映
        mShowMeshList.removeAll(mRemoveMeshList);
        mShowMeshList.addAll(mAddMeshList);
    }

    /**
     * A cached group flagged for refresh counts as missing, so the mesh is requested again while
     * its old items remain shown.
     */
    private boolean hasMeshCache(NTMeshPaletteLevel meshId) {
        NTMapAnnotationItemGroup group = mAnnotationCache.get(meshId);
        if (group == null) {
            return false;
        }

        if (group.isRefresh()) {
            return false;
        }
        return true;
    }

    /**
     * Pending data for meshes no longer in view is dropped from the list. Textures already
     * created on it are wrapped in throwaway labels queued for disposal on the GL thread.
     */
    private void checkCreateList(final List<NTMeshPaletteLevel> meshIdList) {
        // The disposal group is created only when some entry is dropped, and at most one per call.
        NTMapAnnotationItemGroup group = null;
        Iterator<NTMapAnnotationObjectsData> itr = mCreateObjectsDataList.iterator();
        while (itr.hasNext()) {
            NTMapAnnotationObjectsData objectData = itr.next();
            if (!meshIdList.contains(objectData.getMeshPaletteLevel())) {
                if (group == null) {
                    group = new NTMapAnnotationItemGroup();
                    mRemoveCacheItemList.add(group);
                }
                for (NTMapNoteAnnotationObject noteObject : objectData.getAnnotationObjects().getNoteList()) {
                    final List<NTMapNoteAnnotationLabel> noteLabelList = new ArrayList<>();
                    for (NTMapTextAnnotationObject textObject : noteObject.getTextObjects()) {
                        if (textObject.getTexture() == null) {
                            continue;
                        }
                        noteLabelList.add(new NTMapTextAnnotationLabel(mMapGLContext, objectData.getMeshPaletteLevel(), noteObject.getText(), textObject));
                    }
                    group.addNoteLabelList(noteLabelList);
                }
                itr.remove();
            }
        }
    }

    /**
     * Only entries with the current request id count; stale ones do not stop a mesh from being
     * requested again.
     */
    private boolean hasCreateList(NTMeshPaletteLevel meshId) {
        for (NTMapAnnotationObjectsData objectData : mCreateObjectsDataList) {
            if (objectData.getMeshPaletteLevel().equals(meshId) && mRequestId == objectData.getRequestId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The redraw keeps updates coming until the pending list has been worked through.
     */
    private void tryCreateItem(GL11 gl) {
        if (mCreateObjectsDataList.isEmpty()) {
            return;
        }
        createItem(gl);
        invalidate();
    }

    @Override
    public synchronized void onAnnotationClick(NTMeshPaletteLevel meshPaletteLevel, INTMapAnnotationData data) {
        if (mAnnotationClickListener == null) {
            return;
        }
        final String type = data.getType();
        final int lat = data.getLat();
        final int lon = data.getLon();
        String label = data.getAppearance();
        final String nodeId = data.getNodeId();

        if (data.getType().equals("icon")
                && nodeId != null) {
            List<NTMapNoteAnnotationLabel> list = mShowNoteAnnotationMap.get(meshPaletteLevel);
            for (NTMapNoteAnnotationLabel note : list) {
                INTMapAnnotationData noteData = note.getAnnotationObject().getAnnotationData();
                String noteNodeId = noteData.getNodeId();
                if (noteNodeId == null) {
                    continue;
                }
                String noteType = noteData.getType();
                if (noteType.equals("text")) {
                    if (TextUtils.equals(noteNodeId, nodeId)) {
                        label = noteData.getAppearance();
                    }
                }
            }
        }

        final NTAnnotationData annotationData = NTAnnotationData.builder()
                .type(type)
                .location(lat, lon)
                .label(label)
                .nodeId(nodeId)
                .build();
        mAnnotationClickListener.onClick(annotationData);
    }

    /**
     * Handles only the head of the pending list, in several steps across frames: stale entries are
     * dropped, an existing cached group for the mesh is removed first, and texture creation may
     * stop at the time budget.
     */
    private void createItem(GL11 gl) {
        if (mCreateObjectsDataList.isEmpty()) {
            return;
        }
        mCreateObjectsData = mCreateObjectsDataList.get(0);
        // A null head or one from an older request is removed without building anything.
        if (mCreateObjectsData == null || mRequestId != mCreateObjectsData.getRequestId()) {
            mCreateObjectsDataList.remove(mCreateObjectsData);
            mCreateObjectsData = null;
            return;
        }

        // The entry stays in the list; with the old group gone, a later call finds no cache entry
        // and builds the new group.
        if (mAnnotationCache.containsKey(mCreateObjectsData.getMeshPaletteLevel())) {
            removeAnnotationItem(mCreateObjectsData.getMeshPaletteLevel());
            return;
        }

        // When the time budget runs out the entry stays at the head; textures made so far are kept
        // and skipped next time.
        if (!createNoteTexture(gl, mCreateObjectsData.getAnnotationObjects().getNoteList())) {
            return;
        }

        final NTMapAnnotationItemGroup group = new NTMapAnnotationItemGroup();
        group.addNoteLabelList(createNoteAnnotation(mCreateObjectsData.getMeshPaletteLevel(), mCreateObjectsData.getAnnotationObjects().getNoteList()));
        group.addOneWayItemList(createOneWayAnnotation(mCreateObjectsData.getAnnotationObjects().getOneWayList()));
        group.addMarkItemList(createMarkAnnotation(mCreateObjectsData.getAnnotationObjects().getMarkList()));
        // The group is only cached here; updateLayer adds its items to the layers.
        mAnnotationCache.put(mCreateObjectsData.getMeshPaletteLevel(), group);

        mCreateObjectsDataList.remove(mCreateObjectsData);
        mCreateObjectsData = null;
    }

    /**
     * Returns an empty list for null or empty input, so the group always gets a list.
     */
    private List<NTMapMarkAnnotationItem> createMarkAnnotation(final List<NTMapMarkAnnotationObject> markList) {
        final List<NTMapMarkAnnotationItem> newMarkObjList = new LinkedList<>();
        if (markList == null || markList.isEmpty()) {
            return newMarkObjList;
        }
        for (NTMapMarkAnnotationObject markObj : markList) {
            newMarkObjList.add(new NTMapMarkAnnotationItem(markObj));
        }
        return newMarkObjList;
    }

    /**
     * Same rule as createMarkAnnotation: null or empty input gives an empty list.
     */
    private List<NTMapOneWayAnnotationItem> createOneWayAnnotation(final List<NTMapOneWayAnnotationObject> oneWayList) {
        final List<NTMapOneWayAnnotationItem> newOneWayObjList = new LinkedList<>();
        if (oneWayList == null || oneWayList.isEmpty()) {
            return newOneWayObjList;
        }
        for (NTMapOneWayAnnotationObject oneWayObj : oneWayList) {
            newOneWayObjList.add(new NTMapOneWayAnnotationItem(oneWayObj));
        }
        return newOneWayObjList;
    }

    /**
     * Each text object and each icon object of a note gets its own label, all listening for
     * clicks; only text labels also get the status listener, the animation flag and the texture
     * made in createNoteTexture.
     */
    private List<NTMapNoteAnnotationLabel> createNoteAnnotation(NTMeshPaletteLevel meshId, final List<NTMapNoteAnnotationObject> noteList) {
        final List<NTMapNoteAnnotationLabel> newNoteList = new LinkedList<>();
        if (noteList == null || noteList.isEmpty()) {
            return newNoteList;
        }
        for (NTMapNoteAnnotationObject noteObject : noteList) {
            final List<NTMapTextAnnotationObject> textList = noteObject.getTextObjects();
            if (textList != null && !textList.isEmpty()) {
                for (NTMapTextAnnotationObject textObject : textList) {
                    final NTMapTextAnnotationLabel newNote = new NTMapTextAnnotationLabel(mMapGLContext, meshId, noteObject.getText(), textObject);
                    newNote.setClickListener(this);
                    newNote.setStatusListener(this);
                    if (mAnimationEnabled) {
                        newNote.setDrawAnimationEnabled(true);
                    }
                    newNote.setTexture(textObject.getTexture());
                    newNoteList.add(newNote);
                }
            }

            final List<NTMapIconAnnotationObject> iconList = noteObject.getIconObjects();
            if (iconList != null && !iconList.isEmpty()) {
                for (NTMapIconAnnotationObject iconObject : iconList) {
                    final NTMapIconAnnotationLabel newNote = new NTMapIconAnnotationLabel(mMapGLContext, meshId, noteObject.getText(), iconObject);
                    newNote.setClickListener(this);
                    newNoteList.add(newNote);
                }
            }
        }
        return newNoteList;
    }

    /**
     * Returns false when the 5 ms budget runs out before every note is handled; the check runs
     * before each note, so the first note is always handled.
     */
    private boolean createNoteTexture(GL11 gl, final List<NTMapNoteAnnotationObject> noteList) {
        final long startTime = System.nanoTime();
        for (NTMapNoteAnnotationObject noteObject : noteList) {
            final long nowTime = System.nanoTime();
            if (nowTime - startTime > TEXTURE_CREATE_TIME) {
                invalidate();
                return false;
            }

            // テキストアノテーションのテクスチャ化
            final List<NTMapTextAnnotationObject> textList = noteObject.getTextObjects();
            if (textList != null && !textList.isEmpty()) {
                for (NTMapTextAnnotationObject textObject : textList) {
                    // Objects that already have a texture are skipped, which lets a later call
                    // resume where an earlier one stopped.
                    if (textObject.getTexture() != null) {
                        continue;
                    }
                    final NTTexture texture = new NTTexture(gl, textObject.getBitmap());
                    // The bitmap is recycled once uploaded; the texture is kept on the text object
                    // for the label to use.
                    textObject.recycleBitmap();
                    textObject.setTexture(texture);
                }
            }
        }
        return true;
    }

    @Override
    public void onChangeStatus() {
        invalidate();
    }

    @Override
    public void onDrawStart(NTAnimation animation) {
        mMapStatusHelper.startAnimation(animation);
    }
}
