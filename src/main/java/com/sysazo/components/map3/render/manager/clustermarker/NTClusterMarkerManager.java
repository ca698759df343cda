/*
 * Keeps the marker layer in step with the clustering results of every registered condition.
 * Registration and condition changes only mark conditions as needing work and request a redraw.
 * The real work happens in updateCamera on the render pass, which drops removed conditions, queues
 * clustering tasks and hands at most one task at a time to a single background thread. The worker
 * stores its result in the per-condition data map under the manager lock and requests another
 * redraw. updateLayer then compares the markers wanted by all results with those shown, and
 * removes and adds only the difference.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import android.content.Intent;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.layer.marker.NTAbstractMarker;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.layer.marker.NTMarkerLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.clustermarker.tool.NTMarkerClusteringHelper;
import com.sysazo.components.map3.render.manager.clustermarker.tool.NTMarkerClusteringResult;
import com.sysazo.components.map3.render.manager.clustermarker.tool.NTMarkerClusteringTask;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

/**
 * マーカーをクラスタリングするクラス
 */
public class NTClusterMarkerManager extends NTAbstractGLManager {

    /**
     * The field initializer runs after the super constructor, so it sees the context field the
     * base class has already set.
     */
    private final NTMarkerClusteringHelper mClusteringHelper = new NTMarkerClusteringHelper(mMapGLContext);

    private NTMarkerLayer mMarkerLayer;

    private final Set<NTMarker> mRemoveMarkerSet = new HashSet<>();
    private final Set<NTMarker> mAddMarkerSet = new HashSet<>();
    /**
     * 現在表示しているマーカーのセット.
     */
    private final Set<NTMarker> mShowMarkerSet = new HashSet<>();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Volatile because the worker thread clears it while the render thread reads it; true means a
     * task is running, so no further task is polled.
     */
    private volatile boolean mIsBusy = false;

    private final Set<NTClusterMarkerCondition> mConditionSet = new HashSet<>();

    /**
     * 更新に変更があったクラスタリング条件
     */
    private final Set<NTClusterMarkerCondition> mUpdateRequiredConditionSet = new HashSet<>();

    private final Set<NTClusterMarkerCondition> mRemoveConditionSet = new HashSet<>();

    private final Map<NTClusterMarkerCondition, NTClusterMarkerData> mClusterDataMap = new LinkedHashMap<>();

    public NTClusterMarkerManager(NTMapGLContext context) {
        super(context);
    }

    @Override
    public void init() {
        mMarkerLayer = getGLLayerHelper().getMarkerLayer();
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets a running task finish but refuses new ones.
        mExecutor.shutdown();
    }

    @Override
    public void notifyHandlerEvent(NTGLHandlerType type, Intent event) {
        super.notifyHandlerEvent(type, event);
    }

    public synchronized void addClusterMarkerCondition(final NTClusterMarkerCondition condition) {
        mConditionSet.add(condition);
        condition.setOnClusterMarkerConditionChangeListener(new NTClusterMarkerCondition.NTOnClusterMarkerConditionChangeListener() {
            @Override
            public void onChangeStatus() {
                synchronized (NTClusterMarkerManager.this) {
                    // Called from the condition's setters on any thread, so the set is guarded by
                    // the manager lock, while invalidate stays outside the lock.
                    mUpdateRequiredConditionSet.add(condition);
                }
                invalidate();
            }
        });
        // A new condition is clustered on the next pass even if its settings never change.
        mUpdateRequiredConditionSet.add(condition);

        // 再描画
        invalidate();
    }

    public synchronized void removeClusterMarkerCondition(final NTClusterMarkerCondition condition) {
        // Removal is deferred to updateCamera so the maps it touches change only during the render
        // pass.
        mRemoveConditionSet.add(condition);
        condition.setOnClusterMarkerConditionChangeListener(null);
        // 再描画

        invalidate();
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        super.updateCamera(gl, environment);
        // Removed conditions are purged first, and their pending tasks dropped, so no work is
        // queued for them below.
        if (!mRemoveConditionSet.isEmpty()) {
            for (NTClusterMarkerCondition removeCondition : mRemoveConditionSet) {
                mClusterDataMap.remove(removeCondition);
                mConditionSet.remove(removeCondition);
                mUpdateRequiredConditionSet.remove(removeCondition);
                mClusteringHelper.removeClusteringTaskByCondition(removeCondition);
            }
            mRemoveConditionSet.clear();
        }
        // With no conditions left, updateLayer sees no wanted markers and takes every shown marker
        // off the layer.
        if (mConditionSet.isEmpty()) {
            clearAllMarker();
            return;
        }
        final NTMapGLCamera camera = environment.getMapGLCamera();
        // The tile zoom is truncated to an integer, so e.g. going from 14.7 to 15.1 changes the
        // level from 14 to 15 and reclusters every condition, while going from 14.2 to 14.9 does
        // not.
        if (mClusteringHelper.updateZoomLevel((int) camera.getTileZoomLevel())) {
            // ズームレベルが変更された
            // NOTE: ここのままだと多重起動の可能性あり
            for (NTClusterMarkerCondition condition : mConditionSet) {
                mClusteringHelper.addClusteringTask(
                        new NTMarkerClusteringTask(condition, mClusterDataMap.get(condition)));
                // The pending mark is dropped because the full reclustering already covers this
                // condition.
                mUpdateRequiredConditionSet.remove(condition);
            }
        } else {
            // 条件だけ変更
            for (NTClusterMarkerCondition condition : mUpdateRequiredConditionSet) {
                mClusteringHelper.addClusteringTask(
                        new NTMarkerClusteringTask(condition, mClusterDataMap.get(condition)));
            }
            mUpdateRequiredConditionSet.clear();
        }
        // Runs on every pass, so the redraw requested by a finished worker starts the next queued
        // task.
        tryUpdateCondition();
        updateLayer();
    }

    private void clearAllMarker() {
        mClusterDataMap.clear();
        updateLayer();
    }

    private void updateLayer() {
        // 排除Markerの特定
        mRemoveMarkerSet.clear();
        // Starts by assuming every shown marker goes; markers still wanted are taken back out
        // below.
        mRemoveMarkerSet.addAll(mShowMarkerSet);
        mAddMarkerSet.clear();

        // 追加Marker特定
        for (NTClusterMarkerData data : mClusterDataMap.values()) {
            // Leader
            mAddMarkerSet.addAll(data.getLeaderMarkerSet());
            // Other
            mAddMarkerSet.addAll(data.getRemainElementMarkerSet());
        }

        // 重複を追加・削除を確認
        mRemoveMarkerSet.removeAll(mAddMarkerSet);
        // e.g. shown {A,B} and wanted {B,C}: A is removed, C is added and B is left untouched.
        mAddMarkerSet.removeAll(mShowMarkerSet);

        for (NTAbstractMarker removeMarker : mRemoveMarkerSet) {
            mMarkerLayer.removeMarker(removeMarker);
        }

        for (NTAbstractMarker addMarker : mAddMarkerSet) {
            mMarkerLayer.addMarker(addMarker);
        }
        // 反映
        mShowMarkerSet.removeAll(mRemoveMarkerSet);
        mShowMarkerSet.addAll(mAddMarkerSet);

        // クリア
        mAddMarkerSet.clear();
        mRemoveMarkerSet.clear();
    }

    private void tryUpdateCondition() {
        if (mIsBusy) {
            return;
        }
        // Only one task runs at a time; the rest wait in the helper until a later render pass.
        final NTMarkerClusteringTask task = mClusteringHelper.pollTask();
        if (task == null) {
            return;
        }
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // クラスタリング
                final NTMarkerClusteringResult result = mClusteringHelper.createClusterMarkerDataFromTask(task);
                synchronized (NTClusterMarkerManager.this) {
                    // A result for a condition removed while the task ran is discarded, and a null
                    // result leaves the old data in place.
                    if (result != null && mConditionSet.contains(result.getCondition())) {
                        mClusterDataMap.put(result.getCondition(), result.getClusterData());
                    }
                }
                // Cleared after the result is stored and before invalidate, so the redraw it
                // triggers can start the next task.
                mIsBusy = false;
                invalidate();
            }
        });
    }

}
