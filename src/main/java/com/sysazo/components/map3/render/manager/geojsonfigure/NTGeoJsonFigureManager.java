/*
 * Manages GeoJSON figures drawn on the map. Callers queue GeoJSON strings, and a single background
 * thread parses them one at a time into items built from line segments. On each camera update,
 * finished items move into a cache, and the set of cached items attached to the layer is brought
 * in line with visibility and zoom. State is shared between caller threads, the render thread and
 * the worker, and is guarded by the manager's monitor, except the busy flag, which is volatile.
 * Removal is deferred: removed conditions are collected, and their items are destroyed on the next
 * camera update.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.geojsonfigure.NTGeoJsonFigureLayer;
import com.sysazo.components.map3.render.layer.geojsonfigure.NTGeoJsonFigureSegment;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonLineFeature;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.geojsonfigure.type.NTGeoJsonFigureItem;
import com.sysazo.components.map3.render.manager.geojsonfigure.type.NTGeoJsonFigureLoadTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

public class NTGeoJsonFigureManager extends NTAbstractGLManager
        implements NTGeoJsonFigureSegment.NTOnGeoJsonFigureSegmentClickListener,
        NTGeoJsonFigureLineInfo.NTOnGeoJsonFigureLineInfoChangeStatusListener {

    /**
     * Set before a task is handed to the worker and cleared in its finally block, so at most one
     * task is built at a time. It is volatile because the worker clears it without holding the
     * lock.
     */
    private volatile boolean mIsCreateBusy;

    private NTGeoJsonFigureLayer mGeoJsonFigureLayer;
    private NTMap.NTGeoJsonFigureCallback mCallback;
    /**
     * Built items whose condition has not been removed; these are the only candidates for display
     * on the layer.
     */
    private final List<NTGeoJsonFigureItem> mItemCacheList = new ArrayList<>();
    /**
     * Conditions marked for removal; updateCacheItem consumes and clears this set on the next
     * camera update.
     */
    private final Set<NTGeoJsonFigureCondition> mRemoveCacheConditionSet = new HashSet<>();
    /**
     * Items handed over by the worker, waiting to be moved into mItemCacheList (or destroyed) on
     * the next camera update.
     */
    private final Set<NTGeoJsonFigureItem> mAddCacheItemSet = new HashSet<>();
    private final ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();
    /**
     * Pending tasks. The head is the one being built while mIsCreateBusy is set, and it stays in
     * the list until the worker finishes, so removeGeoJsonFigure can cancel it by removing it.
     */
    private LinkedList<NTGeoJsonFigureLoadTask> mCreateTaskList = new LinkedList<>();
    /**
     * Items currently added to mGeoJsonFigureLayer; always a subset of mItemCacheList after
     * updateLayerItem.
     */
    private Set<NTGeoJsonFigureItem> mShowLayerItemList = new HashSet<>();
    /**
     * Scratch sets reused by updateLayerItem; they are empty between calls.
     */
    private final Set<NTGeoJsonFigureItem> mRemoveLayerItemSet = new HashSet<>();
    private final Set<NTGeoJsonFigureItem> mAddLayerItemSet = new HashSet<>();

    private boolean mClickable;
    private NTMap.NTGeoJsonFigureClickListener mOnClickListener = null;

    public NTGeoJsonFigureManager(NTMapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
        mGeoJsonFigureLayer = mMapGLContext.getMapEnvironment().getGLLayerHelper().getGeoJsonFigureLayer();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        // Shutdown lets a running task finish but starts no queued ones. Shown items are also in
        // mItemCacheList, so they are detached from the layer here and destroyed once, in the loop
        // below.
        super.onDestroy();
        mCreateExecutor.shutdown();
        mCreateTaskList.clear();

        for (NTGeoJsonFigureItem item : mShowLayerItemList) {
            mGeoJsonFigureLayer.removeItem(item);
        }
        mShowLayerItemList.clear();

        for (NTGeoJsonFigureItem item : mItemCacheList) {
            item.destroy();
        }
        mItemCacheList.clear();

        for (NTGeoJsonFigureItem item : mAddCacheItemSet) {
            item.destroy();
        }
        mAddCacheItemSet.clear();
    }

    /**
     * Returns the condition at once as a handle. The figure is built later, when a camera update
     * triggered by invalidate calls tryCreateGeoJsonFigure.
     */
    public synchronized NTGeoJsonFigureCondition addGeoJsonFigure(final String geoJson) {
        final NTGeoJsonFigureCondition condition = new NTGeoJsonFigureCondition();
        condition.setStatusChangeListener(new NTGeoJsonFigureCondition.NTOnGeoJsonFigureStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean isUpdateLayer) {
                // The lock is taken because updateClickable iterates mShowLayerItemList, which the
                // render thread changes in updateLayerItem.
                if (isUpdateLayer) {
                    synchronized (NTGeoJsonFigureManager.this) {
                        updateClickable();
                    }
                }
                invalidate();
            }
        });
        mCreateTaskList.add(new NTGeoJsonFigureLoadTask(condition, geoJson));
        invalidate();
        return condition;
    }

    public synchronized void removeGeoJsonFigure(NTGeoJsonFigureCondition condition) {
        if (condition == null) {
            return;
        }

        // Only the first matching pending task is removed; break also stops iteration right after
        // the list is modified. If that task is already being built, the worker finds it missing
        // and destroys its item.
        for (NTGeoJsonFigureLoadTask task : mCreateTaskList) {
            if (task.getCondition().equals(condition)) {
                mCreateTaskList.remove(task);
                break;
            }
        }

        // Detaching the listener stops redraw requests from a removed figure. Queuing the
        // condition destroys an already built item, even one still waiting in mAddCacheItemSet, on
        // the next update.
        condition.setStatusChangeListener(null);
        mRemoveCacheConditionSet.add(condition);
        invalidate();
    }

    public synchronized void setGeoJsonFigureCallback(NTMap.NTGeoJsonFigureCallback callback) {
        mCallback = callback;
    }

    public synchronized void setGeoJsonFigureClickListener(NTMap.NTGeoJsonFigureClickListener onClickListener) {
        mOnClickListener = onClickListener;
        // Registering a listener also switches clicking on.
        setGeoJsonFigureClickable(true);
    }

    public synchronized void setGeoJsonFigureClickable(boolean clickable) {
        // Unchanged values return early, skipping a pass over the shown items.
        if (mClickable == clickable) {
            return;
        }

        mClickable = clickable;
        updateClickable();
    }

    /**
     * Callers must hold the manager lock.
     */
    private void updateClickable() {
        for (NTGeoJsonFigureItem item : mShowLayerItemList) {
            item.setClickable(mClickable);
        }
    }

    public boolean isGeoJsonFigureClickable() {
        return mClickable;
    }

    /**
     * Line info status changes only request a redraw; visibility is re-evaluated in
     * updateLayerItem.
     */
    @Override
    public void onChangeStatus() {
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment mapEnvironment) {
        updateGeoJsonFigure(mapEnvironment);
    }


    private void updateGeoJsonFigure(INTMapEnvironment mapEnvironment) {
        // The cache is settled first, so updateLayerItem sees new items and drops destroyed ones
        // from the layer in the same pass. The next task starts last.
        updateCacheItem();
        updateLayerItem(mapEnvironment);
        tryCreateGeoJsonFigure();
    }

    private void updateCacheItem() {
        if (!mAddCacheItemSet.isEmpty()) {
            for (NTGeoJsonFigureItem item : mAddCacheItemSet) {
                // An item whose condition was removed before it reached the cache is destroyed
                // instead of cached.
                if (mRemoveCacheConditionSet.contains(item.getCondition())) {
                    item.destroy();
                } else {
                    mItemCacheList.add(item);
                }
            }
            mAddCacheItemSet.clear();
        }

        // This also catches items moved into the cache just above.
        if (!mRemoveCacheConditionSet.isEmpty()) {
            Iterator<NTGeoJsonFigureItem> iterator = mItemCacheList.iterator();
            while (iterator.hasNext()) {
                NTGeoJsonFigureItem item = iterator.next();
                if (mRemoveCacheConditionSet.contains(item.getCondition())) {
                    item.destroy();
                    iterator.remove();
                }
            }

            mRemoveCacheConditionSet.clear();
        }
    }

    private void updateLayerItem(INTMapEnvironment mapEnvironment) {
        // Computes a diff against what is shown. For example, shown {A,B} with eligible {B,C}
        // gives remove {A} and add {C}, leaving shown {B,C}; B is neither removed nor re-added.
        final float zoomLevel = mapEnvironment.getMapGLCamera().getTileZoomLevel();
        mRemoveLayerItemSet.clear();
        mRemoveLayerItemSet.addAll(mShowLayerItemList);

        mAddLayerItemSet.clear();
        for (NTGeoJsonFigureItem item : mItemCacheList) {
            // Eligibility is the condition's visibility plus its zoom range at the camera's tile
            // zoom level. The clickable flag is reapplied to each eligible item every pass.
            if (item.getCondition().isVisible() && item.getCondition().isValidZoom(zoomLevel)) {
                item.setClickable(mClickable);
                mAddLayerItemSet.add(item);
            }
        }

        mRemoveLayerItemSet.removeAll(mAddLayerItemSet);
        mAddLayerItemSet.removeAll(mShowLayerItemList);

        for (NTGeoJsonFigureItem item : mRemoveLayerItemSet) {
            mGeoJsonFigureLayer.removeItem(item);
        }
        for (NTGeoJsonFigureItem item : mAddLayerItemSet) {
            mGeoJsonFigureLayer.addItem(item);
        }

        mShowLayerItemList.removeAll(mRemoveLayerItemSet);
        mShowLayerItemList.addAll(mAddLayerItemSet);

        mRemoveLayerItemSet.clear();
        mAddLayerItemSet.clear();
    }

    private void tryCreateGeoJsonFigure() {
        // Runs on the render thread under the lock. The head is read but not removed, so it
        // remains visible to removeGeoJsonFigure.
        if (!mIsCreateBusy && !mCreateTaskList.isEmpty()) {
            mIsCreateBusy = true;
            final NTGeoJsonFigureLoadTask creatingTask = mCreateTaskList.getFirst();
            mCreateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The finally block clears the busy flag and dequeues the task even if
                    // building or a callback throws, so the queue keeps moving. invalidate then
                    // schedules the camera update that starts the next task.
                    try {
                        createGeoJsonFigureMultiSegment(creatingTask);
                    } finally {
                        synchronized (NTGeoJsonFigureManager.this) {
                            mCreateTaskList.remove(creatingTask);
                        }
                        mIsCreateBusy = false;
                        invalidate();
                    }
                }
            });
        }
    }

    /**
     * Runs on the worker. Without a callback, the task is dropped with no error report and no
     * item. Checks run in order (empty text, parse failure, null root, missing features, no
     * features), and each reports one error type and stops.
     */
    private void createGeoJsonFigureMultiSegment(final NTGeoJsonFigureLoadTask task) {
        final NTMap.NTGeoJsonFigureCallback callback;
        // The callback is read under the lock, then used without it, so the rest of the build does
        // not block the render thread.
        synchronized (this) {
            callback = mCallback;
        }
        if (callback == null) {
            return;
        }
        if (task == null) {
            return;
        }

        // Check EMPTY_DATA.
        if (TextUtils.isEmpty(task.getGeoJson())) {
            callback.onFigureError(task.getCondition(), NTGeoJsonFigureErrorType.EMPTY_DATA);
            return;
        }

        // Check INVALID_SYNTAX, UNKNOWN.
        NTAbstractGeoJsonRoot geoJsonRoot = null;
        try {
            // The type adapter lets Gson deserialize the abstract feature type into concrete
            // feature classes.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTGeoJsonTypeAdapter())
                    .create();
            geoJsonRoot = gson.fromJson(task.getGeoJson(), NTAbstractGeoJsonRoot.class);

            // A null result without an exception is reported as UNKNOWN.
            if (geoJsonRoot == null) {
                callback.onFigureError(task.getCondition(), NTGeoJsonFigureErrorType.UNKNOWN);
            }
        } catch (JsonSyntaxException e) {
            callback.onFigureError(task.getCondition(), NTGeoJsonFigureErrorType.INVALID_SYNTAX);
        } catch (Exception e) {
            callback.onFigureError(task.getCondition(), NTGeoJsonFigureErrorType.UNKNOWN);
        }

        // geoJsonRoot is still null after any error above, so one error was already reported.
        if (geoJsonRoot == null) {
            return;
        }

        // Check MISSING_FEATURES_KEY.
        if (geoJsonRoot.getGeoJsonFeatureList() == null) {
            callback.onFigureError(task.getCondition(), NTGeoJsonFigureErrorType.MISSING_FEATURES_KEY);
            return;
        }
        // Check NO_FEATURES.
        if (geoJsonRoot.getGeoJsonFeatureList().isEmpty()) {
            callback.onFigureError(task.getCondition(), NTGeoJsonFigureErrorType.NO_FEATURES);
            return;
        }

        // onFigureDrawn fires before any segment is built.
        callback.onFigureDrawn(task.getCondition(), geoJsonRoot.getBoundingBox(), geoJsonRoot.getProperties());

        NTGeoJsonFigureCondition condition = task.getCondition();
        NTGeoJsonFigureItem item = new NTGeoJsonFigureItem(condition);

        // Features that are neither line nor multi-line are skipped.
        for (NTAbstractGeoJsonFeature feature : geoJsonRoot.getGeoJsonFeatureList()) {
            JsonObject properties;
            List<NTGeoJsonFigureLineInfo> lineInfoList;

            if (feature instanceof NTGeoJsonLineFeature) {
                final NTGeoJsonLineFeature lineFeature = (NTGeoJsonLineFeature) feature;
                properties = lineFeature.getProperties();
                // Missing properties become an empty object, so createLineInfos and the segment
                // never receive null.
                if (properties == null) {
                    properties = new JsonObject();
                }
                lineInfoList = callback.createLineInfos(task.getCondition(), properties);
                // A line feature yields one segment shared by every returned line info; two line
                // infos register the same segment twice. With no line infos, the feature is not
                // drawn.
                if (lineInfoList != null && !lineInfoList.isEmpty()) {
                    NTGeoJsonFigureSegment segment = new NTGeoJsonFigureSegment(condition, properties);
                    segment.setLocationList(lineFeature.getLineStringGeometry().getLocationList());
                    segment.setOnClickListener(this);
                    for (NTGeoJsonFigureLineInfo lineInfo : lineInfoList) {
                        lineInfo.setOnChangeStatusListener(this);
                        item.addSegment(lineInfo, segment);
                    }
                }
                continue;
            }

            if (feature instanceof NTGeoJsonMultiLineFeature) {
                final NTGeoJsonMultiLineFeature multiLineFeature = (NTGeoJsonMultiLineFeature) feature;
                properties = multiLineFeature.getProperties();
                if (properties == null) {
                    properties = new JsonObject();
                }
                lineInfoList = callback.createLineInfos(task.getCondition(), properties);
                if (lineInfoList == null || lineInfoList.isEmpty()) {
                    continue;
                }
                // Each inner line becomes its own segment, registered under every line info. For
                // example, three lines and two infos give six addSegment calls.
                for (List<NTGeoLocation> locationList : multiLineFeature.getMultiLineStringGeometry().getLocationsList()) {
                    NTGeoJsonFigureSegment segment = new NTGeoJsonFigureSegment(condition, properties);
                    segment.setLocationList(locationList);
                    segment.setOnClickListener(this);
                    for (NTGeoJsonFigureLineInfo lineInfo : lineInfoList) {
                        lineInfo.setOnChangeStatusListener(this);
                        item.addSegment(lineInfo, segment);
                    }
                }
            }
        }

        // onFigureUpdated fires even when no segment was added.
        callback.onFigureUpdated(task.getCondition());

        // If removeGeoJsonFigure dropped the task during the build, the finished item is destroyed
        // here rather than cached.
        synchronized (this) {
            if (mCreateTaskList.contains(task)) {
                mAddCacheItemSet.add(item);
            } else {
                // The task was removed while the item was being built.
                item.destroy();
            }
        }
    }

    @Override
    public void onClickGeoJsonFigureSegment(NTGeoJsonFigureSegment segment, NTGeoLocation location) {
        // The field is read once into a local, so a concurrent change between the null check and
        // the call cannot null it.
        NTMap.NTGeoJsonFigureClickListener onClickListener = mOnClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(segment.getCondition(), segment.getJson(), location);
        }
    }

}
