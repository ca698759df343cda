/*
 * Turns per-mesh fine traffic data into drawable segment groups, gated on a meta result whose
 * serial identifies the current data set. Each update first checks the meta serial with the
 * loader; when a different serial arrives, all cached and pending data is dropped. It then queues
 * parse tasks for visible meshes that are not yet cached or pending. Tasks are parsed one at a
 * time on a single background thread, which posts into a shared map under the helper's lock. The
 * next update caches results for the current request ID by mesh, destroys the rest, and starts the
 * next task.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineMultiLineStringFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineProperty;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.trafficinfo.fine.NTTrafficFineSegment;
import com.sysazo.components.map3.render.layer.trafficinfo.fine.NTTrafficFineSegmentGroup;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficFineData;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficFineItem;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTTrafficFineHelper {

    /** キャッシュサイズのデフォルト値. */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /** キャッシュ変更時のジャンプアップスケールのデフォルト値. */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;

    /** マップコンテキスト. */
    private final NTMapGLContext mMapGLContext;

    /** 渋滞情報マネージャ. */
    private final INTTrafficInfoManager mTrafficInfoManager;

    /** 詳細渋滞ローダ. */
    private final INTTrafficFineLoader mLoader;

    /** 描画データのキャッシュ. */
    private NTLruCache<String, NTTrafficFineItem> mDrawDataCache;

    /** パース処理用のExecutor. */
    private final ExecutorService mParseExecutor = Executors.newSingleThreadExecutor();

    /** リクエストメッシュのセット. */
    private Set<String> mRequestMeshSet;

    /** パースタスクのリスト. */
    private LinkedList<NTTrafficFineParseTask> mParseTaskList;

    /** パースデータのマップ. */
    private Map<NTTrafficFineParseTask, NTTrafficFineItem> mParsedDataMap;

    /** メタリクエスト結果. */
    private NTTrafficFineMetaRequestResult mMetaResult;

    /** パースビジー. */
    private volatile boolean mIsParseBusy;

    /**
     * コンストラクタ.
     *
     * @param mapGLContext マップコンテキスト
     * @param trafficInfoManager 渋滞情報マネージャ
     * @param loader 詳細渋滞ローダ
     */
    public NTTrafficFineHelper(final NTMapGLContext mapGLContext, final INTTrafficInfoManager trafficInfoManager, final INTTrafficFineLoader loader) {
        mMapGLContext = mapGLContext;
        mTrafficInfoManager = trafficInfoManager;
        mLoader = loader;
        mDrawDataCache =
                new NTLruCache<>(DEFAULT_CACHE_SIZE);
        // Evicted items are destroyed, so an item returned by getCacheData can be destroyed by a
        // later update that evicts it.
        mDrawDataCache.setListener(createOnLeavedCacheListener());
        mRequestMeshSet = new HashSet<>();
        mParseTaskList = new LinkedList<>();
        mParsedDataMap = new HashMap<>();
    }

    /** キャッシュ排除処理. */
    private NTLruCache.NTOnLeavedEntryListener<String, NTTrafficFineItem> createOnLeavedCacheListener() {
        return new NTLruCache.NTOnLeavedEntryListener<String, NTTrafficFineItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTTrafficFineItem> eldest) {
                eldest.getValue().destroy();
            }
        };
    }

    /** キャッシュ消去. */
    public synchronized void clearCache() {
        // Also runs from fetchMetaRequestIfNeeded when the serial changes. A parse already running
        // is not stopped, and the busy flag stays set until its result is collected.
        mParseTaskList.clear();
        for (NTTrafficFineItem item : mDrawDataCache.values()) {
            item.destroy();
        }
        mDrawDataCache.clear();
    }

    /** パース処理用のExecutorを終了する. */
    public void destroy() {
        // shutdown lets an already submitted parse finish. A later update that tries to start a
        // parse would get a RejectedExecutionException from execute.
        mParseExecutor.shutdown();
    }

    /**
     * Returns null for a mesh that has not yet been parsed and collected; synchronized because
     * update fills the cache.
     */
    public synchronized NTTrafficFineItem getCacheData(final String mesh) {
        return mDrawDataCache.get(mesh);
    }

    /** 更新. */
    public synchronized void update(final long requestId, final List<String> meshList, final boolean isVicsEnabled) {
        if (mLoader == null) {
            return;
        }
        // Asks for one and a half times the visible mesh count, truncated: 10 meshes give 15, and
        // 3 meshes give 4.
        mDrawDataCache.jumpUpCapacity((int) (meshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));
        // Meta and mesh data are fetched only with VICS enabled. Collecting finished parses and
        // starting queued ones happen either way.
        if (isVicsEnabled) {
            // Meta is checked first so that a serial change clears the cache before meshes are
            // examined; those meshes are then requested afresh.
            fetchMetaRequestIfNeeded();
            fetchDataIfNeeded(requestId, meshList);
        }
        checkParsedTask(requestId);
        tryParseItem(requestId, meshList);
    }

    /** メタリクエストをフェッチ. */
    private void fetchMetaRequestIfNeeded() {
        NTTrafficFineMetaRequestResult metaRequestResult = mMetaResult;
        if (metaRequestResult != null) {
            // If the loader reports the held serial as the latest, no request is made.
            if (mLoader.isLatestMeta(metaRequestResult.getMetaInfo().getSerial())) {
                return;
            }
        }

        NTTrafficFineMetaRequestParam requestParam;
        NTTrafficFineMetaRequestResult oldMetaRequestResult = mMetaResult;
        // The first request carries no serial, and later requests pass the held one.
        if (oldMetaRequestResult == null) {
            requestParam = new NTTrafficFineMetaRequestParam();
        } else {
            requestParam = new NTTrafficFineMetaRequestParam(oldMetaRequestResult.getMetaInfo().getSerial());
        }
        NTTrafficFineMetaRequestResult result = mLoader.getMetaCacheData(requestParam);
        if (result != null) {
            // Only a new or different serial replaces the held result. clearCache is entered while
            // update already holds the lock, which works because Java monitors are reentrant.
            // Every drawn item is destroyed, since it belongs to the previous data set.
            if (mMetaResult == null ||
                    !mMetaResult.getMetaInfo().getSerial().equals(result.getMetaInfo().getSerial())) {
                mMetaResult = result;
                clearCache();
                invalidate();
            }
        } else {
            // On a cache miss a meta request is queued, and a later update picks up its result.
            mLoader.addMetaRequestQueue(requestParam);
        }
    }

    /** 必要であればデータをフェッチ. */
    private void fetchDataIfNeeded(final long requestId, final List<String> meshList) {
        // Until the first meta result arrives, no mesh is requested and nothing is drawn.
        if (mMetaResult == null) {
            return;
        }

        // リクエスト対象のメッシュのみ取得
        mRequestMeshSet.clear();
        for (String mesh : meshList) {
            // A mesh with a queued or running task is skipped, because the running task stays at
            // the head of mParseTaskList until it is collected.
            if (mDrawDataCache.containsKey(mesh) || hasParseTaskList(mesh)) {
                continue;
            }
            mRequestMeshSet.add(mesh);
        }
        if (mRequestMeshSet.isEmpty()) {
            return;
        }

        for (String mesh : mRequestMeshSet) {
            final NTTrafficFineMainRequestParam requestParam = new NTTrafficFineMainRequestParam(mesh);
            // Only the loader's cache is read. On a miss the request is queued, and the mesh is
            // retried on a later update.
            final NTTrafficFineMainRequestResult result = mLoader.getMainCacheData(requestParam);
            if (result != null) {
                NTTrafficFineMainInfo mainInfo = result.getMainInfo();
                mParseTaskList.add(new NTTrafficFineParseTask(requestId, mesh, mainInfo.getVicsFineGeoJsonRoot()));
                invalidate();
            } else {
                mLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /** パースデータをチェック. */
    private void checkParsedTask(final long requestId) {
        // The flag is set only after a task is handed to the executor. Until the worker posts its
        // result the map is empty.
        if (!mIsParseBusy) {
            return;
        }
        if (mParsedDataMap.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<NTTrafficFineParseTask, NTTrafficFineItem>> iterator = mParsedDataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<NTTrafficFineParseTask, NTTrafficFineItem> entry = iterator.next();
            NTTrafficFineParseTask task = entry.getKey();
            NTTrafficFineItem drawData = entry.getValue();
            // Results for an older requestId, or whose task was dropped by clearCache, are destroyed
            // instead of cached.
            if (task.getRequestId() == requestId && mParseTaskList.contains(task)) {
                if (drawData != null) {
                    mDrawDataCache.put(task.getMesh(), drawData);
                }
            } else {
                // キャッシュに追加せずに、解放
                if (drawData != null) {
                    drawData.destroy();
                }
            }
            // The task class does not override equals, so exactly the collected instance is
            // removed, if it is still present.
            mParseTaskList.remove(task);
        }
        mParsedDataMap.clear();
        mIsParseBusy = false;
    }

    /** アイテムをパース. */
    private void tryParseItem(final long requestId, final List<String> meshList) {
        if (mIsParseBusy) {
            return;
        }
        // Pruning runs only while no parse is in flight, so the running task is never removed
        // here.
        checkParseTaskList(requestId, meshList);
        if (mParseTaskList.isEmpty()) {
            return;
        }
        // The head task is read but not removed, which keeps its mesh reported as pending while it
        // parses.
        final NTTrafficFineParseTask creatingTask = mParseTaskList.getFirst();
        if (creatingTask == null) {
            return;
        }
        mIsParseBusy = true;
        // The redraw requested after parsing makes the owner call update again, and that call
        // collects the result.
        mParseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createDrawData(creatingTask);
                invalidate();
            }
        });
    }

    /** 描画データを作成. */
    private void createDrawData(final NTTrafficFineParseTask task) {
        // The group is built on the executor thread without the lock. Only publishing into
        // mParsedDataMap is synchronized, matching checkParsedTask.
        NTTrafficFineSegmentGroup vicsSegmentGroup = createFineGroup(task.getVicsGeoJsonRoot());
        NTTrafficFineItem drawData = new NTTrafficFineItem(vicsSegmentGroup);
        synchronized (this) {
            mParsedDataMap.put(task, drawData);
        }
    }

    private NTTrafficFineSegmentGroup createFineGroup(final NTAbstractGeoJsonRoot vicsGeoJsonRoot) {
        if (vicsGeoJsonRoot == null) {
            return null;
        }

        NTTrafficFineSegmentGroup segmentGroup = new NTTrafficFineSegmentGroup();
        for (NTAbstractGeoJsonFeature feature : vicsGeoJsonRoot.getGeoJsonFeatureList()) {
            // Every multi-line-string feature is drawn, with no jam-type filter, and its segments
            // get no click listener.
            if (!(feature instanceof NTTrafficFineMultiLineStringFeature)) {
                continue;
            }
            NTTrafficFineMultiLineStringFeature multiLineStringFeature = (NTTrafficFineMultiLineStringFeature) feature;
            NTTrafficFineData data = convertFinePropertyData(multiLineStringFeature.getTrafficFineProperty());
            List<List<NTGeoLocation>> locationsList = multiLineStringFeature.getMultiLineStringGeometry().getLocationsList();
            for (List<NTGeoLocation> locationList : locationsList) {
                NTTrafficFineSegment segment = new NTTrafficFineSegment(mMapGLContext, data);
                segment.setLocationList(locationList);
                segmentGroup.addSegment(segment);
            }
        }
        // An empty group is returned as null, so the item holds a null group when no segment was
        // built.
        if (segmentGroup.hasSegments()) {
            return segmentGroup;
        } else {
            return null;
        }
    }

    private NTTrafficFineData convertFinePropertyData(final NTTrafficFineProperty property) {
        final NTTrafficFineData.Builder builder = NTTrafficFineData.builder();
        // Both road type fields come from the same getRoadType value, read once as a road class
        // and once as a road code.
        builder.roadType(NTMapDataType.NTTrafficRoadType.fromRoadClass(property.getRoadType()));
        builder.detailRoadType(NTMapDataType.NTTrafficDetailRoadType.fromRoadCode(property.getRoadType()));
        // The jam type is FINE for every segment, whatever the property holds.
        builder.jamType(NTMapDataType.NTTrafficCongestionType.FINE);
        return builder.build();
    }

    /** パースタスクリストをチェック. */
    private void checkParseTaskList(final long requestId, final List<String> meshList) {
        if (mParseTaskList.isEmpty()) {
            return;
        }
        Iterator<NTTrafficFineParseTask> iterator = mParseTaskList.iterator();
        while (iterator.hasNext()) {
            NTTrafficFineParseTask task = iterator.next();
            // Drops tasks from another request ID, and tasks whose mesh has left the visible list.
            if (requestId != task.getRequestId() || !meshList.contains(task.getMesh())) {
                iterator.remove();
            }
        }
    }

    /** パースタスクリストに含まれるか判定. */
    private boolean hasParseTaskList(final String mesh) {
        if (mParseTaskList.isEmpty()) {
            return false;
        }
        for (NTTrafficFineParseTask parseTask : mParseTaskList) {
            // TextUtils.equals treats two nulls as equal and a single null as unequal.
            if (TextUtils.equals(parseTask.getMesh(), mesh)) {
                return true;
            }
        }
        return false;
    }

    /** 再描画をリクエスト. */
    private void invalidate() {
        mTrafficInfoManager.requestInvalidate();
    }
}
