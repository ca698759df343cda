/*
 * Loads map annotation data in two stages, per-language meta information and per-mesh main data,
 * serving each from an in-memory cache, then the local database, then the network. Callers clear
 * the queues with onPreUpdate, enqueue params, then call onPostUpdate, which starts a background
 * pass for each stage on its own single-thread executor. Each pass takes the params still
 * required, answers what it can from the database and posts HTTP requests for the rest. Response
 * callbacks fill the caches and database and notify the status listener. Main data can only be
 * decrypted or requested once meta for its key is known, and a changed meta or a failed decryption
 * discards that key's stored main data.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.internal.util.NTCipherUtils;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.annotation.database.NTMapAnnotationProvider;
import com.sysazo.components.map3.options.access.loader.online.annotation.internal.NTMapAnnotationUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * オンライン地図用のアノテーションデータローダー.
 */
public class NTOnlineMapAnnotationLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTMapAnnotationLoader {

    /** メタ情報のリクエスト優先度. */
    private static final NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;
    /** メイン情報のリクエスト優先度. */
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.MAX;

    /** メインデータの一度にリクエストするメッシュ数の最大値. */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /** リクエストキューのホールドするメッシュ数の最大値. */
    private final int MAX_REQUEST_MESH_SIZE = MAX_MAIN_REQUEST_SIZE;

    /**
     * Name of the zip entry skipped while unpacking main data; together with JSON_EXTENSION it
     * forms header.json.
     */
    private static final String HEADER_FILE_NAME = "header";
    /**
     * Suffix of the zip entries that hold mesh data; it is stripped from the entry name to get the
     * mesh name matched against the requested params.
     */
    private static final String JSON_EXTENSION = ".json";

    /**
     * Notified through onUpdate after every cache fill and every finished request; while null, no
     * notification is made.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;
    /**
     * Queue, in-flight list and cache for meta info keyed by meta params; used from the meta
     * executor thread and from request callbacks.
     */
    private NTLoaderRequestHelper<NTMapAnnotationMetaRequestParam, NTMapAnnotationMetaInfo> mMetaRequestHelper;
    /**
     * Same role for main data; its queue is capped at MAX_REQUEST_MESH_SIZE in the constructor.
     */
    private NTLoaderRequestHelper<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> mMainRequestHelper;

    /**
     * Remembers which meta params were already looked up in the database, so later passes send
     * them straight to the network; an entry is removed after a successful download.
     */
    private NTLoaderCheckDatabaseHelper<NTMapAnnotationMetaRequestParam> mMetaCheckDBHelper;
    /**
     * Same role for main params; an entry is removed once its mesh has been downloaded and cached.
     */
    private NTLoaderCheckDatabaseHelper<NTMapAnnotationMainRequestParam> mMainCheckDBHelper;

    /**
     * Holds meta JSON and encrypted per-mesh main data, keyed by annotation key and mesh name;
     * destroyed in onDestroy.
     */
    private NTMapAnnotationProvider mDatabaseProvider;

    /**
     * Runs meta fetch passes one after another on a single thread.
     */
    private final ExecutorService mMetaExecutor;
    /**
     * Raised when a meta pass is submitted and lowered when it ends, so calls made in between
     * submit nothing.
     */
    private volatile boolean mIsMetaBusy;
    /**
     * Runs main fetch passes on a separate thread, independent of the meta passes.
     */
    private final ExecutorService mMainExecutor;
    /**
     * Same role as mIsMetaBusy for main passes.
     */
    private volatile boolean mIsMainBusy;

    /**
     * Shared builders; the query is cleared and rebuilt for every URL, so each URL carries only
     * its own parameters.
     */
    private final NTMapAnnotationUriBuilder mMetaUriBuilder;
    private final NTMapAnnotationUriBuilder mMainUriBuilder;

    /**
     * Serial of the meta last downloaded from the server for each key. Only a successful download
     * adds an entry, so a key whose meta came from the database alone has none: isLatestMeta is
     * false for it and its main data cannot be requested.
     */
    private Map<NTMapAnnotationKey, String> mLatestMetaSerialMap;
    /**
     * Meta currently in effect for each key, from the database or a download. Its identifier is
     * the source of the main-data decryption key, and a key missing here blocks both main database
     * reads and main requests.
     */
    private Map<NTMapAnnotationKey, NTMapAnnotationMetaInfo> mCurrentMetaInfo;

    /**
     * コンストラクタ.
     * @param context アプリケーションコンテキスト
     * @param metaUrl メタリクエスト先URL
     * @param mainUrl メインリクエスト先URL
     * @param requestHandler リクエストハンドラ
     * @param webHeaderListener URLアクセス時のヘッダに対するリスナ
     * @param webQueryListener URLアクセス時のパラメータに対するリスナ
     */
    public NTOnlineMapAnnotationLoader(Context context, String metaUrl, String mainUrl, NTMapRequestHandler requestHandler,
                                       NTWebHeaderListener webHeaderListener, NTWebQueryListener webQueryListener) {
        super(context, requestHandler, webHeaderListener);

        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        // Caps the main queue at 20 meshes, the same size as one request batch.
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MESH_SIZE);

        mMetaCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

        mDatabaseProvider = new NTMapAnnotationProvider(context);

        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMetaUriBuilder = new NTMapAnnotationUriBuilder(metaUrl, webQueryListener);
        mMainUriBuilder = new NTMapAnnotationUriBuilder(mainUrl, webQueryListener);

        // Both maps are read and written on the executor threads as well as in request callbacks,
        // hence the synchronized and concurrent maps.
        mLatestMetaSerialMap = Collections.synchronizedMap(new HashMap<NTMapAnnotationKey, String>());
        mCurrentMetaInfo = new ConcurrentHashMap<>();
    }

    /**
     * Pausing only cancels outstanding network requests; queued params, caches and the database
     * are kept.
     */
    @Override
    public void onPause() {
        cancelRequest();
    }

    /**
     * Once shut down, the executors make fetchMetaDataAsync and fetchMainDataAsync return at once,
     * since both check isShutdown; shutdown does not interrupt a pass that is already running.
     */
    @Override
    public void onDestroy() {
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void setMapDrawPriority(NTMapDataType.NTMapDrawPriority drawPriority) {
        // do nothing.
    }

    /**
     * Only the database is emptied. The in-memory caches, the serial map and the checked-database
     * sets keep their entries, so params already marked as checked are not looked up in the
     * database again.
     */
    @Override
    public void clearCache() {
        mDatabaseProvider.deleteAllMainData();
        mDatabaseProvider.deleteAllMetaData();
    }

    /**
     * Start of an update cycle: queue entries left from the previous cycle are dropped before
     * callers enqueue the params they need now; caches and in-flight lists stay.
     */
    @Override
    public void onPreUpdate() {
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * End of an update cycle: both caches are trimmed, then a meta pass and a main pass are
     * started for whichever queue is non-empty. The two passes run on separate executors and can
     * overlap.
     */
    @Override
    public void onPostUpdate() {
        mMetaRequestHelper.reductionCache();
        mMainRequestHelper.reductionCache();

        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }

        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    //==============================================================================================
    // メタデータ

    @Override
    public boolean isLatestMeta(NTMapAnnotationKey key, String metaSerial) {
        // True only when a serial for the key was downloaded in this instance and equals
        // metaSerial; a null metaSerial or a key never downloaded gives false.
        String latestSerial = mLatestMetaSerialMap.get(key);
        return latestSerial != null && latestSerial.equals(metaSerial);
    }

    @Override
    public NTMapAnnotationMetaRequestResult getMetaCacheData(NTMapAnnotationMetaRequestParam param) {
        // Returns a result only on a cache hit, otherwise null; it never reads the database or the
        // network.
        NTMapAnnotationMetaInfo cacheData = mMetaRequestHelper.getCacheData(param);
        return cacheData != null ? new NTMapAnnotationMetaRequestResult(param, cacheData) : null;
    }

    @Override
    public boolean addMetaRequestQueue(NTMapAnnotationMetaRequestParam param) {
        // The queued param is only acted on at the next onPostUpdate; the boolean is what the
        // helper reports for adding it.
        return mMetaRequestHelper.addRequestQueue(param);
    }

    /**
     * Submits one meta pass unless one is already pending or the executor is shut down. Params
     * enqueued while a pass is busy wait for the next onPostUpdate.
     */
    private void fetchMetaDataAsync() {
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                mIsMetaBusy = false;
            }
        });
    }

    private void fetchMetaData() {
        // Asks the helper for the params that still require data; an empty list ends the pass
        // without touching the database.
        List<NTMapAnnotationMetaRequestParam> metaRequiredList = mMetaRequestHelper.createRequireRequestList();
        if (metaRequiredList.isEmpty()) {
            return;
        }

        // Params answered from the database drop out here; only the rest can go to the network.
        List<NTMapAnnotationMetaRequestParam> postMetaList = loadMetaRequest(metaRequiredList);
        if (postMetaList.isEmpty()) {
            return;
        }

        postMetaRequest(postMetaList);
    }

    /**
     * Serves meta params from the database where possible and returns those that must be
     * requested. The database is read only for a param with an empty serial that has not been
     * checked before. Any other param, or a lookup that gives no parseable meta, is marked checked
     * and returned for posting. For example, if the first database read fails, later passes skip
     * the database and post the param directly.
     */
    private List<NTMapAnnotationMetaRequestParam> loadMetaRequest(List<NTMapAnnotationMetaRequestParam> requireList) {
        List<NTMapAnnotationMetaRequestParam> postList = new ArrayList<>();

        for (NTMapAnnotationMetaRequestParam param : requireList) {
            NTMapAnnotationMetaInfo metaInfo = null;
            if (param.getSerial().equals("")
                    && !mMetaCheckDBHelper.isCheckedData(param)) {
                String meta = mDatabaseProvider.findMetaData(param.getKey());
                metaInfo = NTMapAnnotationMetaInfo.createFromJson(meta);
            }

            if (metaInfo != null) {
                mMetaRequestHelper.addCache(param, metaInfo);
                // Meta from the database becomes the current meta, which lets stored main data for
                // the key be decrypted. It adds no latest serial, so main data for the key still
                // cannot be requested from the network.
                mCurrentMetaInfo.put(param.getKey(), metaInfo);
                onUpdate();

            } else {
                // Marked before posting, so later passes skip the database for this param until a
                // download succeeds.
                mMetaCheckDBHelper.addCheckedDatabase(param);
                postList.add(param);
            }
        }

        return postList;
    }

    /**
     * Nothing is posted when the base class reports that requests are not possible; the params
     * then stay marked as checked but are not added to the in-flight list.
     */
    private void postMetaRequest(List<NTMapAnnotationMetaRequestParam> requiredList) {
        if (!checkRequestable()) {
            return;
        }

        final List<NTMapAnnotationMetaRequestParam> postParams = createRequestableMetaParamList(requiredList);
        List<NTStringRequest> stringRequests = createMetaRequestList(postParams);

        // In-flight params are registered before any request is queued, so a callback that removes
        // a param runs after it was added.
        mMetaRequestHelper.addAllRequestingList(postParams);
        for (final NTStringRequest request : stringRequests) {
            addRequest(request);
        }
    }

    /**
     * Local-mode params are dropped here, so they are never fetched from the server.
     */
    private List<NTMapAnnotationMetaRequestParam> createRequestableMetaParamList(List<NTMapAnnotationMetaRequestParam> requiredList) {
        List<NTMapAnnotationMetaRequestParam> requestableList = new ArrayList<>();
        for (NTMapAnnotationMetaRequestParam requestParam : requiredList) {
            if (requestParam.isLocalMode()) {
                continue;
            }
            requestableList.add(requestParam);
        }
        return requestableList;
    }

    /**
     * Builds one string request per meta param. Each of its three listeners ends in
     * onMetaRequestFinished, so the param leaves the in-flight list whether the request succeeds,
     * fails or is cancelled.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTMapAnnotationMetaRequestParam> paramList) {
        ArrayList<NTStringRequest> stringRequests = new ArrayList<>();
        for (final NTMapAnnotationMetaRequestParam param : paramList) {
            NTVolleyRequest.NTOnSuccessListener<String> successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override public void onSuccess(String result) {
                    NTRequestResult requestResult = onSuccessMetaRequest(param, result);
                    onMetaRequestFinished(requestResult, param);
                }
            };
            NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
                @Override public void onError(VolleyError volleyError) {
                    NTRequestResult requestResult = onRequestError(volleyError);
                    onMetaRequestFinished(requestResult, param);
                }
            };
            INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
                @Override public void onCancel() {
                    NTRequestResult requestResult = onRequestCancel();
                    onMetaRequestFinished(requestResult, param);
                }
            };

            // The URL is built now, on the pass thread, from the shared builder.
            final String url = makeMetaUrl(param);
            NTStringRequest stringRequest = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
            stringRequest.setMapRequestPriority(META_PRIORITY);
            stringRequests.add(stringRequest);
        }
        return stringRequests;
    }

    /**
     * メタ情報取得リクエスト成功時処理.
     * @param param リクエストしたパラメータ
     * @param stringContent サーバーから取得した文字列
     * @return リクエスト結果
     */
    private NTRequestResult onSuccessMetaRequest(NTMapAnnotationMetaRequestParam param, String stringContent) {
        // A response that does not parse or is not valid returns FAILURE and changes nothing. For
        // a valid one, the stored meta is compared. If none is stored, or the serial or identifier
        // differ, the new meta is saved, the key's stored main data is deleted and the whole main
        // cache is cleared for all keys. Example: stored serial A and downloaded serial B give
        // haveUpdated true; the same serial and identifier keep the main data.
        NTMapAnnotationMetaInfo downloadInfo = NTMapAnnotationMetaInfo.createFromJson(stringContent);
        boolean isSuccess = downloadInfo != null && downloadInfo.isValid();
        if (isSuccess) {
            NTMapAnnotationMetaInfo cacheInfo = NTMapAnnotationMetaInfo.createFromJson(
                    mDatabaseProvider.findMetaData(param.getKey()));
            boolean haveUpdated = cacheInfo == null
                    || !downloadInfo.getSerial().equals(cacheInfo.getSerial())
                    || !downloadInfo.getIdentifier().equals(cacheInfo.getIdentifier());

            if (haveUpdated) {
                mDatabaseProvider.insertMetaData(param.getKey(), downloadInfo.getSerial(), downloadInfo.getMetaJson());
                mDatabaseProvider.deleteMainDataDatabase(param.getKey());
                mMainRequestHelper.clearCache();
            }

            mMetaRequestHelper.addCache(param, downloadInfo);
            // Recording the serial here makes isLatestMeta true and allows main requests for this
            // key.
            mLatestMetaSerialMap.put(param.getKey(), downloadInfo.getSerial());
            mCurrentMetaInfo.put(param.getKey(), downloadInfo);
            // Unmarking the param lets a later pass read the database for it again.
            mMetaCheckDBHelper.removeCheckedDatabase(param);
        }

        return isSuccess
                ? NTRequestResult.SUCCESS
                : NTRequestResult.FAILURE;
    }


    /**
     * The meta URL varies only by the key's language; the query is cleared first so parameters
     * from the previous URL do not remain.
     */
    private String makeMetaUrl(NTMapAnnotationMetaRequestParam param) {
        mMetaUriBuilder.clearQuery();
        mMetaUriBuilder.appendQueryLanguageParam(param.getKey().getLang());
        return mMetaUriBuilder.makeURL();
    }

    /**
     * Common end of every meta request: the param leaves the in-flight list, the outcome goes to
     * the base class and the listener is notified.
     */
    private void onMetaRequestFinished(NTRequestResult result, NTMapAnnotationMetaRequestParam param) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    //==============================================================================================
    // メインデータ

    @Override
    public NTMapAnnotationMainRequestResult getMainCacheData(NTMapAnnotationMainRequestParam param) {
        // Cache lookup only; null on a miss.
        NTMapAnnotationMainInfo cacheData = mMainRequestHelper.getCacheData(param);
        return cacheData != null ? new NTMapAnnotationMainRequestResult(param, cacheData) : null;
    }

    @Override
    public boolean addMainRequestQueue(NTMapAnnotationMainRequestParam param) {
        // The helper's queue for main params was capped at 20 in the constructor.
        return mMainRequestHelper.addRequestQueue(param);
    }

    /**
     * Same gating as fetchMetaDataAsync, with its own flag and executor, so a main pass can run
     * while a meta pass does.
     */
    private void fetchMainDataAsync() {
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                mIsMainBusy = false;
            }
        });
    }

    /**
     * Same three steps as the meta pass: take the required params, try the database, post the
     * rest.
     */
    private void fetchMainData() {
        List<NTMapAnnotationMainRequestParam> mainRequiredList = mMainRequestHelper.createRequireRequestList();
        if (mainRequiredList.isEmpty()) {
            return;
        }

        List<NTMapAnnotationMainRequestParam> postMainList = loadMainRequest(mainRequiredList);
        if (postMainList.isEmpty()) {
            return;
        }

        postMainRequest(postMainList);
    }

    /**
     * Serves main params from the database where possible and returns those that must be
     * requested. A stored mesh is used only if current meta exists for its key, because the meta
     * identifier yields the decryption key. A stored mesh that fails to decrypt or parse is
     * deleted so it is not read again. Each param is checked against the database once, until a
     * download clears its mark.
     */
    private List<NTMapAnnotationMainRequestParam> loadMainRequest(List<NTMapAnnotationMainRequestParam> requiredList) {
        List<NTMapAnnotationMainRequestParam> postList = new ArrayList<>();

        for (NTMapAnnotationMainRequestParam param : requiredList) {
            NTMapAnnotationMainInfo mainInfo = null;
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                byte[] main = mDatabaseProvider.findMainData(param.getAnnotationKey(), param.getMeshName());
                // Stored data for a key without current meta is left in place, but the param still
                // goes to the post list, where createRequestableMainParamList drops it while the
                // meta is missing.
                if (main != null && mCurrentMetaInfo.containsKey(param.getAnnotationKey())) {
                    String identifier = mCurrentMetaInfo.get(param.getAnnotationKey()).getIdentifier();
                    mainInfo = createMainInfo(identifier, main);
                    if (mainInfo == null) {
                        mDatabaseProvider.deleteMainDataDatabase(param.getAnnotationKey(), param.getMeshName());
                    }
                }
            }

            if (mainInfo != null) {
                mMainRequestHelper.addCache(param, mainInfo);
                onUpdate();

            } else {
                mMainCheckDBHelper.addCheckedDatabase(param);
                postList.add(param);
            }
        }

        return postList;
    }

    /**
     * As with meta, nothing is sent when the base class refuses, and in-flight params are
     * registered before the requests are queued.
     */
    private void postMainRequest(List<NTMapAnnotationMainRequestParam> requiredList) {
        if (!checkRequestable()) {
            return;
        }

        final List<NTMapAnnotationMainRequestParam> postParams = createRequestableMainParamList(requiredList);
        List<NTByteRequest> mainRequests = createMainRequestList(postParams);

        mMainRequestHelper.addAllRequestingList(postParams);
        for (NTByteRequest request : mainRequests) {
            addRequest(request);
        }
    }

    /**
     * Keeps only params that are not in local mode and whose key has both a current meta and a
     * downloaded serial; the others are not requested in this pass.
     */
    private List<NTMapAnnotationMainRequestParam> createRequestableMainParamList(List<NTMapAnnotationMainRequestParam> requiredList) {
        List<NTMapAnnotationMainRequestParam> requestableList = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam requestParam : requiredList) {
            NTMapAnnotationKey key = requestParam.getAnnotationKey();
            if (requestParam.isLocalMode()
                    || !mCurrentMetaInfo.containsKey(key)
                    || !mLatestMetaSerialMap.containsKey(key)) {
                continue;
            }
            requestableList.add(requestParam);
        }
        return requestableList;
    }

    /**
     * Groups params by annotation key, in order of each key's first appearance, and splits each
     * group into batches of at most MAX_MAIN_REQUEST_SIZE, so every request covers one key and one
     * language. Example: 45 params of key A and 3 of key B give batches of 20, 20 and 5 for A and
     * one of 3 for B, four requests in all.
     */
    private List<NTByteRequest> createMainRequestList(List<NTMapAnnotationMainRequestParam> requiredList) {
        List<NTByteRequest> mainRequests = new ArrayList<>();
        List<NTMapAnnotationMainRequestParam> requestRemainingList = new ArrayList<>(requiredList);
        while (requestRemainingList.size() != 0) {
            List<NTMapAnnotationMainRequestParam> requestList = new ArrayList<>();
            NTMapAnnotationKey key = requestRemainingList.get(0).getAnnotationKey();
            for (NTMapAnnotationMainRequestParam param : requestRemainingList) {
                if (key.equals(param.getAnnotationKey())) {
                    requestList.add(param);
                }
            }
            // removeAll drops every param equal to one in this group, so the loop ends once every
            // key has been grouped.
            requestRemainingList.removeAll(requestList);

            int requestSize = requestList.size();
            // The end index works out to min((i + 1) * 20, size). For size 45 and i = 2 it is 45 -
            // 40 + 40 = 45, giving the last batch [40, 45).
            for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < requestSize; i++) {
                List<NTMapAnnotationMainRequestParam> paramList = new ArrayList<>();
                List<NTMapAnnotationMainRequestParam> subParamList = requestList.subList(
                        i * MAX_MAIN_REQUEST_SIZE,
                        (i + 1) * MAX_MAIN_REQUEST_SIZE > requestSize ? requestSize - (i * MAX_MAIN_REQUEST_SIZE) + (i * MAX_MAIN_REQUEST_SIZE) : MAX_MAIN_REQUEST_SIZE + (i * MAX_MAIN_REQUEST_SIZE));
                // Copying gives each request its own list, independent of requestList.
                paramList.addAll(subParamList);
                mainRequests.add(createMainRequest(paramList));
            }
        }
        return mainRequests;
    }

    /**
     * One byte request for a batch of meshes of a single key; all three listeners end in
     * onMainRequestFinished with the whole batch.
     */
    private NTByteRequest createMainRequest(final List<NTMapAnnotationMainRequestParam> paramList) {
        NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override public void onSuccess(byte[] result) {
                NTRequestResult requestResult = onSuccessMainRequest(paramList, result);
                onMainRequestFinished(requestResult, paramList);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override public void onError(VolleyError volleyError) {
                NTRequestResult requestResult = onRequestError(volleyError);
                onMainRequestFinished(requestResult, paramList);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(requestResult, paramList);
            }
        };

        final String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * メイン情報取得リクエスト成功時処理.
     * @param paramSet リクエストしたパラメータ
     * @param content サーバーから取得した内容
     * @return リクエスト結果
     */
    private NTRequestResult onSuccessMainRequest(final List<NTMapAnnotationMainRequestParam> paramSet, byte[] content) {
        // The result is SUCCESS only if meta exists for the batch's key, the body decrypts,
        // unzipping reports success and every matched mesh parses. The body is decrypted with a
        // digest of the meta identifier, and any exception leaves the data null. Each mesh that
        // parses is cached and also stored re-encrypted with the same digest, the form
        // createMainInfo reads back. Meshes absent from the zip are neither cached nor counted as
        // failures.
        boolean isSuccess = false;
        boolean isRequestFinished = true;
        // Every batch holds a single key, as built by createMainRequestList, so the first param
        // stands for the whole batch.
        NTMapAnnotationKey key = paramSet.get(0).getAnnotationKey();
        NTMapAnnotationMetaInfo metaInfo = mCurrentMetaInfo.get(key);
        if (metaInfo != null) {
            final Map<NTMapAnnotationMainRequestParam, byte[]> saveDataMap = new HashMap<>();
            byte[] unzipData = null;
            final String identifier = NTNvDigestUtil.encrypt(metaInfo.getIdentifier());
            try {
                unzipData = NTCipherUtils.decrypt(content, identifier);
            } catch (Exception e) {
            }

            // A decryption failure treats the key's meta as unusable. Meta and main data for the
            // key are removed from memory and the database, and both caches are cleared entirely,
            // so the meta must be downloaded again before main data for the key can be requested.
            if (unzipData != null) {
                isSuccess = NTMapZipUtils.unzipParts(unzipData, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
                    @Override
                    public boolean onPartCompletion(String name, byte[] content) {
                        // Non-JSON entries and header.json are skipped; only mesh JSON entries are
                        // matched against the batch.
                        if (!name.endsWith(JSON_EXTENSION)) {
                            return true;
                        }
                        if (name.equals(HEADER_FILE_NAME + JSON_EXTENSION)) {
                            return true;
                        }

                        // Every occurrence of .json is removed, so an entry m1.json gives mesh
                        // name m1, and its content is kept for each param with that mesh name.
                        String meshName = name.replace(JSON_EXTENSION, "");
                        for (NTMapAnnotationMainRequestParam param : paramSet) {
                            if (param.getMeshName().equals(meshName)) {
                                saveDataMap.put(param, content);
                            }
                        }
                        return true;
                    }
                });
            } else {
                mCurrentMetaInfo.remove(key);
                mLatestMetaSerialMap.remove(key);
                mDatabaseProvider.deleteMetaDataDatabase(key);
                mDatabaseProvider.deleteMainDataDatabase(key);
                mMetaRequestHelper.clearCache();
                mMainRequestHelper.clearCache();

                saveDataMap.clear();
                isSuccess = false;
                isRequestFinished = false;
            }

            // A mesh that fails to parse marks the batch as failed but does not stop the remaining
            // meshes.
            for (Map.Entry<NTMapAnnotationMainRequestParam, byte[]> entry : saveDataMap.entrySet()) {
                NTMapAnnotationMainRequestParam mainRequestParam = entry.getKey();
                byte[] mainInfoData = entry.getValue();
                NTMapAnnotationMainInfo mainInfo = NTMapAnnotationMainInfo.createFromData(mainInfoData);
                if (mainInfo == null) {
                    isSuccess = false;
                    continue;
                }
                byte[] encryptData = null;
                try {
                    encryptData = NTCipherUtils.encrypt(mainInfoData, identifier);
                } catch (Exception e) {
                }
                // If encryption throws, the mesh is only cached in memory and not stored in the
                // database.
                if (encryptData != null) {
                    mDatabaseProvider.insertMainData(
                            mainRequestParam.getAnnotationKey(), mainRequestParam.getMeshName(), encryptData);
                }
                mMainRequestHelper.addCache(mainRequestParam, mainInfo);
                // Unmarking lets a later pass load this mesh from the database again.
                mMainCheckDBHelper.removeCheckedDatabase(mainRequestParam);
            }

        } else {
            // Without current meta the response is discarded and FAILURE is returned.
            isRequestFinished = false;
        }

        return (isSuccess && isRequestFinished)
                ? NTRequestResult.SUCCESS
                : NTRequestResult.FAILURE;
    }

    /**
     * The main URL carries the batch's mesh names and the language of its first param's key. The
     * batch holds a single key, so that language fits every param; the shared builder is cleared
     * first.
     */
    private String makeMainRequestUrl(final List<NTMapAnnotationMainRequestParam> params) {
        List<String> meshList = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam param : params) {
            meshList.add(param.getMeshName());
        }

        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryLanguageParam(params.get(0).getAnnotationKey().getLang());
        return mMainUriBuilder.makeURL();
    }

    /**
     * Common end of every main request: the whole batch leaves the in-flight list, the outcome
     * goes to the base class and the listener is notified.
     */
    private void onMainRequestFinished(NTRequestResult result, List<NTMapAnnotationMainRequestParam> params) {
        mMainRequestHelper.removeAllRequestingList(params);
        onEndMapRequest(result);
        onUpdate();
    }

    //==============================================================================================
    // イベント

    private void onUpdate() {
        // Called from executor threads and request callbacks, so the listener may run on a
        // different thread from the one that registered it.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    //==============================================================================================
    // ユーティリティ

    private static NTMapAnnotationMainInfo createMainInfo(String identifier, byte[] mainData) {
        // Returns null when the identifier or the data is null, or when decryption or parsing
        // throws. The key is the same identifier digest used in onSuccessMainRequest.
        NTMapAnnotationMainInfo mainInfo = null;
        if (identifier != null && mainData != null) {
            try {
                mainInfo = NTMapAnnotationMainInfo.createFromData(
                    NTCipherUtils.decrypt(mainData, NTNvDigestUtil.encrypt(identifier)));
            } catch (Exception e) {
            }
        }
        return mainInfo;
    }

}
