/*
 * Loads mesh cluster data in two stages, first a metadata record per cluster key and then per-mesh
 * main data, serving each from an in-memory cache, then a local database, then the network.
 * Callers queue request params after onPreUpdate clears the queues; onPostUpdate hands queued work
 * to one single-thread executor per stage, which looks each param up in the database and turns the
 * misses into HTTP requests. Meta responses record the latest serial per key. Main requests are
 * only built for keys that have such a serial, and they are batched into archive downloads whose
 * embedded metadata must match that serial. Every database hit and every finished, failed or
 * cancelled request notifies the status listener, so the caller can re-read the caches.
 */
package com.sysazo.components.map3.options.access.loader.online.meshcluster;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.meshcluster.database.NTMeshClusterProvider;
import com.sysazo.components.map3.options.access.loader.online.meshcluster.internal.NTMeshClusterUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineMeshClusterLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTMeshClusterLoader {

    /**
     * Suffix that marks archive entries as JSON; other entries in a main-data archive are skipped,
     * and the suffix is stripped from an entry path to get the mesh name.
     */
    private static final String JSON_EXTENSION = ".json";
    /**
     * Base name of the archive entry that carries the metadata used to check an archive against
     * the latest known serial; with the suffix it is matched case-insensitively.
     */
    private static final String METADATA_FILE_NAME = "metaData";
    /**
     * Meta requests are sent at FORCE priority and main requests at LOW; main requests for a key
     * can only be built once its meta has arrived from the network (see
     * createRequestableMainParamList).
     */
    private static final NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.LOW;

    /**
     * Cap passed to the main request helper's queue size; the meta helper keeps its default.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Most mesh names sent in one main request; a key with 45 queued meshes becomes requests of
     * 20, 20 and 5.
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;
    private NTLoaderRequestHelper<NTMeshClusterMetaRequestParam, NTMeshClusterMetaInfo> mMetaRequestHelper;
    private NTLoaderRequestHelper<NTMeshClusterMainRequestParam, NTMeshClusterMainInfo> mMainRequestHelper;
    /**
     * These record which params have already been looked up in the database, so a param that
     * missed once goes straight to the network on later rounds until a successful response removes
     * its mark.
     */
    private NTLoaderCheckDatabaseHelper<NTMeshClusterMetaRequestParam> mMetaCheckDBHelper;
    private NTLoaderCheckDatabaseHelper<NTMeshClusterMainRequestParam> mMainCheckDBHelper;
    private NTMeshClusterProvider mDatabaseProvider;

    /**
     * Each stage runs on its own single-thread executor; the busy flag is set before a task is
     * submitted and cleared when it finishes, so further fetch calls are ignored while a task is
     * pending or running.
     */
    private final ExecutorService mMetaExecutor;
    private volatile boolean mIsMetaBusy;
    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;

    /**
     * Separate builders for the two base URLs; each is only used from its own stage's executor
     * thread, so the clear-append-build sequence in makeMetaUrl and makeMainRequestUrl does not
     * interleave.
     */
    private final NTMeshClusterUriBuilder mMetaUriBuilder;
    private final NTMeshClusterUriBuilder mMainUriBuilder;

    private NTOnChangeLoaderStatusListener mLoaderListener;
    /**
     * Serial of the metadata most recently received from the network per key; only a successful
     * meta response fills it, never a database hit, and isLatestMeta reads it.
     */
    private Map<NTMeshClusterKey, String> mLatestMetaSerialMap;
    /**
     * Metadata currently known per key, filled from both database hits and network responses; both
     * maps are written from executor tasks and request callbacks and use thread-safe map types.
     */
    private Map<NTMeshClusterKey, NTMeshClusterMetaInfo> mCurrentMetaInfo;

    public NTOnlineMeshClusterLoader(Context context, String metaBaseUrl, String mainBaseUrl, NTMapRequestHandler requestHandler, NTWebHeaderListener headerListener) {
        super(context, requestHandler, headerListener);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMetaCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mDatabaseProvider = new NTMeshClusterProvider(context);

        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMetaUriBuilder = new NTMeshClusterUriBuilder(metaBaseUrl);
        mMainUriBuilder = new NTMeshClusterUriBuilder(mainBaseUrl);

        mLatestMetaSerialMap = Collections.synchronizedMap(new HashMap<NTMeshClusterKey, String>());
        mCurrentMetaInfo = new ConcurrentHashMap<>();
    }

    @Override
    public void onPause() {
        // Only the inherited request cancel runs here; executors, caches and the serial maps are
        // left intact.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, fetchMetaDataAsync and fetchMainDataAsync return early on their
        // isShutdown check, so later onPostUpdate calls submit nothing; the busy flags are reset
        // last.
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void clearCache() {
        // Only the database is cleared; in-memory caches and the serial maps are kept.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public void onPreUpdate() {
        // Empties both queues for the new update round; caches and requesting lists are not
        // touched.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // After the helpers' reductionCache step, a fetch is started only for a stage whose queue
        // is non-empty.
        mMetaRequestHelper.reductionCache();
        mMainRequestHelper.reductionCache();
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public boolean isLatestMeta(NTMeshClusterKey key, String serial) {
        // False when no serial has been received for the key (including after a stale archive
        // removed it) or when the given serial differs; a null serial also gives false because
        // equals on a non-null string returns false for null.
        String latestSerial = mLatestMetaSerialMap.get(key);
        return latestSerial != null && latestSerial.equals(serial);
    }

    //--------------------------------------------------------------------------------------------------
    // Meta
    //--------------------------------------------------------------------------------------------------

    @Override
    public NTMeshClusterMetaRequestResult getMetaCacheData(NTMeshClusterMetaRequestParam param) {
        // Cache-only lookup that returns null on a miss without starting any load; to load, the
        // param must be queued and then picked up by onPostUpdate.
        NTMeshClusterMetaInfo info = mMetaRequestHelper.getCacheData(param);
        if (info == null) return null;
        return new NTMeshClusterMetaRequestResult(param, info);
    }

    @Override
    public boolean addMetaRequestQueue(NTMeshClusterMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    //--------------------------------------------------------------------------------------------------
    // Main
    //--------------------------------------------------------------------------------------------------

    @Override
    public NTMeshClusterMainRequestResult getMainCacheData(NTMeshClusterMainRequestParam param) {
        // Same cache-only contract as getMetaCacheData.
        NTMeshClusterMainInfo info = mMainRequestHelper.getCacheData(param);
        if (info == null) return null;
        return new NTMeshClusterMainRequestResult(param, info);
    }

    @Override
    public boolean addMainRequestQueue(NTMeshClusterMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    private void onUpdate() {
        // Read once into a local so the null check and the call use the same listener even if
        // setOnChangeLoaderStatusListener runs in between.
        NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    //--------------------------------------------------------------------------------------------------
    // Meta Request
    //--------------------------------------------------------------------------------------------------

    private void fetchMetaDataAsync() {
        // Also reachable after onDestroy; the shutdown check keeps execute from being called on a
        // terminated executor, which would throw RejectedExecutionException.
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) return;
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                // Cleared once the requests are posted, not when their responses arrive.
                mIsMetaBusy = false;
            }
        });
    }

    private void fetchMetaData() {
        // Params the helper reports as needing a load; each step returns early when nothing is
        // left, so no empty batch is built.
        List<NTMeshClusterMetaRequestParam> requestList = mMetaRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) return;
        List<NTMeshClusterMetaRequestParam> remoteList = loadMetaRequest(requestList);
        if (remoteList.isEmpty()) return;
        postMetaRequest(remoteList);
    }

    private List<NTMeshClusterMetaRequestParam> loadMetaRequest(List<NTMeshClusterMetaRequestParam> requestList) {
        List<NTMeshClusterMetaRequestParam> remoteList = new ArrayList<>();
        for (NTMeshClusterMetaRequestParam param : requestList) {
            NTMeshClusterMetaInfo info = null;
            // The database is only consulted when the key has a data id, the param's serial is the
            // empty string, and the param has not been checked before; every other param goes to
            // the network.
            if (param.getKey().hasDataId() && param.getSerial().equals("")) {
                if (!mMetaCheckDBHelper.isCheckedData(param)) {
                    String metaJson = mDatabaseProvider.findMetaData(param.getKey());
                    info = NTMeshClusterMetaInfo.createFromJson(metaJson);
                }
            }
            // A database hit fills the cache and current meta but not mLatestMetaSerialMap, so
            // main data for this key still waits for a network meta response.
            if (info != null) {
                mMetaRequestHelper.addCache(param, info);
                mCurrentMetaInfo.put(param.getKey(), info);
                onUpdate();
            } else {
                // Misses are marked as checked so the next round for this param skips the
                // database.
                mMetaCheckDBHelper.addCheckedDatabase(param);
                remoteList.add(param);
            }
        }
        return remoteList;
    }

    private void postMetaRequest(List<NTMeshClusterMetaRequestParam> remoteList) {
        // If requests can't be sent now, no request is built and nothing is marked as requesting.
        if (!checkRequestable()) return;
        List<NTStringRequest> requestList = createMetaRequestList(remoteList);
        // Params are registered as requesting before any request is dispatched, so the removal in
        // onMetaRequestFinished always comes after the add.
        mMetaRequestHelper.addAllRequestingList(remoteList);
        for (NTStringRequest request : requestList) {
            addRequest(request);
        }
    }

    private List<NTStringRequest> createMetaRequestList(List<NTMeshClusterMetaRequestParam> requestList) {
        List<NTStringRequest> list = new ArrayList<>();
        // One request per param. Each of the three callbacks captures the final param and ends in
        // onMetaRequestFinished, so the param leaves the requesting list on success, error or
        // cancel.
        for (final NTMeshClusterMetaRequestParam param : requestList) {
            NTVolleyRequest.NTOnSuccessListener<String> listener = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    NTRequestResult result = onSuccessMetaRequest(param, response);
                    onMetaRequestFinished(param, result);
                }
            };
            NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };
            INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };
            String url = makeMetaUrl(param);
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, listener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            list.add(request);
        }
        return list;
    }

    private NTRequestResult onSuccessMetaRequest(NTMeshClusterMetaRequestParam param, String response) {
        NTMeshClusterMetaInfo metaInfo = NTMeshClusterMetaInfo.createFromJson(response);
        // An unparsable or invalid body is reported as a failure and leaves caches and database
        // unchanged.
        if (metaInfo == null || !metaInfo.isValid()) return NTRequestResult.FAILURE;

        NTMeshClusterMetaInfo dbMetaInfo = NTMeshClusterMetaInfo.createFromJson(mDatabaseProvider.findMetaData(param.getKey()));
        // Only keys with a data id are persisted. Such a key is reset when the database has no
        // meta for it or holds a different serial: the new meta is stored, that key's main rows
        // are deleted, and the whole main cache for all keys is cleared, so main lookups miss
        // until reloaded.
        boolean isReset = param.getKey().hasDataId() && (dbMetaInfo == null || !metaInfo.getSerial().equals(dbMetaInfo.getSerial()));
        if (isReset) {
            mDatabaseProvider.insertMetaData(param.getKey(), metaInfo.getSerial(), metaInfo.getMetaJson());
            mDatabaseProvider.deleteMainDataDatabase(param.getKey());
            mMainRequestHelper.clearCache();
        }

        // Cache, latest serial and current meta are updated even without a reset, and the
        // database-check mark is removed so a later request can read the database again.
        mMetaRequestHelper.addCache(param, metaInfo);
        mLatestMetaSerialMap.put(param.getKey(), metaInfo.getSerial());
        mCurrentMetaInfo.put(param.getKey(), metaInfo);
        mMetaCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    private String makeMetaUrl(NTMeshClusterMetaRequestParam param) {
        // The builder is shared across calls, so its query is cleared before this key's params are
        // added.
        mMetaUriBuilder.clearQuery();
        mMetaUriBuilder.appendUserQueryParams(param.getKey().getQueryParam());
        return mMetaUriBuilder.makeURL();
    }

    private void onMetaRequestFinished(NTMeshClusterMetaRequestParam param, NTRequestResult result) {
        // Runs for every outcome: the param is removed from the requesting list before the
        // inherited end-of-request handling and the listener call.
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    //--------------------------------------------------------------------------------------------------
    // Main Request
    //--------------------------------------------------------------------------------------------------

    private void fetchMainDataAsync() {
        // Same guard as fetchMetaDataAsync, applied to the main-stage executor.
        if (mIsMainBusy || mMainExecutor.isShutdown()) return;
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                mIsMainBusy = false;
            }
        });
    }

    private void fetchMainData() {
        // メッシュデータ取得リクエストリストを作成
        List<NTMeshClusterMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) return;
        // DBからデータを取得し取得できなかったデータリストを作成
        List<NTMeshClusterMainRequestParam> remoteList = loadMainRequest(requestList);
        if (remoteList.isEmpty()) return;
        // 取得できなかったデータをRequestリストに変換
        postMainRequest(remoteList);
    }

    private List<NTMeshClusterMainRequestParam> loadMainRequest(List<NTMeshClusterMainRequestParam> requestList) {
        List<NTMeshClusterMainRequestParam> remoteList = new ArrayList<>();
        for (NTMeshClusterMainRequestParam param : requestList) {
            NTMeshClusterMainInfo info = null;
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                // Unlike meta, every param not yet checked is looked up by key and mesh name,
                // whatever its key.
                String mainJson = mDatabaseProvider.findMainData(param.getKey(), param.getMeshName());
                info = NTMeshClusterMainInfo.createFromJson(mainJson);
            }
            if (info != null) {
                mMainRequestHelper.addCache(param, info);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(param);
                remoteList.add(param);
            }
        }
        return remoteList;
    }

    private void postMainRequest(List<NTMeshClusterMainRequestParam> remoteList) {
        if (!checkRequestable()) return;
        // Params whose key lacks network meta are dropped here; they are neither requested nor
        // marked as requesting.
        List<NTMeshClusterMainRequestParam> validRemoteList = createRequestableMainParamList(remoteList);
        List<NTByteRequest> requestList = createMainRequestList(validRemoteList);
        mMainRequestHelper.addAllRequestingList(validRemoteList);
        for (NTByteRequest request : requestList) {
            addRequest(request);
        }
    }

    private List<NTMeshClusterMainRequestParam> createRequestableMainParamList(List<NTMeshClusterMainRequestParam> requestParamList) {
        List<NTMeshClusterMainRequestParam> requestableParamList = new ArrayList<>();
        for (NTMeshClusterMainRequestParam param : requestParamList) {
            // Both maps are required: mCurrentMetaInfo can be filled from the database, but
            // mLatestMetaSerialMap only from a network meta response, and the archive check in
            // onSuccessMainRequest compares against that serial.
            if (mCurrentMetaInfo.containsKey(param.getKey())
                    && mLatestMetaSerialMap.containsKey(param.getKey())) {
                requestableParamList.add(param);
            }
        }
        return requestableParamList;
    }

    private List<NTByteRequest> createMainRequestList(List<NTMeshClusterMainRequestParam> remoteList) {
        List<NTByteRequest> requestList = new ArrayList<>();
        // Works on a copy because each pass removes the params it has grouped.
        List<NTMeshClusterMainRequestParam> copyParamList = new ArrayList<>(remoteList);
        // 同じキーごとにグルーピング
        while (copyParamList.size() != 0) {
            List<NTMeshClusterMainRequestParam> sameParamList = new ArrayList<>();
            // The first remaining param's key leads each pass, and all params with an equal key
            // are pulled out together, so params with keys A, B, A yield the groups [A, A] and
            // [B].
            NTMeshClusterKey leaderKey = copyParamList.get(0).getKey();
            for (NTMeshClusterMainRequestParam param : copyParamList) {
                if (leaderKey.equals(param.getKey())) {
                    sameParamList.add(param);
                }
            }
            copyParamList.removeAll(sameParamList);
            int requestMeshSize = sameParamList.size();
            // 一括リクエスト件数で分割
            for (int count = 0; count * MAX_REQUEST_MESH_SIZE < requestMeshSize; count++) {
                List<NTMeshClusterMainRequestParam> paramList = new ArrayList<>();
                int friendSize = MAX_REQUEST_MESH_SIZE;
                if ((count * MAX_REQUEST_MESH_SIZE) + friendSize > requestMeshSize) {
                    friendSize = requestMeshSize - (count * MAX_REQUEST_MESH_SIZE);
                }
                // Each chunk is copied into its own list, which the request's callbacks capture.
                paramList.addAll(sameParamList.subList(count * MAX_REQUEST_MESH_SIZE, (count * MAX_REQUEST_MESH_SIZE) + friendSize));
                requestList.add(createMainRequest(paramList));
            }
        }
        return requestList;
    }

    /**
     * All params in paramList share one key; makeMainRequestUrl and the archive metadata check
     * rely on this by reading only the first element.
     */
    private NTByteRequest createMainRequest(final List<NTMeshClusterMainRequestParam> paramList) {
        NTVolleyRequest.NTOnSuccessListener<byte[]> listener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTRequestResult result = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, result);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };
        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, listener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTRequestResult onSuccessMainRequest(final List<NTMeshClusterMainRequestParam> paramList, byte[] buff) {
        // Mesh JSON is collected here first and only cached and stored after unzipping, so a
        // metadata mismatch can discard everything read so far.
        final Map<NTMeshClusterMainRequestParam, String> localCache = new HashMap<>();
        boolean fullParse = NTMapZipUtils.unzipParts(buff, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(String filePath, byte[] part) {
                // Entries without the JSON suffix are skipped and true is returned to the unzip
                // call.
                if (!filePath.endsWith(JSON_EXTENSION)) {
                    return true;
                }
                if (filePath.equalsIgnoreCase(METADATA_FILE_NAME + JSON_EXTENSION)) {
                    NTMeshClusterMetaInfo metaInfo = NTMeshClusterMetaInfo.createFromJson(new String(part));
                    // Unparsable or invalid archive metadata is skipped rather than treated as a
                    // mismatch.
                    if (metaInfo == null || !metaInfo.isValid()) {
                        return true;
                    }
                    NTMeshClusterKey key = paramList.get(0).getKey();
                    // A serial that differs from the latest network meta marks the archive as
                    // stale. All state for this key is removed, both caches are cleared for every
                    // key, collected meshes are dropped, and false is returned. Removing the
                    // latest serial filters out later main requests for this key until a new meta
                    // response arrives.
                    if (!isLatestMeta(key, metaInfo.getSerial())) {
                        mCurrentMetaInfo.remove(key);
                        mLatestMetaSerialMap.remove(key);
                        mDatabaseProvider.deleteMetaDataDatabase(key);
                        mDatabaseProvider.deleteMainDataDatabase(key);
                        mMetaRequestHelper.clearCache();
                        mMainRequestHelper.clearCache();
                        localCache.clear();
                        return false;
                    }
                } else {
                    // The mesh name is the entry path with the suffix removed, so an entry named
                    // abc.json yields abc. Every param in the chunk with that mesh name gets the
                    // JSON, and entries that match no param are ignored.
                    String meshName = filePath.replace(JSON_EXTENSION, "");
                    String json = new String(part);
                    for (NTMeshClusterMainRequestParam param : paramList) {
                        if (param.getMeshName().equals(meshName)) {
                            localCache.put(param, json);
                        }
                    }
                }
                return true;
            }
        });
        boolean parse = true;
        // Params whose mesh was not in the archive are absent from localCache and do not affect
        // the result.
        for (Map.Entry<NTMeshClusterMainRequestParam, String> entries : localCache.entrySet()) {
            NTMeshClusterMainRequestParam param = entries.getKey();
            String json = entries.getValue();
            NTMeshClusterMainInfo mainInfo = NTMeshClusterMainInfo.createFromJson(json);
            // Each mesh that parses is cached, written to the database and unmarked, even if
            // others fail; one unparsable mesh turns the whole result into FAILURE.
            if (mainInfo != null) {
                mMainRequestHelper.addCache(param, mainInfo);
                mDatabaseProvider.insertMainData(param.getKey(), param.getMeshName(), json);
                mMainCheckDBHelper.removeCheckedDatabase(param);
            } else {
                parse = false;
            }
        }
        // SUCCESS requires both a true unzip result and every collected mesh to parse.
        return fullParse && parse ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    private String makeMainRequestUrl(List<NTMeshClusterMainRequestParam> paramList) {
        // The query carries every mesh name in the chunk plus the shared key's params, read from
        // the first param.
        List<String> meshNameList = new ArrayList<>();
        for (NTMeshClusterMainRequestParam param : paramList) {
            meshNameList.add(param.getMeshName());
        }
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        mMainUriBuilder.appendUserQueryParams(paramList.get(0).getKey().getQueryParam());
        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTMeshClusterMainRequestParam> paramList, NTRequestResult result) {
        // For every outcome the whole chunk is removed from the requesting list, including meshes
        // the archive did not contain.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(result);
        onUpdate();
    }
}
