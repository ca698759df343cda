/*
 * Loads traffic data in two stages: a meta record identified by a serial, and per-mesh main data.
 * Each stage has its own request queue, in-memory cache, database check flags and single-thread
 * executor. Callers queue params and read the caches; onPostUpdate trims the caches and starts
 * background fetches, which try the local database first and send network requests only for params
 * not found there. A successful meta response records the latest serial, and main requests are
 * sent only once both the current meta and that serial are set. Main responses are zip archives
 * whose header is checked against the latest serial; a mismatch wipes both stages so meta is
 * fetched again.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficfine;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.trafficfine.database.NTTrafficFineProvider;
import com.sysazo.components.map3.options.access.loader.online.trafficfine.internal.NTTrafficFineUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineTrafficFineLoader extends NTAbstractOnlineLoader
        implements INTLoaderEvent, INTTrafficFineLoader {

    private static final String HEADER_FILE_NAME = "header";
    private static final String JSON_EXTENSION = ".json";
    /**
     * Fixed value sent as the offset parameter of every main URL.
     */
    private static final int URL_PARAM_OFFSET = 0;

    private NTLoaderRequestHelper<NTTrafficFineMetaRequestParam, NTTrafficFineMetaInfo> mMetaRequestHelper;
    private NTLoaderRequestHelper<NTTrafficFineMainRequestParam, NTTrafficFineMainInfo> mMainRequestHelper;
    /**
     * Number of mesh params packed into one main request; see createMainRequestList.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    private NTLoaderCheckDatabaseHelper<NTTrafficFineMetaRequestParam> mMetaCheckDBHelper;
    private NTLoaderCheckDatabaseHelper<NTTrafficFineMainRequestParam> mMainCheckDBHelper;
    private NTTrafficFineProvider mDatabaseProvider;
    /**
     * Queue cap given to the main request helper in the constructor; it is separate from the batch
     * size above, though both are 20.
     */
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    /**
     * Set from the database or from a meta response, and cleared when a main response header
     * disagrees; together with mLatestMetaSerial it gates main requests.
     */
    private NTTrafficFineMetaInfo mCurrentMetaInfo;
    /**
     * Set only by a successful meta response in this instance, so stored meta alone never enables
     * main requests.
     */
    private String mLatestMetaSerial;

    private static final NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;
    private final ExecutorService mMetaExecutor;
    /**
     * Stops a second meta fetch task from being queued while one is pending; it is reset when the
     * task ends, not when its network requests complete.
     */
    private volatile boolean mIsMetaBusy;

    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.HIGH;
    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;

    private final NTTrafficFineUriBuilder mMetaUriBuilder;
    private final NTTrafficFineUriBuilder mMainUriBuilder;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    public NTOnlineTrafficFineLoader(Context context, String urlMeta, String urlMain, NTMapRequestHandler requestHandler,
                                     NTWebHeaderListener headerListener, NTWebQueryListener queryListener) {
        super(context, requestHandler, headerListener);

        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);
        mMetaCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mDatabaseProvider = new NTTrafficFineProvider(context);
        // Each stage's fetch tasks run one at a time on that stage's own thread.
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMetaUriBuilder = new NTTrafficFineUriBuilder(urlMeta, queryListener);
        mMainUriBuilder = new NTTrafficFineUriBuilder(urlMain, queryListener);
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        // Requests are torn down before the executors stop; later fetch calls then return early
        // through the isShutdown check.
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void clearCache() {
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    /**
     * Empties the pending queues so the coming update pass enqueues a fresh set.
     */
    @Override
    public void onPreUpdate() {
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * Runs after callers have queued params: caches are reduced first, then a fetch starts for
     * each stage whose queue is non-empty.
     */
    @Override
    public void onPostUpdate() {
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
    public boolean isLatestMeta(String serial) {
        // Read once into a local so the null check and equals see the same value if another thread
        // replaces it.
        final String latestMetaSerial = mLatestMetaSerial;
        return latestMetaSerial != null && latestMetaSerial.equals(serial);
    }

    @Override
    public NTTrafficFineMetaRequestResult getMetaCacheData(final NTTrafficFineMetaRequestParam param) {
        // A cache miss returns null rather than a result object.
        final NTTrafficFineMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        if (metaInfo == null) {
            return null;
        }
        return new NTTrafficFineMetaRequestResult(param, metaInfo);
    }

    @Override
    public boolean addMetaRequestQueue(NTTrafficFineMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTTrafficFineMainRequestResult getMainCacheData(final NTTrafficFineMainRequestParam param) {
        final NTTrafficFineMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        if (mainInfo == null) {
            return null;
        }
        return new NTTrafficFineMainRequestResult(param, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTTrafficFineMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * The listener is read into a local so the null check and the call use the same reference.
     */
    private void onUpdate() {
        final NTOnChangeLoaderStatusListener loaderListener = mLoaderListener;
        if (loaderListener != null) {
            loaderListener.onChangeStatus();
        }
    }

    private void fetchMetaDataAsync() {
        // Returns early if a fetch is already pending or the loader was destroyed; the flag is set
        // before submission, so a second call in between is ignored.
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

    /**
     * Takes the list from the helper's queue, resolves what it can from the database and posts the
     * rest; an empty list at either step ends the pass.
     */
    private void fetchMetaData() {
        final List<NTTrafficFineMetaRequestParam> requestList = mMetaRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }

        final List<NTTrafficFineMetaRequestParam> postRequestList = loadMetaRequest(requestList);
        if (postRequestList.isEmpty()) {
            return;
        }

        postMetaRequest(postRequestList);
    }

    /**
     * Only params with an empty serial may be served from the database, and only while their
     * checked flag is unset; any other serial always goes to the network.
     */
    private List<NTTrafficFineMetaRequestParam> loadMetaRequest(List<NTTrafficFineMetaRequestParam> requestList) {
        final List<NTTrafficFineMetaRequestParam> postRequestList = new ArrayList<>();
        for (final NTTrafficFineMetaRequestParam param : requestList) {
            NTTrafficFineMetaInfo metaInfo = null;
            if (param.getSerial().equals("")) {
                if (!mMetaCheckDBHelper.isCheckedData(param)) {
                    metaInfo = NTTrafficFineMetaInfo.create(mDatabaseProvider.findMetaData());
                }
            }

            if (metaInfo != null) {
                // A database hit fills the cache and the current meta but not mLatestMetaSerial,
                // so main requests stay blocked until a server meta arrives.
                mMetaRequestHelper.addCache(param, metaInfo);
                mCurrentMetaInfo = metaInfo;
                onUpdate();
                continue;
            }

            // MetaDB にデータがあってもなくても一度はチェックする
            mMetaCheckDBHelper.addCheckedDatabase(param);
            postRequestList.add(param);
        }
        return postRequestList;
    }

    private void postMetaRequest(List<NTTrafficFineMetaRequestParam> postRequestList) {
        // When requests cannot be made, the params are not marked as requesting and their checked
        // flags stay set.
        if (!checkRequestable()) {
            return;
        }

        final List<NTStringRequest> stringRequests = createMetaRequestList(postRequestList);
        // Marked as requesting before the requests are added, so a callback that completes quickly
        // removes an entry that is already there.
        mMetaRequestHelper.addAllRequestingList(postRequestList);
        for (NTStringRequest request : stringRequests) {
            addRequest(request);
        }
    }

    /**
     * Builds one string request per param; each closes over its own param so the success, error
     * and cancel paths all end in onMetaRequestFinished for that param.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTTrafficFineMetaRequestParam> postRequestList) {
        final List<NTStringRequest> stringRequests = new ArrayList<>();
        for (final NTTrafficFineMetaRequestParam param : postRequestList) {
            NTVolleyRequest.NTOnSuccessListener<String> successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override
                public void onSuccess(String body) {
                    NTRequestResult requestResult = onSuccessMetaRequest(param, body);
                    onMetaRequestFinished(param, requestResult);
                }
            };
            NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
                @Override
                public void onError(VolleyError volleyError) {
                    NTRequestResult requestResult = onRequestError(volleyError);
                    onMetaRequestFinished(param, requestResult);
                }
            };
            INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult requestResult = onRequestCancel();
                    onMetaRequestFinished(param, requestResult);
                }
            };

            // The URL comes from the shared meta builder with its query cleared first, so it
            // carries no per-param part.
            String url = makeMetaUrl();
            NTStringRequest stringRequest = new NTStringRequest(
                    url,
                    mWebHeaderListener,
                    successListener,
                    errorListener,
                    cancelListener
            );
            stringRequest.setMapRequestPriority(META_PRIORITY);
            stringRequests.add(stringRequest);
        }
        return stringRequests;
    }

    private NTRequestResult onSuccessMetaRequest(NTTrafficFineMetaRequestParam param, String response) {
        final NTTrafficFineMetaInfo metaInfo = NTTrafficFineMetaInfo.create(response);
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }

        // Compares against the stored meta, not the in-memory one: a missing record or a different
        // serial counts as new data.
        final NTTrafficFineMetaInfo currentMetaInfo = NTTrafficFineMetaInfo.create(mDatabaseProvider.findMetaData());

        // データ更新を行うかチェック
        boolean isDataUpdate = true;
        if (currentMetaInfo != null) {
            if (metaInfo.getSerial().equals(currentMetaInfo.getSerial())) {
                isDataUpdate = false;
            }
        }

        // New meta discards all main data, both stored and cached, so main data from the previous
        // serial is fetched again.
        if (isDataUpdate) {
            mDatabaseProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getMetaJson());
            mDatabaseProvider.deleteMainDataDatabase();
            mMainRequestHelper.clearCache();
        }

        mMetaRequestHelper.addCache(param, metaInfo);
        mLatestMetaSerial = metaInfo.getSerial();
        mCurrentMetaInfo = metaInfo;
        // Clearing the checked flag lets a later lookup for this param read the database again.
        mMetaCheckDBHelper.removeCheckedDatabase(param);

        return NTRequestResult.SUCCESS;
    }

    private String makeMetaUrl() {
        mMetaUriBuilder.clearQuery();
        // URLを生成
        return mMetaUriBuilder.makeURL();
    }

    /**
     * Runs for success, error and cancel alike, so the param always leaves the requesting list and
     * the result is reported to the base class.
     */
    private void onMetaRequestFinished(NTTrafficFineMetaRequestParam param, NTRequestResult requestResult) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(requestResult);
        onUpdate();
    }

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

    private void fetchMainData() {
        final List<NTTrafficFineMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }

        final List<NTTrafficFineMainRequestParam> postRequestList = loadMainRequest(requestList);
        if (postRequestList.isEmpty()) {
            return;
        }

        postMainRequest(postRequestList);
    }

    /**
     * Each mesh is read from the database at most once while its checked flag is set; a miss marks
     * it checked and sends it to the network, and only a successful response clears the flag.
     */
    private List<NTTrafficFineMainRequestParam> loadMainRequest(List<NTTrafficFineMainRequestParam> requestList) {
        final List<NTTrafficFineMainRequestParam> postRequestList = new ArrayList<>();
        for (final NTTrafficFineMainRequestParam param : requestList) {
            NTTrafficFineMainInfo mainInfo = null;
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                mainInfo = NTTrafficFineMainInfo.create(mDatabaseProvider.findMainData(param.getMeshName()));
            }

            if (mainInfo != null) {
                mMainRequestHelper.addCache(param, mainInfo);
                onUpdate();
                continue;
            }

            mMainCheckDBHelper.addCheckedDatabase(param);
            postRequestList.add(param);
        }
        return postRequestList;
    }

    private void postMainRequest(List<NTTrafficFineMainRequestParam> postRequestList) {

        if (!checkRequestable()) {
            return;
        }

        // Without both the current meta and the latest serial the filtered list is empty, so no
        // requests are built and nothing is marked requesting.
        final List<NTTrafficFineMainRequestParam> requestableParamList = createRequestableMainParamList(postRequestList);
        final List<NTByteRequest> byteRequests = createMainRequestList(requestableParamList);
        mMainRequestHelper.addAllRequestingList(requestableParamList);
        for (NTByteRequest request : byteRequests) {
            addRequest(request);
        }
    }

    private List<NTTrafficFineMainRequestParam> createRequestableMainParamList(List<NTTrafficFineMainRequestParam> postRequestList) {
        if (mCurrentMetaInfo == null || mLatestMetaSerial == null) {
            // サーバとの同期が取れていないので通信しない
            return new ArrayList<>();
        }

        return postRequestList;
    }

    private List<NTByteRequest> createMainRequestList(List<NTTrafficFineMainRequestParam> postRequestList) {
        final List<NTByteRequest> byteRequests = new ArrayList<>();
        int paramTotalSize = postRequestList.size();
        int offSetIndex = 0;
        // Splits params into chunks of MAX_MAIN_REQUEST_SIZE; e.g. 45 params give offsets 0, 1 and
        // 2 with sizes 20, 20 and 5 (at offset 2, 60 > 45 so the size is 45 - 40). The loop stops
        // at offset 3 because 60 is not below 45.
        while (offSetIndex * MAX_MAIN_REQUEST_SIZE < paramTotalSize) {
            int requestParamSize;
            if ((offSetIndex + 1) * MAX_MAIN_REQUEST_SIZE > paramTotalSize) {
                requestParamSize = paramTotalSize - offSetIndex * MAX_MAIN_REQUEST_SIZE;
            } else {
                requestParamSize = MAX_MAIN_REQUEST_SIZE;
            }
            final List<NTTrafficFineMainRequestParam> requestParamList = new ArrayList<>();
            // Copied into a new list because subList is only a view of the caller's list, which
            // the request callbacks outlive.
            requestParamList.addAll(postRequestList.subList(
                    offSetIndex * MAX_MAIN_REQUEST_SIZE,
                    offSetIndex * MAX_MAIN_REQUEST_SIZE + requestParamSize
            ));

            byteRequests.add(createMainRequest(requestParamList));
            offSetIndex++;
        }
        return byteRequests;
    }

    /**
     * All three callbacks end in onMainRequestFinished with the whole batch, so every param in it
     * leaves the requesting list whatever the outcome.
     */
    private NTByteRequest createMainRequest(final List<NTTrafficFineMainRequestParam> paramList) {
        NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] body) {
                NTRequestResult requestResult = onSuccessMainRequest(paramList, body);
                onMainRequestFinished(paramList, requestResult);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                NTRequestResult requestResult = onRequestError(volleyError);
                onMainRequestFinished(paramList, requestResult);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(paramList, requestResult);
            }
        };

        String url = makeMainRequestUrl(paramList);
        NTByteRequest byteRequest = new NTByteRequest(
                url,
                mWebHeaderListener,
                successListener,
                errorListener,
                cancelListener
        );
        byteRequest.setMapRequestPriority(MAIN_PRIORITY);
        return byteRequest;
    }

    /**
     * Collects JSON per matching param while unzipping, then parses, caches and stores each one;
     * the result is SUCCESS only if unzipping succeeded and every collected JSON parsed.
     */
    private NTRequestResult onSuccessMainRequest(final List<NTTrafficFineMainRequestParam> paramList, byte[] response) {
        final Map<NTTrafficFineMainRequestParam, String> cacheDataMap = new HashMap<>();
        boolean unzipResult;

        NTMapZipUtils.NTOnUnzipPartCompletionListener listener = new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(String name, byte[] bytes) {
                if (!name.endsWith(".json")) {
                    return true;
                }

                // The header entry carries meta info. An invalid header is ignored, but a serial
                // that differs from the latest one clears meta and main in memory and in the
                // database, along with the entries collected so far.
                if (name.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    NTTrafficFineMetaInfo metaInfo = NTTrafficFineMetaInfo.create(new String(bytes));
                    if (metaInfo == null || !metaInfo.isValid()) {
                        return true;
                    }
                    if (!isLatestMeta(metaInfo.getSerial())) {
                        // MetaInfo との同期が取れていないので、 main, meta の更新処理を行う
                        mCurrentMetaInfo = null;
                        mLatestMetaSerial = null;
                        mDatabaseProvider.deleteMetaDataDatabase();
                        mDatabaseProvider.deleteMainDataDatabase();
                        mMetaRequestHelper.clearCache();
                        mMainRequestHelper.clearCache();
                        cacheDataMap.clear();
                    }
                    return true;
                }

                // Entry names map to mesh names by removing the suffix; e.g. an entry named
                // M_vics.json matches a param whose mesh name is M, and if several params share
                // that name the JSON is stored for each.
                String meshName = name.replace("_vics" + JSON_EXTENSION, "");
                String json = new String(bytes);

                // 取得した地域を検索
                for (final NTTrafficFineMainRequestParam param : paramList) {
                    if (param.getMeshName().equals(meshName)) {
                        cacheDataMap.put(param, json);
                    }
                }
                return true;
            }
        };

        unzipResult = NTMapZipUtils.unzipParts(response, listener);

        // キャッシュに追加
        boolean createResult = true;
        for (Map.Entry<NTTrafficFineMainRequestParam, String> entry : cacheDataMap.entrySet()) {
            final NTTrafficFineMainRequestParam param = entry.getKey();
            final String json = entry.getValue();
            final NTTrafficFineMainInfo mainInfo = NTTrafficFineMainInfo.create(json);
            // A param whose JSON fails to parse keeps its checked flag and makes the result
            // FAILURE; params with no entry in the archive are not touched here.
            if (mainInfo != null) {
                mMainRequestHelper.addCache(param, mainInfo);
                mDatabaseProvider.insertMainData(param.getMeshName(), json);
                mMainCheckDBHelper.removeCheckedDatabase(param);
            } else {
                createResult = false;
            }
        }

        return unzipResult && createResult ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    private String makeMainRequestUrl(final List<NTTrafficFineMainRequestParam> paramList) {
        final List<String> meshNameList = new ArrayList<>();
        for (final NTTrafficFineMainRequestParam param : paramList) {
            meshNameList.add(param.getMeshName());
        }

        // The shared main builder is cleared before this batch's meshes and offset are added.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        mMainUriBuilder.appendQueryOffsetParam(URL_PARAM_OFFSET);
        // URLを生成
        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTTrafficFineMainRequestParam> paramList
            , NTRequestResult requestResult) {
        // Removes the whole batch, including params whose data was absent from the response.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(requestResult);
        onUpdate();
    }

}
