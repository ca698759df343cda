/*
 * Turns per-mesh traffic-regulation GeoJSON into drawable items (road segments plus icon labels)
 * and keeps them in a size-limited cache keyed by mesh. Each synchronized update call takes three
 * steps: it queues parse tasks for uncached meshes whose data the loader already holds, it moves
 * finished results into the cache, and it starts at most one new parse on a background thread. A
 * request id ties tasks and results to the update that asked for them, so results from an older id
 * are destroyed instead of cached. The busy flag and the created-data map pass results from the
 * worker thread back to the next update.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationMultiLineStringFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationMultiPointFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationProperty;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.imagelabel.NTTrafficRegulationLabel;
import com.sysazo.components.map3.render.layer.trafficinfo.regulation.NTTrafficRegulationSegment;
import com.sysazo.components.map3.render.layer.trafficinfo.regulation.NTTrafficRegulationSegmentGroup;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointGeometry;
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationItem;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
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
 * Also receives label clicks and passes them to the traffic info manager.
 */
public class NTTrafficRegulationHelper implements NTTrafficRegulationLabel.NTOnTrafficRegulationLabelClickListener {

    /**
     * Factor that turns the number of visible meshes into the minimum cache capacity.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;
    /**
     * Starting capacity; update raises it before the cache is first filled.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /**
     * True from the moment a parse is submitted until the next update moves its result out of
     * mCreatedDataMap; while it is set, no second parse starts.
     */
    private volatile boolean mIsCreateBusy;
    private final NTMapGLContext mMapGLContext;
    private final INTTrafficInfoManager mTrafficInfoManager;
    private final INTTrafficRegulationLoader mLoader;
    /**
     * A single thread, so queued parses run one after another in submission order.
     */
    private final ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();

    /**
     * Finished items keyed by mesh; evicted entries are destroyed by the listener set in the
     * constructor.
     */
    private NTLruCache<String, NTTrafficRegulationItem> mDrawDataCache;
    /**
     * Scratch set reused by each fetch pass; it holds the meshes that still need data.
     */
    private Set<String> mRequestMeshSet;
    /**
     * Parse tasks waiting to run, in insertion order; the head is the next one to be parsed.
     */
    private LinkedList<NTTrafficRegulationParseTask> mCreateTaskList;
    /**
     * Written by the worker thread under this object's lock and read by update; the task key has
     * no equals override, so lookups go by identity.
     */
    private Map<NTTrafficRegulationParseTask, NTTrafficRegulationItem> mCreatedDataMap;

    public NTTrafficRegulationHelper(NTMapGLContext mapGLContext, INTTrafficInfoManager trafficInfoManager, INTTrafficRegulationLoader loader) {
        mMapGLContext = mapGLContext;
        mTrafficInfoManager = trafficInfoManager;
        mLoader = loader;
        mDrawDataCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
        // Without this listener, items pushed out of the LRU cache would never be destroyed.
        mDrawDataCache.setListener(createOnLeavedCacheListener());

        mRequestMeshSet = new HashSet<>();
        mCreateTaskList = new LinkedList<>();
        mCreatedDataMap = new HashMap<>();
    }

    private NTLruCache.NTOnLeavedEntryListener<String, NTTrafficRegulationItem> createOnLeavedCacheListener() {
        return new NTLruCache.NTOnLeavedEntryListener<String, NTTrafficRegulationItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTTrafficRegulationItem> data) {
                // 削除されたデータは破棄する.
                data.getValue().destroy();
            }
        };
    }

    /**
     * Drops pending tasks and destroys every cached item; a parse already running still delivers
     * its result, which the next update handles.
     */
    public synchronized void clearCache() {
        mCreateTaskList.clear();
        for (NTTrafficRegulationItem item : mDrawDataCache.values()) {
            item.destroy();
        }
        mDrawDataCache.clear();
    }

    /** 生成処理用のExecutorを終了する. */
    public void destroy() {
        // Stops new parses from being accepted; a parse already running is allowed to finish.
        mCreateExecutor.shutdown();
    }

    public synchronized NTTrafficRegulationItem getCacheData(String mesh) {
        return mDrawDataCache.get(mesh);
    }

    /**
     * Cache capacity is raised to 1.5 times the visible mesh count (for example, 10 meshes give
     * 15) before anything is added, so visible meshes are not evicted by each other. With
     * updateEnable false, no new data is looked up, but finished parses are still collected and
     * new ones started.
     */
    public synchronized void update(long requestId, Date date, List<String> meshList, boolean updateEnable) {
        if (mLoader == null) {
            return;
        }
        // 表示メッシュ数に応じてキャッシュサイズを伸ばす.
        mDrawDataCache.jumpUpCapacity((int) (meshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));
        // 更新が有効な時だけリクエストを行う.
        if (updateEnable) {
            // リクエストが必要なデータをチェック
            fetchDataIfNeeded(requestId, date, meshList);
        }
        // 作成データをキャッシュに追加
        checkCreatedItem(requestId);
        // 作成タスクをチェックして問題なければ作成処理を登録.
        tryCreateItem(requestId, meshList);
    }

    /**
     * A mesh is skipped if it is already cached or has a pending task, so one mesh is never queued
     * twice.
     */
    private void fetchDataIfNeeded(long requestId, Date date, List<String> meshList) {
        // Cleared first because the set is shared across calls.
        mRequestMeshSet.clear();
        for (String mesh : meshList) {
            if (mDrawDataCache.containsKey(mesh)) {
                continue;
            }
            // 作成準備中のデータがあればリクエストは行わない.
            if (hasCreateList(mesh)) {
                continue;
            }
            mRequestMeshSet.add(mesh);
        }
        if (mRequestMeshSet.isEmpty()) {
            // リクエストがなければ何もしない
            return;
        }
        // 表示切替のリクエスト処理
        NTTrafficRegulationKey key = new NTTrafficRegulationKey(date);
        for (String mesh : mRequestMeshSet) {
            NTTrafficRegulationMainRequestParam param = new NTTrafficRegulationMainRequestParam(mesh, key);
            // キャッシュデータを取得する.
            NTTrafficRegulationMainRequestResult result = mLoader.getMainCacheData(param);
            // A loader cache hit becomes a parse task tagged with the current request id; a miss
            // only queues a network request, and that mesh is checked again on a later update with
            // updateEnable set.
            if (result != null) {
                mTrafficInfoManager.requestUpdateResultDate();
                NTTrafficRegulationMainInfo mainInfo = result.getMainInfo();
                mCreateTaskList.add(new NTTrafficRegulationParseTask(requestId, mesh, mainInfo.getGeoJsonRoot()));
                // データが存在すれば再描画
                invalidate();
            } else {
                // キャッシュがなければリクエスト処理を登録
                mLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * Does nothing unless a parse was started and its result has arrived. A result for the current
     * request id goes into the cache. A result from an older id is destroyed, because its mesh
     * list may no longer be visible.
     */
    private void checkCreatedItem(long requestId) {
        if (!mIsCreateBusy) {
            return;
        }
        if (mCreatedDataMap.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<NTTrafficRegulationParseTask, NTTrafficRegulationItem>> iterator = mCreatedDataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<NTTrafficRegulationParseTask, NTTrafficRegulationItem> data = iterator.next();
            NTTrafficRegulationParseTask task = data.getKey();
            NTTrafficRegulationItem drawData = data.getValue();
            if (task.getRequestId() == requestId) {
                // requestIdが一致していればキャッシュに登録
                if (drawData != null) {
                    mDrawDataCache.put(task.getMesh(), drawData);
                }
            } else if (drawData != null) {
                // 古いデータなら破棄
                drawData.destroy();
            }
            // The finished task leaves the queue here, whether or not its result was kept.
            mCreateTaskList.remove(task);
        }
        mCreatedDataMap.clear();
        // Cleared only here, so the next parse cannot start until the previous result has been
        // collected.
        mIsCreateBusy = false;
    }

    /**
     * Starts a background parse for the first valid queued task. That task stays in the queue
     * until checkCreatedItem removes it, so hasCreateList still treats its mesh as pending.
     */
    private void tryCreateItem(long requestId, List<String> meshList) {
        if (mIsCreateBusy) {
            // すでに作成処理中
            return;
        }
        // 作成タスクをチェックして問題なければ作成処理を登録.
        checkCreateList(requestId, meshList);
        if (mCreateTaskList.isEmpty()) {
            // 作成タスクが存在しないなら何もしない
            return;
        }
        // Only the head task is parsed per update; the rest wait for later updates.
        final NTTrafficRegulationParseTask creatingTask = mCreateTaskList.getFirst();
        if (creatingTask == null) {
            return;
        }
        // Set before submitting so that a later update, made before the worker finishes, does not
        // start another parse.
        mIsCreateBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Once the result is stored, the redraw request triggers another update, which
                // collects the result.
                createDrawData(creatingTask);
                invalidate();
            }
        });
    }

    /**
     * Runs on the executor thread and builds a group of line segments plus a list of labels. Each
     * line string in a MultiLineString feature becomes one segment. Each point in a MultiPoint
     * feature becomes one label, unless its regulation type has no icon.
     */
    private void createDrawData(NTTrafficRegulationParseTask task) {
        Map<NTMapDataType.NTTrafficRegulationType, Integer> regulationIconMap = mTrafficInfoManager.getRegulationIconMap();
        NTAbstractGeoJsonRoot geoJsonRoot = task.getGeoJsonRoot();
        List<NTTrafficRegulationLabel> regulationLabelList = new ArrayList<>();
        NTTrafficRegulationSegmentGroup segmentGroup = new NTTrafficRegulationSegmentGroup();
        for (NTAbstractGeoJsonFeature feature : geoJsonRoot.getGeoJsonFeatureList()) {
            if (feature instanceof NTTrafficRegulationMultiLineStringFeature) {
                NTTrafficRegulationMultiLineStringFeature lineStringFeature = (NTTrafficRegulationMultiLineStringFeature) feature;
                for (List<NTGeoLocation> locations : lineStringFeature.getMultiLineStringGeometry().getLocationsList()) {
                    NTTrafficRegulationSegment regulationSegment = new NTTrafficRegulationSegment(mMapGLContext);
                    regulationSegment.setLocationList(locations);
                    segmentGroup.addSegment(regulationSegment);
                }
            } else if (feature instanceof NTTrafficRegulationMultiPointFeature) {
                NTTrafficRegulationMultiPointFeature multiPointFeature = (NTTrafficRegulationMultiPointFeature) feature;
                for (NTTrafficRegulationData data : convertPropertyData(multiPointFeature)) {
                    NTMapDataType.NTTrafficRegulationType type = data.getRegulationType();
                    // A regulation type without an entry in the icon map gets no label, since no
                    // image could be assigned to it.
                    if (!regulationIconMap.containsKey(type)) {
                        continue;
                    }
                    NTTrafficRegulationLabel label = new NTTrafficRegulationLabel(mMapGLContext, task.getMesh(), data);
                    // フロアデータをセット
                    label.setFloorData(new NTFloorData());
                    // アイコンをセット
                    label.setImageResId(regulationIconMap.get(type));
                    // ラベルのクリックリスナーをセット
                    label.setClickListener(this);
                    regulationLabelList.add(label);
                }
            }
        }
        NTTrafficRegulationItem item = new NTTrafficRegulationItem(regulationLabelList, segmentGroup);
        // Locked because update reads and clears this map on another thread.
        synchronized (this) {
            mCreatedDataMap.put(task, item);
        }
    }

    /**
     * Builds one data object per point, each copying the same feature properties. For example, a
     * feature with 3 points gives 3 entries that share a road name and cause and differ only in
     * location.
     */
    private List<NTTrafficRegulationData> convertPropertyData(NTTrafficRegulationMultiPointFeature multiPointFeature) {
        List<NTTrafficRegulationData> propertyList = new ArrayList<>();
        NTTrafficRegulationProperty property = multiPointFeature.getTrafficRegulationProperty();
        NTMultiPointGeometry multiPointGeometry = multiPointFeature.getMultiPointGeometry();

        int priority = property.getPriority();
        NTMapDataType.NTTrafficRegulationType regulationType = NTMapDataType.NTTrafficRegulationType.fromTag(property.getIconName());
        String roadName = property.getRoadName();
        String fromName = property.getFromName();
        String toName = property.getToName();
        String cause = property.getCause();
        String regulation = property.getRegulation();
        String length = property.getLength();

        for (NTGeoLocation location : multiPointGeometry.getLocationList()) {
            NTTrafficRegulationData.Builder builder = NTTrafficRegulationData.builder();
            builder.location(location);
            builder.priority(priority);
            builder.regulationType(regulationType);
            builder.roadType(NTMapDataType.NTTrafficRoadType.fromRoadClass(property.getRoadType()));
            builder.roadName(roadName);
            builder.fromName(fromName);
            builder.toName(toName);
            builder.cause(cause);
            builder.regulation(regulation);
            builder.length(length);
            propertyList.add(builder.build());
        }
        return propertyList;
    }

    /**
     * Keeps only the tasks that belong to this request id and whose mesh is still in the visible
     * list. For example, after the id changes from 5 to 6, every task tagged 5 is dropped.
     */
    private void checkCreateList(long requestId, List<String> meshList) {
        if (mCreateTaskList.isEmpty()) {
            return;
        }
        Iterator<NTTrafficRegulationParseTask> it = mCreateTaskList.iterator();
        while (it.hasNext()) {
            NTTrafficRegulationParseTask task = it.next();
            if (requestId == task.getRequestId() && meshList.contains(task.getMesh())) {
                continue;
            }
            it.remove();
        }
    }

    /**
     * Linear scan of the pending tasks; TextUtils.equals also matches when both meshes are null.
     */
    private boolean hasCreateList(String mesh) {
        if (mCreateTaskList.isEmpty()) {
            return false;
        }
        for (NTTrafficRegulationParseTask task : mCreateTaskList) {
            if (TextUtils.equals(task.getMesh(), mesh)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the manager to redraw, which is how finished parses and new cache hits get drawn.
     */
    private void invalidate() {
        mTrafficInfoManager.requestInvalidate();
    }

    @Override
    public void onClickRegulationLabel(NTTrafficRegulationLabel label) {
        // Hands the clicked label to the manager without changing it.
        mTrafficInfoManager.onRegulationLabelClick(label);
    }
}
