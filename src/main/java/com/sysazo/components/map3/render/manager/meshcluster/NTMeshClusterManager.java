/*
 * Loads, builds and shows line clusters for the map meshes in the current view, driven by the
 * camera. Each synchronized updateCamera call checks the condition, refreshes the metadata, works
 * out which mesh names are visible, swaps cached multi-segments in and out of the layer, and
 * queues or requests per-mesh data. Queued tasks are turned into geometry one at a time on a
 * single background thread, and the result is cached only if the load generation (mRequestId) has
 * not changed meanwhile. Clearing the cache resets that generation, which discards any work still
 * in flight. init must run before any path reaches clearShowItems, since that method always calls
 * the layer.
 */
package com.sysazo.components.map3.render.manager.meshcluster;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.meshcluster.NTMeshClusterLayer;
import com.sysazo.components.map3.render.layer.meshcluster.NTMeshClusterMultiSegment;
import com.sysazo.components.map3.render.layer.meshcluster.NTMeshClusterSegment;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonLineFeature;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.manager.meshcluster.tool.NTMeshClusterPainterHolder;
import com.sysazo.components.map3.render.manager.meshcluster.type.NTMeshClusterItem;
import com.sysazo.components.map3.render.manager.meshcluster.type.NTMeshClusterMainLoadTask;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

/**
 * メッシュクラスタ管理クラス
 */
public class NTMeshClusterManager extends NTAbstractGLManager implements NTMeshClusterMultiSegment.NTOnClickMeshClusterListener,
        NTMeshClusterLineInfo.NTOnMeshClusterLineInfoChangeStatusListener {

    /**
     * リクエストID指定なしを表す
     */
    private static final int NO_REQUEST_ID = -1;
    /**
     * キャッシュ上限
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * キャッシュのジャンプアップ時の上限係数
     */
    private static final int DEFAULT_CACHE_JUMP_UP_SCALE = 2;
    /**
     * 表示に使用するMeshClusterレイヤ
     */
    private NTMeshClusterLayer mMeshClusterLayer;

    /**
     * Load generation stamp taken from System.nanoTime() on the first valid camera update, and
     * reset to NO_REQUEST_ID by clearCache; tasks and built items carrying an older stamp are
     * dropped.
     */
    private long mRequestId;

    /**
     * MeshClusterローダ
     */
    private INTMeshClusterLoader mMeshClusterLoader;

    /**
     * Meshの条件
     */
    private NTMeshClusterCondition mCondition;

    /**
     * メッシュの読み込み状況
     */
    private float mProgress;

    /**
     * メタリクエスト結果
     */
    private NTMeshClusterMetaRequestResult mMetaResult;

    /**
     * メッシュに対応する表示アイテムのキャッシュ
     */
    private final NTLruCache<String, NTMeshClusterItem> mMultiSegmentCache;

    /**
     * Scratch set reused by updateSegment for the segments leaving the layer on this frame.
     */
    private final Set<NTMeshClusterMultiSegment> mRemoveMultiSegmentSet;

    /**
     * Scratch set reused by updateSegment for the segments joining the layer on this frame.
     */
    private final Set<NTMeshClusterMultiSegment> mAddMultiSegmentSet;

    /**
     * Segments currently added to mMeshClusterLayer; clearShowItems empties it and updateSegment
     * keeps it in step with the cache.
     */
    private Set<NTMeshClusterMultiSegment> mShowMultiSegmentList;

    /**
     * PainterHolder
     */
    private NTMeshClusterPainterHolder mPainterHolder;

    /**
     * ジオメトリ生成用のスレッド
     */
    private final ExecutorService mCreateExecutor;

    /**
     * 生成タスクリスト
     * ロード順に実行したい
     */
    private LinkedList<NTMeshClusterMainLoadTask> mCreateTaskList;

    /**
     * True while a build runnable is queued or running, so tryCreateMeshCluster never has more
     * than one in the executor; volatile because the worker thread resets it.
     */
    private volatile boolean mIsCreateBusy;

    /**
     * 座標とカメ ラから計算に使用する判定用カメラ
     */
    private NTNvGLCamera mMeshCamera;

    /**
     * クリック機能が有効か
     */
    private boolean mClickable;

    /**
     * クリックリスナー
     */
    private NTMap.NTOnMeshClusterClickListener mOnMeshClusterClickListener;

    /**
     * Task being built on the worker thread, taken from the head of mCreateTaskList and cleared
     * under the manager lock when the build ends.
     */
    private NTMeshClusterMainLoadTask mCreatingTask;

    /**
     * The cache starts with room for one entry and is grown on each camera update; any entry it
     * evicts is destroyed by the listener below.
     */
    public NTMeshClusterManager(NTMapGLContext context, INTMeshClusterLoader loader) {
        super(context);
        mMeshClusterLoader = loader;
        mMultiSegmentCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
        mMultiSegmentCache.setListener(new NTLruCache.NTOnLeavedEntryListener<String, NTMeshClusterItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTMeshClusterItem> eldest) {
                final NTMeshClusterItem item = eldest.getValue();
                item.destroy();
            }
        });
        mRemoveMultiSegmentSet = new HashSet<>();
        mAddMultiSegmentSet = new HashSet<>();
        mPainterHolder = new NTMeshClusterPainterHolder(mMapGLContext);
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<>();
        mMeshCamera = new NTNvGLCamera();
        mRequestId = NO_REQUEST_ID;
        mClickable = false;
        mShowMultiSegmentList = new HashSet<>();
        mOnMeshClusterClickListener = null;
    }

    @Override
    public void init() {
        // Must run before setCondition, updateCamera or any cache clear, because clearShowItems
        // uses this layer without a null check.
        mMeshClusterLayer = getGLLayerHelper().getMeshClusterLayer();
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
    public synchronized void onStop() {
        // Stopping discards every built item and pending task, so the next camera update starts a
        // new load generation.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        mMeshCamera.destroy();
        // Shutdown lets a build that is already queued finish, and that build sees the reset
        // request id and destroys its result.
        mPainterHolder.dispose(null);
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * 読み込み状況を取得する
     *
     * @return 状況
     */
    public float getProgress() {
        return mProgress;
    }

    /**
     * 描画条件を設定する
     * <p>
     * 条件が変化した場合は全てのデータを無効化する
     * </p>
     *
     * @param condition 条件
     */
    public synchronized void setCondition(NTMeshClusterCondition condition) {
        // Compared by identity, so passing the same instance again keeps the cache, while an equal
        // but different instance clears it.
        if (mCondition == condition) {
            return;
        }

        if (mCondition != null) {
            // Detaches the old condition so that its later status changes no longer clear or
            // redraw this manager.
            mCondition.setMeshClusterStatusChangeListener(null);
        }

        mCondition = condition;

        if (mCondition != null) {
            mCondition.setMeshClusterStatusChangeListener(new NTMeshClusterCondition.NTOnMeshClusterStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isCacheClear) {
                    // Only changes flagged as cache clears discard the cached meshes. Other
                    // changes just redraw.
                    if (isCacheClear) {
                        clearCache();
                    }
                    NTMeshClusterManager.this.invalidate();
                }
            });
        }
        // Dropping the metadata forces fetchMetaRequestIfNeeded to ask for it again under the new
        // key.
        mMetaResult = null;
        clearCache();
        invalidate();
    }

    public synchronized void setOnMeshClusterClickListener(NTMap.NTOnMeshClusterClickListener listener) {
        // Clicking is switched on even when the listener is null; in that case onClickMeshCluster
        // simply returns.
        setClickable(true);
        mOnMeshClusterClickListener = listener;
    }

    public synchronized void setClickable(boolean clickable) {
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        // Only segments already on the layer are updated here; segments added later get the flag
        // in updateSegment.
        for (NTMeshClusterMultiSegment multiSegment : mShowMultiSegmentList) {
            multiSegment.setClickable(mClickable);
        }
    }

    public boolean isClickable() {
        return mClickable;
    }

    @Override
    public void onChangeStatus() {
        // Called when a line info's status changes; it redraws without touching the cache.
        invalidate();
    }

    @Override
    public void onClickMeshCluster(NTMeshClusterData data, NTGeoLocation geoLocation) {
        // The field is read once into a local, so the null check and the call use the same
        // listener even though this method is not synchronized.
        NTMap.NTOnMeshClusterClickListener listener = mOnMeshClusterClickListener;
        if (listener == null) {
            return;
        }
        listener.onClick(data.getPropertiesObject(), geoLocation);
    }

    /**
     * Sets mProgress to the share of visible meshes already in the cache: with 4 names of which 3
     * are cached it becomes 0.75; a null list means nothing is shown and gives 0.
     */
    private void updateProgress(List<String> meshNameList) {
        if (meshNameList == null) {
            mProgress = 0.0f;
            return;
        }
        int mainCacheExistCount = 0;
        for (String meshName : meshNameList) {
            if (mMultiSegmentCache.containsKey(meshName)) {
                mainCacheExistCount++;
            }
        }
        mProgress = (float) mainCacheExistCount / meshNameList.size();
    }

    /**
     * 現在表示しているメッシュを全て無効化する
     */
    private synchronized void clearShowItems() {
        // 全てのメッシュを外す
        if (!mShowMultiSegmentList.isEmpty()) {
            for (NTMeshClusterMultiSegment segment : mShowMultiSegmentList) {
                mMeshClusterLayer.removeSegment(segment);
            }
            mShowMultiSegmentList.clear();
        }

        mMeshClusterLayer.clearLineStrokes();
    }

    /**
     * キャッシュを全て破棄する
     */
    private synchronized void clearCache() {
        // Resetting the request id invalidates every queued task and any build in progress, whose
        // results are then destroyed instead of cached.
        mRequestId = NO_REQUEST_ID;
        mCreateTaskList.clear();
        clearShowItems();
        // 破棄を行う
        for (NTMeshClusterItem multiSegment : mMultiSegmentCache.values()) {
            multiSegment.destroy();
        }
        mMultiSegmentCache.clear();
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        updateMeshCluster(environment);
    }

    private void updateMeshCluster(INTMapEnvironment environment) {
        // When nothing should be drawn, the shown segments are removed but the cache is kept, so
        // returning to a valid zoom can show them again without reloading.
        if (mCondition == null || !mCondition.isVisible() ||
                !mCondition.isValidZoom(environment.getMapGLCamera().getTileZoomLevel())) {
            clearShowItems();
            updateProgress(null);
            return;
        }

        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }

        // May adopt new metadata and call clearCache, which resets mRequestId; the check below
        // then skips loading for this frame, and the next update starts a new generation.
        fetchMetaRequestIfNeeded();

        updateMeshCamera(environment.getMapGLCamera());
        // The mesh names come from the adjusted mesh camera, not the map camera, so the scale
        // limit of the condition applies.
        final List<String> meshNameList = Arrays.asList(mMeshCamera.calcDrawRectMeshArray());

        updateProgress(meshNameList);

        if (mRequestId == NO_REQUEST_ID) {
            return;
        }

        // Passes twice the visible mesh count so the cache can hold the current view plus as many
        // again before evicting; with 9 visible meshes the value is 18.
        mMultiSegmentCache.jumpUpCapacity(DEFAULT_CACHE_JUMP_UP_SCALE * meshNameList.size());
        updateSegment(meshNameList);
        fetchMainRequestIfNeeded(mRequestId, meshNameList);
        // Build work runs on the executor, and its finally block calls invalidate so that the next
        // camera update picks up the following task.
        tryCreateMeshCluster(mRequestId);
    }

    private void updateMeshCamera(NTNvGLCamera mapCamera) {
        mMeshCamera.set(mapCamera);
        // maxScale is raised to at least -3; the mesh camera is rescaled only when its mesh scale
        // is above that limit, keeping the same tile zoom level.
        int maxScale = mCondition.getMaxScale();
        if (maxScale < -3) {
            maxScale = -3;
        }

        if (mMeshCamera.getMeshScale() > maxScale) {
            mMeshCamera.setScaleInfoByTileZoomLevel(mMeshCamera.getTileZoomLevel(), maxScale);
        }
    }

    /**
     * セグメントを更新
     *
     * @param meshNameList 対象メッシュ名リスト
     */
    private void updateSegment(List<String> meshNameList) {
        // Worked case: shown {A,B} and cached view {B,C} give remove {A} and add {C}, after which
        // shown becomes {B,C}.
        mRemoveMultiSegmentSet.clear();
        mRemoveMultiSegmentSet.addAll(mShowMultiSegmentList);
        mAddMultiSegmentSet.clear();

        // 追加と削除について計算する
        for (String meshName : meshNameList) {
            NTMeshClusterItem item = mMultiSegmentCache.get(meshName);
            if (null != item) {
                mAddMultiSegmentSet.add(item.getMeshClusterMultiSegment());
            }
        }
        mRemoveMultiSegmentSet.removeAll(mAddMultiSegmentSet);
        mAddMultiSegmentSet.removeAll(mShowMultiSegmentList);

        // 無効化
        for (NTMeshClusterMultiSegment segment : mRemoveMultiSegmentSet) {
            mMeshClusterLayer.removeSegment(segment);
        }

        // 有効化
        for (NTMeshClusterMultiSegment segment : mAddMultiSegmentSet) {
            // Segments get the current click flag when they join the layer, because setClickable
            // only reaches segments that are already shown.
            segment.setClickable(mClickable);
            mMeshClusterLayer.addSegment(segment);
        }

        // 表示セグメントの更新
        mShowMultiSegmentList.removeAll(mRemoveMultiSegmentSet);
        mShowMultiSegmentList.addAll(mAddMultiSegmentSet);

        // 表示データに対応するPainterの更新
        mMeshClusterLayer.setLineStrokes(mPainterHolder.getPainterMap());

        // 描画内容を更新する
        // @note: 追加分だけ更新
        if (mAddMultiSegmentSet.size() != 0) {
            invalidate();
        }
    }


    private void fetchMetaRequestIfNeeded() {
        NTMeshClusterKey key = mCondition.getMeshClusterKey();
        if (mMetaResult != null) {
            // If the loader reports the held serial as the latest for this key, nothing is checked
            // or requested.
            if (mMeshClusterLoader.isLatestMeta(mCondition.getMeshClusterKey(), mMetaResult.getMetaInfo().getSerial())) {
                return;
            }
        }
        // キャッシュの有無をチェック
        NTMeshClusterMetaRequestParam param;
        if (mMetaResult == null) {
            param = new NTMeshClusterMetaRequestParam(key);
        } else {
            // When metadata is already held, its serial goes into the request, which appears to
            // let the loader tell whether a newer version exists.
            param = new NTMeshClusterMetaRequestParam(key, mMetaResult.getMetaInfo().getSerial());
        }
        final NTMeshClusterMetaRequestResult metaResult = mMeshClusterLoader.getMetaCacheData(param);
        if (metaResult != null) {
            // 更新済みの場合は利用しない
            if (mMetaResult != null
                    && mMetaResult.getRequestParam().getKey().equals(metaResult.getRequestParam().getKey())
                    && mMetaResult.getMetaInfo().getSerial().equals(metaResult.getMetaInfo().getSerial())) {
                return;
            }
            mMetaResult = metaResult;

            // メタ情報更新
            Handler handler = new Handler(Looper.getMainLooper());
            // The metadata JSON is handed to the condition on the main thread, under the manager
            // lock; if the condition has been cleared by then, the update is skipped.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (NTMeshClusterManager.this) {
                        if (mCondition == null) {
                            return;
                        }
                        mCondition.onUpdateMetadata(metaResult.getMetaInfo().getMetaJson());
                    }
                }
            });

            // キャッシュのクリア
            clearCache();
            invalidate();
        } else {
            // リクエストを出す
            mMeshClusterLoader.addMetaRequestQueue(param);
        }
    }

    private void fetchMainRequestIfNeeded(final long requestId, final List<String> meshNameList) {
        // Main data is requested only once the key has a data id and metadata has been adopted.
        if (!mCondition.getMeshClusterKey().hasDataId() || mMetaResult == null) {
            return;
        }

        for (String meshName : meshNameList) {
            NTMeshClusterMainRequestParam param = new NTMeshClusterMainRequestParam(
                    meshName, mCondition.getMeshClusterKey());

            // Meshes already queued for building or already cached are skipped, so each mesh name
            // has at most one task in the list.
            if (hasMesh(meshName) || mMultiSegmentCache.containsKey(meshName)) {
                continue;
            }
            final NTMeshClusterMainRequestResult mainResult = mMeshClusterLoader.getMainCacheData(param);
            if (null != mainResult) {
                // Each task is stamped with the current request id so that
                // createMeshClusterMultiSegment can drop it if the generation changes.
                mCreateTaskList.add(new NTMeshClusterMainLoadTask(requestId, mainResult));
            } else {
                // Meshes not yet in the loader cache are requested; they are picked up by a later
                // update once the loader cache holds them.
                mMeshClusterLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * メッシュ情報の有無を調べる
     *
     * @param meshName チェックするメッシュ名
     * @return trueだとメッシュが存在する
     */
    private boolean hasMesh(String meshName) {
        for (NTMeshClusterMainLoadTask task : mCreateTaskList) {
            if (TextUtils.equals(meshName, task.getMeshName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * データが揃っている場合に表示アイテムを生成する
     *
     * @param requestId ロード呼び出し時に設定したリクエストID
     */
    private void tryCreateMeshCluster(final long requestId) {
        // Called under the manager lock from updateCamera; the busy flag keeps a single runnable
        // in flight, and that runnable handles only one task.
        if (mIsCreateBusy || mCreateTaskList.isEmpty()) {
            return;
        }

        mIsCreateBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    createMeshClusterMultiSegment(requestId);
                } finally {
                    mIsCreateBusy = false;
                    invalidate();
                }
            }
        });
    }

    /**
     * データが揃っている場合に表示アイテムを生成する
     * @param requestId ロード呼び出し時に設定したリクエストID
     */
    private void createMeshClusterMultiSegment(final long requestId) {
        // Runs on the executor thread. The condition is captured once so the whole build uses the
        // same one, even if setCondition replaces it meanwhile.
        NTMeshClusterCondition condition = mCondition;
        // データリクエストIDが変わっている場合はキャンセルする
        synchronized (NTMeshClusterManager.this) {
            if (condition == null || mRequestId != requestId) {
                return;
            }
            if (mCreateTaskList.isEmpty()) {
                return;
            }
            // Only the head task is taken, so meshes are built in the order their data was found.
            mCreatingTask = mCreateTaskList.getFirst();
        }

        // A task left over from an older generation is removed without building, so the next run
        // can move on to the following task.
        if (mCreatingTask == null || requestId != mCreatingTask.getRequestId()) {
            mCreateTaskList.remove(mCreatingTask);
            return;
        }

        // ジオメトリを生成
        final NTMeshClusterMultiSegment multiSegment = new NTMeshClusterMultiSegment();

        List<NTAbstractGeoJsonFeature> featureList = mCreatingTask.getMainInfo().getGeoJsonRoot().getGeoJsonFeatureList();
        for (NTAbstractGeoJsonFeature feature : featureList) {
            if (feature instanceof NTGeoJsonLineFeature) {
                NTGeoJsonLineFeature lineFeature = (NTGeoJsonLineFeature) feature;
                // line
                final NTMeshClusterLineInfo lineInfo = condition.loadLineInfo(lineFeature.getProperties());
                if (lineInfo == null) {
                    continue;
                }
                // Registering the manager means later status changes of this line info trigger a
                // redraw through onChangeStatus.
                lineInfo.setOnChangeStatusListener(this);
                // The painter holder collects line infos here, and updateSegment passes its
                // painter map to the layer on the next camera update.
                mPainterHolder.addLineInfo(lineInfo);
                final NTMeshClusterData lineData = new NTMeshClusterData(lineFeature.getProperties(), lineInfo);
                // ジオメトリを生成
                final NTMeshClusterSegment segment = new NTMeshClusterSegment(lineData);
                segment.setLocationList(lineFeature.getLineStringGeometry().getLocationList());
                // Segments are grouped by line info, and the multi-segment reports clicks back to
                // onClickMeshCluster.
                multiSegment.addSegment(lineInfo, segment);
                multiSegment.setListener(this);
            } else if (feature instanceof NTGeoJsonMultiLineFeature) {
                feature.getType();
            }
        }

        final NTMeshClusterItem cacheItem = new NTMeshClusterItem();
        cacheItem.setMeshClusterMultiSegment(multiSegment);

        synchronized (NTMeshClusterManager.this) {
            // If setCondition, onStop or new metadata cleared the cache during the build,
            // mRequestId no longer matches, so the built item is destroyed instead of cached.
            if (mRequestId == requestId) {
                // Putting the item may evict the least recently used entry, which the cache
                // listener then destroys.
                mMultiSegmentCache.put(mCreatingTask.getMeshName(), cacheItem);
            } else {
                cacheItem.destroy();
            }
            // The task is removed in both cases so that hasMesh stops treating the mesh as
            // pending.
            mCreateTaskList.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }

}
