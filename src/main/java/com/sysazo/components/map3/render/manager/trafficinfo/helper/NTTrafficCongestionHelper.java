/*
 * Turns per-mesh traffic congestion data into drawable segment groups for the map. The owner calls
 * update with a request ID and the visible meshes. The helper then fetches loader-cached GeoJSON
 * for meshes that are neither cached nor already queued, and queues one parse task per mesh. A
 * single background thread parses one task at a time. It builds VICS and probe segment groups,
 * posts them into a shared map under the helper's lock, and asks for a redraw. The next update
 * moves results for the current request ID into an LRU cache keyed by mesh, then starts the next
 * task.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionMultiLineStringFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionProperty;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.trafficinfo.congestion.NTTrafficCongestionSegment;
import com.sysazo.components.map3.render.layer.trafficinfo.congestion.NTTrafficCongestionSegmentGroup;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionItem;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Methods that touch the task list, the parsed-result map and the cache are synchronized on this
 * instance. Only the parsing itself runs outside that lock.
 */
public class NTTrafficCongestionHelper implements NTTrafficCongestionSegment.NTOnTrafficCongestionSegmentClickListener {

    /** キャッシュサイズのデフォルト値. */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /** キャッシュ変更時のジャンプアップスケールのデフォルト値. */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;

    /** マップコンテキスト. */
    private final NTMapGLContext mMapGLContext;

    /** 渋滞情報マネージャ. */
    private final INTTrafficInfoManager mTrafficInfoManager;

    /** 渋滞ローダ. */
    private final INTTrafficCongestionLoader mLoader;

    /** 描画データのキャッシュ. */
    private NTLruCache<String, NTTrafficCongestionItem> mDrawDataCache;

    /** パース処理用のExecutor. */
    private final ExecutorService mParseExecutor = Executors.newSingleThreadExecutor();

    /** リクエストメッシュのセット. */
    private Set<String> mRequestMeshSet;

    /** パースタスクのリスト. */
    private LinkedList<NTTrafficCongestionParseTask> mParseTaskList;

    /** パースデータのマップ. */
    private Map<NTTrafficCongestionParseTask, NTTrafficCongestionItem> mParsedDataMap;

    /** パースビジー. */
    private volatile boolean mIsParseBusy;

    /**
     * コンストラクタ.
     *
     * @param mapGLContext マップコンテキスト
     * @param trafficInfoManager 渋滞情報マネージャ
     * @param loader 渋滞ローダ
     */
    public NTTrafficCongestionHelper(final NTMapGLContext mapGLContext, final INTTrafficInfoManager trafficInfoManager, final INTTrafficCongestionLoader loader) {
        mMapGLContext = mapGLContext;
        mTrafficInfoManager = trafficInfoManager;
        mLoader = loader;
        // The cache starts at capacity 1, and each update passes a capacity derived from the
        // visible mesh count before anything is added.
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
    private NTLruCache.NTOnLeavedEntryListener<String, NTTrafficCongestionItem> createOnLeavedCacheListener() {
        return new NTLruCache.NTOnLeavedEntryListener<String, NTTrafficCongestionItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTTrafficCongestionItem> eldest) {
                eldest.getValue().destroy();
            }
        };
    }

    /** キャッシュ消去. */
    public synchronized void clearCache() {
        // Pending tasks are dropped, but mIsParseBusy and mParsedDataMap are left as they are. A
        // parse already running still completes through checkParsedTask.
        mParseTaskList.clear();
        for (NTTrafficCongestionItem item : mDrawDataCache.values()) {
            item.destroy();
        }
        mDrawDataCache.clear();
    }

    /** パース処理用のExecutorを終了する. */
    public void destroy() {
        // shutdown lets an already submitted parse finish but refuses new ones. A later update
        // that tries to start a parse would get a RejectedExecutionException from execute.
        mParseExecutor.shutdown();
    }

    /**
     * Returns null for a mesh whose data has not yet been parsed and collected. The method is
     * synchronized because the cache is filled inside update.
     */
    public synchronized NTTrafficCongestionItem getCacheData(final String mesh) {
        return mDrawDataCache.get(mesh);
    }

    /** 更新. */
    public synchronized void update(final long requestId, final Date date, final List<String> meshList, final boolean isVicsEnabled, final boolean isProbeEnabled) {
        if (mLoader == null) {
            return;
        }
        // Asks for one and a half times the visible mesh count, truncated by the cast: 10 meshes
        // give 15, and 3 meshes give 4.
        mDrawDataCache.jumpUpCapacity((int) (meshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));
        // With both sources off, nothing new is fetched, but finished parses are still collected
        // and queued tasks are still started.
        if (isVicsEnabled || isProbeEnabled) {
            fetchDataIfNeeded(requestId, date, meshList, isVicsEnabled, isProbeEnabled);
        }
        // Collecting finished results first clears mIsParseBusy, so tryParseItem can start the
        // next task within the same call.
        checkParsedTask(requestId);
        tryParseItem(requestId, meshList);
    }

    /** 必要であればデータをフェッチ. */
    private void fetchDataIfNeeded(final long requestId, final Date date, final List<String> meshList, final boolean isVicsEnabled, final boolean isProbeEnabled) {
        // リクエスト対象のメッシュのみ取得
        mRequestMeshSet.clear();
        for (String mesh : meshList) {
            // A mesh with a queued or running task is skipped as well, because the running task
            // stays at the head of mParseTaskList until its result is collected.
            if (mDrawDataCache.containsKey(mesh) || hasParseTaskList(mesh)) {
                continue;
            }
            mRequestMeshSet.add(mesh);
        }
        if (mRequestMeshSet.isEmpty()) {
            return;
        }

        // The key combines the date with the enabled sources, so each combination is looked up
        // separately in the loader.
        final NTTrafficCongestionKey key = new NTTrafficCongestionKey(date, isVicsEnabled, isProbeEnabled);
        for (String mesh : mRequestMeshSet) {
            final NTTrafficCongestionMainRequestParam requestParam = new NTTrafficCongestionMainRequestParam(mesh, key);
            // Only the loader's cache is read here. On a miss, a request is queued, and the mesh
            // is tried again on a later update because it is still neither cached nor pending.
            final NTTrafficCongestionMainRequestResult result = mLoader.getMainCacheData(requestParam);
            if (result != null) {
                mTrafficInfoManager.requestUpdateResultDate();
                NTTrafficCongestionMainInfo mainInfo = result.getMainInfo();
                mParseTaskList.add(new NTTrafficCongestionParseTask(requestId, mesh, mainInfo.getVicsGeoJsonRoot(), mainInfo.getProbeGeoJsonRoot()));
                invalidate();
            } else {
                mLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /** パースデータをチェック. */
    private void checkParsedTask(final long requestId) {
        // The flag is set only after a task is handed to the executor. Until the worker posts its
        // result the map is empty, and nothing is collected.
        if (!mIsParseBusy) {
            return;
        }
        if (mParsedDataMap.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<NTTrafficCongestionParseTask, NTTrafficCongestionItem>> iterator = mParsedDataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<NTTrafficCongestionParseTask, NTTrafficCongestionItem> entry = iterator.next();
            NTTrafficCongestionParseTask task = entry.getKey();
            NTTrafficCongestionItem drawData = entry.getValue();
            // Results are kept only for the current request ID. For example, a task made under ID
            // 4 that finishes after update has moved to ID 5 is destroyed.
            if (task.getRequestId() == requestId) {
                if (drawData != null) {
                    mDrawDataCache.put(task.getMesh(), drawData);
                }
            } else {
                // キャッシュに追加せずに、解放
                if (drawData != null) {
                    drawData.destroy();
                }
            }
            // The task class does not override equals, so removal matches by identity, and exactly
            // the finished instance leaves the list.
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
        // here; it leaves the list in checkParsedTask.
        checkParseTaskList(requestId, meshList);
        if (mParseTaskList.isEmpty()) {
            return;
        }
        // The head task is read but not removed. This keeps its mesh reported as pending by
        // hasParseTaskList while it parses.
        final NTTrafficCongestionParseTask creatingTask = mParseTaskList.getFirst();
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
    private void createDrawData(final NTTrafficCongestionParseTask task) {
        // Both groups are built on the executor thread without the lock. Only publishing into
        // mParsedDataMap is synchronized, matching the reads in checkParsedTask.
        NTTrafficCongestionSegmentGroup vicsSegmentGroup = createCongestionGroup(task.getVicsGeoJsonRoot(), true);
        NTTrafficCongestionSegmentGroup probeSegmentGroup = createCongestionGroup(task.getProbeGeoJsonRoot(), false);
        NTTrafficCongestionItem drawData = new NTTrafficCongestionItem(vicsSegmentGroup, probeSegmentGroup);
        synchronized (this) {
            mParsedDataMap.put(task, drawData);
        }
    }

    private NTTrafficCongestionSegmentGroup createCongestionGroup(final NTAbstractGeoJsonRoot geoJsonRoot, final boolean isVics) {
        // A source without GeoJSON yields a null group. Otherwise the group can still be empty
        // when no feature passes the filter below.
        if (geoJsonRoot == null) {
            return null;
        }

        NTTrafficCongestionSegmentGroup segmentGroup = new NTTrafficCongestionSegmentGroup();
        for (NTAbstractGeoJsonFeature feature : geoJsonRoot.getGeoJsonFeatureList()) {
            if (!(feature instanceof NTTrafficCongestionMultiLineStringFeature)) {
                continue;
            }
            NTTrafficCongestionMultiLineStringFeature multiLineStringFeature = (NTTrafficCongestionMultiLineStringFeature) feature;
            NTTrafficCongestionData data = convertCongestionPropertyData(multiLineStringFeature.getTrafficCongestionProperty());
            // Only super congestion, congestion and jam statuses are drawn; any other type
            // produced by fromStatus is skipped.
            if (data.getJamType() != NTMapDataType.NTTrafficCongestionType.SUPER_CONGESTION &&
                    data.getJamType() != NTMapDataType.NTTrafficCongestionType.CONGESTION &&
                    data.getJamType() != NTMapDataType.NTTrafficCongestionType.JAM) {
                continue;
            }
            List<List<NTGeoLocation>> locationsList = multiLineStringFeature.getMultiLineStringGeometry().getLocationsList();
            // Each line string of a feature becomes its own segment sharing the same data. The
            // helper is set as click listener so that taps reach onClickCongestionSegment.
            for (List<NTGeoLocation> locationList : locationsList) {
                NTTrafficCongestionSegment segment = new NTTrafficCongestionSegment(mMapGLContext, data);
                segment.setLocationList(locationList);
                segment.setClickListener(this);
                segmentGroup.addSegment(segment);
            }
        }
        return segmentGroup;
    }

    private NTTrafficCongestionData convertCongestionPropertyData(final NTTrafficCongestionProperty property) {
        final NTTrafficCongestionData.Builder builder = NTTrafficCongestionData.builder();
        // Both road type fields come from the same getRoadType value: one reads it as a road
        // class, the other as a road code.
        builder.roadType(NTMapDataType.NTTrafficRoadType.fromRoadClass(property.getRoadType()));
        builder.detailRoadType(NTMapDataType.NTTrafficDetailRoadType.fromRoadCode(property.getRoadType()));
        builder.roadName(property.getRoadName());
        // The congestion type is derived from the jam status together with the level.
        builder.jamType(NTMapDataType.NTTrafficCongestionType.fromStatus(property.getJamType(), property.getLevel()));
        builder.fromName(property.getFromName());
        builder.toName(property.getToName());
        builder.length(property.getLength());
        builder.travelTime(property.getTravelTime());
        return builder.build();
    }

    /** パースタスクリストをチェック. */
    private void checkParseTaskList(final long requestId, final List<String> meshList) {
        if (mParseTaskList.isEmpty()) {
            return;
        }
        Iterator<NTTrafficCongestionParseTask> iterator = mParseTaskList.iterator();
        while (iterator.hasNext()) {
            NTTrafficCongestionParseTask task = iterator.next();
            // A task is dropped when it belongs to another request ID or when its mesh is no
            // longer in the visible list.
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
        for (NTTrafficCongestionParseTask parseTask : mParseTaskList) {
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

    @Override
    public void onClickCongestionSegment(final NTTrafficCongestionSegment segment, final NTGeoLocation location) {
        // Forwards segment taps to the traffic info manager unchanged.
        mTrafficInfoManager.onCongestionSegmentClick(segment, location);
    }
}
